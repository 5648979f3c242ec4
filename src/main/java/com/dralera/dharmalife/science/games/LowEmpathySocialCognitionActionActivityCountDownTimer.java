/*
 * Timer owned by LowEmpathySocialCognitionActionActivityOne; ticks do nothing, so only the total
 * duration matters, and when it ends it advances that activity's screen.
 */
package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

class LowEmpathySocialCognitionActionActivityCountDownTimer extends CountDownTimer {
    LowEmpathySocialCognitionActionActivityOne activity;

    public LowEmpathySocialCognitionActionActivityCountDownTimer(LowEmpathySocialCognitionActionActivityOne activity,
                                                                 long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * Callback fired when the time is up.
     */
    @Override
    public void onFinish() {

        // Advances the activity to its next screen state.
        activity.setScreenViews();

    }
}
