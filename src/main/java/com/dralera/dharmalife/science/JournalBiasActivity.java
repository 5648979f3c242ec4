package com.dralera.dharmalife.science;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeGameJournalingBiasData;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.SUICommon;
import dharma.dynamic_uix.content.DUINamedFunctionHandler;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Journaling the 'Changing Biases' mind action (sub-types 203/205) of the traits outside 71-75.
 * The user picks a journaled scenario (TriggeredItemListActivity) or describes another one, writes
 * how the bias showed and how to see the scenario differently, and picks the bias from the
 * trait's multiple-choice list. DHSuccessChangingBiasActivity is the same screen for traits 71-75.
 */
public class JournalBiasActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    static int triggeredItemRequestCode = 1;

    int traitId;
    int actionId;
    String activityTitle;
    int actionType;

    LinearLayout scenarioLinearLayout, triggeredLayout;
    TextView scenarioTitleTextView, scenarioHeadingTextView, scenarioConceptTextView, mcqTextView;
    EditText otherEditText, scenarioDescEditText, scenarioConceptEditText;
    Spinner scenarioDropdown;
    RadioGroup mcqRadioGroup;
    Button doneButton;

    ArrayList<LifeGameJournalingBiasData> journalingBiasItems = new ArrayList<>();
    ArrayList<String> triggerTexts = new ArrayList<>();
    ArrayList<Integer> triggerIds = new ArrayList<>();

    boolean scenarioSelected = false;
    boolean validationFailed = false;
    String dialogMessage = " ";
    int journalLogId = -1;
    int triggeredItemId = -1;
    int selectedMcqOption = -1;
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        traitId = intent.getIntExtra("traitId", -1);
        actionId = intent.getIntExtra("actionId", -1);
        activityTitle = intent.getStringExtra("title");
        actionType = intent.getIntExtra("actionType", -1);
        super.onCreate(savedInstanceState);

        getActionBar().setTitle(activityTitle);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.journal_bias);

        scenarioLinearLayout = findViewById(R.id.scenarioLinearLayout);
        triggeredLayout = findViewById(R.id.triggeredLayout);
        scenarioTitleTextView = findViewById(R.id.scenarioTitleTextView);
        scenarioHeadingTextView = findViewById(R.id.scenarioHeadingTextView);
        scenarioConceptTextView = findViewById(R.id.scenarioConceptTextView);
        mcqTextView = findViewById(R.id.mcqTextView);
        otherEditText = findViewById(R.id.otherEditText);
        scenarioDescEditText = findViewById(R.id.scenarioDescEditText);
        scenarioConceptEditText = findViewById(R.id.scenarioConceptEditText);
        scenarioDropdown = findViewById(R.id.scenarioDropdown);
        mcqRadioGroup = findViewById(R.id.mcqRadioGroup);
        doneButton = findViewById(R.id.doneButton);

        startTime = System.currentTimeMillis();
        setScreenView();
        scenarioDropdown.setOnItemSelectedListener(this);
        scenarioLinearLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    /**
     * Fills the trigger dropdown, the texts and the bias options from the first journaling item
     * of this trait and action. Input stays disabled until a scenario is picked.
     */
    private void setScreenView() {
        journalingBiasItems.addAll(LifeGames.journalingBiasInitItems(traitId, actionId));
        LifeGameJournalingBiasData biasData = journalingBiasItems.get(0);
        for (int index = 0; index < biasData.getTriggersList().length; index++) {
            triggerTexts.add(biasData.getTriggersList()[index]);
            triggerIds.add(biasData.getTriggerIds()[index]);
        }
        new SUICommon().setTriggerDropdown(this, triggerTexts, scenarioDropdown);
        scenarioHeadingTextView.setText(biasData.getTriggerText());
        scenarioConceptTextView.setText(biasData.getScenarioText());
        mcqTextView.setText(biasData.getMcqText());
        for (int index = 0; index < biasData.getMcqList().length; index++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(biasData.getMcqIds()[index]);
            radioButton.setText(biasData.getMcqList()[index]);
            radioButton.setTextColor(getResources().getColor(R.color.app_text_color));
            mcqRadioGroup.addView(radioButton);
        }
        mcqRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectedMcqOption = checkedId;
            }
        });
        triggeredLayout.setVisibility(View.GONE);
        screenVisibility(false);
    }

    private void screenVisibility(boolean bool) {
        scenarioSelected = bool;
        scenarioDescEditText.setEnabled(bool);
        scenarioConceptEditText.setEnabled(bool);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 5 is the free-text trigger, as in the other journal screens.
        otherEditText.setVisibility(position == 5 ? View.VISIBLE : View.GONE);
        triggeredItemId = triggerIds.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scenarioLinearLayout:
                Intent intent = new Intent(this, TriggeredItemListActivity.class);
                intent.putExtra("traitId", traitId);
                intent.putExtra("actionId", actionId);
                intent.putExtra("title", activityTitle);
                intent.putExtra("actionType", actionType);
                startActivityForResult(intent, triggeredItemRequestCode);
                break;
            case R.id.doneButton:
                validateViews();
                if (validationFailed) {
                    Dialog dialog = new SingleButtonDialog(this, dialogMessage, true);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                    dialog.setCancelable(false);
                    dialog.show();
                    return;
                }
                doneButton.setEnabled(false);
                long durationSeconds = (System.currentTimeMillis() - startTime) / 1000;
                LifeTimestamp timestamp = new LifeTimestamp();
                int weekDay = timestamp.getWeekDay(timestamp.get(Calendar.DAY_OF_WEEK));
                LifeActionDone lifeActionDone = new LifeActionDone(actionId, -1, durationSeconds, LifeLiteral.SECOND_UNIT, timestamp, weekDay);
                int actionDoneId = 0;
                try {
                    actionDoneId = new LifeUser().addActionDone(lifeActionDone, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String otherTrigger = otherEditText.getVisibility() == View.VISIBLE ? otherEditText.getText().toString().trim() : "";
                DUINamedFunctionHandler.updateUserEnteredJournalingBiasDetails(actionDoneId, traitId, actionId, journalLogId,
                        triggeredItemId, otherTrigger, scenarioDescEditText.getText().toString().trim(),
                        scenarioConceptEditText.getText().toString().trim(), selectedMcqOption, this);
                finish();
                break;
        }
    }

    /**
     * The first failing check sets the message: a scenario must be picked, every shown text box
     * filled, and one bias option chosen.
     */
    public void validateViews() {
        validationFailed = true;
        if (!scenarioSelected) {
            dialogMessage = "Please select a scenario to continue.";
        } else if ((otherEditText.getVisibility() == View.VISIBLE && otherEditText.getText().toString().trim().length() == 0)
                || scenarioDescEditText.getText().toString().trim().length() == 0
                || scenarioConceptEditText.getText().toString().trim().length() == 0) {
            dialogMessage = "Please fill in the textboxes to proceed.";
        } else if (selectedMcqOption == -1) {
            dialogMessage = "Please select an option to proceed.";
        } else {
            validationFailed = false;
        }
    }

    /**
     * A picked journal entry fills the scenario with its trigger and comment. "Others" (-1)
     * opens the trigger dropdown for a new scenario instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == triggeredItemRequestCode) {
            if (data.getIntExtra("Others", -101) == -1) {
                journalLogId = -1;
                triggeredLayout.setVisibility(View.VISIBLE);
                scenarioTitleTextView.setText("Recollect a scenario where you were biased.");
                scenarioDescEditText.setText("");
                triggeredItemId = triggerIds.get(scenarioDropdown.getSelectedItemPosition());
            } else {
                journalLogId = data.getIntExtra("journalLogId", -1);
                triggeredItemId = data.getIntExtra("triggeredItemId", -1);
                triggeredLayout.setVisibility(View.GONE);
                otherEditText.setVisibility(View.GONE);
                scenarioTitleTextView.setText("Trigger :  " + data.getStringExtra("triggeredItem"));
                String selectedComment = data.getStringExtra("selectedComment");
                scenarioDescEditText.setText(selectedComment == null ? "" : selectedComment);
            }
            screenVisibility(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
