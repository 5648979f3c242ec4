/*
 * Lets the user type an emptiness scenario and pick one of eight life categories, then saves the
 * scenario and moves on to the next step. onCreate loads the ids, the title and any earlier text
 * from the launching intent or from saved state, and setViews wires up the category buttons and
 * the text field. A category click sets three question strings and a category id from 1 to 8,
 * stores the scenario through LifeGames, then starts MindActionEmptinessSecActivity with those
 * values and finishes itself. A touch outside the text field hides the keyboard.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dralera.database.LifeGames;

@SuppressWarnings("ALL")
public class MindActionEmptinessFirstActivity extends Activity implements  View.OnClickListener{
	/**
	 * The eight category buttons all use this activity as their click listener, and onClick tells
	 * them apart by view id.
	 */
	Button achievementsButton,careerButton,hobbiesButton,purposeButton,relationButton,spiritualityButton,valuesBeliefButton,otherButton;
	/**
	 * These ids come from the caller and are -1 when the intent lacks them; they are forwarded
	 * unchanged to the next screen.
	 */
	int traitId, actionId, actionType;
	/**
	 * onClick fills question1 to question3 for the chosen category; emptinessText and
	 * otherCategoryText come from the intent or from saved state.
	 */
	String title, question1, question2, question3,otherCategoryText,emptinessText;
	EditText emptinessEditText;


    /**
     * scenarioId stays -1 until a scenario is stored; onClick replaces it with the id that
     * LifeGames returns.
     */
    int scenarioId,logId;
    /**
     * Only a click on the other category sets this flag: true when otherCategoryText is non-empty.
     * It is sent on as booleanval.
     */
    boolean hasOtherCategory = false;


    /**
     * This must run after setContentView, because it looks up views in the inflated layout, and
     * after emptinessText is loaded, because it shows that text.
     */
    private void setViews(){

    	achievementsButton = (Button) findViewById(R.id.achievemnts_btn);
    	careerButton = (Button) findViewById(R.id.career_btn);
    	hobbiesButton = (Button) findViewById(R.id.hobbies_btn);
    	purposeButton = (Button) findViewById(R.id.purpose_btn);
    	relationButton = (Button) findViewById(R.id.relation_btn);
    	spiritualityButton = (Button) findViewById(R.id.spirituality_btn);
    	valuesBeliefButton = (Button) findViewById(R.id.valandbelief_btn);
		otherButton =(Button) findViewById(R.id.other_btn);

    	emptinessEditText = (EditText) findViewById(R.id.emptiness_et);

    	emptinessEditText.setText(emptinessText);

        // If et_val brought any text, the field is disabled so that text stays as given; with null
        // or empty text the field stays editable.
        if(!TextUtils.isEmpty(emptinessEditText.getText().toString())){
            emptinessEditText.setEnabled(false);
        }

        achievementsButton.setOnClickListener(this);
    	careerButton.setOnClickListener(this);
    	hobbiesButton.setOnClickListener(this);
    	purposeButton.setOnClickListener(this);
    	relationButton.setOnClickListener(this);
    	spiritualityButton.setOnClickListener(this);
    	valuesBeliefButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {		

		// On a fresh start the extras are read with -1 defaults for missing ids; after recreation
		// the same keys come from the bundle written by onSaveInstanceState.
		if(savedInstanceState == null){
			Intent intent =  getIntent();
			traitId = intent.getIntExtra("traitId", -1);
			actionId = intent.getIntExtra("actionId", -1);
			actionType = intent.getIntExtra("actionType", -1);
			title = intent.getStringExtra("title");
			emptinessText = intent.getStringExtra("et_val");
            scenarioId =  intent.getIntExtra("scenarioId",-1);
            otherCategoryText = intent.getStringExtra("othercategoryet_val");
            logId =  intent.getIntExtra("logId",-1);
            boolean secTimeVal = intent.getBooleanExtra("Sectime",false);
		}else{
			traitId = savedInstanceState.getInt("traitId");
			actionId = savedInstanceState.getInt("actionId");
			actionType = savedInstanceState.getInt("actionType",-1);
			title = savedInstanceState.getString("title");
			emptinessText = savedInstanceState.getString("et_val");
            scenarioId =  savedInstanceState.getInt("scenarioId");
            otherCategoryText = savedInstanceState.getString("othercategoryet_val");
			logId =  savedInstanceState.getInt("logId");
			boolean secTimeVal = savedInstanceState.getBoolean("Sectime");


		}
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and the getActionBar calls rely
		// on the action bar feature requested here.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().setTitle(title);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		setContentView(R.layout.mind_action_emptiness_first_activity);

		// This runs last because it needs both the layout and emptinessText.
		setViews();

	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These values are saved under the same keys onCreate reads back on recreation.
		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putInt("actionType", actionType);
		outState.putString("title", title);
		outState.putString("et_val", emptinessText);
		outState.putInt("scenarioId", scenarioId);
		outState.putString("othercategoryet_val", otherCategoryText);
		outState.putInt("logId", logId);
	}
	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		String scenarioVal;
		int categoryId = 0;
		// All eight category ids share one body; a click on any other view falls to default and
		// does nothing.
		switch (v.getId()) {
		case R.id.achievemnts_btn:
		case R.id.career_btn:
		case R.id.hobbies_btn:
		case R.id.other_btn:
		case R.id.purpose_btn:
		case R.id.relation_btn:
		case R.id.spirituality_btn:
		case R.id.valandbelief_btn:
			Intent intent;
            // The text is trimmed first, so input made only of spaces counts as empty and shows
            // the toast; in that case no scenario is saved and no screen opens.
            scenarioVal = emptinessEditText.getText().toString().trim();
            if (scenarioVal == null || scenarioVal.trim().equals("")) {
                Toast.makeText(MindActionEmptinessFirstActivity.this, "Please enter your scenario", Toast.LENGTH_SHORT).show();
                // break leaves the switch, so nothing below runs for blank input.
                break;
            } else {
                // Each category sets three question strings for the next screen and a categoryId:
                // achievements 1, career 2, hobbies 3, purpose 4, relation 5, spirituality 6,
                // values and beliefs 7, other 8.
                if (v.getId() == R.id.achievemnts_btn) {
					question1 = "What are your achievements?";
					question2 = "What are the skills that helped you in attaining your achievements?";
					question3 = "Think of the activities that can fill your void on the basis of the above information.";
					categoryId = 1;
				}

				if (v.getId() == R.id.career_btn) {
					question1 = "What is your occupational responsibilities?";
					question2 = "What are your career goals and what are the opportunities for your progress?";
					question3 = "Think of the activities that can fill your void on the basis of the above information.";
					categoryId = 2;

				}
				if (v.getId() == R.id.hobbies_btn) {
					question1 = "What are your hobbies that you haven’t been influenced by others?";
					question2 = "Share your experiences related to your hobbies.";
					question3 = "Think of the activities that can fill your void on the basis of the above information.";
					categoryId = 3;

				}
				if (v.getId() == R.id.purpose_btn) {
					question1 = "What is your purpose in life that will fill your life with contentment and satisfaction?";
					question2 = "How are you going to achieve your purpose?";
					question3 = "Think of the activities that can fill your void on the basis of the above information.";
					categoryId = 4;

				}
				if (v.getId() == R.id.relation_btn) {
					question1 = "Who are the people with whom you connect?";
					question2 = "What do other people feel and think about you?";
					question3 = "Think of the activities that can fill your void on the basis of the above information.";
					categoryId = 5;

				}
				if (v.getId() == R.id.spirituality_btn) {
					question1 = "What are your own spiritual beliefs that are not influenced by others?";
					question2 = "Share your spiritual experiences.";
					question3 = "Think of the activities that can fill your void on the basis of the above information.";
					categoryId = 6;

				}
				if (v.getId() == R.id.valandbelief_btn) {
					question1 = "What are your own values and beliefs that you stand by?";
					question2 = "What are the benefits of values and beliefs that you possess?";
					question3 = "Think of the activities that can fill your void on the basis of the above information.";
					categoryId = 7;

				}
				// Unlike the other seven, the other category puts the void question second and the
				// literal string other in question3.
				if (v.getId() == R.id.other_btn) {
					question1 = "What are your other qualities that help you in building your identity?";
					question2 = "Think of the activities that can fill your void on the basis of the above information.";
					question3 = "other";
					categoryId = 8;

					// hasOtherCategory is recomputed on each click of this button; for example, a
					// null or empty othercategoryet_val extra gives false.
					if(otherCategoryText != null && !otherCategoryText.isEmpty()){
						hasOtherCategory = true;
					}else {
						hasOtherCategory = false;
					}

				}


                // With no scenario yet, -1 is passed as the scenario argument; otherwise the
                // current id is passed. Either way the returned id replaces scenarioId, so the
                // next screen receives the stored scenario's id.
                if (scenarioId == -1) {
                    scenarioId = LifeGames.insertUserEmptinessGameScenario(traitId, actionId, scenarioVal, -1, categoryId);
                } else {
                    scenarioId = LifeGames.insertUserEmptinessGameScenario(traitId, actionId, scenarioVal, scenarioId, categoryId);
                }
				// The next screen receives the ids, the questions, the trimmed scenario text, the
				// category and the stored scenario id. finish removes this screen from the back
				// stack, so Back from there does not return here.
				intent = new Intent(MindActionEmptinessFirstActivity.this,MindActionEmptinessSecActivity.class);
				intent.putExtra("traitId", traitId);
				intent.putExtra("actionId", actionId);
				intent.putExtra("actionType", actionType);
				intent.putExtra("title", title);
				intent.putExtra("ques1", question1);
				intent.putExtra("ques2", question2);
				intent.putExtra("ques3", question3);
				intent.putExtra("et_val",emptinessEditText.getText().toString().trim());
				intent.putExtra("categoryId", categoryId);
                intent.putExtra("scenarioId",scenarioId);
				intent.putExtra("othercategoryet_val",otherCategoryText);
				intent.putExtra("booleanval",hasOtherCategory);
                intent.putExtra("logId",logId);
                startActivity(intent);
				finish();


            }

		default:
			break;
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each finger-down, if an EditText has focus and the touch's raw coordinates fall
		// outside the field's visible rectangle, the keyboard is hidden and focus is cleared; a
		// touch inside keeps the cursor visible.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			View v = getCurrentFocus();
			if(v instanceof EditText){
				EditText edt = (EditText) v;
				Rect outRect = new Rect();
				edt.getGlobalVisibleRect(outRect);
				Boolean scropOfEditText = !outRect.contains((int)ev.getRawX(),(int)ev.getRawY());
				if(scropOfEditText){
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
					edt.clearFocus();
				}else{
					edt.setCursorVisible(!scropOfEditText);
				}
			}
		}
		// The event is always passed on, so the buttons and the field still receive the touch.
		return super.dispatchTouchEvent(ev);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar's up arrow closes this screen; other items get the default handling.
			case android.R.id.home:
				finish();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}


}
