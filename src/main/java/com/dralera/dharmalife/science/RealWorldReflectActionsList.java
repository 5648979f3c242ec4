/*
 * Offers three groups of actions for a trait: recommended, previous mind and created, each with an
 * info button and an action button. An info button opens DisplayHtmlActivity with an html file
 * name built from the matching action button's id. An action button opens
 * RealWorldReflectScenarioList for a result, passing the trait, action, action type, a group title
 * and that id as templateId. onCreate must give the action buttons the ids 1 to 3 before any
 * click, because the switch, the file names and the template ids all depend on them. An OK result
 * from any of the three requests is passed to this screen's caller, and this screen closes.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class RealWorldReflectActionsList extends Activity implements View.OnClickListener {
	int traitId;
	int actionId;
	String title;
	int actionType;
	Button recommendedInfoButton;
	Button recommendedTraitButton;
	Button previousMindActionInfoButton;
	Button previousMindActionButton;
	Button createdActionInfoButton;
	Button createdActionButton;	
	/**
	 * Separate codes for the three scenario-list launches; onActivityResult treats any of them the
	 * same way.
	 */
	int recommendedRequestCode = 111;
	int previousMindRequestCode = 222;
	int createdRequestCode = 333;
	/**
	 * Overwritten by each info click before it is used.
	 */
	String fileName = " ";
	int templateId;
	
	@Override
	@SuppressLint("NonConstantResourceId")
	public void onClick(View v) {
	Intent intent;
	Intent i_info;
		switch (v.getId()) {
		case R.id.recomendedInfoButton:
			// After onCreate the recommended button's id is 1, so this builds
			// info_r_generic_action_1.html; the same pattern gives 2 and 3 in the other info
			// cases.
			fileName = "info_r_generic_action_"+recommendedTraitButton.getId()+".html";
			// Each click overwrites title, so once a button is pressed the value saved in
			// onSaveInstanceState is that group's label, not the launch title.
			title = "Recommended Actions";
			i_info = new Intent(RealWorldReflectActionsList.this, DisplayHtmlActivity.class);
			try {
				i_info.putExtra("title", title);
				i_info.putExtra("fileName", fileName);
				i_info.putExtra("actionId", actionId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			startActivity(i_info);
			break;
			
			
		// the action buttons get the ids 1, 2 and 3 in onCreate
		case 1:
			// Equals 1 here, the id reassigned in onCreate.
			templateId = recommendedTraitButton.getId();
			title = "Recommended Actions";
			intent = new Intent(this,RealWorldReflectScenarioList.class);
		    intent.putExtra("traitId", traitId);
			intent.putExtra("actionId", actionId);
			intent.putExtra("title", title);
			intent.putExtra("actionType", actionType);
			intent.putExtra("templateId", templateId);
			// Started for a result so that onActivityResult can pass the outcome back up to this
			// screen's caller.
			startActivityForResult(intent, recommendedRequestCode);
			break;
			
			
		case R.id.previousMindActionInfoButton:
			fileName = "info_r_generic_action_"+previousMindActionButton.getId()+".html";
			title = "Previous Mind Actions";
			i_info = new Intent(RealWorldReflectActionsList.this, DisplayHtmlActivity.class);
			try {
				i_info.putExtra("title", title);
				i_info.putExtra("fileName", fileName);
				i_info.putExtra("actionId", actionId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			startActivity(i_info);
			break;
			
		case 2:
			// Equals 2, set in onCreate.
			templateId = previousMindActionButton.getId();
			title = "Previous Mind Actions";
			intent = new Intent(this,RealWorldReflectScenarioList.class);
		    intent.putExtra("traitId", traitId);
			intent.putExtra("actionId", actionId);
			intent.putExtra("title", title);
			intent.putExtra("actionType", actionType);
			intent.putExtra("templateId", templateId);
			startActivityForResult(intent, previousMindRequestCode);

			break;
		
		case R.id.createdActionInfoButton:
			fileName = "info_r_generic_action_"+createdActionButton.getId()+".html";
			title = "Created Actions";
			i_info = new Intent(RealWorldReflectActionsList.this, DisplayHtmlActivity.class);
			try {
				i_info.putExtra("title", title);
				i_info.putExtra("fileName", fileName);
				i_info.putExtra("actionId", actionId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			startActivity(i_info);
			break;
		case 3:
			// Equals 3, set in onCreate.
			templateId = createdActionButton.getId();
			title = "Created Actions";
			intent = new Intent(this,RealWorldReflectScenarioList.class);
		    intent.putExtra("traitId", traitId);
			intent.putExtra("actionId", actionId);
			intent.putExtra("title", title);
			intent.putExtra("actionType", actionType);
			intent.putExtra("templateId", templateId);
			startActivityForResult(intent, createdRequestCode);
			break;		
			
		}
	}
	

	@Override
	public void onActivityResult(int requestcode, int resultCode, Intent data) {
		super.onActivityResult(requestcode, resultCode, data);
		
		if(resultCode==RESULT_OK){
			// Any of the three codes counts. The returned intent is forwarded unchanged as this
			// screen's own result, and the screen closes.
			if(requestcode==recommendedRequestCode || requestcode==previousMindRequestCode|| requestcode==createdRequestCode){
				setResult(RESULT_OK, data);
				finish();
				return;
			}
		}
		// Any other result marks this screen cancelled but keeps it open, so another group can be
		// picked; a later OK result replaces this value.
		setResult(RESULT_CANCELED);
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button closes the screen without setting a result here.
			finish();
			return true;
		}
	return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the four launch values are saved; fileName and templateId are rebuilt on the next
		// click.
		outState.putInt("traitId", traitId);
    	outState.putInt("actionId", actionId);
    	outState.putString("title", title);
    	outState.putInt("actionType", actionType);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState){
    // Extras are read on a fresh start, the saved state on a recreation, before the title is set.
    if(savedInstanceState==null){
    	Intent i = getIntent();
    	traitId = i.getIntExtra("traitId", -1);
    	actionId = i.getIntExtra("actionId", -1);
    	title = i.getStringExtra("title");
    	actionType = i.getIntExtra("actionType", -1);
    }else{
    	// getInt returns 0 for a missing key, unlike the -1 default taken from the intent.
    	traitId = savedInstanceState.getInt("traitId");
    	actionId = savedInstanceState.getInt("actionId");
    	title = savedInstanceState.getString("title");
    	actionType = savedInstanceState.getInt("actionType");
    }
    
    super.onCreate(savedInstanceState);
    // The title comes from the values just read, so it is set after them.
    getActionBar().setTitle(title);
	getActionBar().setDisplayHomeAsUpEnabled(true);
	getActionBar().setHomeButtonEnabled(true);
    setContentView(R.layout.rw_reflect_action_list);
    
    LinearLayout recommendedTraitLayout = (LinearLayout) findViewById(R.id.recommendedTraitLayout);
    recommendedInfoButton = (Button) findViewById(R.id.recomendedInfoButton);
    recommendedTraitButton = (Button) findViewById(R.id.recomendedTraitButton);
    previousMindActionInfoButton = (Button) findViewById(R.id.previousMindActionInfoButton);
    previousMindActionButton = (Button) findViewById(R.id.previousMindActionButton);
    createdActionInfoButton = (Button) findViewById(R.id.createdActionInfoButton);
    createdActionButton = (Button) findViewById(R.id.createdActionButton);
    
    // Each action button drops its layout id and takes 1, 2 or 3, matching the plain case labels
    // in onClick; lookups by the old layout ids no longer find these buttons.
    recommendedTraitButton.setId(Integer.parseInt("1"));
    previousMindActionButton.setId(Integer.parseInt("2"));
    createdActionButton.setId(Integer.parseInt("3"));
    
    // All six buttons share this screen as their listener, and onClick dispatches on the view id.
    recommendedInfoButton.setOnClickListener(this);
    recommendedTraitButton.setOnClickListener(this);
    previousMindActionInfoButton.setOnClickListener(this);
    previousMindActionButton.setOnClickListener(this);
    createdActionInfoButton.setOnClickListener(this);
    createdActionButton.setOnClickListener(this);
    
    }


    	
}
