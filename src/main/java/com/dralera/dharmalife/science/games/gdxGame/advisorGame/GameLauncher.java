package com.dralera.dharmalife.science.games.gdxGame.advisorGame;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dralera.database.LifeGames;

//The activity that hosts the advisor/baker game
public class GameLauncher extends AndroidApplication {
    int traitId;
    int actionId; //The action id the game is played for
    int levelId; //The level of this game
    int[] logId = null; //The array of log ids

    int complexity; //The complexity of the action
    int complexityScale;

    int reservedV; //Reserved, unused
    int reservedB; //Reserved, unused

    int alternateActionId; //The alternate action id of the actionId above

    int gameId; //ID of the game to run in this launcher

    int sceneId; //The scene id to load

    int selectedIndex=-1;

    int createMode;
    int storyId;
    int actionSubType;      //The action sub type
    boolean isPlayAScene;

    GameMain gameMain = null;  //The game object created in onCreate
    DataThread dataThread; //Background task that loads the scene data

    //Shows an error toast and finishes the given activity
    public void errorToast(final GameLauncher launcher, final String message) {
        // Both the toast and finish() run on the UI thread, so this may be called from the render
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(launcher, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();
                // The activity is closed right after the toast is queued; the toast still shows
                // because it is not tied to the activity window.
                launcher.finish();
            }
        });
    }

    @Override
    public void finish() {
        //Stop and kill the DataThread
        if(dataThread!=null) {
            // A task that has already finished needs no cancel; only running or pending tasks are
            // stopped so no scene data arrives after the game is disposed.
            if (dataThread.getStatus() == AsyncTask.Status.RUNNING || dataThread.getStatus() == AsyncTask.Status.PENDING) {
                dataThread.cancel(true);
            }
        }
        // Assumes onCreate has run, since gameMain is null until then.
        gameMain.dispose();
        super.finish();
    }

    //Starts loading the scene data in the background
    public void getSceneData(final GameLauncher launcher, final int sceneId) {
        // execute() is called on the UI thread because the render loop calls this from the GL
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //Load the scene data in the background instead of waiting for it
                dataThread = new DataThread(launcher.gameMain, sceneId);
                // The task is given gameMain, so LaunchScreen learns of the result by polling
                // gameData and downloadFailed each frame.
                dataThread.execute();
            }
        });
    }

    //While the audio screen has a download task, back cancels a running download instead of exiting
    @Override
    public void onBackPressed() {
        // When a download task exists but is not running, back does nothing at all; it neither
        // cancels nor exits.
        if(gameMain.audioScreen!=null && gameMain.audioScreen.downloadTask!=null) {
            if (gameMain.audioScreen.downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                gameMain.audioScreen.downloadTask.cancel(true);
            }
        }
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The local gameId is set in both branches, then copied to the field once.
        int gameId;
        if(savedInstanceState==null) {
            //Get the incoming parameters
            Intent bundle = getIntent();

            traitId = bundle.getIntExtra("traitId", -1);
            actionId = bundle.getIntExtra("actionId", -1);
            levelId = bundle.getIntExtra("levelId", -1);

            complexity = bundle.getIntExtra("complexity", -1);
            complexityScale = bundle.getIntExtra("complexityScale", -1);
            // May be null when the extra was not passed; the null is saved and restored as is.
            logId = bundle.getIntArrayExtra("logId");

            createMode = bundle.getIntExtra("isCreateMode", 0);
            storyId = bundle.getIntExtra("storyId", -1);
            actionSubType = bundle.getIntExtra("actionSubType", -1);

            //Used to play an already played scene
            isPlayAScene = bundle.getBooleanExtra("isPlayAScene", false);
            sceneId = bundle.getIntExtra("sceneId", -1);

            //Selects between the advisor and baker games
            gameId = bundle.getIntExtra("gameId", 1001);
        }
        else { //Restore from saved instance bundle
            // Restored keys must match the names used in onSaveInstanceState, or the value
            // silently becomes 0 rather than the intent default of -1.
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelId = savedInstanceState.getInt("levelId");

            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            logId = savedInstanceState.getIntArray("logId");

            createMode = savedInstanceState.getInt("isCreateMode");
            storyId = savedInstanceState.getInt("storyId");
            actionSubType = savedInstanceState.getInt("actionSubType");

            //Used to play an already played scene
            isPlayAScene = savedInstanceState.getBoolean("isPlayAScene");
            sceneId = savedInstanceState.getInt("sceneId");

            gameId = savedInstanceState.getInt("gameId");
        }
        this.gameId = gameId;

        // Computed after both branches so it always matches the restored or incoming actionId.
        alternateActionId = LifeGames.getAlternateActionId(actionId);

        // The fields above must be set first, because LaunchScreen reads gameId, sceneId and
        // isPlayAScene from this activity.
        gameMain = new GameMain(this);
        initialize(gameMain, new AndroidApplicationConfiguration());
    }

    //Save the launch parameters
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //Save incoming parameters
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("levelId", levelId);

        outState.putInt("complexity", complexity);
        outState.putInt("complexityScale", complexityScale);
        // Every key here has to match those read in onCreate; alternateActionId is not saved and
        // is derived again from actionId.
        outState.putIntArray("logId", logId);

        outState.putInt("isCreateMode", createMode);
        outState.putInt("storyId", storyId);
        outState.putInt("actionSubType", actionSubType);

        //Used to play an already played scene
        outState.putBoolean("isPlayAScene", isPlayAScene);
        outState.putInt("sceneId", sceneId);

        outState.putInt("gameId", gameId);
    }

    //Shows a message dialog on the UI thread; OK finishes the activity
    public void showGameAlertDialog(@SuppressLint("UnknownNullness") String message) {
        // Copied into a final local so the Runnable can use it.
        final String mssg = message;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView tv = new TextView(GameLauncher.this);
                tv.setText(mssg);
                tv.setPadding(10, 10, 10, 10);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(20);

                AlertDialog.Builder alertBox = new AlertDialog.Builder(GameLauncher.this);
                alertBox.setView(tv);

                alertBox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Closing the dialog always ends the game, so the dialog is only used for
                        // messages that stop play.
                        finish();
                    }
                });
                AlertDialog alert = alertBox.create();
                alert.show();
                // Set after show() so that the dialog can be left only through OK, which also
                // finishes the activity.
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
            }
        });
    }
}
