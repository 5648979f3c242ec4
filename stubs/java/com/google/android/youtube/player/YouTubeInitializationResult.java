// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry serves:
// only the members the app calls. YouTubeInitializationResult: why a player could not be initialised.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    NETWORK_ERROR("No network connection.", false),
    INVALID_KEY("No developer key.", false);

    private final String message;
    private final boolean recoverable;

    YouTubeInitializationResult(String message, boolean recoverable) {
        this.message = message;
        this.recoverable = recoverable;
    }

    public boolean isUserRecoverableError() {
        return recoverable;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
