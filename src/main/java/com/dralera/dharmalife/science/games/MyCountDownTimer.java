/*
 * Counts down for a caller-given time, ignores ticks and then calls setScreenView on the
 * AppLearningActionActivity it was given.
 */
package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

class MyCountDownTimer extends CountDownTimer {

    AppLearningActionActivity activity;

    MyCountDownTimer(long startTime, long interval, AppLearningActionActivity activity) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.setScreenView();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
