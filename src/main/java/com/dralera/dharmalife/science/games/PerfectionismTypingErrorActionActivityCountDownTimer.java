/*
 * A 500 ms countdown whose finish resets the activity's round state and shows its next round. The
 * ticks do nothing.
 */
package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

class PerfectionismTypingErrorActionActivityCountDownTimer extends CountDownTimer {

    PerfectionismTypingErrorActionActivity activity;

    public PerfectionismTypingErrorActionActivityCountDownTimer(PerfectionismTypingErrorActionActivity perfectionismTypingErrorActionActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = perfectionismTypingErrorActionActivity;
    }

    @Override
    public void onFinish() {
        // Resets round state before setScreenViews loads the next text.
        activity.initializeScreenVariables();
        activity.setScreenViews();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
