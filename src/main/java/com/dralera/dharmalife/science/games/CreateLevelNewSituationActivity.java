/*
 * Collects the first part of a user-made level: a situation text, or two concept texts for the
 * shared-property game (actionId 73102, subtype 514). It stores the text in the LifeGames table
 * chosen by actionSubType, then opens CreateLevelNewAttributesActivity. Inputs come from the
 * launching Intent, or from the Bundle written by onSaveInstanceState after recreation. Each added
 * text moves from its input field into a read-only row with edit and delete buttons, and Next is
 * enabled once both hasSituation and isSingleConcept are true. situationId (-1 while no row
 * exists) and logIds are shared by every handler and are handed to the next screen.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.dharmalife.science.R;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class CreateLevelNewSituationActivity extends Activity {

    /**
     * situationText is the text received for edit mode. concept1Text and concept2Text hold the two
     * shared-property concepts until Next inserts them or an add updates an existing row.
     */
    String situationText, concept1Text, concept2Text;
    String[] concepts;

    /**
     * Id of the stored row, or -1 when none exists yet. Inserts set it from their return value,
     * shared-property deletes reset it to -1, and it is sent to the attributes screen as "quesId".
     */
    int situationId;
    int traitId, actionId, levelNo, actionSubType;
    /**
     * Pair returned by logCreateLevelStatements. Element 0 stays -1 until the first add logs, and
     * that element is passed as the log id to every insert.
     */
    int[] logIds = {-1, -1};

    TextView situationLabel, behaviourLabel, userSituationText, userBehaviourText;
    EditText situationEditText, behaviourEditText;
    Button addSituationButton, addBehaviourButton, nextButton;
    Button editSituationButton, deleteSituationButton, editBehaviourButton, deleteBehaviourButton;

    RelativeLayout popupLayout, footerLayout;
    LinearLayout behaviourLayout, addedSituationLayout, addedBehaviourLayout;

    // popup components
    EditText popupEditText;
    Button popupCloseButton, popupSubmitButton;

    /**
     * Next is enabled only when hasSituation and isSingleConcept are both true. The two-concept
     * mode sets isSingleConcept false until the second concept is added.
     */
    boolean isEditMode, isEditingSituation, isEditingBehaviour, hasSituation, isSingleConcept;

    /**
     * Request code for the attributes screen; onActivityResult matches it as the literal 1.
     */
    static int CREATE_ATTRIBUTES_REQUEST = 1;
    /**
     * Only read from the Intent or Bundle and forwarded unchanged to the next screen.
     */
    int isWeightItOutCreate;

    /**
     * Defaults in place before onCreate. isWeightItOutCreate = 0 is also the fallback passed to
     * getIntExtra.
     */
    public CreateLevelNewSituationActivity() {
        new ArrayList<>();
        isEditingSituation = false;
        isEditMode = false;
        hasSituation = false;
        isSingleConcept = true;
        isWeightItOutCreate = 0;
        situationId = -1;
        situationText = "";
        concept1Text = "";
        concept2Text = "";
    }

    // Dispatch onTouch event to close the soft keyboard, reset the focus and make the cursor blink again.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only the start of a touch is checked, so drags and lifts pass straight through.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                EditText w = (EditText) v;

                Rect outRect = new Rect();
                w.getGlobalVisibleRect(outRect);

                // Compares the raw touch coordinates with the focused field's visible rectangle to
                // decide whether the tap landed outside it.
                Boolean isClickedOutsideFocus = !outRect.contains((int) event.getRawX(), (int) event.getRawY());

                if (isClickedOutsideFocus) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(w.getWindowToken(), 0);

                    //Clear focus here from edittext
                    w.clearFocus();
                } else {
                    // In this branch the flag is false, so the cursor is always made visible.
                    w.setCursorVisible(!isClickedOutsideFocus);
                }
            }
        }
        // The event is still dispatched, so the touched view gets its click even after the
        // keyboard is hidden.
        return super.dispatchTouchEvent( event );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the attributes screen finishes with RESULT_OK, this screen passes RESULT_OK up and
        // closes too. Any other result leaves it open for further edits.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setTitle("Create");
        setContentView(R.layout.activity_creating_level_new_situation);

        // On first launch the Intent's defaults apply (ids -1, levelNo 1). After recreation every
        // key comes from the Bundle, where onSaveInstanceState has stored each of them.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            levelNo = intent.getIntExtra("levelNo", 1);
            actionSubType = intent.getIntExtra("actionSubType", -1);
            isEditMode = intent.getBooleanExtra("isEditMode", false);
            situationId = intent.getIntExtra("situationId", -1);
            // Both may be null when the caller sends no such extras. Edit mode dereferences
            // concepts for the shared-property game.
            situationText = intent.getStringExtra("situationText");
            concepts = intent.getStringArrayExtra("concepts");
            isWeightItOutCreate = intent.getIntExtra("isWeightItOutCreate", isWeightItOutCreate);
            if (isEditMode) {
                getActionBar().setTitle("Edit");
            }
        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelNo = savedInstanceState.getInt("levelNo");
            actionSubType = savedInstanceState.getInt("actionSubType", -1);
            isEditMode = savedInstanceState.getBoolean("isEditMode");
            situationId = savedInstanceState.getInt("situationId");
            situationText = savedInstanceState.getString("situationText");
            concepts = savedInstanceState.getStringArray("concepts");
            isWeightItOutCreate = savedInstanceState.getInt("isWeightItOutCreate");
            // Restoring the pair keeps a recreated screen from logging the creation a second time
            // on the next add.
            logIds = savedInstanceState.getIntArray("logId");
            if (isEditMode) {
                getActionBar().setTitle("Edit");
            }
        }

        situationLabel = (TextView) findViewById(R.id.situation);
        behaviourLabel = (TextView) findViewById(R.id.behaviour);
        userSituationText = (TextView) findViewById(R.id.userSituationText);
        userBehaviourText = (TextView) findViewById(R.id.userBehaviourText);
        situationEditText = (EditText) findViewById(R.id.situationEditTxt);
        behaviourEditText = (EditText) findViewById(R.id.behaviourEditTxt);
        addSituationButton = (Button) findViewById(R.id.addSituationBtn);
        addBehaviourButton = (Button) findViewById(R.id.addbehaviourBtn);
        nextButton = (Button) findViewById(R.id.nextBtn);
        editSituationButton = (Button) findViewById(R.id.editSituation);
        deleteSituationButton = (Button) findViewById(R.id.deleteSituation);
        editBehaviourButton = (Button) findViewById(R.id.editBehaviour);
        deleteBehaviourButton = (Button) findViewById(R.id.deleteBehaviour);
        behaviourLayout = (LinearLayout) findViewById(R.id.behaviourLayout);
        addedSituationLayout = (LinearLayout) findViewById(R.id.addedSituationLayout);
        addedBehaviourLayout = (LinearLayout) findViewById(R.id.addedBituationLayout);

        footerLayout = (RelativeLayout) findViewById(R.id.footer);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The footer takes 8% of the screen height, truncated: on a 1920 px tall screen, 1920 *
        // 0.08 = 153.6, so the footer is 153 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(height*0.08));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerLayout.setLayoutParams(params);

        String situationTxt = AppDescriptionOfActionsActivity.setGameInst(actionId, SUICommon.SITUATION_TXT, actionSubType);
        situationLabel.setText(situationTxt);

        // The crossword subtype overrides the label from setGameInst with a fixed "Story".
        if (actionSubType == 511) {
            situationLabel.setText("Story");
        }

        // actionId 73102 forces actionSubType to 514, so every later check on 514 applies to it as
        // well. isSingleConcept false keeps Next off until the second concept is added.
        if (actionSubType == 514 || actionId == 73102) {
            isSingleConcept = false;
            actionSubType = 514;
            behaviourLabel.setVisibility(View.VISIBLE);
            String behaviourTxt = AppDescriptionOfActionsActivity.setGameInst(actionId, SUICommon.BEHAVIOUR_TXT, actionSubType);
            behaviourLabel.setText(behaviourTxt);
            behaviourLayout.setVisibility(View.VISIBLE);
        }
        // Runs after actionSubType is normalised above, because the chosen length limit depends on
        // it.
        limitTheInputChar();

        // Disable the next button beforehand
        if (situationEditText.getText().toString().trim().isEmpty() || behaviourEditText.getText().toString().trim().isEmpty()) {
            nextButton.setAlpha(0.3f);
            nextButton.setEnabled(false);
        }

        // Edit mode marks a situation as present and the next add as an update. With
        // isSingleConcept true, showing the row enables Next at once. For the shared-property
        // game, concepts[0] replaces the situation row and concepts[1] fills the behaviour row, so
        // the array needs two entries.
        if (isEditMode) {
            isSingleConcept = true;
            hasSituation = true;
            isEditingSituation = true;
            changeSituationVisibilityMode(situationText);
            if ((actionSubType == 514) || (actionId == 73102)) {
                changeSituationVisibilityMode(concepts[0]);
                changeBehaviourVisibilityMode(concepts[1]);
            }
        }

        // After a rotation in create mode, the added rows and their flags are shown again.
        if ((savedInstanceState != null) && !isEditMode) {
            // Flags are restored before the rows are redrawn, because the change methods read them
            // to decide whether to enable Next. A null saved text means that row was hidden, so it
            // is not shown again.
            hasSituation = savedInstanceState.getBoolean("hasSituation", hasSituation);
            isSingleConcept = savedInstanceState.getBoolean("isSingleConcept", isSingleConcept);
            concept1Text = savedInstanceState.getString("concept1Text", concept1Text);
            concept2Text = savedInstanceState.getString("concept2Text", concept2Text);
            String addedSituation = savedInstanceState.getString("addedSituation");
            String addedBehaviour = savedInstanceState.getString("addedBehaviour");
            if (addedSituation != null) {
                changeSituationVisibilityMode(addedSituation);
            }
            if (addedBehaviour != null) {
                changeBehaviourVisibilityMode(addedBehaviour);
            }
        }

        // Handles both the first Add and the Done after an edit; isEditingSituation chooses
        // between update and insert.
        addSituationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is ignored, but the stored text keeps its surrounding
                // spaces.
                if (!situationEditText.getText().toString().trim().isEmpty()) {
                    hasSituation = true;
                    String situationText = situationEditText.getText().toString();
                    // Logging happens once per screen; later adds reuse the pair it returned.
                    if(logIds[0] == -1) {
                        logIds = LifeGames.LogComplexity.logCreateLevelStatements(traitId, actionId,
                                2, logIds[0], logIds[1], 0);
                    }

                    // actionSubType selects the game table. For example, 509 goes to the Espresso
                    // tables: an update of situationId when editing, otherwise an insert whose new
                    // id replaces situationId. A subtype matching no branch stores nothing, but
                    // the row is still shown.
                    if (actionSubType == 506) {
                        if (isEditingSituation) {
                            LifeGames.updateUserWeighingGameSituation(actionId, levelNo, situationId, situationText);
                        } else {
                            int id = LifeGames.insertUserWeighingGameSituation(traitId, actionId, levelNo, situationText, logIds[0]);
                            situationId = id;
                        }
                    } else if ((actionSubType == 15) || (actionSubType == 516)) {
                        if (isEditingSituation) {
                            LifeGames.updateUserSelectionGameSituation(actionId, levelNo, situationId, situationText);
                        } else {
                            int id = LifeGames.insertUserSelectionGameSituation(traitId, actionId, levelNo, situationText, logIds[0]);
                            situationId = id;
                        }
                    } else if ((actionSubType == 504) || (actionSubType == 509)
                                || (actionSubType == 513) || (actionSubType == 520)) {
                        if (isEditingSituation) {
                            LifeGames.updateUserEspressoGameSituation(actionId, levelNo, situationId, situationText);
                        } else {
                            int id = LifeGames.insertUserEspressoGameSituation(traitId, actionId, levelNo, situationText, logIds[0]);
                            situationId = id;
                        }
                    } else if (actionSubType == 511) {
                        if (isEditingSituation) {
                            // The crossword story is keyed by traitId and actionId, without
                            // levelNo.
                            LifeGames.editUserCrosswordStoryItems(traitId, actionId, situationId, situationText);
                        } else {
                            int id = LifeGames.insertUserCrosswordStoryItems(traitId, actionId, situationText, logIds[0]);
                            situationId = id;
                        }
                    } else if ((actionSubType == 514) || (actionId == 73102)) {
                        concept1Text = situationText;
                        if (isEditMode || (situationId != -1)) {
                            LifeGames.updateUserSharedPropertyGameConcept(actionId, levelNo, situationId, 1, situationText);
                        }
                    } else if ((actionSubType == 505) || (actionSubType == 518) || (actionSubType == 510)) {
                        if (isEditingSituation) {
                            LifeGames.updateUserBiasTesterGameSituation(actionId, levelNo, situationId, situationText);
                        } else {
                            int id = LifeGames.insertUserBiasTesterGameSituation(traitId, actionId, levelNo, situationText, logIds[0]);
                            situationId = id;
                        }
                    } else if ((actionSubType == 14) || (actionSubType == 515)) {
                        if (isEditingSituation) {
                            LifeGames.updateUserfactsGameStory(traitId, actionId, levelNo, situationId, situationText);
                        } else {
                            int id = LifeGames.insertUserfactsGameStory(traitId, actionId, levelNo, situationText, logIds[0]);
                            situationId = id;
                        }
                    }

                    // Runs for every branch, so the input is locked and the row is shown whether
                    // or not anything was stored.
                    changeSituationVisibilityMode(situationText);
                }
            }
        });

        addBehaviourButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SyntheticAccessor")
            @Override
            public void onClick(View v) {
                if (!behaviourEditText.getText().toString().trim().isEmpty()) {
                    // Setting isSingleConcept here is what allows Next to be enabled in
                    // two-concept mode. If the behaviour is added first, hasSituation is still
                    // false; Next waits until the situation add calls
                    // changeSituationVisibilityMode with both flags true.
                    isSingleConcept = true;
                    String behaviourText = behaviourEditText.getText().toString();
                    concept2Text = behaviourText;
                    // Concept slot 2 is updated once the rows exist (edit mode or after Next);
                    // otherwise it is inserted on Next.
                    if (isEditMode || (situationId != -1)) {
                        LifeGames.updateUserSharedPropertyGameConcept(actionId, levelNo, situationId, 2, behaviourText);
                    }
                    changeBehaviourVisibilityMode(behaviourText);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared-property rows are created here, only in create mode and only when none
                // exist yet. Concept 1 must be inserted first, because its returned id becomes
                // situationId, and concept 2 is inserted under it.
                if ((actionId == 73102) && !isEditMode && (situationId == -1)) {
                    logIds = LifeGames.LogComplexity.logCreateLevelStatements(traitId, actionId,
                            2, logIds[0], logIds[1], 0);
                    situationId = LifeGames.insertUserSharedPropertyGameConcept(traitId, actionId, levelNo,
                            situationId, 1, concept1Text, logIds[0]);
                    LifeGames.insertUserSharedPropertyGameConcept(traitId, actionId, levelNo, situationId,
                            2, concept2Text, logIds[0]);
                }
                // "situation" and "concept2" come from the displayed rows, not from the buffered
                // concept fields.
                Intent nextIntent = new Intent(CreateLevelNewSituationActivity.this, CreateLevelNewAttributesActivity.class);
                nextIntent.putExtra("traitId", traitId);
                nextIntent.putExtra("actionId", actionId);
                nextIntent.putExtra("levelNo", levelNo);
                nextIntent.putExtra("logId", logIds);
                nextIntent.putExtra("actionSubType", actionSubType);
                nextIntent.putExtra("situation", userSituationText.getText().toString());
                nextIntent.putExtra("concept2", userBehaviourText.getText().toString());
                nextIntent.putExtra("isEditMode", isEditMode);
                nextIntent.putExtra("isWeightItOutCreate", isWeightItOutCreate);
                nextIntent.putExtra("quesId", situationId);
                // Its result arrives in onActivityResult under request code 1.
                startActivityForResult(nextIntent, CREATE_ATTRIBUTES_REQUEST);
            }
        });

        editSituationButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Dims the row and copies its text back into the input. The next Done therefore
                // takes the update path, and changeSituationVisibilityMode restores the row.
                isEditingSituation = true;
                addedSituationLayout.setAlpha(0.5f);
                addedSituationLayout.setEnabled(false);
                editSituationButton.setEnabled(false);
                deleteSituationButton.setEnabled(false);
                situationEditText.setText(userSituationText.getText().toString());
                situationEditText.setEnabled(true);
                situationEditText.setBackgroundColor(Color.WHITE);
                addSituationButton.setEnabled(true);
                addSituationButton.setAlpha(1);
                addSituationButton.setText("Done");
            }
        });

        editBehaviourButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // The behaviour add handler does not read this flag; whether it updates depends on
                // edit mode and situationId.
                isEditingBehaviour = true;
                addedBehaviourLayout.setAlpha(0.5f);
                addedBehaviourLayout.setEnabled(false);
                editBehaviourButton.setEnabled(false);
                deleteBehaviourButton.setEnabled(false);
                behaviourEditText.setText(userBehaviourText.getText().toString());
                behaviourEditText.setEnabled(true);
                behaviourEditText.setBackgroundColor(Color.WHITE);
                addBehaviourButton.setEnabled(true);
                addBehaviourButton.setAlpha(1);
                addBehaviourButton.setText("Done");
            }
        });

        deleteSituationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared-property game warns that deleting one concept removes both concepts
                // and their properties.
                String message = "All wiring and rewiring words associated with this situation will be deleted.";
                if (actionId == 73102) {
                    hasSituation = false;
                    message = "If you delete one concept, then the other concept as well as all their properties will get deleted along with it.";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(CreateLevelNewSituationActivity.this);
                builder.setTitle("Are you sure you want to delete?")
                        .setMessage(message)
                        .setCancelable(false)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by the same subtype groups used for insertion. Shared-property
                        // deletes reset situationId to -1, so the next Next inserts fresh rows.
                        // Subtypes without a case delete nothing.
                        switch (actionSubType) {
                            case 506:
                                LifeGames.deleteUserWeighingGameSituation(actionId, levelNo, situationId);
                                break;
                            case 504:
                            case 509:
                            case 513:
                            case 520:
                                LifeGames.deleteUserEspressoGameSituation(actionId, levelNo, situationId);
                                break;
                            case 511:
                                LifeGames.deleteUserCrosswordStoryItems(traitId, actionId, situationId);
                                break;
                            case 514:
                                LifeGames.deleteUserSharedPropertyGameConcept(actionId, levelNo, situationId);
                                situationId = -1;
                                break;
                            case 505:
                            case 510:
                            case 518:
                                LifeGames.deleteUserBiasTesterGameSituation(actionId, levelNo, situationId);
                                break;
                            case 15:
                            case 516:
                                LifeGames.deleteUserSelectionGameSituation(actionId, levelNo, situationId);
                                break;
                            case 14:
                            case 515:
                                LifeGames.deletetUserfactsGameStory(traitId, actionId, levelNo, situationId);
                                break;
                        }

                        // In edit mode the screen closes once its item is gone. In create mode the
                        // input is reopened as an empty Add field and Next is turned off.
                        // isEditingSituation is cleared so the next add inserts.
                        if (isEditMode) {
                            finish();
                        } else {
                            isEditingSituation = false;
                            addedSituationLayout.setVisibility(View.GONE);
                            situationEditText.setText("");
                            situationEditText.setEnabled(true);
                            situationEditText.setBackgroundColor(Color.WHITE);
                            addSituationButton.setEnabled(true);
                            addSituationButton.setAlpha(1);
                            addSituationButton.setText("Add");
                            nextButton.setAlpha(0.3f);
                            nextButton.setEnabled(false);
                        }
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        deleteBehaviourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = "All wiring and rewiring words associated with this situation will be deleted.";
                if (actionId == 73102) {
                    message = "If you delete one concept, then the other concept as well as all their properties will get deleted along with it.";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(CreateLevelNewSituationActivity.this);
                builder.setTitle("Are you sure you want to delete?")
                        .setMessage(message)
                        .setCancelable(false)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only the shared-property game stores this row. Both concepts share
                        // situationId, so one delete call covers them.
                        if (actionSubType == 514) {
                            LifeGames.deleteUserSharedPropertyGameConcept(actionId, levelNo, situationId);
                            situationId = -1;
                        }

                        if (isEditMode) {
                            finish();
                        } else {
                            isEditingBehaviour = false;
                            addedBehaviourLayout.setVisibility(View.GONE);
                            behaviourEditText.setText("");
                            behaviourEditText.setEnabled(true);
                            behaviourEditText.setBackgroundColor(Color.WHITE);
                            addBehaviourButton.setEnabled(true);
                            addBehaviourButton.setAlpha(1);
                            addBehaviourButton.setText("Add");
                            nextButton.setAlpha(0.3f);
                            nextButton.setEnabled(false);
                        }
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    // Change situation layout visibility
    protected void changeSituationVisibilityMode(String situationText) {
        // This method can enable Next but never disables it. For 73102, after the situation alone
        // is added, isSingleConcept is still false and Next stays off.
        if (isSingleConcept && hasSituation) {
            nextButton.setAlpha(1);
            nextButton.setEnabled(true);
        }
        addedSituationLayout.setVisibility(View.VISIBLE);
        userSituationText.setText(situationText);
        addedSituationLayout.setAlpha(1);
        addedSituationLayout.setEnabled(true);
        editSituationButton.setEnabled(true);
        deleteSituationButton.setEnabled(true);
        // The input is cleared and locked, and Add is dimmed, until the row's edit or delete
        // button reopens them.
        situationEditText.setText("");
        situationEditText.setEnabled(false);
        situationEditText.setBackgroundColor(Color.LTGRAY);
        addSituationButton.setEnabled(false);
        addSituationButton.setAlpha(0.3f);
    }

    // Change behaviour layout visibility
    private void changeBehaviourVisibilityMode(String behaviour) {
        // Same gate as the situation row, so whichever of the two is added last enables Next.
        if (hasSituation && isSingleConcept) {
            nextButton.setAlpha(1);
            nextButton.setEnabled(true);
        }
        addedBehaviourLayout.setVisibility(View.VISIBLE);
        userBehaviourText.setText(behaviour);
        addedBehaviourLayout.setAlpha(1);
        addedBehaviourLayout.setEnabled(true);
        editBehaviourButton.setEnabled(true);
        deleteBehaviourButton.setEnabled(true);
        behaviourEditText.setText("");
        behaviourEditText.setEnabled(false);
        behaviourEditText.setBackgroundColor(Color.LTGRAY);
        addBehaviourButton.setEnabled(false);
        addBehaviourButton.setAlpha(0.3f);
    }

    // BackButton listener
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen without setting a result, so the caller gets the default
        // canceled result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Save the necessary data when the screen rotates
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Ids, flags, the incoming texts, the added rows and the buffered concept texts are saved.
        outState.putInt("traitId", traitId);
        outState.putBoolean("hasSituation", hasSituation);
        outState.putBoolean("isSingleConcept", isSingleConcept);
        outState.putString("concept1Text", concept1Text);
        outState.putString("concept2Text", concept2Text);
        // Null is stored for a hidden row, so onCreate can tell it should not redraw that row.
        outState.putString("addedSituation", addedSituationLayout.getVisibility() == View.VISIBLE
                ? userSituationText.getText().toString() : null);
        outState.putString("addedBehaviour", addedBehaviourLayout.getVisibility() == View.VISIBLE
                ? userBehaviourText.getText().toString() : null);
        outState.putInt("actionId", actionId);
        outState.putInt("actionSubType", actionSubType);
        outState.putInt("levelNo", levelNo);
        outState.putInt("situationId", situationId);
        outState.putString("situationText", situationText);
        outState.putStringArray("concepts", concepts);
        outState.putBoolean("isEditMode", isEditMode);
        outState.putIntArray("logId", logIds);
        outState.putInt("isWeightItOutCreate", isWeightItOutCreate);
    }

    private void limitTheInputChar() {
        // One filter array is shared, and setFilters replaces any filters already on a field.
        InputFilter[] FilterArray = new InputFilter[1];

        // Limits by subtype: 504, 513 and 520 allow 125 characters, 506 allows 150, and 511 allows
        // 750. Other subtypes, including 509, get no limit.
        switch(actionSubType) {
            case 504:
            case 513:
            case 520: {
                FilterArray[0] = new InputFilter.LengthFilter(125);
                situationEditText.setFilters(FilterArray);
                break;
            }
            case 506: {
                FilterArray[0] = new InputFilter.LengthFilter(150);
                situationEditText.setFilters(FilterArray);
                break;
            }
            case 511: {
                FilterArray[0] = new InputFilter.LengthFilter(750);
                situationEditText.setFilters(FilterArray);
                break;
            }
            default: {
                // Shared property concepts limit both text fields
                if (actionId == 73102) {
                    FilterArray[0] = new InputFilter.LengthFilter(100);
                    situationEditText.setFilters(FilterArray);
                    behaviourEditText.setFilters(FilterArray);
                }
                break;
            }
        }
    }
}
