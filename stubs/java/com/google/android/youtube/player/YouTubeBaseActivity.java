// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry serves:
// only the members the app calls. YouTubeBaseActivity: the Activity that hosts a YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
