package com.dralera.dharmalife.science;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dralera.database.LifeAction;

import dharma.common.JustifiedTextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an HTML file from the app's assets (extras "title" and "fileName"; a missing file shows
 * error_file.html). With "actionId" the page is an action's info page, and opening it marks that
 * action's info as read, which enables its start, schedule and log buttons. In intro mode
 * ("isIntro") the proceed and back buttons show once the page is read to its end (JustifiedTextView).
 */
public class DisplayHtmlActivity extends Activity {
	static final String ASSET_URL = "file:///android_asset/";
	static final String ERROR_FILE = "error_file.html";
	public boolean isIntro;
	public Button proceed;
	public Button backToGoList;
	JustifiedTextView htmlView;
	String title;
	String fileName;
	int actionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		fileName = intent.getStringExtra("fileName");
		actionId = intent.getIntExtra("actionId", -1);
		isIntro = intent.getBooleanExtra("isIntro", false);
		setContentView(R.layout.activity_display_html);
		try {
			getActionBar().setTitle(title);
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		proceed = (Button) findViewById(R.id.proceed_btn);
		backToGoList = (Button) findViewById(R.id.back_btn);
		proceed.setVisibility(View.INVISIBLE);
		backToGoList.setVisibility(View.INVISIBLE);
		if (!isIntro) {
			proceed.setVisibility(View.GONE);
			backToGoList.setVisibility(View.GONE);
		}
		proceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		backToGoList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		htmlView = new JustifiedTextView(this);
		((FrameLayout) findViewById(R.id.html_layout)).addView(htmlView,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		htmlView.loadUrl(ASSET_URL + (assetExists(fileName) ? fileName : ERROR_FILE));

		if (actionId != -1) {
			try {
				new LifeAction(actionId, 1).updateInfoReadStatus();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	boolean assetExists(String name) {
		if (name == null || name.length() == 0) {
			return false;
		}
		try {
			InputStream in = getAssets().open(name);
			in.close();
			return true;
		} catch (IOException e) {
			return false;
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
