/*
 * Plays one media item, either a YouTube video by ID through the YouTube player or another URI
 * through a VideoView; the YouTube player is used when isYoutubePlayer is set or mmType is 1. The
 * launching Intent supplies the item and its navigation fields, and onSaveInstanceState and
 * onRestoreInstanceState carry them across recreation under the same keys. onCreate only shows a
 * no-internet dialog or a loading spinner; the layout and player are set up in onResume. The Done
 * menu item, visible only when online, starts the Intent DUIAppCommon.startDynamicScreen builds
 * for YouTube items and then closes the screen.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.dralera.dharmalife.science.dialog.SingleButtonDialog;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import dharma.common.DUIAppCommon;
import dharma.common.SUICommon;

import java.util.ArrayList;

public class YouTubeActivity extends YouTubeFailureRecoveryActivity {
	private YouTubePlayerView playerView;
	/**
	 * imageId is the YouTube video ID for the player, or a URI string parsed for the VideoView.
	 */
	String imageId=null,title=null;
	VideoView videoView;
	/**
	 * These default to -1 when the Intent or saved state lacks them; mmType 1 selects the YouTube
	 * player.
	 */
	int traitId,levelId,subLevelId,actionType,mmType,avlId,mmId,isCurrentMedia;
	boolean isYoutubePlayer=false;
	ProgressDialog progressDialog;
	/**
	 * Filled only for YouTube items and passed on when Done opens the next screen.
	 */
	int nextResultId = -1;
	int triatActionId=-1;
	public int duiScreenPurposeFlag=1;
	private String screenIdList = null;
	private  ArrayList<String> prevSubIdList=null;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}	

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		player.addFullscreenControlFlag(4);
		// loadVideo starts playing imageId once the player is ready.
		player.loadVideo(imageId);
	}

	@Override
	protected YouTubePlayer.Provider getPlayerProvider() {
		// The base class calls this to retry after its recovery dialog; playerView stays null
		// until onResume sets up the YouTube layout.
		return playerView;
	}

	/**
	 * Intent extras are read only on a fresh start; after recreation the fields are refilled in
	 * onRestoreInstanceState, which runs after onCreate. On that path isYoutubePlayer and mmType
	 * are read here from the saved state so the dialogs below pick the right player.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState==null) {
			Intent intent=getIntent();
			duiScreenPurposeFlag=intent.getIntExtra("screenPurposeFlag",-1);
			imageId=intent.getStringExtra("imageId");
			title=intent.getStringExtra("title");
			triatActionId=intent.getIntExtra("triatActionId",-1);
			isYoutubePlayer=intent.getBooleanExtra("isYoutubePlayer", false);
			traitId=intent.getIntExtra("traitId", -1);
			levelId=intent.getIntExtra("levelId", -1);
			subLevelId=intent.getIntExtra("subLevelId",-1);
			actionType=intent.getIntExtra("action type", -1);
			mmType=intent.getIntExtra("mmType",-1);
			avlId=intent.getIntExtra("avlId", -1);
			mmId=intent.getIntExtra("mmId", -1);
			isCurrentMedia=intent.getIntExtra("isCurrentMedia",-1);
			if(isYoutubePlayer) {
				// The extra arrives as a String and is parsed here, while saved state keeps it as
				// an int; a missing or non-numeric value makes parseInt throw.
				nextResultId=Integer.parseInt(intent.getStringExtra("next_result_id"));
			}
			screenIdList=intent.getStringExtra("screenIdList");
			prevSubIdList=intent.getStringArrayListExtra("prevSubIdList");
		} else {
			isYoutubePlayer=savedInstanceState.getBoolean("isYoutubePlayer",false);
			mmType=savedInstanceState.getInt("mmType", -1);
		}
		Dialog dialog=null;
		// Offline, a YouTube item gets a dialog that cannot be cancelled, while a VideoView item
		// proceeds with no spinner.
		if (!SUICommon.isInternetOn(this.getApplicationContext())) {
			if(isYoutubePlayer||mmType==1) {
				dialog = new SingleButtonDialog(this,"This requires internet connection. Please enable the internet connection on your device.",true);
				dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
				dialog.setCancelable(false);
				dialog.show();
			}

		}else if(!isYoutubePlayer&&mmType!=1){
			// Online VideoView items show this spinner until onPrepared or the error path in
			// playMusic dismisses it.
			progressDialog = ProgressDialog.show(this, "", "loading...", true);
			progressDialog.setCancelable(false);
		}
		// This works because setContentView is not called until onResume.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.avl_menu, menu);
		MenuItem doneItem = menu.findItem(R.id.avl_done);

		doneItem.setIcon(R.drawable.done);
		// Visibility reflects connectivity when the menu is created, not later changes.
		doneItem.setVisible(SUICommon.isInternetOn(this.getApplicationContext()));

		return super.onCreateOptionsMenu(menu);
	}
	@SuppressLint("NonConstantResourceId")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handles item selection
		switch (item.getItemId()) {

		case R.id.avl_done:
			Intent intentToGO;
			// For VideoView items Done only closes the screen.
			if(isYoutubePlayer){
				intentToGO = DUIAppCommon.startDynamicScreen(this, nextResultId, duiScreenPurposeFlag, actionType, 
						levelId, subLevelId, screenIdList, prevSubIdList);
				startActivity(intentToGO);
			}
			finish();
			break;
		case android.R.id.home:
			finish();
			if(videoView!=null){
				// suspend releases the VideoView's player while the screen finishes.
				videoView.suspend();
			}
			break;
		default:
			break;
		}
		return true;
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Restoring can happen in a new process, so the databases are set up again before the
			// saved fields are used.
			DUIAppCommon.initDatabases(getApplicationContext());
			duiScreenPurposeFlag=savedInstanceState.getInt("screenPurposeFlag",-1);

			actionType = savedInstanceState.getInt("action type", -1);
			imageId=savedInstanceState.getString("imageId");
			title=savedInstanceState.getString("title");
			triatActionId=savedInstanceState.getInt("triatActionId",-1);
			isYoutubePlayer=savedInstanceState.getBoolean("isYoutubePlayer",false);
			traitId=savedInstanceState.getInt("traitId", -1);
			levelId=savedInstanceState.getInt("levelId", -1);
			// getInt without a default gives 0 when the key is absent, unlike the -1 used for the
			// other fields.
			subLevelId=savedInstanceState.getInt("subLevelId");
			mmType=savedInstanceState.getInt("mmType", -1);
			avlId=savedInstanceState.getInt("avlId",-1);
			mmId=savedInstanceState.getInt("mmId", -1);
			isCurrentMedia=savedInstanceState.getInt("isCurrentMedia",-1);
			if(isYoutubePlayer) {
				nextResultId=savedInstanceState.getInt("next_result_id");
			}
			screenIdList=savedInstanceState.getString("screenIdList",null);
			prevSubIdList=savedInstanceState.getStringArrayList("prevSubIdList");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setDisplayShowHomeEnabled(true);

		// finish only schedules closing; the rest of this method still runs.
		if(!SUICommon.canIProceed(this)) {
			finish();
		}

		getActionBar().setTitle(title);

		// The layout is set on every resume, so returning to the screen rebuilds the view and
		// starts playback again.
		if(isYoutubePlayer||mmType==1 ) {
			setContentView(R.layout.activity_you_tube);
			playerView = (YouTubePlayerView) findViewById(R.id.player);
			playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
		} else {
			setContentView(R.layout.avl);
			videoView = (VideoView) findViewById(R.id.VideoView);
			playMusic();
		}
	}

	private void playMusic() {

		try {
			final MediaController mediaController = new MediaController(YouTubeActivity.this);
			mediaController.setAnchorView(videoView);
			mediaController.requestFocus();
			Uri myVideoUri = Uri.parse(imageId);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(myVideoUri);
			videoView.requestFocus();
			// Playback starts only when the media is prepared; the controller then stays up for
			// the media's duration, since show takes a timeout in milliseconds.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(final MediaPlayer mp) {
					if(progressDialog!=null){
						progressDialog.dismiss();
					}
					videoView.start();
					mediaController.show(mp.getDuration());
				}
			});

		} catch (Exception e) {
			// Only exceptions thrown while setting up the view land here; the screen shows a toast
			// and closes.
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			Toast.makeText(this, "error loading file", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Keys match those read in onRestoreInstanceState and onCreate, including the space in
		// "action type".
		outState.putString("title", title);
		outState.putString("imageId", imageId);
		outState.putInt("triatActionId", triatActionId);
		outState.putInt("traitId", traitId);
		outState.putInt("levelId", levelId);
		outState.putInt("subLevelId", subLevelId);
		outState.putBoolean("isYoutubePlayer", isYoutubePlayer);
		outState.putInt("mmType", mmType);
		outState.putInt("avlId", avlId);
		outState.putInt("mmId", mmId);
		outState.putInt("isCurrentMedia", isCurrentMedia);
		outState.putInt("screenPurposeFlag", duiScreenPurposeFlag);
		outState.putInt("action type", actionType);
		// Saved only for YouTube items, the same case in which onRestoreInstanceState reads it.
		if(isYoutubePlayer) {
			outState.putInt("next_result_id", nextResultId);
		}
		outState.putString("screenIdList",screenIdList);
		outState.putStringArrayList("prevSubIdList",prevSubIdList);
		
	}


}
