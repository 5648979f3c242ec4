/*
 * Runs a journaling screen where the user picks a recalled scenario, describes it, fills in
 * trait-specific fields and saves the entry together with how long the screen was in use.
 * setScreenView loads the trait's trigger list into the dropdown and shows or hides sections by
 * traitId, with the entry fields disabled until a result comes back from TriggeredItemListActivity
 * or DHSuccessCreativityDiverseConceptActivity. onActivityResult fills the scenario and reward
 * fields, or for trait 73 adds or replaces entries in diverseConceptStructures and redraws them as
 * cards with displayView, whose Edit and Remove labels are matched back to entries by view id.
 * TextWatcher callbacks copy trimmed field text into String fields, and the Done button validates,
 * records an action-done row through LifeUser and passes those Strings to DUINamedFunctionHandler
 * before finishing. onStart and onStop keep an elapsed-time timer in shared preferences, and the
 * Done handler reads it through startTime.
 */
package com.dralera.dharmalife.science;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeGameJournalingBiasData;
import com.dralera.database.games.LifeSuccessCreativityUserDiverseConcepts;
import com.dralera.dharmalife.science.customview.CustomDiverseSharedClass;
import com.dralera.dharmalife.science.dialog.DoubleButtonDialog;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.SUICommon;
import dharma.dynamic_uix.content.DUINamedFunctionHandler;

import java.util.ArrayList;

/**
 * This class includes the Journaling the 'Recollect Bias' activity of 'Changing Biases' game and also
 * includes screen for capturing user entered scenario and creativity diverse concept.
 * This class extends Activity and implements OnClickListener, OnItemSelectedListener, OnTouchListener and TextWatcher.
 */

public class DHSuccessChangingBiasActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, TextWatcher {

    /**
     * Moment the timer counts from, in epoch milliseconds. onStart and onStop load it from the
     * START_TIME preferences, and after a pause onStart moves it back by the saved elapsed time,
     * so now minus startTime stays the total time in use.
     */
    long startTime;
    long endTime;
    /**
     * Whole seconds between startTime and the Done tap. Integer division drops the remainder, so
     * 90999 ms gives 90.
     */
    long durationSeconds;

    TextView scenarioTitleTextView, scenarioHeadingTextView, scenarioDescTextView, scenarioConceptTextView;
    TextView rewardTextView;
    /**
     * afterTextChanged mirrors the trimmed contents of these fields into the String fields below.
     * The save calls read those Strings, while validateViews reads the views directly.
     */
    EditText scenarioDescEditText, otherEditText, scenarioConceptEditText, creativeSolEditText, rewardListEditText;
    LinearLayout triggeredLayout, diverseConceptLayout, scenarioLinearLayout, scenarioConceptLayout, creativeSolLayout, rewardLayout, innerDiverseLayout;

    Button diverseConceptButton1;
    Button diverseConceptButton2;
    Button doneButton;

    /**
     * Filled from LifeGames in setScreenView. Only element 0 is ever read, for the trigger lists,
     * the heading and the scenario text.
     */
    ArrayList<LifeGameJournalingBiasData> journalingBiasItems;
    /**
     * Holds one entry per diverse concept the user has added under trait 73. Each entry carries
     * the concept id and text, its shared-property list, and the view ids of the Edit and Remove
     * labels drawn for it.
     */
    ArrayList<CustomDiverseSharedClass> diverseConceptStructures = new ArrayList<>();

    /**
     * Parallel lists built from the first journaling item. Index n of triggerTexts is the label at
     * dropdown position n, and index n of triggerIds is that label's id.
     */
    ArrayList<String> triggerTexts;
    ArrayList<Integer> triggerIds;

    Spinner scenarioDropdown;

    /**
     * Written only by validateViews and read right after it in the Done handler. Once set, it
     * stays true until a later validation passes.
     */
    boolean validationFailed = false;
    /**
     * Id of the chosen trigger, set either from the dropdown or from the trigger list result,
     * where it is -101 if the extra is absent. A value of 6 makes onActivityResult keep the
     * trigger text as otherScenarioConcept.
     */
    int triggeredItemId;
    /**
     * A value of -1 in the trigger list result marks the Others choice, which shows the dropdown
     * section and clears the description.
     */
    int othersSelection;
    /**
     * Stays -1 until the trigger list screen returns a journal log id, and is passed unchanged to
     * both save calls.
     */
    int journalLogId = -1;
    /**
     * Scratch values for drawing one concept card. onActivityResult loads them from each entry in
     * turn just before calling displayView, which reads these fields instead of taking parameters.
     */
    ArrayList<CustomDiverseSharedClass> sharedPropertiesList;
    int diverseConceptId;
    int attributeType;

    String diverseConceptText = " ";
    String scenarioConcept = " ";
    /**
     * Passed to both save calls. onActivityResult sets it to the trigger text when triggeredItemId
     * is 6 and to a single space otherwise, and the free-text field's watcher overwrites it with
     * whatever is typed.
     */
    String otherScenarioConcept = " ";
    String scenarioDescText = " ";
    String scenarioConceptText = " ";

    /**
     * Holds the message for whichever dialog is shown next. validateViews writes it, and so does
     * the Remove handler.
     */
    String dialogMessage = " ";

    /**
     * Rewards named by the user, joined one per line from the trigger list result and then kept in
     * step with the rewards field. It is null when that result carries no rewardsList extra.
     */
    String rewardsText;
    int traitId;
    int actionId;
    String activityTitle;
    int actionType;
    boolean isUpdatedEdit;
    /**
     * Only screenVisibility(true) sets this, and validateViews rejects Done while it is false.
     */
    boolean scenarioSelected = false;

    /**
     * Index in diverseConceptStructures of the concept being edited, taken from the edit screen's
     * result. It is -1 if the extra is absent.
     */
    int structurePosition;
    /**
     * Request codes for the screens opened from here. onActivityResult tests only for
     * triggeredItemRequestCode, so results for both other codes take its diverse-concept branch.
     */
    static int triggeredItemRequestCode = 1, editDiverseRequestCode = 1001, diverseConceptRequestCode = 20001;
    /**
     * View ids given to the Edit and Remove labels of the concept cards. onActivityResult resets
     * them to -1 and 1001 before each redraw, and displayView increments before use, so the first
     * card gets ids 0 and 1002.
     */
    int editButtonIdCounter = -1, removeButtonIdCounter = 100001;

    /**
     * Built in onResume and attached to every Edit and Remove label by displayView. It finds the
     * tapped entry by comparing the view id against each entry's stored ids.
     */
    View.OnClickListener structureClickListener;

    /**
     * Filled from the trigger list result. Both are used to set the heading and the description
     * text.
     */
    String triggeredItem = "";
    String selectedComment = "";

    ScrollView scrollView;
    String creativeSolText = "";

    /**
     * OnCreate method sets content view and initializes variables with the data received through the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras are read only on a first launch. On recreation these fields are read
        // from the saved state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            activityTitle = intent.getStringExtra("title");
            actionType = intent.getIntExtra("actionType", -1);
        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            activityTitle = savedInstanceState.getString("title");
            actionType = savedInstanceState.getInt("actionType");
        }

        // The field has no initializer, so the list is created here before setScreenView appends
        // the LifeGames items to it.
        if (journalingBiasItems == null) {
            journalingBiasItems = new ArrayList<>();
        }

        super.onCreate(savedInstanceState);

        // The title comes from the intent or the saved state read above, so those reads must stay
        // before this call.
        super.getActionBar()
                .setTitle(activityTitle);
        super.getActionBar()
                .setDisplayHomeAsUpEnabled(true);
        super.getActionBar()
                .setHomeButtonEnabled(true);
        setContentView(R.layout.dhsuccess_changing_bias);

        // Must run after setContentView, because it looks up the views that setScreenView and the
        // listener wiring below use.
        initializationView();
        setScreenView();
        scenarioDropdown.setOnItemSelectedListener(this);
        scenarioLinearLayout.setOnClickListener(this);
        diverseConceptButton1.setOnClickListener(this);
        diverseConceptButton2.setOnClickListener(this);

        // The activity is the touch listener for the scroll view and for each text field, so
        // onTouch can hand scrolling back and forth between them. The text watchers keep the
        // String copies current.
        scrollView.setOnTouchListener(this);
        scenarioDescEditText.setOnTouchListener(this);
        otherEditText.setOnTouchListener(this);
        scenarioConceptEditText.setOnTouchListener(this);
        creativeSolEditText.setOnTouchListener(this);
        rewardListEditText.setOnTouchListener(this);
        otherEditText.addTextChangedListener(this);
        scenarioDescEditText.addTextChangedListener(this);
        scenarioConceptEditText.addTextChangedListener(this);
        creativeSolEditText.addTextChangedListener(this);
        rewardListEditText.addTextChangedListener(this);
        doneButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences setting = getSharedPreferences("START_TIME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();

        // The "START_TIME" preferences carry the session timer across stops. TEMP_VAL1 holds
        // elapsed milliseconds, and -1 means no timer exists yet (SelectedHabitActivity resets it
        // before opening this screen). TEMP_VAL2 is 1 while the timer is paused, or after a start
        // that the stop of the screen it replaced must not pause.
        long temp = setting.getLong("TEMP_VAL1", -1);
        long stopped = setting.getLong("TEMP_VAL2", 0);
        startTime = setting.getLong("START_TIME", 0);

        // No timer exists yet, so counting starts from now with zero elapsed and the current
        // TEMP_VAL2 kept.
        if (temp == -1) {
            startTime = System.currentTimeMillis();
            editor.putLong("START_TIME", startTime);
            editor.putLong("TEMP_VAL1", 0);
            editor.putLong("TEMP_VAL2", stopped);
        } else {
            // Resuming a paused timer. Example: 60000 ms were saved at the pause and the screen
            // restarts at time 100000, which gives startTime 40000, so the earlier minute still
            // counts at the next stop or Done.
            if (stopped == 1) {
                startTime = System.currentTimeMillis() - temp;
            }
            editor.putLong("START_TIME", startTime);
            editor.putLong("TEMP_VAL1", temp);
            // Flips the flag. A resume from pause clears it, so the next onStop pauses again. A
            // start that found it 0 sets it to 1, so the next onStop leaves the timer running.
            editor.putLong("TEMP_VAL2", stopped == 1 ? 0 : 1);
        }
        editor.commit();
    }

    /**
     * Works on the same three preference keys as onStart and undoes its pause logic.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences setting = getSharedPreferences("START_TIME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();

        long temp = setting.getLong("TEMP_VAL1", -1);
        long stopped = setting.getLong("TEMP_VAL2", 0);
        startTime = setting.getLong("START_TIME", 0);
        long useTime = 0;

        // Timer running: store the elapsed milliseconds and mark it paused. Example: startTime
        // 1000 and a stop at 61000 store 60000 with TEMP_VAL2 set to 1.
        if (stopped == 0) {
            useTime = System.currentTimeMillis() - startTime;
            editor.putLong("START_TIME", startTime);
            editor.putLong("TEMP_VAL1", useTime);
            editor.putLong("TEMP_VAL2", 1);
        } else {
            editor.putLong("START_TIME", startTime);
            editor.putLong("TEMP_VAL1", temp);
            editor.putLong("TEMP_VAL2", 0);
        }
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // setting an OnClickListener on the Edit/Remove options of the diverse concept view
        // in order to remove/edit the diverse concept structure.
        structureClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each entry's stored ids are compared in turn. A match on an entry's Remove id
                // asks for confirmation, and a match on its Edit id opens the concept editor for
                // that entry.
                for (int index = 0; index < diverseConceptStructures.size(); index++) {
                    if (v.getId() == diverseConceptStructures.get(index)
                            .getRemoveStructureId()) {

                        dialogMessage = "Are you sure you want to delete?";
                        // showing the app's customised dialog
                        Dialog dialog = new DoubleButtonDialog(DHSuccessChangingBiasActivity.this, v, dialogMessage, true,
                                diverseConceptStructures, index, diverseConceptButton1, diverseConceptButton2,
                                innerDiverseLayout);
                        // The dialog is given the list, the index, both concept buttons and the
                        // card container. Nothing is removed from the list in this method itself.
                        dialog.getWindow()
                                .setBackgroundDrawableResource(R.drawable.rounded_button);
                        dialog.setCancelable(false);
                        dialog.show();

                    }

                    else if (v.getId() == diverseConceptStructures.get(index)
                            .getEditStructureId()) {
                        // The editor gets the entry and its index along with isEditStructure.
                        // onActivityResult treats a result whose isUpdatedEdit is true as an
                        // in-place update of the entry at structurePosition.
                        Intent editDiverseIntent = new Intent(DHSuccessChangingBiasActivity.this, DHSuccessCreativityDiverseConceptActivity.class);
                        editDiverseIntent.putExtra("traitId", traitId);
                        editDiverseIntent.putExtra("actionId", actionId);
                        editDiverseIntent.putExtra("title", activityTitle);
                        editDiverseIntent.putExtra("actionType", actionType);
                        editDiverseIntent.putExtra("diverseSharedList", diverseConceptStructures.get(index));
                        editDiverseIntent.putExtra("position", index);
                        editDiverseIntent.putExtra("isEditStructure", true);
                        startActivityForResult(editDiverseIntent, editDiverseRequestCode);
                    }
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putString("title", activityTitle);
        outState.putInt("actionType", actionType);
        outState.putParcelableArrayList("lifeGameJournalingData", journalingBiasItems);
        outState.putParcelableArrayList("diverseSharedList", diverseConceptStructures);
        outState.putString("otherScenarioConcept",otherScenarioConcept);
        outState.putString("scenarioDescText",scenarioDescText);
        outState.putString("scenarioConceptText",scenarioConceptText);
        outState.putString("scenarioConcept",scenarioConcept);
        outState.putString("creativeSolText",creativeSolText);
        outState.putString("rewardsText",rewardsText);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onStart when the activity is recreated, so these assignments
        // replace the values onCreate already read and the lists it built.
        super.onRestoreInstanceState(savedInstanceState);
        traitId = savedInstanceState.getInt("traitId");
        actionId = savedInstanceState.getInt("actionId");
        activityTitle = savedInstanceState.getString("title");
        actionType = savedInstanceState.getInt("actionType");
        journalingBiasItems = savedInstanceState.getParcelableArrayList("lifeGameJournalingBiasData");
        diverseConceptStructures = savedInstanceState.getParcelableArrayList("diverseSharedList");
        otherScenarioConcept = savedInstanceState.getString("otherScenarioConcept");
        scenarioDescText = savedInstanceState.getString("scenarioDescText");
        scenarioConceptText = savedInstanceState.getString("scenarioConceptText");
        scenarioConcept = savedInstanceState.getString("scenarioConcept");
        creativeSolText = savedInstanceState.getString("creativeSolText");
        rewardsText = savedInstanceState.getString("rewardsText");
    }

    /**
     * overriding the OnItemSelectedListener() method
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 4 use the trigger text as the scenario concept. Position 5 reveals the
        // free-text field, whose watcher fills otherScenarioConcept. Any other position returns
        // before triggeredItemId changes. Example: position 2 hides the field and sets
        // scenarioConcept to triggerTexts[2] and triggeredItemId to triggerIds[2].
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                otherEditText.setVisibility(View.GONE);
                scenarioConcept = triggerTexts.get(position);
                break;
            case 5:
                otherEditText.setVisibility(View.VISIBLE);
                otherEditText.setCursorVisible(true);
                break;
            default:
                return;
        }
        triggeredItemId = triggerIds.get(position);
    }

    /**
     * overriding the OnItemSelectedListener() method
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * This method implements onClick() method of 'View.OnClickListener' interface.
     * Redirects the user to the respective activities on click of it.
     */
    @Override
    public void onClick(View view) {
        // Built up front, but only the two diverse concept buttons use it.
        Intent activityIntent = new Intent(this, DHSuccessCreativityDiverseConceptActivity.class);
        switch (view.getId()) {
            case R.id.scenarioLinearLayout:
                Intent intent = new Intent(this, TriggeredItemListActivity.class);
                intent.putExtra("traitId", traitId);
                intent.putExtra("actionId", actionId);
                intent.putExtra("title", activityTitle);
                intent.putExtra("actionType", actionType);
                startActivityForResult(intent, triggeredItemRequestCode);
                break;
            // Both buttons open the concept editor for a new entry. Unlike the Edit label, they
            // send no position or isEditStructure extra, so the result comes back as an addition.
            case R.id.diverseConceptButton1:
            case R.id.diverseConceptButton2:
                activityIntent.putExtra("traitId", traitId);
                activityIntent.putExtra("actionId", actionId);
                activityIntent.putExtra("title", activityTitle);
                activityIntent.putExtra("actionType", actionType);
                startActivityForResult(activityIntent, diverseConceptRequestCode);
                break;
            case R.id.doneButton:
                // validateViews sets validationFailed and dialogMessage, and both are read
                // straight after.
                validateViews(traitId);
                if (validationFailed) {
                    Dialog dialog = new SingleButtonDialog(this, dialogMessage, true);
                    dialog.getWindow()
                            .setBackgroundDrawableResource(R.drawable.rounded_button);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // Uses startTime as kept by onStart, which already leaves out paused spans.
                    // Example: startTime 40000 and a tap at 130000 give 90 seconds.
                    endTime = System.currentTimeMillis();
                    durationSeconds = (endTime - startTime) / 1000;
                    LifeTimestamp lifeTimestamp = new LifeTimestamp();
                    // 7 is the day-of-week field
                    int day = lifeTimestamp.get(7);
                    int weekDay = lifeTimestamp.getWeekDay(day);
                    LifeActionDone lifeActionDone = new LifeActionDone(actionId, -1, durationSeconds, LifeLiteral.SECOND_UNIT, lifeTimestamp, weekDay);
                    LifeUser lifeUser = new LifeUser();

                    int actionDoneId = 0;
                    // If addActionDone throws, the stack trace is printed and actionDoneId stays 0
                    // for the save call below.
                    try {
                        actionDoneId = lifeUser.addActionDone(lifeActionDone, -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    // Trait 73 turns each concept entry into a
                    // LifeSuccessCreativityUserDiverseConcepts holding the concept id, its text
                    // and the texts of its shared properties. Shared property ids are not passed
                    // on.
                    if (traitId == 73) {
                        ArrayList<LifeSuccessCreativityUserDiverseConcepts> diverseConcepts = new ArrayList<>();
                        for (int index = 0; index < diverseConceptStructures.size(); index++) {
                            int conceptId = diverseConceptStructures.get(index)
                                    .getDiverseConceptId();
                            String conceptText = diverseConceptStructures.get(index)
                                    .getDiverseConceptText();
                            ArrayList<CustomDiverseSharedClass> arrayList = diverseConceptStructures.get(index)
                                    .getSharedPropertyList();
                            ArrayList<String> sharedTexts = new ArrayList<>();
                            for (int i = 0; i < arrayList.size(); i++) {
                                String sharedTxt = arrayList.get(i)
                                        .getSharedPropertyText();
                                sharedTexts.add(sharedTxt);
                            }
                            LifeSuccessCreativityUserDiverseConcepts lifeDiverseConcepts = new LifeSuccessCreativityUserDiverseConcepts(traitId, actionId, conceptId, conceptText, sharedTexts);
                            diverseConcepts.add(lifeDiverseConcepts);
                        }
                        DUINamedFunctionHandler.updateDhsuccessUserEnteredCreativityDiverseConcepts(actionDoneId, traitId, actionId, journalLogId, triggeredItemId, otherScenarioConcept, scenarioDescText, creativeSolText, rewardsText, diverseConcepts, this);
                    }
                    else {
                        // Other traits send the scenario concept text where trait 73 sends the
                        // creative solution, and they send no concept list.
                        DUINamedFunctionHandler.updateDhsuccessUserEnteredJournalingBiasDetails(actionDoneId, traitId, actionId, journalLogId, triggeredItemId, otherScenarioConcept, scenarioDescText, scenarioConceptText, rewardsText, this);
                    }
                    // The screen finishes only on this path, so after a failed validation it stays
                    // open with the entered text intact.
                    finish();
                }
        }
    }

    /**
     * Hides the soft keyboard and clears the focus when the user touches outside the focused EditText.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the ACTION_DOWN that starts a gesture is checked. The event always goes on to
        // super, so the touched view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                View v = getCurrentFocus();
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are relative to the screen, like getGlobalVisibleRect, so a tap
                // on the focused field itself keeps the keyboard up.
                Boolean bool = !outRect.contains((int) event.getRawX(), (int) event.getRawY());
                if (bool) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The up arrow enabled in onCreate closes the screen without saving, since only the Done
     * button saves.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * overriding the onBackPressed() method on click of Device's hardware button.
     */
    @Override
    public void onBackPressed() {
        // Going back discards everything entered, because nothing here saves.
        super.onBackPressed();
        finish();
    }

    /**
     * This method implements onTouch() methods of View.OnTouchListener'interface.
     * Contains action events of ScrollView and journal log's fields
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every event delivered here, down, move and up alike. This class sets no click
        // listener on any of these views.
        v.performClick();
        EditText editText;
        switch (v.getId()) {
            // Touching the scroll view gives scrolling back to it. The ancestor two or three
            // levels above each field may intercept touches again, and the cursor of whichever
            // field has focus is hidden.
            case R.id.scrollView:
                scenarioDescEditText.getParent()
                        .getParent()
                        .requestDisallowInterceptTouchEvent(false);
                otherEditText.getParent()
                        .getParent()
                        .requestDisallowInterceptTouchEvent(false);
                scenarioConceptEditText.getParent()
                        .getParent()
                        .getParent()
                        .requestDisallowInterceptTouchEvent(false);
                creativeSolEditText.getParent()
                        .getParent()
                        .getParent()
                        .requestDisallowInterceptTouchEvent(false);
                rewardListEditText.getParent()
                        .getParent()
                        .getParent()
                        .requestDisallowInterceptTouchEvent(false);
                if (scenarioDescEditText.isFocused()) {
                    scenarioDescEditText.setCursorVisible(false);
                } else if (otherEditText.isFocused()) {
                    otherEditText.setCursorVisible(false);
                } else if (scenarioConceptEditText.isFocused()) {
                    scenarioConceptEditText.setCursorVisible(false);
                } else if (creativeSolEditText.isFocused()) {
                    creativeSolEditText.setCursorVisible(false);
                } else if (rewardListEditText.isFocused()) {
                    rewardListEditText.setCursorVisible(false);
                }
                // Returning false lets the view's own touch handling run as well.
                return false;

            // Touching a field stops its parent from intercepting the gesture, so a drag scrolls
            // the field's own text instead of the page, and the cursor is shown.
            case R.id.otherEditText:
                editText = otherEditText;
                editText.getParent()
                        .requestDisallowInterceptTouchEvent(true);
                editText.setCursorVisible(true);
                return false;

            case R.id.scenarioDescEditText:
                editText = scenarioDescEditText;
                editText.getParent()
                        .requestDisallowInterceptTouchEvent(true);
                editText.setCursorVisible(true);
                return false;

            case R.id.scenarioConceptEditText:
                editText = scenarioConceptEditText;
                editText.getParent()
                        .requestDisallowInterceptTouchEvent(true);
                editText.setCursorVisible(true);
                return false;

            case R.id.creativeSolEditText:
                editText = creativeSolEditText;
                editText.getParent()
                        .requestDisallowInterceptTouchEvent(true);
                editText.setCursorVisible(true);
                return false;

            // The rewards field carries the view id rewardListTextView, as looked up in
            // initializationView.
            case R.id.rewardListTextView:
                editText = rewardListEditText;
                editText.getParent()
                        .requestDisallowInterceptTouchEvent(true);
                editText.setCursorVisible(true);
                return false;

            default:
                break;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable is compared by identity with each field's buffer to find which field
        // changed. The stored text is trimmed, so "  late again " is kept as "late again". setText
        // calls in onActivityResult also pass through here, so the Strings follow changes made in
        // code as well.
        if (s == otherEditText.getEditableText()) {
            otherScenarioConcept = otherEditText.getText()
                    .toString()
                    .trim();
        } else if (s == scenarioDescEditText.getEditableText()) {
            scenarioDescText = scenarioDescEditText.getText()
                    .toString()
                    .trim();
        } else if (s == scenarioConceptEditText.getEditableText()) {
            scenarioConceptText = scenarioConceptEditText.getText()
                    .toString()
                    .trim();
        } else if (s == rewardListEditText.getEditableText()) {
            rewardsText = rewardListEditText.getText()
                    .toString()
                    .trim();
        } else if (s == creativeSolEditText.getEditableText()) {
            creativeSolText = creativeSolEditText.getText()
                    .toString()
                    .trim();
        }
    }

    /**
     * This method is overridden to catch the triggered item dropdown click, capturing triggered items details along with the user entered comments and
     * user selected reward attribute(s).
     * This method also captures diverse concept details(diverse concept description, shared properties text).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no data, change nothing here.
        if (resultCode == Activity.RESULT_OK && data != null) {

            // capturing the data received from TriggeredItemListActivity class
            if (requestCode == triggeredItemRequestCode) {
                journalLogId = data.getIntExtra("journalLogId", -1);
                triggeredItem = data.getStringExtra("triggeredItem");
                triggeredItemId = data.getIntExtra("triggeredItemId", -101);
                selectedComment = data.getStringExtra("selectedComment");
                othersSelection = data.getIntExtra("Others", -101);

                attributeType = data.getIntExtra("attributeType", -1);
                // Rewards arrive as a String array and are joined one per line, so {"a","b"}
                // becomes "a\nb". Without the extra, rewardsText becomes null.
                rewardsText = data.hasExtra("rewardsList") ? android.text.TextUtils.join("\n", data.getStringArrayExtra("rewardsList")) : null;

                if (triggeredItem != null && selectedComment != null) {
                    scenarioDescEditText.setText(selectedComment);
                    scenarioTitleTextView.setText("Trigger :  " + triggeredItem);
                    scenarioDescEditText.setSelection(scenarioDescEditText.getText()
                            .toString().length());
                }

                // attributeType 1 hides the rewards section and 2 shows it filled with the joined
                // rewards, with trait 72 getting its own prompt. Any other value leaves the
                // section as it was.
                if (attributeType == 1) {
                    rewardLayout.setVisibility(View.GONE);
                } else if (attributeType == 2) {
                    rewardLayout.setVisibility(View.VISIBLE);
                    rewardListEditText.setText(rewardsText.toString().trim());
                    rewardTextView.setText("Below are the rewards of your responses, as mentioned by you (you can add more):");
                    if (traitId == 72) {
                        rewardTextView.setText("The impact of focusing on positives of the journey as mentioned by you, were (you can add more):");
                    }
                }

                // For the Others choice (-1) the dropdown section is shown, rewards are hidden,
                // the description is cleared and the heading becomes a prompt for the trait.
                // Traits without a case keep the heading set above.
                if (othersSelection == -1) {
                    triggeredLayout.setVisibility(View.VISIBLE);
                    rewardLayout.setVisibility(View.GONE);
                    scenarioDescEditText.setText("");
                    scenarioDescText = "";
                    switch (traitId) {
                        case 72:
                            scenarioTitleTextView.setText("Recollect a scenario, where you were either passionate or not passionate.");
                            break;

                        case 74:
                            scenarioTitleTextView.setText("Recollect a scenario, where you were successful in networking or unsuccessful in networking.");
                            break;

                        case 75:
                            scenarioTitleTextView.setText("Recollect a scenario where you avoided taking risk.");
                            break;

                        case 73:
                            scenarioTitleTextView.setText("Recollect a scenario where you did or could not solve a problem.");
                            break;

                        case 71:
                            scenarioTitleTextView.setText("Recollect a scenario, where you had a disagreement about a concept/idea or a scenario where you agreed on a concept/idea going against your beliefs.");
                            break;

                    }
                } else {
                    // A specific trigger hides both the dropdown section and the free-text field.
                    triggeredLayout.setVisibility(View.GONE);
                    otherEditText.setVisibility(View.GONE);
                }

                // These fields and their String copies are cleared on every trigger result, so
                // earlier answers are not carried into the newly chosen scenario.
                creativeSolEditText.setText("");
                otherEditText.setText("");
                scenarioConceptEditText.setText("");
                creativeSolText = "";
                scenarioConceptText = "";
                // Trigger id 6 keeps the chosen trigger text as otherScenarioConcept, and any
                // other id resets it to a single space.
                otherScenarioConcept = triggeredItemId == 6 ? triggeredItem : " ";

            }

            // capturing the data received from DHSuccessCreativityDiverseConceptActivity class
            else {
                // Missing extras default to -1 for ids and position and to false for
                // isUpdatedEdit, so a result without them is handled as a new concept.
                diverseConceptId = data.getIntExtra("diverseConceptId", -1);
                diverseConceptText = data.getStringExtra("diverseConcept");
                sharedPropertiesList = data.getParcelableArrayListExtra("sharedPropertiesList");
                isUpdatedEdit = data.getBooleanExtra("isUpdatedEdit", false);
                structurePosition = data.getIntExtra("structurePosition", -1);

                // checking the trait and the shared properties list
                if (traitId == 73 && sharedPropertiesList != null) {
                    // making the linear layout visible and displaying the
                    // diverse concept structure in it
                    innerDiverseLayout.setVisibility(View.VISIBLE);

                    // resetting the editStructureId and removeStructureId values
                    editButtonIdCounter = -1;
                    // The counters restart on every redraw because all cards are removed and drawn
                    // again. With the pre-increment in displayView, the first card gets Edit id 0
                    // and Remove id 1002, and the second gets 1 and 1003.
                    removeButtonIdCounter = 1001;

                    // An edit overwrites the entry at structurePosition in place and replaces its
                    // shared properties with the returned ones. If no index matches, no entry
                    // changes, but all cards are still redrawn.
                    if (isUpdatedEdit) {
                        innerDiverseLayout.removeAllViews();
                        for (int i = 0; i < diverseConceptStructures.size(); i++) {
                            if (i == structurePosition) {
                                diverseConceptStructures.get(i)
                                        .setDiverseConceptId(diverseConceptId);
                                diverseConceptStructures.get(i)
                                        .setDiverseConceptText(diverseConceptText);
                                ArrayList<CustomDiverseSharedClass> sharedList = diverseConceptStructures.get(i)
                                        .getSharedPropertyList();
                                sharedList.clear();
                                for (int k = 0; k < sharedPropertiesList.size(); k++) {
                                    sharedList.add(sharedPropertiesList.get(k));
                                }
                            }
                        }
                        // Each pass loads one entry into the scratch fields that displayView
                        // reads, so these assignments must come before the call.
                        for (int i = 0; i < diverseConceptStructures.size(); i++) {
                            diverseConceptId = diverseConceptStructures.get(i)
                                    .getDiverseConceptId();
                            diverseConceptText = diverseConceptStructures.get(i)
                                    .getDiverseConceptText();
                            sharedPropertiesList = diverseConceptStructures.get(i)
                                    .getSharedPropertyList();
                            displayView(i);
                        }
                    } else {
                        innerDiverseLayout.removeAllViews();
                        // The new entry's shared list is filled by copying. The entry is then
                        // appended and every card is redrawn, so the new card appears last.
                        CustomDiverseSharedClass diverse = new CustomDiverseSharedClass(diverseConceptId, diverseConceptText);
                        ArrayList<CustomDiverseSharedClass> sharedList = diverse.getSharedPropertyList();
                        sharedList.clear();
                        for (int k = 0; k < sharedPropertiesList.size(); k++) {
                            sharedList.add(sharedPropertiesList.get(k));
                        }
                        diverseConceptStructures.add(diverse);

                        for (int i = 0; i < diverseConceptStructures.size(); i++) {
                            diverseConceptId = diverseConceptStructures.get(i)
                                    .getDiverseConceptId();
                            diverseConceptText = diverseConceptStructures.get(i)
                                    .getDiverseConceptText();
                            sharedPropertiesList = diverseConceptStructures.get(i)
                                    .getSharedPropertyList();
                            // setting the view as LinearLayout
                            displayView(i);
                        }
                    }
                }
            }
            // Reached for any accepted result from either screen. This is what enables the fields
            // and sets scenarioSelected.
            screenVisibility(true);
        }
    }

    /**
     * This method is used to initialize the views used in activity.
     */
    private void initializationView() {
        // Must run after setContentView, since findViewById searches the layout set there.
        scrollView = findViewById(R.id.scrollView);
        scenarioDropdown = findViewById(R.id.scenarioDropdown);
        triggeredLayout = findViewById(R.id.triggeredLayout);
        diverseConceptLayout = findViewById(R.id.diverseConceptLayout);
        scenarioLinearLayout = findViewById(R.id.scenarioLinearLayout);
        scenarioConceptLayout = findViewById(R.id.scenarioConceptLayout);
        creativeSolLayout = findViewById(R.id.creativeSolLayout);
        rewardLayout = findViewById(R.id.rewardLayout);
        innerDiverseLayout = findViewById(R.id.innerDiverseLayout);
        doneButton = findViewById(R.id.doneButton);

        diverseConceptButton1 = findViewById(R.id.diverseConceptButton1);
        diverseConceptButton2 = findViewById(R.id.diverseConceptButton2);
        scenarioTitleTextView = findViewById(R.id.scenarioTitleTextView);
        scenarioHeadingTextView = findViewById(R.id.scenarioHeadingTextView);
        scenarioDescTextView = findViewById(R.id.scenarioDescTextView);
        TextView creativeSolTextView = findViewById(R.id.creativeSolTextView);
        rewardTextView = findViewById(R.id.rewardTextView);
        // The rewards EditText has the layout id rewardListTextView.
        rewardListEditText = findViewById(R.id.rewardListTextView);
        TextView diverseConceptTextView = findViewById(R.id.diverseConceptTextView);
        scenarioConceptTextView = findViewById(R.id.scenarioConceptTextView);
        scenarioDescEditText = findViewById(R.id.scenarioDescEditText);
        otherEditText = findViewById(R.id.otherEditText);
        scenarioConceptEditText = findViewById(R.id.scenarioConceptEditText);
        creativeSolEditText = findViewById(R.id.creativeSolEditText);
    }

    /**
     * This method is used to set the user screen to Disabled/Enabled.
     */
    private void screenVisibility(boolean bool) {
        // Disabling greys out the description, scenario concept and creative solution fields and
        // the first concept button. The free-text and rewards fields are only recoloured when
        // enabling.
        if (!bool) {
            scenarioDescEditText.setEnabled(false);
            scenarioConceptEditText.setEnabled(false);
            creativeSolEditText.setEnabled(false);
            diverseConceptButton1.setEnabled(false);
            scenarioDescEditText.setBackgroundColor(getResources().getColor(R.color.app_gray_color));
            scenarioConceptEditText.setBackgroundColor(getResources().getColor(R.color.app_gray_color));
            creativeSolEditText.setBackgroundColor(getResources().getColor(R.color.app_gray_color));
            diverseConceptButton1.setTextColor(getResources().getColor(R.color.app_gray_color));
            diverseConceptButton1.setBackground(getResources().getDrawable(R.drawable.disabled_transparent_rounded_corner_btn));
        } else {
            // No code in this class sets scenarioSelected back to false, so once enabled the
            // screen stays enabled.
            scenarioSelected = true;
            scenarioDescEditText.setEnabled(true);
            scenarioConceptEditText.setEnabled(true);
            creativeSolEditText.setEnabled(true);
            diverseConceptButton1.setEnabled(true);
            scenarioDescEditText.setBackgroundColor(getResources().getColor(R.color.app_edit_text_color));
            otherEditText.setBackgroundColor(getResources().getColor(R.color.app_edit_text_color));
            scenarioConceptEditText.setBackgroundColor(getResources().getColor(R.color.app_edit_text_color));
            creativeSolEditText.setBackgroundColor(getResources().getColor(R.color.app_edit_text_color));
            diverseConceptButton1.setTextColor(getResources().getColor(R.color.app_bg_color));
            diverseConceptButton1.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_solid_bg));
            rewardListEditText.setBackgroundColor(getResources().getColor(R.color.app_edit_text_color));
        }
    }

    /**
     * This method is used to set the layout based on activity.
     */
    private void setScreenView() {
        // Starts with the entry fields disabled. They are enabled once onActivityResult receives a
        // result.
        screenVisibility(false);
        int sWidth = getResources().getDisplayMetrics().widthPixels;

        // Needs at least one item for this trait and action, because every lookup below reads
        // element 0.
        journalingBiasItems.addAll(LifeGames.journalingBiasInitItems(traitId, actionId));

        triggerTexts = new ArrayList<>();
        triggerIds = new ArrayList<>();
        // Copies the trigger labels and ids by index into the parallel lists used by the dropdown
        // and by onItemSelected.
        for (int index = 0; index < journalingBiasItems.get(0)
                .getTriggersList().length; index++) {
            String triggerText = journalingBiasItems.get(0)
                    .getTriggersList()[index];
            triggerTexts.add(triggerText);
        }

        for (int index = 0; index < journalingBiasItems.get(0)
                .getTriggerIds().length; index++) {
            int id = journalingBiasItems.get(0)
                    .getTriggerIds()[index];
            triggerIds.add(id);
        }

        // setting an adapter to the scenario dropdown
        new SUICommon().setTriggerDropdown(this, triggerTexts, scenarioDropdown);

        // The heading comes from the first item's trigger text.
        scenarioHeadingTextView.setText(journalingBiasItems.get(0)
                .getTriggerText());

        // Trait 73 shows the diverse concept and creative solution sections and hides the scenario
        // concept. Traits 71, 72, 74 and 75 show the scenario concept with the item's scenario
        // text. Other traits keep the layout's defaults.
        switch (traitId) {
            case 71:
                scenarioConceptLayout.setVisibility(View.VISIBLE);
                scenarioConceptTextView.setText(journalingBiasItems.get(0)
                        .getScenarioText());
                scenarioDescTextView.setText("Describe the problem that you were facing or that you solved.");
                scenarioDescTextView.setText("Describe the scenario.");
                break;
            case 75:
                scenarioConceptLayout.setVisibility(View.VISIBLE);
                scenarioConceptTextView.setText(journalingBiasItems.get(0)
                        .getScenarioText());
                scenarioDescTextView.setText("Describe the scenario.");
                break;
            case 73:
                diverseConceptLayout.setVisibility(View.VISIBLE);
                creativeSolLayout.setVisibility(View.VISIBLE);
                scenarioConceptLayout.setVisibility(View.GONE);
                scenarioDescTextView.setText("Describe the problem that you were facing or that you solved.");
                break;
            case 72:
            case 74:
                scenarioConceptLayout.setVisibility(View.VISIBLE);
                scenarioConceptTextView.setText(journalingBiasItems.get(0)
                        .getScenarioText());
                scenarioDescTextView.setText("Describe the scenario.");
                break;

            default:
                break;
        }
    }


    /**
     * This method is used to validate all the EditTexts before moving to next screen.
     */
    public void validateViews(int traitId) {
        // Checks run in order, and the first failure sets the message: no scenario, then an empty
        // required field, then for trait 73 no concept entry. A field counts as empty when its
        // trimmed text has length 0, so a field holding only spaces fails. The description is
        // checked whether or not it is visible.
        if (traitId == 73) {
            if (!scenarioSelected) {
                dialogMessage = "Please select a scenario to continue.";
                validationFailed = true;

            } else if ((otherEditText.getVisibility() == View.VISIBLE && otherEditText.getText()
                    .toString()
                    .trim()
                    .length() == 0)
                    || (scenarioDescEditText.getText()
                    .toString()
                    .trim()
                    .length() == 0)
                    || (creativeSolEditText.getVisibility() == View.VISIBLE && creativeSolEditText.getText()
                    .toString()
                    .trim()
                    .length() == 0)
                    || (rewardLayout.getVisibility() == View.VISIBLE && rewardListEditText.getText()
                    .toString()
                    .trim()
                    .length() == 0)) {
                dialogMessage = "Please fill in the textboxes to proceed.";
                validationFailed = true;
            } else if (diverseConceptStructures.size() == 0) {
                dialogMessage = "Please pick your diverse concept to proceed.";
                validationFailed = true;
            } else {
                validationFailed = false;
            }

        } else {
            // Other traits check the scenario concept field instead of the creative solution and
            // need no concept entries.
            if (!scenarioSelected) {
                dialogMessage = "Please select a scenario to continue.";
                validationFailed = true;

            } else if ((otherEditText.getVisibility() == View.VISIBLE && otherEditText.getText()
                    .toString()
                    .trim()
                    .length() == 0)
                    || (scenarioDescEditText.getText()
                    .toString()
                    .trim()
                    .length() == 0)
                    || (scenarioConceptEditText.getVisibility() == View.VISIBLE && scenarioConceptEditText.getText()
                    .toString()
                    .trim()
                    .length() == 0)
                    || (rewardLayout.getVisibility() == View.VISIBLE && rewardListEditText.getText()
                    .toString()
                    .trim()
                    .length() == 0)) {
                dialogMessage = "Please fill in the textboxes to proceed.";
                validationFailed = true;
            } else {
                validationFailed = false;
            }
        }
    }

    /**
     * This method is used to display the diverse concept structure view.
     */
    private void displayView(int i) {
        // incrementing the ids of the Edit/Remove options
        editButtonIdCounter = editButtonIdCounter + 1;
        // Both counters advance on every call, so each card drawn in one redraw gets its own pair
        // of ids.
        removeButtonIdCounter = removeButtonIdCounter + 1;

        TextView textView;
        LinearLayout.LayoutParams textParams;
        Resources resources = getResources();

        float sp = 16;
        float pixel = 5;
        // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so textSize is 16 and
        // margins is 5. setTextSize reads its number as sp, which gives 16sp text, 18sp headings
        // and 19sp Edit and Remove labels, while the margins are plain pixels.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, sp, resources.getDisplayMetrics());
        float margins = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, pixel, resources.getDisplayMetrics());

        // Once any card is drawn, the first concept button is hidden and the second one is shown.
        diverseConceptButton1.setVisibility(View.GONE);
        diverseConceptButton2.setVisibility(View.VISIBLE);

        // LinearLayout to hold the Diverse Concept view
        LinearLayout structureLayout = new LinearLayout(this);
        LinearLayout.LayoutParams structureParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The card gets 5 px on the left and 15 px below, which separates stacked cards.
        structureParams.setMargins((int) margins, 0, 0, (int) (margins * 3));
        structureLayout.setLayoutParams(structureParams);
        structureLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_solid_bg));
        structureLayout.setOrientation(LinearLayout.VERTICAL);

        // heading 'Diverse Concept'
        TextView headingTextView = new TextView(this);
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins((int) margins + 8, (int) (margins * 2), (int) margins, (int) margins);
        headingTextView.setLayoutParams(textParams);
        headingTextView.setGravity(Gravity.LEFT);
        headingTextView.setTextSize(textSize + 2);
        headingTextView.setText("Diverse Concept :");
        headingTextView.setTypeface(headingTextView.getTypeface(), Typeface.BOLD);
        headingTextView.setTextColor(getResources().getColor(R.color.app_bg_color));
        structureLayout.addView(headingTextView);

        // TextView to display the diverse concept (shares the heading's layout params)
        textView = new TextView(this);
        textParams.setMargins((int) margins + 8, (int) margins, (int) margins, (int) margins);
        // The concept's id is used as the view id of its text view.
        textView.setId(diverseConceptId);
        textView.setLayoutParams(textParams);
        textView.setText(diverseConceptText);
        textView.setTextSize(textSize);
        textView.setTextColor(getResources().getColor(R.color.app_bg_color));
        structureLayout.addView(textView);

        // heading 'shared properties'
        textView = new TextView(this);
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins((int) margins + 8, (int) (margins * 2), (int) margins, (int) margins);
        textView.setLayoutParams(textParams);
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(textSize + 2);
        textView.setText("Shared Properties :");
        textView.setTypeface(headingTextView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(getResources().getColor(R.color.app_bg_color));
        structureLayout.addView(textView);

        // for loop to add the shared properties of diverse concept
        for (int k = 0; k < sharedPropertiesList.size(); k++) {
            // getting each shared property's Id and text values
            int sharedPropertyId = sharedPropertiesList.get(k)
                    .getSharedPropertyId();
            String sharedPropertyText = sharedPropertiesList.get(k)
                    .getSharedPropertyText();

            // LinearLayout to hold each shared property
            LinearLayout itemLayout = new LinearLayout(this);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayout.setLayoutParams(itemParams);
            itemLayout.setOrientation(LinearLayout.VERTICAL);

            // TextView to display each shared property's text value (shares the item layout's params)
            textView = new TextView(this);
            itemParams.setMargins((int) margins + 12, (int) margins, (int) margins, (int) margins);
            // Each shared property's id is used as the view id of its text view.
            textView.setId(sharedPropertyId);
            textView.setLayoutParams(itemParams);
            textView.setTextSize(textSize);
            textView.setGravity(Gravity.LEFT);
            textView.setText(sharedPropertyText);
            textView.setTextColor(getResources().getColor(R.color.app_bg_color));

            // adding the TextView to corresponding LinearLayout
            itemLayout.addView(textView);

            // adding the LinearLayout into the DiverseConcept View
            structureLayout.addView(itemLayout);
        }

        // TextView to draw a line after adding the diverse concept and its shared properties
        textView = new TextView(this);
        // A full-width view 1 pixel high, filled with the app colour, draws the separator.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.gravity = Gravity.FILL_VERTICAL;
        textView.setLayoutParams(lineParams);
        textView.setBackgroundColor(getResources().getColor(R.color.app_bg_color));
        structureLayout.addView(textView);

        // LinearLayout to display the Edit/Remove options in diverseConcept view
        LinearLayout buttonLayout = new LinearLayout(this);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayout.setLayoutParams(buttonParams);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        // TextView to display the 'Edit' option
        TextView editTextView = new TextView(this);
        // Edit and Remove each have zero width and weight .5, so they split the row's width
        // equally on either side of the 1-pixel divider.
        textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.weight = (float) .5;
        textParams.setMargins(0, (int) margins, 0, (int) margins);
        editTextView.setLayoutParams(textParams);
        editTextView.setPadding((int) margins, (int) margins, (int) margins, (int) margins);
        editTextView.setId(editButtonIdCounter);
        editTextView.setGravity(Gravity.CENTER);
        editTextView.setTextSize(textSize + 3);
        editTextView.setText("Edit");
        editTextView.setTypeface(headingTextView.getTypeface(), Typeface.BOLD);
        editTextView.setTextColor(getResources().getColor(R.color.app_bg_color));
        // Uses the listener built in onResume. The id set above is what that listener matches
        // against the entry.
        editTextView.setOnClickListener(structureClickListener);
        buttonLayout.addView(editTextView);

        // TextView to draw a vertical line to separate 'Edit' and 'Remove' option
        textView = new TextView(this);
        lineParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        lineParams.gravity = Gravity.FILL_HORIZONTAL;
        textView.setLayoutParams(lineParams);
        textView.setBackgroundColor(getResources().getColor(R.color.app_bg_color));
        buttonLayout.addView(textView);

        // TextView to display the 'Remove' option
        textView = new TextView(this);
        textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.weight = (float) .5;
        textParams.setMargins(0, (int) margins, 0, (int) margins);
        textView.setLayoutParams(textParams);
        textView.setPadding((int) margins, (int) margins + 2, (int) margins, (int) margins + 2);
        textView.setId(removeButtonIdCounter);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(textSize + 3);
        textView.setText("Remove");
        textView.setTypeface(headingTextView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(getResources().getColor(R.color.app_bg_color));
        textView.setOnClickListener(structureClickListener);
        buttonLayout.addView(textView);

        // adding the buttonLayout into the DiverseConcept View
        structureLayout.addView(buttonLayout);

        // adding the structureLayout into the inner LinearLayout of diverseConceptLayout
        innerDiverseLayout.addView(structureLayout);

        // setting the edit and remove Ids to respective diverse concept, at the particular position
        diverseConceptStructures.get(i)
                .setEditStructureId(editTextView.getId());
        // At this point textView is the Remove label, the last view assigned to it, so its id
        // becomes the entry's remove id. Along with the edit id stored above, this lets the
        // listener map a tapped label back to entry i.
        diverseConceptStructures.get(i)
                .setRemoveStructureId(textView.getId());
    }
}
