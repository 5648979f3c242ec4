package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * A physical action's videos (thumbnails served by this machine) and the video player.
 * Native graphics: the thumbnails are decoded by Android's own BitmapFactory.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhysicalVideoTest extends AppTestBase {
    /** From the start: add trait 2, open its habits and start the yoga action. */
    private RecyclerView openYogaAction() {
        startApp();
        click("trait_btn");
        click("extreme_trait_name"); // the first row: Anxiety (strong), trait 2
        click("done");
        click("habit_btn");
        tap("Yoga with a video");
        click("info_btn"); // the habit's page is read first: Start is off until then
        back();
        click("start_btn");
        assertTrue(screenText(), top() instanceof PhysicalActionActivity);
        return (RecyclerView) find("audiosvedios_rv");
    }

    /** The row at this position, scrolled into view. */
    private View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so scroll
        // and idle first.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView rowTitle(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.u_tube_text);
    }

    private ImageView rowThumbnail(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.u_tube_img);
    }

    /** The download tasks run on background threads; waits until every video row has its result. */
    private void awaitThumbnails(RecyclerView list) throws InterruptedException {
        // Polls up to 100 times at 20 ms each, about 2 seconds. If the thumbnails never arrive it
        // returns quietly, and the caller's assertions report the failure.
        for (int i = 0; i < 100; i++) {
            idle();
            // && binds tighter than ||. So: keep waiting while row 0 has no bitmap, or while row 1
            // holds a drawable that is not yet a bitmap. Row 1 with no drawable at all counts as
            // finished.
            if (!(rowThumbnail(list, 0).getDrawable() instanceof BitmapDrawable) || rowThumbnail(list, 1).getDrawable() != null
                    && !(rowThumbnail(list, 1).getDrawable() instanceof BitmapDrawable)) {
                Thread.sleep(20);
                continue;
            }
            return;
        }
    }

    @Test
    public void physicalActionShowsItsVideosAndPlaysThem() throws Exception {
        // No file name is passed, unlike the missing-thumbnail test, and both thumbnails are
        // expected to load.
        serveMedia(null);
        RecyclerView list = openYogaAction();
        // Two video rows plus the shipped audio at position 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Morning stretch", rowTitle(list, 0).getText().toString());
        assertEquals("Evening stretch", rowTitle(list, 1).getText().toString());
        awaitThumbnails(list);
        // Both videos show their thumbnail (64 x 36 pixels as served) and a play mark.
        for (int i = 0; i < 2; i++) {
            BitmapDrawable thumb = (BitmapDrawable) rowThumbnail(list, i).getDrawable();
            assertEquals(64, thumb.getBitmap().getWidth());
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.play_icon_img).getVisibility());
        }

        // A video plays in the YouTube player, which is handed the video's id.
        row(list, 0).performClick();
        settle();
        assertTrue(top() instanceof YouTubeActivity);
        YouTubePlayerView player = (YouTubePlayerView) find("player");
        assertTrue(screenText(), screenText().contains("YouTube video yoga-morning-01"));
        assertNotNull(player);
        back();

        // The audio the app ships plays in the VideoView.
        list = (RecyclerView) find("audiosvedios_rv");
        row(list, 2).performClick();
        settle();
        VideoView video = (VideoView) find("VideoView");
        Uri uri = Uri.parse(shadowOf(video).getVideoURIString());
        assertEquals("android.resource://com.dralera.dharmalife.science/raw/calm_breathing", uri.toString());
        assertTrue(top().getResources().openRawResource(R.raw.calm_breathing).available() > 0);
        // ShadowMediaPlayer can only prepare a data source it has media info for. This registers a
        // 300 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(top(), uri), new ShadowMediaPlayer.MediaInfo(300, 0));
        MediaPlayer prepared = new MediaPlayer();
        prepared.setDataSource(top(), uri);
        prepared.prepare();
        // VideoView hands itself to its controller when it opens the file; Robolectric's VideoView opens none.
        ((MediaController) ReflectionHelpers.getField(video, "mMediaController")).setMediaPlayer(video);
        // Calling the listener by hand stands in for preparation finishing, after which the
        // VideoView starts playing.
        shadowOf(video).getOnPreparedListener().onPrepared(prepared);
        assertTrue(video.isPlaying());
    }

    @Test
    public void aMissingThumbnailMarksItsVideoUnavailable() throws Exception {
        serveMedia("stretch_evening.png");
        RecyclerView list = openYogaAction();
        // The failed download changes the title on a background result. Poll up to 100 × 20 ms for
        // it.
        for (int i = 0; i < 100 && !"Unavailable".contentEquals(rowTitle(list, 1).getText()); i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("Unavailable", rowTitle(list, 1).getText().toString());
        assertFalse(row(list, 1).isEnabled());
        assertEquals("Morning stretch", rowTitle(list, 0).getText().toString());
    }

    @Test
    public void offlineTheYouTubePathShowsTheInternetDialog() throws Exception {
        // No media is served here; the YouTube path fails at the connection check before any
        // thumbnail matters.
        RecyclerView list = openYogaAction();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both network types and the active network leaves the app with no connection to
        // find.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setActiveNetworkInfo(null);
        row(list, 0).performClick();
        settle();
        assertTrue(top() instanceof YouTubeActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screenText(), screenText().contains("This requires internet connection"));
        // Offline the player does not start either: nothing is loaded into it.
        assertFalse(screenText().contains("YouTube video"));
    }
}
