/*
 * Runs the question rounds of a memory game. Each round shows the image and four option texts of
 * questions.get(skipCount), times the answer and logs it through SUICommon.calculateComplexity.
 * Game state arrives in the intent on first launch, is written to the saved state, and is read
 * back on recreation. limitCount holds the rounds still to show: setScreenViews uses up one for
 * each question it displays, and onPause adds one back so the question on screen at pause is shown
 * again on resume. When no rounds remain, the state goes on to ProceedScreenActivity or back to
 * DepressionNewMemoryActionActivityOne, and this screen finishes.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameWordAssociation;
import com.dralera.database.games.LifeGameWordAssociationQuestions;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class DepressionNewMemoryActionActivityTwo extends Activity
{
	     int traitId                        ;
		 int actionId                       ;
		 int levelId                        ;
		 int complexity                     ;
		 int complexityScale                ;
		 int	stimuliCount                   ;
         int	correctCount                   ;  
         int totalCount                    ;
         int numOfPersonsIntroduced         ;
	     /**
	      * Passed as the first two arguments of each log call and replaced by the array that call
	      * returns; the last value is handed on to the next activity.
	      */
	     int[] logId                        = {-1, -1}        ;
         GradientDrawable defaultBackground ;
         GradientDrawable correctBackground;
         GradientDrawable wrongBackground;
         TextView skipButton ;
         ImageView logoView;
         RelativeLayout mainLayout;
         ArrayList<TextView> optionViews;
         WordAssociationOptionViewClickListener optionClickListener ;
         AppMusic music;
         int answerColorId                        ;

         ArrayList<LifeGameWordAssociation> persons;
         WordAssociationQuestionCountDownTimer questionTimer ;
         ArrayList<LifeGameWordAssociationQuestions> questions;
         int status;
         int delay                                        = 500 ;
         int backgroundId;
         /**
          * Rounds still to show. It starts at 0 here but reads as -1 from an intent or saved state
          * that lacks it; in either case setScreenViews skips straight to leaving the screen.
          */
         int limitCount                                   = 0;
         /**
          * Besides counting skips, this is the index into questions for the round on screen, so
          * each skip moves on to the next question.
          */
         int skipCount = 0 ;
         long questionStartTime                           = -1;
         long nowTime                                     = 0 ;
         long elapsedSeconds                              = 0 ;
         /**
          * -1 until the first answer; then 1 for a right answer and 0 for a wrong one or a skip.
          * calculateComplexity logs it as both the selection and the selected index.
          */
         int selectedIndex = -1 ;
         int spareCount = 0 ;
         /**
          * Makes the logo a square half the screen width, using the width for both sides: on a
          * screen 1080 pixels wide both become 540. The layout must give logoView RelativeLayout
          * params, or the cast fails.
          */
         private void setImageViewProperties() 
    	{
		 	    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)logoView.getLayoutParams(); 
		 	    	DisplayMetrics metrics = getResources().getDisplayMetrics();
		 	    	params.width = (metrics.widthPixels * 50 )/100;
		 	    	params.height = (metrics.widthPixels * 50)/100;
		 	    	logoView.setLayoutParams(params);  
    	}

         /**
          * Scores the current round. The elapsed time is in whole seconds since setScreenViews set
          * questionStartTime, and integer division drops the remainder, so 2,700 ms logs as 2. The
          * result is logged with the stored logId pair, and the pair the log returns replaces it.
          */
         public void calculateComplexity()
         {
       	  nowTime = System.currentTimeMillis();
       	  elapsedSeconds = (nowTime - questionStartTime)/1000;
       	  LifeGames.LogComplexity logcomplexity = SUICommon.calculateComplexity(
       			                                                                traitId,
                                                                actionId, 
                                                                levelId, 
                                                                complexity, 
                                                                new int[] {selectedIndex, 1}, 
                                                                elapsedSeconds, 
                                                                selectedIndex
       			                                                             );
       	  logId = logcomplexity.log(logId[0], logId[1], 0) ;
         }
         
         /**
          * Releases the music player and drops the view, data and drawable references. music must
          * not be null here, and afterwards setScreenViews and the skip handler can no longer run,
          * so this is called just before leaving the screen.
          */
         public void clearActivityObjects()
         {
          skipButton = null ;
          logoView = null;
          mainLayout = null;
          music.release();
          music = null;
          optionViews = null;
          persons = null;
          questionTimer = null;
          optionClickListener = null ;
          questions = null;
          defaultBackground = null;
          correctBackground = null;
          wrongBackground = null;
         }
         /**********************************ANDROID METHODS/CALL BACKS*****************************/
	
	@Override 
   protected void onSaveInstanceState(Bundle outState)
   {
	     // Writes the keys onCreate reads back. selectedIndex and answerColorId are not saved;
	     // answerColorId is rebuilt from the saved background id.
	     outState.putInt("traitId", traitId);
		 outState.putInt("actionId",actionId);
		 outState.putInt("levelId", levelId);
		 outState.putInt("complexity", complexity);
		 outState.putInt("complexityScale", complexityScale);
		 outState.putInt("stimuliCount",stimuliCount);
         outState.putInt("correctCount",correctCount);
         outState.putIntArray("logId", logId);
         outState.putInt("totalCount",totalCount);
         outState.putParcelableArrayList("personsList", persons);
         outState.putParcelableArrayList("questionsList", questions);
         outState.putInt("numOfPersonsIntroduced", numOfPersonsIntroduced);
         outState.putInt("limitCount", limitCount) ;
         outState.putInt("skipCount", skipCount);
         // The background id is stored so a recreated screen keeps the background picked at random
         // instead of drawing a new one; the key spelling must match the read in onCreate.
         outState.putInt("backGroundId", backgroundId);
         outState.putInt("status", status);
   }
	                @Override
                    public void onBackPressed() 
                    {                               
                        // Cancels the timer first, so that none of its callbacks fires after the
                        // fields are cleared.
                        if(questionTimer != null) questionTimer.cancel();
                        clearActivityObjects();
                        super.onBackPressed();
                    }
		    
			@Override
			protected void onCreate(Bundle bundle)
			{
				super.onCreate(bundle);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Makes the application context available to the database layer in
				// com.dralera.database before any game data is read.
				LifeLiteral.CONTEXT = getApplicationContext();
	   			// A null bundle means a fresh launch, so state comes from the intent. Numeric
	   			// extras default to -1, except numOfPersonsIntroduced, which defaults to 0.
	   			// skipCount is not passed, so each visit starts at question 0.
	   			if (bundle == null)
				{
					 Intent intent = getIntent();
		    	     traitId                   = intent.getIntExtra("traitId",-1);
					 actionId                  = intent.getIntExtra("actionId",-1);
					 levelId                   = intent.getIntExtra("levelId",-1);
		    	     complexity                = intent.getIntExtra("complexity", -1);
		    	     complexityScale           = intent.getIntExtra("complexityScale", -1);
		    	     stimuliCount              = intent.getIntExtra("stimuliCount",-1);
					 logId                     = intent.getIntArrayExtra("logId");
		    	     correctCount              = intent.getIntExtra("correctCount",-1);
		    	     totalCount                = intent.getIntExtra("totalCount", -1);
		    	     persons                   = intent.getParcelableArrayListExtra("personsList");
		    	     questions                 = intent.getParcelableArrayListExtra("questionsList");
		    	     numOfPersonsIntroduced    = intent.getIntExtra("numOfPersonsIntroduced", 0);
		    	     limitCount                = intent.getIntExtra("limitCount", -1);
		    	     status                    = intent.getIntExtra("status", -1); 
		    	     // The background is picked at random once per launch; recreation reuses the
		    	     // saved id instead.
		    	     backgroundId = SUICommon.getScreenBackgroundRandomId();
				} else
				{
					traitId     = bundle.getInt("traitId");
					actionId    = bundle.getInt("actionId");
					levelId     = bundle.getInt("levelId");
					complexity  = bundle.getInt("complexity");
					complexityScale = bundle.getInt("complexityScale");
					stimuliCount     = bundle.getInt("stimuliCount");
					correctCount     = bundle.getInt("correctCount");
					logId            = bundle.getIntArray("logId");
					totalCount = bundle.getInt("totalCount");
		    	    persons = bundle.getParcelableArrayList("personsList");
		    	    questions = bundle.getParcelableArrayList("questionsList");
		    	    // Unlike the intent path, a missing numOfPersonsIntroduced reads as -1 here.
		    	    numOfPersonsIntroduced = bundle.getInt("numOfPersonsIntroduced", -1);
		    	    limitCount = bundle.getInt("limitCount", -1);
		    	    skipCount = bundle.getInt("skipCount");
		    	    backgroundId = bundle.getInt("backGroundId");
		    	    status = bundle.getInt("status");
				}
		    	setContentView(R.layout.depression_new_memory_action_activity_two_layout);
		    	mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
		    	logoView = (ImageView) findViewById(R.id.imgLogo);
		    	skipButton = (TextView)findViewById(R.id.skipButton);
		    	optionViews = new ArrayList<TextView>();
		    	// The option views are indexed 0 to 3 to line up with the entries of each
		    	// question's options array.
		    	optionViews.add(0, (TextView)findViewById(R.id.nameView));
		    	optionViews.add(1, (TextView)findViewById(R.id.professionView));
		    	optionViews.add(2, (TextView)findViewById(R.id.hobbyView));
		    	optionViews.add(3, (TextView)findViewById(R.id.extraView));
		    	
		    	// With a background id of 3 this resolves the drawable named background_3; an
		    	// unknown name yields id 0.
		    	String correctBackgroundStr = "@drawable/background_" + backgroundId;
     		    int correctResId = getResources().getIdentifier(correctBackgroundStr, "drawable", getApplicationContext().getPackageName());
    		    mainLayout.setBackgroundResource(correctResId);
    		    
    		    String correctBackgroundStr2 = "@color/app_fact_text_color_" + backgroundId;
     		    // Looked up as a "drawable" although the name is a color. If nothing matches,
     		    // getIdentifier returns 0, and that 0 is then resolved as a color in onResume.
     		    int correctResId2 = getResources().getIdentifier(correctBackgroundStr2, "drawable", getApplicationContext().getPackageName());
     		    answerColorId = correctResId2;
    		    
    		    setImageViewProperties();
    		    music = new AppMusic(this);
    		    optionClickListener = new WordAssociationOptionViewClickListener(this);
    		    // One shared listener serves all four option views.
    		    for(int i = 0 ; i < optionViews.size() ; i++) optionViews.get(i).setOnClickListener(optionClickListener);
    		    skipButton.setOnClickListener(new View.OnClickListener() 
    		    {
    		    	 @Override
    	     	     public void onClick(View v)
    		    	 {
    	     	    	 // A skip counts as a wrong answer. skipCount moves to the next question,
    	     	    	 // selectedIndex 0 logs the round as not correct, and then the next round
    	     	    	 // is shown.
    	     	    	 skipCount++;
    	     	    	 selectedIndex = 0;
    	     	    	 calculateComplexity();
    	     	    	 setScreenViews();
    		    	 }
    		    });
			}
			
			@Override
		    public void onPause()
		    {
		      super.onPause();
		      // Example: with 2 rounds left, a pause makes it 3, and the resumed display of the
		      // same question brings it back to 2.
		      limitCount++;
		      if(questionTimer != null) questionTimer.cancel()      ; 
				// The drawables are dropped here and rebuilt in onResume before they are used
				// again.
				if(defaultBackground != null) defaultBackground = null;
				if(correctBackground != null) correctBackground = null;
				if(wrongBackground != null) wrongBackground = null;
		    }
			
			@Override
			protected void onResume()
			{
				super.onResume();
				// Rounds continue only when SUICommon.firstRunForDay allows it; otherwise the
				// screen closes without handing its state on.
				if(SUICommon.firstRunForDay(this))
				{
					defaultBackground = new GradientDrawable();
				    defaultBackground.setCornerRadius(10);
				    // answerColorId holds a resource id, so it is resolved to a color before
				    // being passed to setColor.
				    defaultBackground.setColor(getResources().getColor(answerColorId));
				    
				    correctBackground = new GradientDrawable();
				    correctBackground.setCornerRadius(10);
				    correctBackground.setColor(getResources().getColor(R.color.game_correct_color));
				    
				    wrongBackground = new GradientDrawable();
				    wrongBackground.setCornerRadius(10);
				    wrongBackground.setColor(Color.RED);
	
					setScreenViews();
				}
				else
				{
					finish();
				}
			}
			
			  @SuppressLint("SetTextI18n")
		 	  public void setScreenViews()
		 	  {
		 		  int resId = -1;
		 		  // Each call with rounds left shows question skipCount and uses up one round.
		 		  // options needs at least four entries, and skipCount must be below
		 		  // questions.size().
		 		  if(limitCount > 0)
		 		  {
		 			 // Restarts the answer clock that calculateComplexity measures against.
		 			 questionStartTime = System.currentTimeMillis() ;
		 			 skipButton.setText("Skip");
		 			 resId = getResources().getIdentifier
		 					 (
		 					    "@drawable/" + questions.get(skipCount).getImageName(), "drawable", getPackageName()
		 					 );
		     	     // The image resource is looked up by the question's image name and drawn with
		     	     // rounded corners.
		     	     logoView.setImageBitmap(SUICommon.roundCornerImage(BitmapFactory.decodeResource(getResources(), resId), false));  
		     	     String[] options = questions.get(skipCount).getOptions();
		     	     for(int i = 0 ; i < optionViews.size() ; i++)
		     	     {
		     	    	 // Each option is re-enabled and reset to defaultBackground, so every
		     	    	 // round starts with all four options clickable and in the default color.
		     	    	 optionViews.get(i).setEnabled(true);
		 	    	     optionViews.get(i).setText(options[i]);
		 		         optionViews.get(i).setBackground(defaultBackground);
		         	 }
		 		     limitCount-- ;
		 		  }
		 		  else
		 		  {
		 			  Intent intent = null ;
		 			      //go to the proceed screen once enough persons were introduced or the status is 1
		 			      if(numOfPersonsIntroduced >= stimuliCount - 1 || status == 1) 
		 			      {
		    	    	       // The proceed screen gets the final logId and isLogged set to true;
		    	    	       // persons and questions are not forwarded.
		    	    	       intent = new Intent(this, ProceedScreenActivity.class);
		      	    	       intent.putExtra("traitId", traitId);
		    	    	       intent.putExtra("actionId", actionId);
		    	    	       intent.putExtra("levelId", levelId);
		    	    	       intent.putExtra("complexity", complexity);
		    	    	       intent.putExtra("complexityScale", complexityScale);
		    	    		   intent.putExtra("correctCount", correctCount);
		    	    		   intent.putExtra("stimuliCount", stimuliCount);
		    	    		   intent.putExtra("logId", logId);
		    	    		   intent.putExtra("isLogged", true);
		      			   }
		      			   else
		    	    	   {
		      				  // Goes back to the introduction screen with the persons list and the
		      				  // counts; questions are not passed back.
		      				  intent = new Intent(this, DepressionNewMemoryActionActivityOne.class);
	      	    	          intent.putExtra("traitId", traitId);
	      	    	          intent.putExtra("actionId", actionId);
	      	    	          intent.putExtra("levelId", levelId);
	      	    	          intent.putExtra("complexity", complexity);
	      	    	          intent.putExtra("complexityScale", complexityScale);
	      	    	    	  intent.putExtra("stimuliCount", stimuliCount);
	      	    	    	  intent.putExtra("logId", logId);
	      	    	    	  intent.putExtra("correctCount", correctCount);
	      	    	    	  intent.putExtra("totalCount", totalCount);
	      	    	    	  intent.putExtra("status", status);
	      	    	          intent.putParcelableArrayListExtra("personsList", persons);
	      	    	          intent.putExtra("numOfPersonsIntroduced", numOfPersonsIntroduced);
	      	   		   }
		      		   startActivity(intent);
			 		   // References are cleared only after the next screen has been started from
			 		   // the current field values.
			 		   clearActivityObjects();
		 			   finish() ;
		 	       }
		 	   } 
		    
}
