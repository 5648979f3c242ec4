package com.dralera.dharmalife.science;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralera.database.common.Common;
import com.dralera.database.games.LifeGameCountriesList;
import com.dralera.dharmalife.science.adapter.CountryAdapter;

import java.util.ArrayList;

/**
 * Country search for the profile: the list follows what is typed, a tapped row becomes the
 * selected country, and the save control hands it back to the profile editor as extra "country".
 * The optional extra "continentId" limits the list to one continent.
 */
public class SearchCountyActivity extends AppCompatActivity {
    public LifeGameCountriesList selectedCountryItem;
    CountryAdapter countryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_country);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Select Country");
        }
        SearchView searchView = findViewById(R.id.countrySearchView);
        ListView countryListView = findViewById(R.id.countryListView);
        TextView saveCountry = findViewById(R.id.saveCountry);

        int continentId = getIntent().getIntExtra("continentId", 0);
        ArrayList<LifeGameCountriesList> countries = new ArrayList<>();
        for (LifeGameCountriesList country : Common.getCountriesList()) {
            if (continentId <= 0 || country.getContinentId() == continentId) {
                countries.add(country);
            }
        }
        countryAdapter = new CountryAdapter(this, searchView, countries, saveCountry);
        countryListView.setAdapter(countryAdapter);
        saveCountry.setVisibility(View.INVISIBLE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                countryAdapter.filter(newText);
                return true;
            }
        });

        saveCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCountryItem != null) {
                    Intent result = new Intent();
                    result.putExtra("country", selectedCountryItem);
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });
    }
}
