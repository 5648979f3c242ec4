/*
 * Waits a set delay with no action on ticks, then stops the blinkAnimation on
 * EspressoType2ConceptActionActivity's option buttons and, when advanceOnFinish is true, calls its
 * setScreenViews to move on.
 */
package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

class EspressoType2ConceptActivityCountDownTimer extends  CountDownTimer{
    EspressoType2ConceptActionActivity activity;
    boolean advanceOnFinish;

    public EspressoType2ConceptActivityCountDownTimer(long millisInFuture, long countDownInterval, EspressoType2ConceptActionActivity activity, boolean advanceOnFinish) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.advanceOnFinish = advanceOnFinish;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if (activity.blinkAnimation != null) {
            for (int i = 0; i < activity.optionButtons.size(); i++) {
                activity.optionButtons.get(i).clearAnimation();
            }

            activity.blinkAnimation.cancel();
            activity.blinkAnimation.reset();
        }

        // With advanceOnFinish false, the timer only stops the blinking and leaves the screen as
        // it is.
        if (advanceOnFinish) {
            activity.setScreenViews();
        }
    }
}
