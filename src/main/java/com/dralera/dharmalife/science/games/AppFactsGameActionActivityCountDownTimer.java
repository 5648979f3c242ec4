/*
 * Drives the timed steps of the facts screen with single-shot timers. Each one finishes once and
 * reveals one part. If another step follows, it starts the next timer and stores it in the
 * activity so pause and back can cancel it. A timer with no view instead advances to the next
 * item.
 */
package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.dralera.dharmalife.science.R;

class AppFactsGameActionActivityCountDownTimer extends CountDownTimer {

    private AppFactsGameActionActivity activity;
    /**
     * Step in the reveal chain: 0 and 1 start the next step, and 2 shows the answer controls.
     */
    int phase;
    TextView textView;

    public AppFactsGameActionActivityCountDownTimer(AppFactsGameActionActivity activity, long millisInFuture, long countDownInterval, TextView textView, int phase){
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
        this.phase = phase;
    }

    /**
     * Ticks are ignored; only the finish matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
	public void onFinish() {
        // No view means the delay after a correct answer has passed, so the next item is staged.
        if(textView == null){
            activity.setScreenViews();
        }else{
			switch (phase){
				case 0:
					activity.countDownTimer = new AppFactsGameActionActivityCountDownTimer(activity, activity.countDownMillis, activity.countDownMillis, activity.factView, phase + 1);
					activity.countDownTimer.start();
					break;
				case 1:
					activity.countDownTimer = new AppFactsGameActionActivityCountDownTimer(activity, activity.countDownMillis, activity.countDownMillis, activity.questionView, phase + 1);
					activity.countDownTimer.start();
					break;
				// Final step: the facts appear, and answering and skipping are enabled.
				case 2:
					Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
					for(int i=0; i<activity.factViews.size(); i++){
					 	activity.factViews.get(i).setVisibility(View.VISIBLE);
					}

					activity.skipButton.setEnabled(true);
					activity.skipButton.setAlpha(1f);
					activity.yesButton.setEnabled(true);
					activity.noButton.setEnabled(true);

					// these actions answer through the option list instead of the yes/no buttons
					if(	activity.actionId != 51122 &&
							activity.actionId != 51152 &&
							activity.actionId != 53122 &&
							activity.actionId != 53152	){
						activity.recyclerView.setVisibility(View.GONE);
						activity.yesButton.startAnimation(animation);
						activity.noButton.startAnimation(animation);
						activity.yesButton.setVisibility(View.VISIBLE);
						activity.noButton.setVisibility(View.VISIBLE);

					}else {
						activity.yesButton.setVisibility(View.GONE);
						activity.noButton.setVisibility(View.GONE);
						activity.recyclerView.startAnimation(animation);
						activity.recyclerView.setVisibility(View.VISIBLE);

					}
					break;
			}

			// Every step except phase 10 slides its own view in from 100 pixels to the left over
			// 500 ms; in phase 2 that view is the question.
			if(this.phase != 10){
	            TranslateAnimation animation = new TranslateAnimation(-100, 0, 0, 0);
	            animation.setDuration(500);
	            textView.setVisibility(View.VISIBLE);
	            textView.setAnimation(animation);
            }
        }
    }

}
