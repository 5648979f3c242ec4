/*
 * After startTime milliseconds it calls setScreenViews on DepressionNewMemoryActionActivityTwo;
 * WordAssociationOptionViewClickListener starts it after a correct tap with activity.delay as
 * duration and interval.
 */
package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

class WordAssociationQuestionCountDownTimer extends CountDownTimer {

    DepressionNewMemoryActionActivityTwo activity;

    public WordAssociationQuestionCountDownTimer(DepressionNewMemoryActionActivityTwo activity,
                                                 long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.setScreenViews();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

}
