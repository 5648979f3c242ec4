/*
 * Shows a login form and checks the entered user id and password against a remote service before
 * opening MainActivity. A tap on the login button removes spaces from the user id, rejects an
 * empty one, and checks for a connection. It then runs ExecuteTask, which posts the credentials in
 * the background. A response containing "true" stores a new login expiry date, starts MainActivity
 * and finishes this screen. Any other response restores the form and shows the invalid-user
 * message. loginExpiryDate is read once in onCreate, and the task later turns it into the
 * request's flg value.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import dharma.common.SUICommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class LoginActivity extends Activity {

	EditText userIdField, passwordField;
	TextView invalidUserText;
	ProgressBar progressBar;
	Button loginButton;
	/**
	 * Holds the stored login expiry date, or null when none is stored; getLoginStatus sends flg=0
	 * for null and flg=1 otherwise.
	 */
	String loginExpiryDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		userIdField = (EditText) findViewById(R.id.user_id);
		passwordField = (EditText) findViewById(R.id.pwd);
		invalidUserText = (TextView) findViewById(R.id.invalid_user);
		loginButton = (Button) findViewById(R.id.done);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);
		loginExpiryDate = SubsSharedPreferences
				.getLoginExpiryDate(getApplicationContext());

		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is disabled first so repeated taps cannot start a second task; every
				// path except the task launch enables it again at the end of this handler.
				loginButton.setEnabled(false);
				invalidUserText.setVisibility(View.GONE);
				String userId = userIdField.getText().toString();
				userIdField.requestFocus();
				// Every space is removed, so an id made only of spaces counts as empty, and "ab c"
				// is sent as "abc"; the password is sent as typed.
				userId = userId.replaceAll(" ", "");
				if (userId.length() == 0) {
					Dialog userNameEmptyDialog = new SingleButtonDialog(
							LoginActivity.this, "Please enter user name", false,
							false);
					userNameEmptyDialog.getWindow().setBackgroundDrawableResource(
							R.drawable.rounded_button);
					userNameEmptyDialog.setCancelable(false);
					userNameEmptyDialog.show();
				} else {
					String password = passwordField.getText().toString();
					if (SUICommon.isInternetOn(LoginActivity.this)) {
						ExecuteTask executeTask = new ExecuteTask();
						progressBar.setVisibility(View.VISIBLE);
						// The task receives the user id as element 0 and the password as element
						// 1, which is the order getLoginStatus reads.
						executeTask.execute(userId, password);
						// The button stays disabled until the login task finishes
						return;
					} else {
						Dialog internetConnectionDialog = new SingleButtonDialog(
								LoginActivity.this,
								"Check your internet connection and try again.",
								false, false);
						internetConnectionDialog.getWindow()
								.setBackgroundDrawableResource(
										R.drawable.rounded_button);
						internetConnectionDialog.setCancelable(false);
						internetConnectionDialog.show();
						// When offline, both fields are cleared, so the user has to type
						// everything again.
						userIdField.getText().clear();
						passwordField.getText().clear();
					}
				}
					loginButton.setEnabled(true);
				

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("StaticFieldLeak")
	class ExecuteTask extends AsyncTask<String, Integer, String> {

		/**
		 * Returns the value URL-encoded as UTF-8, or unchanged if that encoding is reported as
		 * unsupported.
		 */
		private String encodeParam(String value) {
			try {
				return URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return value;
			}
		}

		/**
		 * Returns the response body, or null when the request throws.
		 */
		private String getLoginStatus(String[] userDetails) {
			String responseText = null;
			String statusParam = "";
			if (loginExpiryDate == null)
				statusParam = 0 + "";
			else
				statusParam = 1 + "";

			String uidParam = "uid=" + encodeParam(userDetails[0]);
			String pwdParam = "&pwd=" + encodeParam(userDetails[1]);
			String statusFlag = "&flg=" + statusParam;
			String appTypeParam = "&app_type=" + -1;
			// The base address comes from a system property, with a built-in default. For user
			// "ab", password "p&q" and a stored expiry date, the query is
			// uid=ab&pwd=p%26q&flg=1&app_type=-1.
			String resultURI = System.getProperty("dharmalife.counsellor.url", "https://www.counsellor-service.example/portal/") + "counsellor_details.php?" + uidParam + pwdParam
					+ statusFlag + appTypeParam;
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(resultURI);
			try {
				HttpResponse response = httpClient.execute(httpPost);
				responseText = readResponse(response);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return responseText;
		}

		/**
		 * Joins all lines of the body with no separators between them; returns null if reading
		 * fails for any reason.
		 */
		private String readResponse(HttpResponse response) {
			String serverResult = null;
			try {
				InputStream in = response.getEntity().getContent();
				BufferedReader responseReader = new BufferedReader(
						new InputStreamReader(in));
				StringBuffer responseBuilder = new StringBuffer();
				String line = "";
				while ((line = responseReader.readLine()) != null) {
					responseBuilder.append(line);
				}
				serverResult = responseBuilder.toString();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return serverResult;
		}

		@Override
		protected String doInBackground(String... userDetails) {
			String postResponse = getLoginStatus(userDetails);
			return postResponse;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Success is a substring test, so any body that contains "true" anywhere passes; a
			// null result from a failed request goes to the failure branch.
			if (result != null && result.contains("true")) {
				LifeTimestamp loginExpiryTime = new LifeTimestamp();
				// The new expiry is the current time plus SUICommon.LOGIN_EXPIRY_DAY days.
				loginExpiryTime.add(Calendar.DATE, SUICommon.LOGIN_EXPIRY_DAY);
				SubsSharedPreferences.setLoginExpiryDate(
						getApplicationContext(),
						loginExpiryTime.toString());
				Intent mainActivityIntent = new Intent(
						getApplicationContext(), MainActivity.class);
				startActivity(mainActivityIntent);
				// Finishing removes the login screen from the back stack.
				finish();
			} else {
				// Undoes the changes made by the click handler: enables the button, hides the
				// progress bar and clears both fields.
				loginButton.setEnabled(true);
				invalidUserText.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				userIdField.getText().clear();
				passwordField.getText().clear();
			}

		}

	}
}
