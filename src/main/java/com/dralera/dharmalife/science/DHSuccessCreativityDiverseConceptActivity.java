package com.dralera.dharmalife.science;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.dharmalife.science.customview.CustomDiverseSharedClass;
import com.dralera.dharmalife.science.dialog.DoubleButtonDialog;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.SUICommon;

import java.util.ArrayList;

/**
 * Capture screen of one diverse concept of the creativity 'Changing Biases' journal (trait 73):
 * the user picks a concept and writes the properties it shares with the scenario. The concept and
 * its shared properties go back to DHSuccessChangingBiasActivity, which opens this screen for a
 * new concept or, with isEditStructure, for one it already holds at position.
 */
public class DHSuccessCreativityDiverseConceptActivity extends Activity implements View.OnClickListener {

    int traitId;
    int actionId;
    String activityTitle;
    int actionType;
    boolean isEditStructure;
    int position;

    Spinner conceptDropdown;
    EditText sharedPropertyEditText;
    Button addSharedPropertyButton, doneButton;
    LinearLayout sharedPropertiesLayout;

    ArrayList<Integer> conceptIds = new ArrayList<>();
    ArrayList<String> conceptTexts = new ArrayList<>();
    ArrayList<CustomDiverseSharedClass> sharedProperties = new ArrayList<>();
    ArrayList<String> sharedTexts = new ArrayList<>();

    int sharedPropertyIdCounter = 0;
    int editIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        traitId = intent.getIntExtra("traitId", -1);
        actionId = intent.getIntExtra("actionId", -1);
        activityTitle = intent.getStringExtra("title");
        actionType = intent.getIntExtra("actionType", -1);
        isEditStructure = intent.getBooleanExtra("isEditStructure", false);
        position = intent.getIntExtra("position", -1);
        super.onCreate(savedInstanceState);

        getActionBar().setTitle(activityTitle);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.dhsuccess_creativity_diverse_concept);

        conceptDropdown = findViewById(R.id.conceptDropdown);
        sharedPropertyEditText = findViewById(R.id.sharedPropertyEditText);
        addSharedPropertyButton = findViewById(R.id.addSharedPropertyButton);
        doneButton = findViewById(R.id.doneButton);
        sharedPropertiesLayout = findViewById(R.id.sharedPropertiesLayout);

        LifeGames.dhsuccessJournalingDiverseConceptsItems(conceptIds, conceptTexts);
        new SUICommon().setTriggerDropdown(this, conceptTexts, conceptDropdown);

        // An edit starts from the concept and shared properties the caller already holds.
        if (isEditStructure) {
            CustomDiverseSharedClass structure = intent.getParcelableExtra("diverseSharedList");
            if (structure != null) {
                int index = conceptIds.indexOf(structure.getDiverseConceptId());
                if (index != -1) {
                    conceptDropdown.setSelection(index);
                }
                for (int i = 0; i < structure.getSharedPropertyList().size(); i++) {
                    addSharedProperty(structure.getSharedPropertyList().get(i).getSharedPropertyText());
                }
            }
        }
        enableDisableSpinner();
        addSharedPropertyButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    /**
     * The concept can be changed only while no shared property has been written for it.
     */
    public void enableDisableSpinner() {
        conceptDropdown.setEnabled(sharedProperties.size() == 0);
    }

    private void addSharedProperty(String text) {
        sharedPropertyIdCounter = sharedPropertyIdCounter + 1;
        final LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(8, 8, 8, 8);

        final TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.app_text_color));
        row.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        TextView editView = new TextView(this);
        editView.setText("Edit");
        editView.setPadding(16, 0, 16, 0);
        editView.setTextColor(getResources().getColor(R.color.colorPrimary));
        row.addView(editView);

        final TextView deleteView = new TextView(this);
        deleteView.setText("Delete");
        deleteView.setTextColor(getResources().getColor(R.color.colorPrimary));
        row.addView(deleteView);

        final CustomDiverseSharedClass sharedProperty = new CustomDiverseSharedClass(sharedPropertyIdCounter, text, editView.getId(), deleteView.getId());
        sharedProperties.add(sharedProperty);
        sharedTexts.add(text);
        sharedPropertiesLayout.addView(row);

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editIndex = sharedProperties.indexOf(sharedProperty);
                sharedPropertyEditText.setText(sharedProperty.getSharedPropertyText());
                addSharedPropertyButton.setText("Update");
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new DoubleButtonDialog(DHSuccessCreativityDiverseConceptActivity.this,
                        sharedProperties.indexOf(sharedProperty), sharedProperties, sharedTexts, deleteView, true);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addSharedPropertyButton:
                String text = sharedPropertyEditText.getText().toString().trim();
                if (text.length() == 0) {
                    showMessage("Please enter a shared property to add.");
                    return;
                }
                if (editIndex != -1 && editIndex < sharedProperties.size()) {
                    CustomDiverseSharedClass sharedProperty = sharedProperties.get(editIndex);
                    int textIndex = sharedTexts.indexOf(sharedProperty.getSharedPropertyText());
                    sharedProperty.setSharedPropertyText(text);
                    if (textIndex != -1) {
                        sharedTexts.set(textIndex, text);
                    }
                    ((TextView) ((LinearLayout) sharedPropertiesLayout.getChildAt(rowIndexOf(editIndex))).getChildAt(0)).setText(text);
                } else {
                    addSharedProperty(text);
                }
                editIndex = -1;
                addSharedPropertyButton.setText("Add");
                sharedPropertyEditText.setText("");
                enableDisableSpinner();
                break;
            case R.id.doneButton:
                if (conceptIds.size() == 0 || sharedProperties.size() == 0) {
                    showMessage("Please add at least one shared property to proceed.");
                    return;
                }
                int conceptIndex = conceptDropdown.getSelectedItemPosition();
                Intent result = new Intent();
                result.putExtra("diverseConceptId", conceptIds.get(conceptIndex));
                result.putExtra("diverseConcept", conceptTexts.get(conceptIndex));
                result.putParcelableArrayListExtra("sharedPropertiesList", sharedProperties);
                result.putExtra("isUpdatedEdit", isEditStructure);
                result.putExtra("structurePosition", position);
                setResult(Activity.RESULT_OK, result);
                finish();
                break;
        }
    }

    /**
     * Deleted rows stay in the layout as empty rows, so the row of a shared property is the
     * index-th row that still has its views.
     */
    private int rowIndexOf(int index) {
        int count = -1;
        for (int i = 0; i < sharedPropertiesLayout.getChildCount(); i++) {
            if (((LinearLayout) sharedPropertiesLayout.getChildAt(i)).getChildCount() > 0) {
                count++;
                if (count == index) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void showMessage(String message) {
        Dialog dialog = new SingleButtonDialog(this, message, true);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
        dialog.setCancelable(false);
        dialog.show();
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
