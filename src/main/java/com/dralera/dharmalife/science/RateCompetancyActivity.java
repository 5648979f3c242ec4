/*
 * Lets the user set a competency rating between 2 and 100 on a drawn RateTraitView, then passes
 * that rating on to a search screen. onCreate reads the ids and names from the launching Intent or
 * the saved Bundle. It builds the view through setupTraitView, then wires the +/- buttons. A tap
 * changes the rating by one, while press-and-hold starts a MyCountDownTimer that keeps stepping
 * the shared progress field until release. A RESULT_OK reply carrying REFRESH_TRAIT from the
 * search screen closes this screen with that same code.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.dralera.dharmalife.science.customview.RateTraitView;

import dharma.common.SUICommon;

public class RateCompetancyActivity extends Activity
{
	/**
	 * Name of the preferences file opened in onCreate; the competency name itself comes from a
	 * separate file, COMPETENCY_NAME.
	 */
	public static final String MyPREFERENCES = "MyPrefs";	
	int traitId;
	int synonymId;	
	int competencyLevel;	
	TextView competencyTextView;
	TextView rateTextView;	
	RateTraitView traitView;
	int traitWidth;
	String competencyName;	
	LinearLayout competencyLayout;	
	Button increaseButton;
	Button decreaseButton;
	Button cancelButton;
	Button doneButton;
	MyCountDownTimer timer;
	/**
	 * Ticks elapsed in the current hold; once it passes 5 the timer moves 3 per tick, and every
	 * ACTION_UP resets it to 0.
	 */
	int holdCount = 0;
	String lowerScaleKeyword;
	String upperScaleKeyword;
	String synonymName;
	/**
	 * Rating shown and sent onward; all handlers keep it within 2..100, starting from 50.
	 */
	int progress = 50;
	String rateInstruction = "Rate your competency level based on the percentage provided by your Mentor.";
	/**
	 * Competency name shortened for display; onResume puts it in the action bar.
	 */
	String displayTitle;//caption
	
	/**
	 * Reads competencyTextView, competencyLayout and traitWidth, so onCreate must assign all three
	 * before calling this.
	 */
	void setupTraitView()
	{
		SharedPreferences pref = getSharedPreferences("COMPETENCY_NAME", MODE_PRIVATE);
		competencyName = pref.getString("competencyName", null);
		
		// Names over 25 characters keep their first 24 plus "...", e.g. a 30-character name
		// becomes 27 characters; a name of exactly 25 is shown whole.
		if(competencyName.length() > 25)
		{
			displayTitle = competencyName.substring(0, 24) + "...";
		}
		else
		{
			displayTitle = competencyName;
		}
		competencyTextView.setText(displayTitle);
		
		// Square traitWidth x traitWidth box placed centred and below the title text; the
		// LinearLayout params size the view inside it.
		RelativeLayout.LayoutParams relLayoutLayoutParams = 
		        new RelativeLayout.LayoutParams(traitWidth, traitWidth);
		relLayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);		
		relLayoutLayoutParams.addRule(RelativeLayout.BELOW, competencyTextView.getId());
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(traitWidth, traitWidth);
		params.gravity = Gravity.CENTER_HORIZONTAL;			
		competencyLayout.setLayoutParams(relLayoutLayoutParams);
		
		// Built with the current progress; later changes write traitProgress directly and call
		// invalidate() to redraw.
		traitView = new RateTraitView(getBaseContext(), progress);
		competencyLayout.addView(traitView, params);
	}
	
	@SuppressLint("ClickableViewAccessibility") @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, and the action bar configured
		// below depends on it.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		// Fresh launch reads Intent extras with -1 as the missing-int default; recreation reads
		// the keys written in onSaveInstanceState, so the two sets of names must stay in step.
		if (savedInstanceState == null)
		{
			Intent intent = getIntent();
			traitId = intent.getIntExtra("traitId", -1);
			synonymId = intent.getIntExtra("synonymId", -1);
			synonymName = intent.getStringExtra("SynonymName");
			lowerScaleKeyword = intent.getStringExtra("LowerScaleKeyword");
			upperScaleKeyword = intent.getStringExtra("UpperScaleKeyword");
			competencyLevel = intent.getIntExtra("competencyLevel", -1);
		} 
		else 
		{
			traitId = savedInstanceState.getInt("traitId");
			synonymId = savedInstanceState.getInt("synonymId");
			synonymName = savedInstanceState.getString("SynonymName");
			lowerScaleKeyword = savedInstanceState.getString("LowerScaleKeyword");
			upperScaleKeyword = savedInstanceState.getString("UpperScaleKeyword");
			competencyLevel = savedInstanceState.getInt("competencyLevel");
		}
		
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

		// E.g. a 1080-pixel-wide screen gives a 756-pixel square.
		final int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		traitWidth = (int) (width * 0.7);
		setupTraitView();

		increaseButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{				
				// Single step; the 100 cap matches the timer's clamp.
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

		// The opposite button is disabled during a hold so only one direction runs, and any
		// running timer is cancelled before a new one replaces it.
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

					// Ticks every 200 ms for up to 20 s, about 100 ticks, which covers the full
					// 2..100 range even at one step per tick.
					timer = new MyCountDownTimer(20000, 200, true, 1);
					timer.start();
			        break;
			    // Release stops stepping and resets the acceleration count so the next hold starts
			    // slow again.
			    case MotionEvent.ACTION_UP:     			    	
			    	decreaseButton.setEnabled(true);				    
				    if (timer != null) 
				    {
						timer.cancel();
						holdCount = 0;
					}	
				    traitView.invalidate();			    	
			        break;
			    }
				// Returning true consumes the touch, so the view's own touch handling, including
				// the click listener above, does not receive these events.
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
						holdCount = 0;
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
				// 0 is the value of Activity.RESULT_CANCELED.
				setResult(0);
				finish();
			}
		});

		doneButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{					
				// The rating travels to SearchScreenActivity as "competancy_progress"; the reply
				// is handled in onActivityResult.
				SUICommon.isProceed = true;				
				Intent newfrm = new Intent(RateCompetancyActivity.this, SearchScreenActivity.class);
				newfrm.putExtra("competancy_progress", progress);
				RateCompetancyActivity.this.startActivityForResult(newfrm, SUICommon.REFRESH_TRAIT);						
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{		
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK reply for REFRESH_TRAIT is passed up to this screen's caller and this screen
		// closes; any other result only sets a cancelled result and leaves the screen open.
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
	public boolean onOptionsItemSelected(@SuppressLint("UnknownNullness") MenuItem item)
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
		
		// When SUICommon.firstRunForDay returns false the screen finishes, but the title update
		// below still runs because finish() does not return.
		if(!SUICommon.firstRunForDay(this))
		{
			finish();
		}
		
		try
		{
			// Replaces the synonymName title set in onCreate, since onResume runs after it. Any
			// exception is printed and ignored.
			getActionBar().setTitle(displayTitle);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Press-and-hold stepper; CountDownTimer delivers onTick on the thread that started it, here
	 * the UI thread, so it may touch traitView directly.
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
			// Only mode 1 steps; both callers in this class pass 1.
			if(mode != 1)
			{
				return;
			}
			
			if(increase)
			{
				if (progress < 100) 
				{
					progress++;
					// Ticks 1–6 move 1 each, later ticks move 3, e.g. a hold from 50 reaches 56
					// after six ticks and 59 after seven.
					if(holdCount > 5)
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
					if(holdCount > 5)
					{
						progress -= 2;				
					}	
				}
			}			
			
			holdCount++;			
			// The extra step can overshoot, e.g. 99+1+2 = 102 becomes 100 and 3-1-2 = 0 becomes 2.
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
	 * Keys written here are the ones onCreate reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) 
	{
		savedInstanceState.putInt("traitId", traitId);
		savedInstanceState.putInt("synonymId", synonymId);
		savedInstanceState.putString("SynonymName", synonymName);
		savedInstanceState.putString("LowerScaleKeyword", lowerScaleKeyword);
		savedInstanceState.putString("UpperScaleKeyword", upperScaleKeyword);
		savedInstanceState.putInt("competencyLevel", competencyLevel);
	}
	
}
