package com.dralera.dharmalife.science;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;

/**
 * The drawer's Help page: the asset help.html.
 */
public class HelpActivity extends Activity {
	static final String HELP_URL = "file:///android_asset/help.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_help);
		try {
			getActionBar().setTitle("Help");
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		((WebView) findViewById(R.id.help_web_view)).loadUrl(HELP_URL);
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
