package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

// Moves on to the next screen once it finishes; started after a correct answer.
class AnxietyBiasModificationActionActivityCountDownTimer extends CountDownTimer {
    AnxietyBiasModificationActionActivity activity;
    public AnxietyBiasModificationActionActivityCountDownTimer(AnxietyBiasModificationActionActivity activity,
                                                               long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // This calls back into the activity, so cancel the timer before the activity clears its
        // fields.
        activity.setScreenViews();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
