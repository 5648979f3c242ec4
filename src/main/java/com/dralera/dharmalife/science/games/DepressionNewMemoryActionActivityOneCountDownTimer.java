/*
 * Sequences the reveal steps of DepressionNewMemoryActionActivityOne. A step-1 timer, when it
 * finishes, slides its view up from 100 pixels below into place over half a second. It then starts
 * a step-2 timer lasting four stepDelay periods and stores it in the activity's countDownTimer
 * field. A step-2 timer calls setScreenViews on the activity when it finishes. Ticks do nothing.
 */
package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

class DepressionNewMemoryActionActivityOneCountDownTimer extends CountDownTimer
{
	int step = 0 ;
	TextView view;
	DepressionNewMemoryActionActivityOne activity = null ;
	public DepressionNewMemoryActionActivityOneCountDownTimer
	       (
	    		 DepressionNewMemoryActionActivityOne _activity,
	    		 long time,
	    		 long interval,
	    		 TextView v,
	    		 int step
	       )
	{
		super(time, interval);
		this.activity = _activity; 
		this.step = step ;
		this.view = v;
	}
	
	@Override
	public void onTick(long millisUntilFinished) 
	{
	}
	
	@Override
	public void onFinish()
	{
		TranslateAnimation animation = null ;
		switch(step)
		{
		  case 1:
			     animation = new TranslateAnimation(0, 0, 100, 0);
			     // The follow-up timer gets a null view, so when it finishes it skips the
			     // animation block below and only moves the activity on to its screen views.
			     activity.countDownTimer = new DepressionNewMemoryActionActivityOneCountDownTimer
			    		                      (
			    		                          this.activity,
			    		                          activity.stepDelay * 4,
			    		                          activity.stepDelay * 4,
			    		                          null,
			    		                          step+1
			    		                       );
			     activity.countDownTimer.start();
			     break;
		  case 2:
			     activity.setScreenViews();
			      break;
		}
		if(this.view != null)
		{
			animation.setDuration(500); // duration - half a second
			view.setVisibility(View.VISIBLE);
			view.setAnimation(animation);
		}
	}
}
