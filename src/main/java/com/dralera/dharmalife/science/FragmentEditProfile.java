package com.dralera.dharmalife.science;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dralera.database.LifeProfile;
import com.dralera.database.common.Common;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameCountriesList;
import com.dralera.dharmalife.science.adapter.ContinentListAdapter;
import com.dralera.dharmalife.science.subscriptions.BillingManager;

import java.util.ArrayList;

/**
 * The profile editor opened from the settings screen (an Activity despite its name): the user's
 * e-mail, the mentor's e-mail, the continent and country, and the on/off switch of each game.
 */
public class FragmentEditProfile extends AppCompatActivity {
    public static final int SELECT_COUNTRY = 1;

    EditText emailEdit;
    EditText mentorEmailEdit;
    Spinner continentSpinner;
    TextView countryValue;
    LinearLayout gameSwitchLayout;
    Button saveButton;

    LifeProfile profile;
    ArrayList<String> continentList;
    LifeGameCountriesList selectedCountry;
    /**
     * One switch per game, in the order updateUserProfile takes them: game1 ... game11, the
     * gratification (dissolve) game, then the table-top game.
     */
    final ArrayList<Switch> gameSwitches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Edit Profile");
        }
        emailEdit = findViewById(R.id.emailEdit);
        mentorEmailEdit = findViewById(R.id.mentorEmailEdit);
        continentSpinner = findViewById(R.id.continentSpinner);
        countryValue = findViewById(R.id.countryValue);
        gameSwitchLayout = findViewById(R.id.gameSwitchLayout);
        saveButton = findViewById(R.id.saveProfileBtn);

        profile = new LifeProfile();
        emailEdit.setText(profile.getEmail());
        mentorEmailEdit.setText(profile.getMentorEmail());

        // Position 0 of the list is the prompt; every other position is the continent id.
        continentList = LifeProfile.getAllContinents();
        continentSpinner.setAdapter(new ContinentListAdapter(this, R.layout.spinner_tetxview, continentList));
        int continentIndex = LifeProfile.getUserContinent();
        if (continentIndex > 0 && continentIndex < continentList.size()) {
            continentSpinner.setSelection(continentIndex);
        }

        ArrayList<String> country = new ArrayList<>();
        Common.getUserCountry(country);
        if (country.size() > 0) {
            countryValue.setText(country.get(0));
        }
        countryValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FragmentEditProfile.this, SearchCountyActivity.class);
                intent.putExtra("continentId", continentSpinner.getSelectedItemPosition());
                startActivityForResult(intent, SELECT_COUNTRY);
            }
        });

        String[] gameNames = getResources().getStringArray(R.array.profileGameNames);
        int[] switchValues = {profile.getBicycleGameSwitchVal(), profile.getEspressoGameSwitchVal(),
                profile.getCrosswordGameSwitchVal(), profile.getSpaceGameSwitchVal(),
                profile.getSelectionGameSwitchVal(), profile.getClipboardGameSwitchVal(),
                profile.getClimberGameSwitchVal(), profile.getCardsGameSwitchVal(),
                profile.getFactFullGameSwitchVal(), profile.getSwipeGameSwitchVal(),
                profile.getPirateGameSwitchVal(), profile.getDissolveGameSwitchVal(),
                profile.getTableTopGameSwitchVal()};
        for (int index = 0; index < switchValues.length; index++) {
            Switch gameSwitch = new Switch(this);
            gameSwitch.setText(gameNames[index]);
            gameSwitch.setChecked(switchValues[index] == 1);
            gameSwitchLayout.addView(gameSwitch);
            gameSwitches.add(gameSwitch);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_COUNTRY && resultCode == RESULT_OK && data != null) {
            selectedCountry = data.getParcelableExtra("country");
            if (selectedCountry != null) {
                countryValue.setText(selectedCountry.getCountryName());
                if (selectedCountry.getContinentId() < continentList.size()) {
                    continentSpinner.setSelection(selectedCountry.getContinentId());
                }
            }
        }
    }

    private int switchValue(int index) {
        return gameSwitches.get(index).isChecked() ? 1 : 0;
    }

    /**
     * Both e-mails are needed and must be e-mail addresses; the values the screen does not edit
     * go to the engine as LifeLiteral.CONSTANT_INVALID_VAL, which leaves them as stored.
     */
    void saveProfile() {
        String email = emailEdit.getText().toString().trim();
        String mentorEmail = mentorEmailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(mentorEmail)) {
            BillingManager.showAlertDialog(this, getString(R.string.emptyFields));
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches() || !Patterns.EMAIL_ADDRESS.matcher(mentorEmail).matches()) {
            BillingManager.showAlertDialog(this, getString(R.string.invalidEmail));
            return;
        }
        int unchanged = LifeLiteral.CONSTANT_INVALID_VAL;
        profile.updateUserProfile(profile.getUserBirthYear(), profile.getUserGender(), profile.getUserPrivacyStatus(),
                unchanged, profile.getUserLatitude(), profile.getFoodConversionUnit(), profile.getUserLongitude(),
                unchanged, unchanged, email, mentorEmail,
                switchValue(0), switchValue(1), switchValue(2), switchValue(3), switchValue(4), switchValue(5),
                switchValue(6), switchValue(7), switchValue(8), switchValue(9), switchValue(10),
                switchValue(11), switchValue(12), unchanged, unchanged);

        int continentId = continentSpinner.getSelectedItemPosition();
        if (selectedCountry != null) {
            Common.updateUserCountry(selectedCountry.getCountryId(), selectedCountry.getContinentId());
        } else if (continentId != LifeProfile.getUserContinent()) {
            // A new continent without a country clears the country of the old continent.
            Common.updateUserCountry(0, continentId);
        }
        finish();
    }
}
