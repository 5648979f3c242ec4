/*
 * Plays short sound effects bundled in the app's assets through one shared MediaPlayer at a fixed
 * low volume. Each play method runs the same steps: reset the player, open the asset, set it as
 * the source, apply the volume, prepare synchronously and start. Because the player is shared,
 * starting one effect cuts off any effect still playing. stopMusic halts playback but keeps the
 * player, while release frees it, so release belongs at the end of the player's use.
 */
package com.dralera.dharmalife.science.games.common;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppMusic {

    private Activity activity;
    public MediaPlayer mediaPlayer;
    private AssetFileDescriptor assetFileDescriptor;
    /**
     * Computed once in the constructor and applied to both channels of every effect.
     */
    float volume;


    public AppMusic(Activity activity) {
        this.activity = activity;
        mediaPlayer = new MediaPlayer();
        // Logarithmic scale: log(75)/log(100) is about 0.9375, so the volume comes to about 0.0625
        // of full level.
        volume = (float) (1 - (Math.log(75) / Math.log(100)));
    }

    /**
     * Copies the correct-answer asset into a file named correct_answer, relative to the process
     * working directory, in 1024-byte chunks; returns that file, or null if any read or write
     * throws.
     */
    private File getFileObj() {
        try {
            InputStream in = activity.getAssets().open("correct_answer.mp3");
            File f = new File("correct_answer");
            OutputStream out = new FileOutputStream(f);
            byte buf[] = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0)
                out.write(buf, 0, len);
            out.close();
            in.close();
            return f;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void playCurrectMusic() {
        try {
            // reset returns the player to its idle state, which setDataSource requires; it also
            // stops any effect still playing and lets a player left stopped by stopMusic be used
            // again.
            mediaPlayer.reset();
            assetFileDescriptor = activity.getAssets().openFd("correct_answer.mp3");
            // Assets are packed inside the APK, so the descriptor points into that file and the
            // offset and length mark where this asset sits in it.
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.setVolume(volume, volume);
            // prepare blocks until the clip is ready, and start is only valid after it.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playGlassBrokenMusic(){
        try {
            mediaPlayer.reset();
            assetFileDescriptor = activity.getAssets().openFd("glass_break.wav");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playPoliceCyran(){
        try {
            mediaPlayer.reset();
            assetFileDescriptor = activity.getAssets().openFd("police_cyran.mp3");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playScreamMusic(){
        try {
            mediaPlayer.reset();
            assetFileDescriptor = activity.getAssets().openFd("screamwoman.wav");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playTapMusic() {
        try {
            mediaPlayer.reset();
            assetFileDescriptor = activity.getAssets().openFd("tap2.mp3");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playWrongMusic(){
        try {
            mediaPlayer.reset();
            assetFileDescriptor = activity.getAssets().openFd("wrong_answer.mp3");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playWrongMusicTwo(){
        try{
            mediaPlayer.reset();
            assetFileDescriptor=activity.getAssets().openFd("buzzerheavy.wav");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),assetFileDescriptor.getLength());
            mediaPlayer.setVolume(volume,volume);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * After release the player cannot be reset or started again, so the play methods fail if
     * called afterwards.
     */
    public void release() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void stopMusic(){
        // Only acts while something is playing; the next play method's reset makes the stopped
        // player usable again.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
             mediaPlayer.stop();
        }
    }

}
