package com.dralera.dharmalife.science;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * An abstract Activity that handles errors raised while initializing a YouTubePlayer.
 * <p>
 * Recoverable errors show the error dialog of the YouTube API; other errors are shown as a toast.
 * <p>
 * The subclass provides the {link YouTubePlayer.Provider} instance. 
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity
              	implements YouTubePlayer.OnInitializedListener {

	/**
	 * Request code used to tell the recovery dialog's result apart in onActivityResult.
	 */
	private static final int RECOVERY_DIALOG_REQUEST = 1;

	/**
	 * Providing the YouTubePlayer.Provider instance. 
	 */
	protected abstract YouTubePlayer.Provider getPlayerProvider();
	
	/**
	 * Initializes the YouTubePlayer again after the recovery dialog returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result for this request triggers a retry, whatever resultCode the dialog returned.
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			// Retry initialization if user performed a recovery action
			getPlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		// Recoverable errors open the YouTube API dialog, whose result arrives in
		// onActivityResult; any other error is only shown as a toast, with no retry.
		if (result.isUserRecoverableError()) {
			result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else {
			String errorMessage = String.format(getString(R.string.error_player), result);
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}
}
