/*
 * Waits a set delay with no action on ticks, then stops any blinking on
 * EspressoConceptActionActivity's option buttons and, when advanceOnFinish is true, calls its
 * setScreenViews to show the next screen.
 */
package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

class EspressoConceptActivityCountDownTimer extends  CountDownTimer{
    EspressoConceptActionActivity activity;
    boolean advanceOnFinish;

    public EspressoConceptActivityCountDownTimer(long millisInFuture, long countDownInterval, EspressoConceptActionActivity activity, boolean advanceOnFinish) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.advanceOnFinish = advanceOnFinish;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // Clears the animation on every option before cancelling it, so no button keeps blinking
        // on the next screen.
        if (activity.answerAnimation != null) {
            for (int i = 0; i < activity.optionButtons.size(); i++) {
                activity.optionButtons.get(i).clearAnimation();
            }

            activity.answerAnimation.cancel();
            activity.answerAnimation.reset();
        }

        if (advanceOnFinish) {
            activity.setScreenViews();
        }
    }
}
