/*
 * Drives a country picker list: `countries` is the unchanging source, and the rows shown come only
 * from `allCountries`, which the constructor fills with every country. `filter()` rebuilds
 * `allCountries` from `countries` on each query and then notifies the list. It moves each hit out
 * of a working copy, so every country lands once, in the first tier that accepts it. Tapping a row
 * records the country on the activity, writes its name into the `SearchView` with submit, empties
 * the shown list and reveals `saveCountry`. The next `filter()` call hides `saveCountry` again.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SearchView;
import android.widget.TextView;

import com.dralera.database.games.LifeGameCountriesList;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.SearchCountyActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends BaseAdapter {
	/**
	 * Starts with one null slot per country; `getView` inserts each row it builds at that row's
	 * position.
	 */
	private final ArrayList<View> viewHolder;
	private final SearchCountyActivity activity;
	private final SearchView searchView;
	private final ArrayList<LifeGameCountriesList> countries;
	private final TextView saveCountry;
	private final LayoutInflater inflater;
	/**
	 * The rows actually shown: `getCount`, `getItem` and `getView` read only this list, while
	 * `countries` stays the source that `filter()` copies from.
	 */
	private final List<LifeGameCountriesList> allCountries;

	public CountryAdapter(SearchCountyActivity activity, SearchView searchView, ArrayList<LifeGameCountriesList> countries, TextView saveCountry) {
		this.activity = activity;
		this.searchView = searchView;
		this.countries = countries;
		this.saveCountry = saveCountry;
		this.inflater = LayoutInflater.from(activity);
		this.allCountries = new ArrayList<>();
		this.allCountries.addAll(countries);
		viewHolder = new ArrayList<>();

		for (int count1 = 0; count1 < allCountries.size(); count1++) {
			viewHolder.add(null);
		}
	}

	/**
	 * Builds one pattern per character of the word, with that character replaced by the '.'
	 * wildcard that matchesWildcard() accepts.
	 *
	 * @return string patterns
	 */
	private String[] getPatterns(String word) {
		// Example: "abc" gives [".bc", "a.c", "ab."]; an empty word gives an empty array.
		String[] patterns = new String[word.length()];
		char[] ch = null;
		for (int count = 0; count < word.length(); count++) {
			ch = word.toCharArray();
			ch[count] = '.';
			patterns[count] = String.valueOf(ch);
		}
		return patterns;
	}

	/**
	 * Checks the start of the word against the patterns, skipping the first one.
	 */
	private boolean isMatched(String word, String[] patterns) {
		boolean isContains = false;
		// Starting at 1 leaves out `patterns[0]`, the one with the first character wildcarded, so
		// the first letter must match. With query "abcd" the patterns tried are "a.cd", "ab.d" and
		// "abc.", and a name starting "abxd" passes on "ab.d". Returns false when `patterns` has
		// fewer than two entries.
		for (int count1 = 1; count1 < patterns.length; count1++) {
			String contr2 = patterns[count1];
			// Only the name's first pattern-length characters are compared. A name no longer than
			// the pattern is compared whole and matches only when its length equals the pattern's.
			if (contr2.length() < word.length()) {
				isContains = matchesWildcard(word.substring(0, contr2.length()), contr2);
			} else {
				isContains = matchesWildcard(word, contr2);
			}
			if (isContains) {
				break;
			}
		}
		return isContains;
	}

	/**
	 * True when the text is as long as the pattern and equals it at every place but a '.', so a
	 * typed '(' or '[' matches only itself.
	 */
	private boolean matchesWildcard(String text, String pattern) {
		if (text.length() != pattern.length()) {
			return false;
		}
		for (int count = 0; count < text.length(); count++) {
			if (pattern.charAt(count) != '.' && pattern.charAt(count) != text.charAt(count)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Fills the shown list with countries matching the query, ordered from exact prefix
	 * matches to looser ones.
	 */
	public void filter(String query) {
		boolean isContains;
		saveCountry.setVisibility(View.INVISIBLE);
		// Only the first four characters after trimming and lowercasing take part, so "Abcdef "
		// filters like "abcd".
		query = query.trim();
		query = query.toLowerCase(Locale.getDefault());
		if (query.length() > 4) {
			query = query.substring(0, 4);
		}
		allCountries.clear();
		// Working copy: each hit is removed from it so later, looser tiers never add the same
		// country twice. The `count--` after a removal keeps the loop from skipping the element
		// that slid into that index.
		ArrayList<LifeGameCountriesList> sampleCountries = new ArrayList<>(countries);
		switch (query.length()) {
			case 0: {
				allCountries.addAll(countries);
				break;
			}
			// A single character keeps only names that start with it; the looser tiers below need
			// at least two characters.
			case 1: {
				for (int count = 0; count < sampleCountries.size(); count++) {
					String contr1 = sampleCountries.get(count).getCountryName().toLowerCase(Locale.getDefault());
					if (query.length() < contr1.length()) {
						// The query is compared literally, so characters like '.' or '(' in the typed
						// text match only themselves.
						isContains = contr1.substring(0, query.length()).equals(query);
					} else {
						isContains = contr1.equals(query);
					}
					if (isContains) {
						allCountries.add(sampleCountries.get(count));
						sampleCountries.remove(sampleCountries.get(count));
						count--;
					}
				}
				break;
			}
			default: {
				for (int count = 0; count < sampleCountries.size(); count++) {
					String contr1 = sampleCountries.get(count).getCountryName().toLowerCase(Locale.getDefault());
					if (query.length() < contr1.length()) {
						isContains = contr1.substring(0, query.length()).equals(query);
					} else {
						isContains = contr1.equals(query);
					}
					if (isContains) {
						allCountries.add(sampleCountries.get(count));
						sampleCountries.remove(sampleCountries.get(count));
						count--;
					}
				}
				// Tier 2: the start of the name differs from the query in exactly one place other
				// than the first character, checked through `isMatched`.
				String[] patterns;
				patterns = getPatterns(query);
				for (int count = 0; count < sampleCountries.size(); count++) {
					String contr1 = sampleCountries.get(count).getCountryName().toLowerCase(Locale.getDefault());
					isContains = isMatched(contr1, patterns);
					if (isContains) {
						allCountries.add(sampleCountries.get(count));
						sampleCountries.remove(sampleCountries.get(count));
						count--;
					}
				}
				// Tier 3 repeats tier 2 on shorter prefixes of the query, down to three
				// characters, so only a four-character query runs it, once, with its first three
				// characters. `patterns` keeps the last set built, and that is the set tier 5
				// reads.
				for (int count = 1; count <= query.length() - 3; count++) {
					patterns = getPatterns(query.substring(0, query.length() - count));
					for (int count1 = 0; count1 < sampleCountries.size(); count1++) {
						String contr2 = sampleCountries.get(count1).getCountryName().toLowerCase(Locale.getDefault());
						isContains = isMatched(contr2, patterns);
						if (isContains) {
							allCountries.add(sampleCountries.get(count1));
							sampleCountries.remove(sampleCountries.get(count1));
							count1--;
						}
					}
				}
				// Tier 4: the query appears anywhere in the name.
				for (int count = 0; count < sampleCountries.size(); count++) {
					String contr1 = sampleCountries.get(count).getCountryName().toLowerCase(Locale.getDefault());
					isContains = contr1.contains(query);
					if (isContains) {
						allCountries.add(sampleCountries.get(count));
						sampleCountries.remove(sampleCountries.get(count));
						count--;
					}
				}
				// Tier 5: `patterns[0]` wildcards only the first character, so "abcd" (through its
				// prefix "abc") accepts a name starting "xbc". For two- or three-character queries
				// the pattern is built from the full query.
				for (int count = 0; count < sampleCountries.size(); count++) {
					String contr1 = sampleCountries.get(count).getCountryName().toLowerCase(Locale.getDefault());
					if (patterns[0].length() < contr1.length()) {
						isContains = matchesWildcard(contr1.substring(0, patterns[0].length()), patterns[0]);
					} else {
						isContains = matchesWildcard(contr1, patterns[0]);
					}
					if (isContains) {
						allCountries.add(sampleCountries.get(count));
						sampleCountries.remove(sampleCountries.get(count));
						count--;
					}
				}
				break;
			}
		}
		// Without this the list view keeps showing the old row count and rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return allCountries.size();
	}

	@Override
	public String getItem(int position) {
		return allCountries.get(position).getCountryName();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh row is inflated on every call; the recycled view passed in is ignored.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View convertView = inflater.inflate(R.layout.list_country_item, parent, false);
		TextView item = convertView.findViewById(R.id.country);
		item.setText(allCountries.get(position).getCountryName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("SyntheticAccessor")
			public void onClick(View v) {
				// The click reads `allCountries` at the captured position, so these reads must run
				// before the list is cleared below.
				activity.selectedCountryItem = allCountries.get(position);
				searchView.setQuery(allCountries.get(position).getCountryName(), true);
				// Emptying the list after a pick leaves no suggestions shown until `filter()` runs
				// again.
				allCountries.clear();
				notifyDataSetChanged();
				saveCountry.setVisibility(View.VISIBLE);
			}
		});
		viewHolder.add(position, convertView);
		return convertView;
	}
}
