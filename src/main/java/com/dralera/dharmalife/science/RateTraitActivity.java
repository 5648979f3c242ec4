/*
 * Lets the user rate a trait from 2 to 100 on a drawn RateTraitView and stores the rating through
 * LifeUser. It uses the same layout and the same flow as the competency rating screen: Intent or
 * Bundle restore, then setupTraitView, then tap and press-and-hold buttons that share the progress
 * field with MyCountDownTimer. The Intent keys differ, using the "lifeObj" prefix. Here the trait
 * name is the title. Done builds a LifeTrait from the rating, saves it, and returns to
 * MainActivity instead of waiting for a result.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeTrait;
import com.dralera.database.LifeUser;
import com.dralera.dharmalife.science.customview.RateTraitView;

import dharma.common.SUICommon;

public class RateTraitActivity extends Activity
{
	/**
	 * Preferences file name opened in onCreate; nothing in this class reads values from it.
	 */
	public static final String MyPREFERENCES = "MyPrefs";	
	int traitId;
	int synonymId;
	int competencyLevel;	
	TextView competencyTextView;
	TextView rateTextView;	
	RateTraitView traitView;
	int traitWidth;
	String traitName;	
	LinearLayout competencyLayout;	
	Button increaseButton;
	Button decreaseButton;
	Button cancelButton;
	Button doneButton;
	MyCountDownTimer timer;
	String lowerScaleKeyword;
	String upperScaleKeyword;
	String synonymName;
	/**
	 * Current rating, kept within 2..100 by all handlers and starting from 50.
	 */
	int progress = 50;
	/**
	 * Ticks in the current hold; past 5 each tick moves 3, and every release sets it back to 0.
	 */
	int holdCountInit = 0;
	String rateInstruction = "Rate your trait level based on the percentage provided by your Counselor/Mentor.";
	
	/**
	 * Reads competencyTextView, competencyLayout and traitWidth, so it must run after onCreate
	 * assigns them.
	 */
	void setupTraitView()
	{
		// A square box of traitWidth pixels placed centred and below the trait name; the inner
		// params size the drawn view.
		RelativeLayout.LayoutParams relLayoutLayoutParams = 
		        new RelativeLayout.LayoutParams(traitWidth, traitWidth);
		relLayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);		
		relLayoutLayoutParams.addRule(RelativeLayout.BELOW, competencyTextView.getId());
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(traitWidth, traitWidth);
		params.gravity = Gravity.CENTER_HORIZONTAL;			
		competencyLayout.setLayoutParams(relLayoutLayoutParams);
		
		// Starts at the current progress; handlers update traitProgress and invalidate() to
		// redraw.
		traitView = new RateTraitView(getBaseContext(), progress);
		competencyLayout.addView(traitView, params);
	}
	
	@SuppressLint("ClickableViewAccessibility") @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Must precede setContentView for the action bar used below to exist.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		// A new launch reads the "lifeObj"-prefixed extras, with -1 for missing ints. Recreation
		// uses the keys written in onSaveInstanceState.
		if (savedInstanceState == null)
		{
			Intent intent = getIntent();
			traitId = intent.getIntExtra("lifeObjTraitId", -1);
			synonymId = intent.getIntExtra("lifeObjSynonymId", -1);
			synonymName = intent.getStringExtra("lifeObjSynonymName");
			traitName = intent.getStringExtra("lifeTraitName");
			lowerScaleKeyword = intent.getStringExtra("lifeObjLowerScaleKeyword");
			upperScaleKeyword = intent.getStringExtra("lifeObjUpperScaleKeyword");
			competencyLevel = intent.getIntExtra("competencyLevel", -1);
		} 
		else 
		{
			traitId = savedInstanceState.getInt("traitId");
			synonymId = savedInstanceState.getInt("synonymId");
			synonymName = savedInstanceState.getString("SynonymName");
			// "lifeTraitName" is put in onSaveInstanceState, so traitName is restored here.
			traitName = savedInstanceState.getString("lifeTraitName");
			lowerScaleKeyword = savedInstanceState.getString("LowerScaleKeyword");
			upperScaleKeyword = savedInstanceState.getString("UpperScaleKeyword");
			competencyLevel = savedInstanceState.getInt("competencyLevel");
		}
		
		getIntent().getIntExtra("competancy_progress", 0);
		
		//set layout and set the title bar of the activity
		setContentView(R.layout.rate_competancy_activity);		
		getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		getActionBar().setTitle(synonymName);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
		competencyLayout = (LinearLayout) findViewById(R.id.competencyDrawableView);		
		TextView lowerCompetencyLimitTxt = (TextView) findViewById(R.id.lower_competency_limit_txt);
		TextView higherCompetencyLimitTxt = (TextView) findViewById(R.id.higher_competency_limit_txt);
		
		decreaseButton = (Button) findViewById(R.id.decreaseCompetency);
		increaseButton = (Button) findViewById(R.id.increaseCompetency);
		cancelButton = (Button) findViewById(R.id.cancel);
		doneButton = (Button) findViewById(R.id.done);
		rateTextView = (TextView) findViewById(R.id.rate);
		rateTextView.setText(rateInstruction);
		competencyTextView = (TextView) findViewById(R.id.competencyTextView);
		// The trait name heads the view; the action bar shows synonymName until onResume replaces
		// it.
		competencyTextView.setText(traitName);

		final int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		// 70% of screen width, e.g. 720 pixels gives a 504-pixel square.
		traitWidth = (int) (width * 0.7);
		setupTraitView();

		increaseButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{				
				// Tap step of one, capped the same way the timer clamps.
				if (progress < 100) 
				{
					progress++;	
					traitView.traitProgress = progress;
					traitView.invalidate();
				}
			}
		});

		decreaseButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{				
				if (progress > 2)
				{
					progress--;
					traitView.traitProgress = progress;
					traitView.invalidate();
				}
			}
		});

		// Disables the other button while held and swaps in a fresh timer, cancelling any earlier
		// one first.
		increaseButton.setOnTouchListener(new View.OnTouchListener() 
		{			
			@SuppressLint("ClickableViewAccessibility") @Override
			public boolean onTouch(View view, MotionEvent event) 
			{								
				switch (event.getAction()) 
				{
			    case MotionEvent.ACTION_DOWN:			    
			    	decreaseButton.setEnabled(false);				    
					if (timer != null) 
					{
						timer.cancel();
					}

					// 200 ms ticks for up to 20 s, roughly 100 steps, enough to cross the whole
					// 2..100 range.
					timer = new MyCountDownTimer(20000, 200, true, 1);
					timer.start();
			        break;
			    // Stops the hold and resets the count so acceleration starts over.
			    case MotionEvent.ACTION_UP:     			    	
			    	decreaseButton.setEnabled(true);				    
				    if (timer != null) 
				    {
						timer.cancel();
						holdCountInit = 0;
					}	
				    traitView.invalidate();			    	
			        break;
			    }
				// Consuming the touch keeps these events from the view's own touch handling, so
				// the click listener above does not receive them.
				return true;
			}

		});
		
		
		decreaseButton.setOnTouchListener(new View.OnTouchListener() 
		{			
			@SuppressLint("ClickableViewAccessibility") @Override
			public boolean onTouch(View view, MotionEvent event) 
			{								
				switch (event.getAction()) 
				{
			    case MotionEvent.ACTION_DOWN:			    
			    	increaseButton.setEnabled(false);			    	
					if (timer != null) 
					{
						timer.cancel();
					}

					timer = new MyCountDownTimer(20000, 200, false, 1);
					timer.start();
			        break;
			    case MotionEvent.ACTION_UP:     
			    	increaseButton.setEnabled(true);				    
				    if (timer != null) 
				    {
						timer.cancel();
						holdCountInit = 0;
					}	
				    traitView.invalidate();					
			        break;
			    }
				return true;
			}

		});
		
		
		cancelButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// 0 equals Activity.RESULT_CANCELED.
				setResult(0);
				finish();
			}
		});

		doneButton.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				SUICommon.isProceed = true;
				SUICommon.isProceed = true;				
				// After these three assignments SUICommon.isProceed is false.
				SUICommon.isProceed = false;
				int traitProgress = progress;
				// The rating fills both the third and fifth arguments, with the literal
				// "competencyName" between them.
				LifeTrait lifeTrait = new LifeTrait(
						traitId,
						synonymId,
						traitProgress,
						"competencyName",
						traitProgress);
				
				LifeUser user  = new LifeUser();
				try
				{
					// Failures are printed and swallowed, so navigation below happens whether or
					// not the save succeeded.
					user.addTrait(lifeTrait, competencyLevel);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and finishes
				// the activities above it, this one included.
				Intent mainIntent = new Intent(RateTraitActivity.this, MainActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);								
				RateTraitActivity.this.startActivity(mainIntent);				
			}
		});
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{		
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK for REFRESH_TRAIT closes the screen and passes that code on; other
		// results set cancelled and keep it open.
		if(resultCode == Activity.RESULT_OK)
		{
			if(requestCode == SUICommon.REFRESH_TRAIT)
			{
				setResult(SUICommon.REFRESH_TRAIT);
				finish();
			}
		}
		else
		{
			setResult(0);
		}
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// If SUICommon.firstRunForDay returns false the screen finishes; execution still continues
		// to the title update.
		if(!SUICommon.firstRunForDay(this))
		{
			finish();
		}
		
		try
		{
			// Overrides the synonymName title from onCreate with the trait name; exceptions are
			// only printed.
			getActionBar().setTitle(traitName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Repeating stepper whose onTick runs on the UI thread that started it, so it updates
	 * traitView directly.
	 */
	class MyCountDownTimer extends CountDownTimer 
	{
		
		int mode;		
		boolean increase;
		
		public MyCountDownTimer(long millisInFuture, 
				long countDownInterval, boolean increase, int mode) 
		{
			super(millisInFuture, countDownInterval);
			
			this.increase = increase;
			this.mode = mode;
		}

		@Override
		public void onTick(long millisUntilFinished)
		{			
			// Only mode 1 changes the rating, and both touch handlers pass 1.
			if(mode != 1)
			{
				return;
			}
			
			if(increase)
			{
				if (progress < 100) 
				{
					progress++;
					// The first six ticks add 1, after that 3, e.g. from 20 a hold gives 26 after
					// six ticks, then 29.
					if(holdCountInit > 5)
					{
						progress += 2;
					}
				}
			}
			else
			{
				if (progress > 2) 
				{
					progress--;
					if(holdCountInit > 5)
					{
						progress -= 2;				
					}	
				}
			}			
			
			holdCountInit++;			
			// Clamps overshoot from the 3-step pace, e.g. 100 stays 100 and 4-1-2 = 1 becomes 2.
			if(progress > 100)
				progress = 100;
			if(progress < 2)
				progress = 2;
			
			traitView.traitProgress = progress;
			traitView.invalidate();
		}
		
		@Override
		public void onFinish() 
		{
			
		}
	}
	
	/**
	 * Includes "lifeTraitName" so the restore branch in onCreate can bring the title back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) 
	{
		savedInstanceState.putInt("traitId", traitId);
		savedInstanceState.putInt("synonymId", synonymId);
		savedInstanceState.putString("SynonymName", synonymName);
		savedInstanceState.putString("lifeTraitName", traitName);
		savedInstanceState.putString("LowerScaleKeyword", lowerScaleKeyword);
		savedInstanceState.putString("UpperScaleKeyword", upperScaleKeyword);
		savedInstanceState.putInt("competencyLevel", competencyLevel);
	}
	
}
