/*
 * Shows the user's notes and lets the user add one through an inline panel. The add button opens
 * the panel with an empty, enabled field, and cancel or back close it. Done saves non-empty
 * trimmed text through LifeUserNotes.addNote, closes the panel and keyboard, and rebuilds the list
 * from LifeUserNotes.getNotes. onResume rebuilds the list the same way each time the screen comes
 * forward.
 */
package com.dralera.dharmalife.science;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeUserNotes;
import com.dralera.dharmalife.science.adapter.UserCommentListAdapter;

import java.util.ArrayList;

public class UserNotesActivity extends Activity {
	ListView notesListView;
	Button addCommentButton;
	ArrayList<LifeUserNotes> notes;
	UserCommentListAdapter adapter;
	Button doneButton, cancelButton;
	RelativeLayout addCommentLayout;
	TextView hintText;

	EditText commentEditText;

	@Override
	public void onBackPressed() {
		// Back first closes an open panel instead of leaving. It uses INVISIBLE, which keeps the
		// panel's space, while cancel and done use GONE.
		if (addCommentLayout.getVisibility() == View.VISIBLE) {
			addCommentLayout.setVisibility(View.INVISIBLE);
			addCommentButton.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as the platform requires for window features.
		this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setTitle("User Notes");
		setContentView(R.layout.activity_user_notes);
		notesListView = (ListView) findViewById(R.id.user_comment_list);
		addCommentButton = (Button) findViewById(R.id.add_comment);
		doneButton = (Button) findViewById(R.id.done_btn);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		commentEditText = (EditText) findViewById(R.id.comment);
		hintText = (TextView) findViewById(R.id.hint_txt);

		RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.base_layout);
		addCommentLayout = (RelativeLayout) findViewById(R.id.add_comment_layout);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addCommentLayout.setVisibility(View.GONE);
				addCommentButton.setVisibility(View.VISIBLE);
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden through the edit field's window token.
				mgr.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
			}
		});
		addCommentButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addCommentLayout.setVisibility(View.VISIBLE);
				// Cleared on each opening, so an earlier draft does not reappear.
				commentEditText.setText("");
				commentEditText.setEnabled(true);
				commentEditText.requestFocus();
				addCommentButton.setVisibility(View.INVISIBLE);
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String comment = commentEditText.getText().toString().trim();
				// Whitespace-only input is ignored and the panel stays open.
				if (comment.length() > 0) {
					LifeUserNotes.addNote(comment);
					addCommentLayout.setVisibility(View.GONE);
					addCommentButton.setVisibility(View.VISIBLE);
					InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
					notes = LifeUserNotes.getNotes();
					// The hint is only ever hidden, here and in onResume, and never shown again,
					// so it disappears once the first note exists.
					if (notes.size() > 0) {
						hintText.setVisibility(View.GONE);
					}
					adapter = new UserCommentListAdapter(UserNotesActivity.this, notes);
					notesListView.setAdapter(adapter);
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here covers the first display too, since onResume always follows onCreate.
		notes = LifeUserNotes.getNotes();

		if (notes.size() > 0) {
			hintText.setVisibility(View.GONE);
		}
		adapter = new UserCommentListAdapter(UserNotesActivity.this, notes);
		notesListView.setAdapter(adapter);
	}
}
