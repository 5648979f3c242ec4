/*
 * Waits 500 ms as set by its caller and then asks LowEmpathySocialCognitionActionActivityTwo to
 * show the next screen through setScreenViews, ignoring intermediate ticks.
 */
package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

class LowEmpathySocialCognitionActionActivityTwoCountDownTimer extends CountDownTimer {

    public LowEmpathySocialCognitionActionActivityTwo activity;


    public LowEmpathySocialCognitionActionActivityTwoCountDownTimer(LowEmpathySocialCognitionActionActivityTwo activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        activity.setScreenViews();

    }
}
