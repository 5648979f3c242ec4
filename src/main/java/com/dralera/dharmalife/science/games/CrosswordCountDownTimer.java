package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

/**
 * Ends a crossword round timer. When forceFinish is true, the game time is set to zero.
 * Otherwise, the screen only advances once every shown word has been found.
 */
class CrosswordCountDownTimer extends CountDownTimer {
    private  final boolean forceFinish;
    CrosswordActionActivity activity;
    public CrosswordCountDownTimer(CrosswordActionActivity activity,
                                   long millisInFuture, long countDownInterval,boolean forceFinish) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.forceFinish = forceFinish;
    }

    @Override
    public void onFinish() {
        if (forceFinish) {
            // gameTime is zeroed only on a forced finish. The screen then advances even with words
            // still missing.
            activity.gameTime = 0;
        }
        else{
            // If words are still missing, nothing happens, and finished stays unchanged.
            if(activity.foundWords.size()!=activity.shownWords.size()){
                return;
            }
        }
        activity.finished = true;
        activity.setScreenViews();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
