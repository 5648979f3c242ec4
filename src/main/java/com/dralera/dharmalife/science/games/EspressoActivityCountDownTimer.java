package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

/**
 * Count down timer for delays in the espresso game.
 */
class EspressoActivityCountDownTimer extends CountDownTimer {

	 /**
	  * Runs a delay, then stops the option animations and, when isNext is true, shows the next
	  * question.
	  */
	 EspressoActionActivity activity;
	boolean isNext=false;
 	public EspressoActivityCountDownTimer(final long startTime,
			final long interval,  final EspressoActionActivity act,boolean isNext) {
		super(startTime, interval);
		activity = act;
		this.isNext = isNext;
	}

	@Override
	public void onFinish() {
		// Stops blinking on every option so the next question begins without animation.
		if (activity.animation != null) {
			// Stop all animation before starting a new one
			for (int i = 0; i < activity.optionButtons.size(); i++) {
				activity.optionButtons.get(i).clearAnimation();
			}
			activity.animation.cancel();
			activity.animation.reset();
		}
		if(isNext)
			activity.setScreenViews();
		
	}
	

	@Override
	public void onTick(final long millisUntilFinished) {

	}

}
