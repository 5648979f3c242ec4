/*
 * Gives WeighingScaleActionActivity a one-shot delay: once startTime milliseconds have passed it
 * calls the activity's nextQuestion, and ticks are ignored.
 */
package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

class WeighingCountDownTimer extends CountDownTimer {

    WeighingScaleActionActivity activity;

    public WeighingCountDownTimer(long startTime, long interval,
                                  WeighingScaleActionActivity activity) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.nextQuestion();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

}
