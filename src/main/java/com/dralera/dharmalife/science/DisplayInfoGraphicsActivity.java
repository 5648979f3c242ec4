package com.dralera.dharmalife.science;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dralera.database.LifeUser;
import com.dralera.dharmalife.science.adapter.InfoGraphicsAdapter;

import java.util.ArrayList;

/**
 * Pages through a trait's infographics (extras "traitId", "title", "isIntro"), one
 * FragmentInfoGraphics a drawable named by the trait's intro info files.
 */
public class DisplayInfoGraphicsActivity extends AppCompatActivity {
	/** The orientation the info file names are asked for (portrait). */
	static final int ORIENTATION = 2;
	int traitId;
	boolean isIntro;
	String title;
	ViewPager pager;
	final ArrayList<String> fileList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		traitId = intent.getIntExtra("traitId", -1);
		isIntro = intent.getBooleanExtra("isIntro", false);
		title = intent.getStringExtra("title");
		setContentView(R.layout.activity_display_info_graphics);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		LifeUser.getIntroInfoFilenames(traitId, ORIENTATION, fileList);
		pager = (ViewPager) findViewById(R.id.info_pager);
		pager.setAdapter(new InfoGraphicsAdapter(getSupportFragmentManager(), fileList, this));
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
