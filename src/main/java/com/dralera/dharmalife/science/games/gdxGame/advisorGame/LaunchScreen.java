/*
 * Shows a full-screen "Loading ..." label over a background chosen by game id while the scene data
 * loads in the background, then hands off to the next screen. show builds the stage and either
 * starts the load or rejects an invalid replay request. render then polls the shared state in
 * GameMain (gameData, downloadFailed) once per frame through a small status machine. When the
 * status reaches COMPLETED, it moves on to the audio screen or the game screen, depending on
 * whether the audio is already downloaded. On failure it shows a dialog whose OK button finishes
 * the activity.
 */
package com.dralera.dharmalife.science.games.gdxGame.advisorGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.dralera.database.LifeGames;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.Constants;

public class LaunchScreen implements Screen {
    private final GameLauncher activity; //The launching activity

    private Stage stage;
    private Label loadLabel;

    /**
     * Stays NONE until show runs; render only moves it forward, ending at COMPLETED or END.
     */
    private Constants.DownloadStatus dStatus = Constants.DownloadStatus.NONE;

    /**
     * The screen size is read once, at construction, and both the font size and the label bounds
     * come from it.
     */
    private final float WORLD_WIDTH = Gdx.graphics.getWidth();
    private final float WORLD_HEIGHT = Gdx.graphics.getHeight();

    LaunchScreen(final GameLauncher activity) {
        this.activity = activity;

        //Init the loading label
        initLabels();
    }

    //Disposes the labels used.
    private void disposeLabels() {
        loadLabel.remove();
    }

    //Init method
    private void initLabels() {
        //Init label font
        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The font height is a twentieth of the screen height, e.g. 1080 / 20 = 54 pixels.
        parameter.size = (int) (WORLD_HEIGHT / 20);
        parameter.borderWidth = 1;
        parameter.borderColor = Color.BLACK;
        BitmapFont dialogFont = fontGenerator.generateFont(parameter);
        Label.LabelStyle dialogStyle = new Label.LabelStyle(dialogFont, Color.WHITE);
        Image gameScreenBgImage;
        //Background depends on the game id: 1001 advisor, 1002 baker
        switch (activity.gameId) {
            case 1001:
                gameScreenBgImage = new Image(new Texture("advisorGame/background/advisor_launch_screen.jpg"));
                dialogStyle.background = gameScreenBgImage.getDrawable();
                break;
            case 1002:
                gameScreenBgImage = new Image(new Texture("advisorGame/background/baker_launch_screen.jpg"));
                dialogStyle.background = gameScreenBgImage.getDrawable();
                break;
            default:
                break;
        }
        //The label where the loading text is displayed
        loadLabel = new Label("Loading ...", dialogStyle);
        loadLabel.setScale(0.2f);

        // The generated BitmapFont stays usable after its generator is disposed.
        fontGenerator.dispose();
    }

    //Sets the attributes for the label : size and position
    private void setLabels() {
        loadLabel.setWrap(true);
        loadLabel.setVisible(true);
        loadLabel.setAlignment(Align.center);
        // The label spans the whole screen, so its background fills it and the centred text sits
        // mid-screen; the position works out to (0, 0), e.g. 1920 / 2 - 1920 / 2 = 0.
        loadLabel.setSize(WORLD_WIDTH, WORLD_HEIGHT);
        loadLabel.setPosition(WORLD_WIDTH / 2 - loadLabel.getWidth() / 2, WORLD_HEIGHT / 2 - loadLabel.getHeight() / 2);
    }

    @Override
    public void dispose() {
        disposeLabels();

        // The stage is created in show, so dispose relies on show having run first.
        stage.dispose();

        activity.gameMain.launchScreen = null;
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // This runs every frame: STARTED waits for data or a failure, DOWNLOADING waits for the
        // current scene, and COMPLETED switches screens.
        switch (dStatus) {
            case NONE:
                break;
            case STARTED:
                if (activity.gameMain.gameData != null) //i.e. the data has arrived
                    dStatus = Constants.DownloadStatus.DOWNLOADING;
                else if (activity.gameMain.downloadFailed)
                    dStatus = Constants.DownloadStatus.FAILED;
                break;
            case DOWNLOADING:
                //Wait until the current scene data is available
                if (activity.gameMain.gameData.hasCurrentSceneData)
                    dStatus = Constants.DownloadStatus.COMPLETED;
                break;
            case COMPLETED:
                // The screen disposes itself, stage included, before switching, so the return
                // below skips stage.act and stage.draw on the disposed stage.
                activity.gameMain.launchScreen.dispose();

                //Launch the audio download screen if the audio was not downloaded yet, else launch the game screen.
                if (!activity.gameMain.gameData.isAudioDownloaded) {
                    activity.gameMain.audioScreen = new AudioScreen(activity);
                    activity.gameMain.setScreen(activity.gameMain.audioScreen);
                } else {
                    activity.gameMain.gameScreen = new GameScreen(activity);
                    activity.gameMain.setScreen(activity.gameMain.gameScreen);
                }
                return;
            case FAILED:
                // Moving to END before showing the dialog makes sure it appears only once, since
                // render keeps being called every frame.
                dStatus = Constants.DownloadStatus.END;
                activity.showGameAlertDialog("Scene does not exist with the scene id<" + activity.sceneId + ">.");
                break;
            case END:
                break;
            default:
                break;
        }

        //Scene2d update
        stage.act(Gdx.graphics.getDeltaTime());

        //Scene2d draw
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        //Init world and labels
        setLabels();
        // The stage is built here and not in the constructor, so render must not run before show.
        stage = new Stage();
        stage.addActor(loadLabel);

        if (!activity.isPlayAScene) {
            //Load the scene with the passed scene id
            activity.getSceneData(activity, activity.sceneId);
            dStatus = Constants.DownloadStatus.STARTED;
        } else {
            //Only a scene played before may be replayed
            int lastPlayedSceneOfAction = LifeGames.advisorGameGetLastPlayedSceneId(activity.actionId);
            // A replay needs a nonzero scene id that is strictly below a nonzero last-played id.
            // For example, if the last played scene is 5, scene 3 loads, while scene 5 or 0 is
            // rejected.
            if (lastPlayedSceneOfAction <= activity.sceneId || lastPlayedSceneOfAction == 0 || activity.sceneId == 0) {  //All invalid cases
                activity.showGameAlertDialog("Cannot play a scene that you have not played before");
                dStatus = Constants.DownloadStatus.END;
            } else {
                //Get the data on the scene id passed by the user to launch the desired scene.
                activity.getSceneData(activity, activity.sceneId);
                // STARTED makes render begin polling for the data that getSceneData loads in the
                // background.
                dStatus = Constants.DownloadStatus.STARTED;
            }
        }
    }
}
