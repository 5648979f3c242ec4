/*
 * Gives ClipboardActivity a one-shot delay: onTick does nothing, and onFinish stops any blink on
 * the activity's option buttons and text views, then calls setScreenViews to show the next screen.
 */
package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

class ClipboardCountDownTimer extends CountDownTimer {
    public ClipboardActivity activity;
    public ClipboardCountDownTimer(ClipboardActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if(activity.blinkAnimation != null){
            for(int i=0; i<activity.optionButtons.size(); i++){
                activity.optionButtons.get(i).clearAnimation();
                activity.optionTextViews.get(i).clearAnimation();
                activity.blinkAnimation.cancel();
                activity.blinkAnimation.reset();
            }
        }
        activity.setScreenViews();
    }

}
