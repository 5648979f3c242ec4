package com.dralera.dharmalife.science;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeRealWorld;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.realworld.LifeRealWorldActivity;
import com.dralera.database.realworld.LifeRealWorldFixedData;
import com.dralera.database.realworld.LifeRealWorldScenario;
import com.dralera.database.realworld.LifeRealWorldScenarioActivity;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Reflect home of the real world actions (sub-type 602). The user writes a real world scenario
 * with its trigger and an easy, an intermediate and a challenging activity for it, or starts from
 * one chosen in RealWorldReflectActionsList (recommended, previous mind action or an own created
 * scenario, which is then edited). The saved activities are the ones the Remind and Record
 * actions list.
 */
public class RealWorldReflectHomeActivity extends Activity implements View.OnClickListener {

    int traitId;
    int actionId;
    String title;
    int actionType;
    int reflectRequestCode = 1;

    Button chooseButton, doneButton;
    Spinner triggerDropdown, attributeDropdown;
    EditText scenarioEditText, easyEditText, intermediateEditText, challengingEditText;

    LifeRealWorldFixedData fixedData;
    ArrayList<Integer> triggerIds = new ArrayList<>();
    ArrayList<String> triggerNames = new ArrayList<>();
    ArrayList<Integer> attributeIds = new ArrayList<>();
    ArrayList<String> attributeNames = new ArrayList<>();

    LifeRealWorldScenario scenario;
    ArrayList<LifeRealWorldActivity> activities;
    // -1 while a new scenario is written; the chosen template once one is picked. Template 3 (an
    // own created scenario) is updated in place instead of added.
    int templateId = -1;
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        traitId = intent.getIntExtra("traitId", -1);
        actionId = intent.getIntExtra("actionId", -1);
        title = intent.getStringExtra("title");
        actionType = intent.getIntExtra("actionType", -1);
        super.onCreate(savedInstanceState);

        getActionBar().setTitle(title);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.rw_reflect_home_activity);

        chooseButton = findViewById(R.id.chooseButton);
        doneButton = findViewById(R.id.doneButton);
        triggerDropdown = findViewById(R.id.triggerDropdown);
        attributeDropdown = findViewById(R.id.attributeDropdown);
        scenarioEditText = findViewById(R.id.scenarioEditText);
        easyEditText = findViewById(R.id.easyEditText);
        intermediateEditText = findViewById(R.id.intermediateEditText);
        challengingEditText = findViewById(R.id.challengingEditText);

        startTime = System.currentTimeMillis();
        fixedData = LifeRealWorld.rwaScenarioFixedItems(actionId, -1).get(0);
        for (int i = 0; i < fixedData.getTriggerIds().length; i++) {
            triggerIds.add(fixedData.getTriggerIds()[i]);
            triggerNames.add(fixedData.getTriggersList()[i]);
        }
        for (int i = 0; i < fixedData.getAttributeOptions1Ids().length; i++) {
            attributeIds.add(fixedData.getAttributeOptions1Ids()[i]);
            attributeNames.add(fixedData.getAttributeOptions1()[i]);
        }
        SUICommon suiCommon = new SUICommon();
        suiCommon.setTriggerDropdown(this, triggerNames, triggerDropdown);
        suiCommon.setTriggerDropdown(this, attributeNames, attributeDropdown);

        scenario = LifeRealWorld.rwaInitScenario(actionId).get(0);
        activities = LifeRealWorld.rwaInitActivity(actionId);

        chooseButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseButton:
                Intent intent = new Intent(this, RealWorldReflectActionsList.class);
                intent.putExtra("traitId", traitId);
                intent.putExtra("actionId", actionId);
                intent.putExtra("title", title);
                intent.putExtra("actionType", actionType);
                startActivityForResult(intent, reflectRequestCode);
                break;
            case R.id.doneButton:
                String[] texts = {scenarioEditText.getText().toString().trim(), easyEditText.getText().toString().trim(),
                        intermediateEditText.getText().toString().trim(), challengingEditText.getText().toString().trim()};
                for (String text : texts) {
                    if (text.length() == 0) {
                        Dialog dialog = new SingleButtonDialog(this, "Please write the scenario and all three activities to proceed.");
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                        dialog.setCancelable(false);
                        dialog.show();
                        return;
                    }
                }
                doneButton.setEnabled(false);
                saveScenario(texts);
                finish();
                break;
        }
    }

    private void saveScenario(String[] texts) {
        int triggerId = triggerIds.get(triggerDropdown.getSelectedItemPosition());
        String triggerName = triggerNames.get(triggerDropdown.getSelectedItemPosition());
        ArrayList<Integer> attributes = new ArrayList<>();
        attributes.add(attributeIds.size() > 0 ? attributeIds.get(attributeDropdown.getSelectedItemPosition()) : 0);
        scenario.setAtrributes(attributes);
        scenario.setScenario(texts[0]);
        scenario.setTriggerId(triggerId);
        scenario.setTriggerName(triggerName);
        for (int type = 1; type <= 3; type++) {
            LifeRealWorldActivity activity = activityOfType(type);
            activity.setTraitId(traitId);
            activity.setTriggerId(triggerId);
            activity.setTriggerName(triggerName);
            activity.setActivity(texts[type]);
        }
        LifeRealWorldScenarioActivity entity = new LifeRealWorldScenarioActivity(scenario, activities.size(), activities);
        long durationSeconds = (System.currentTimeMillis() - startTime) / 1000;
        LifeTimestamp timestamp = new LifeTimestamp();
        if (templateId == 3) {
            LifeRealWorld.updateRwaScenarioActivity(actionId, scenario.getScenarioId(), scenario.getScenarioId(), entity,
                    triggerId, triggerName, timestamp.getTimeInMillis(), 0, templateId);
        } else {
            LifeRealWorld.addRwaScenario(actionId, scenario.getScenarioId(), entity, triggerId, triggerName,
                    timestamp.getTimeInMillis(), templateId == 2 ? 1 : 0, templateId);
        }
        int weekDay = timestamp.getWeekDay(timestamp.get(Calendar.DAY_OF_WEEK));
        try {
            new LifeUser().addActionDone(new LifeActionDone(actionId, -1, durationSeconds, LifeLiteral.SECOND_UNIT, timestamp, weekDay), -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity of a difficulty level (1 easy, 2 intermediate, 3 challenging), added when the
     * scenario has none of that level yet.
     */
    private LifeRealWorldActivity activityOfType(int type) {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).getActivityType() == type) {
                return activities.get(i);
            }
        }
        LifeRealWorldActivity activity = new LifeRealWorldActivity();
        activity.setActivityType(type);
        activity.setScenarioId(scenario.getScenarioId());
        activities.add(activity);
        return activity;
    }

    /**
     * A scenario chosen in the actions list fills the form. A recommended one brings its three
     * activity texts; a previous mind action or an own scenario brings its activity list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || requestCode != reflectRequestCode) {
            return;
        }
        templateId = data.getIntExtra("templateId", -1);
        scenarioEditText.setText(data.getStringExtra("scenario"));
        int triggerIndex = triggerIds.indexOf(data.getIntExtra("triggerdId", -1));
        if (triggerIndex != -1) {
            triggerDropdown.setSelection(triggerIndex);
        }
        int[] attributes = data.getIntArrayExtra("attributeArray");
        if (attributes != null && attributes.length > 0 && attributeIds.indexOf(attributes[0]) != -1) {
            attributeDropdown.setSelection(attributeIds.indexOf(attributes[0]));
        }
        if (templateId == 3) {
            scenario.setScenarioId(data.getIntExtra("scenarioId", -1));
        }
        ArrayList<LifeRealWorldActivity> chosenActivities = data.getParcelableArrayListExtra("lifeRealWorldActivity");
        if (templateId == 3 && chosenActivities != null) {
            activities = chosenActivities;
        }
        EditText[] editTexts = {easyEditText, intermediateEditText, challengingEditText};
        String[] keys = {"easyDescText", "intermediateDescText", "challengingDescText"};
        for (int type = 1; type <= 3; type++) {
            String text = data.getStringExtra(keys[type - 1]);
            if (chosenActivities != null) {
                for (int i = 0; i < chosenActivities.size(); i++) {
                    if (chosenActivities.get(i).getActivityType() == type) {
                        text = chosenActivities.get(i).getActivity();
                    }
                }
            }
            if (text != null) {
                editTexts[type - 1].setText(text);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
