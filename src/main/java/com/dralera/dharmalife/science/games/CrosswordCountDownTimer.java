package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

/**
 * Ends a crossword round timer. When canIstartNextScreen is true, the game time is set to zero.
 * Otherwise, the screen only advances once every shown word has been found.
 */
class CrosswordCountDownTimer extends CountDownTimer {
    private  final boolean canIstartNextScreen;
    CrosswordActionActivity activity;
    public CrosswordCountDownTimer(CrosswordActionActivity activity_,
                                   long millisInFuture, long countDownInterval,boolean canIstartNextScreen_) {
        super(millisInFuture, countDownInterval);
        activity = activity_;
        canIstartNextScreen = canIstartNextScreen_;
    }

    @Override
    public void onFinish() {
        if (canIstartNextScreen) {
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
