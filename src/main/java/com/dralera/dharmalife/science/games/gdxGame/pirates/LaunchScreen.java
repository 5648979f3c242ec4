/*
 * Loading screen that draws a full-screen "Loading ..." label over the launch image while island
 * data is fetched. show clears gameMain.activity.gameData and starts DataThread. Each render then
 * checks that field; once it is non-null, the screen disposes itself and installs a new
 * GameScreen.
 */
package com.dralera.dharmalife.science.games.gdxGame.pirates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Shows a loading label until the background thread fills gameMain.activity.gameData, then switches to
 * GameScreen.
 */
public class LaunchScreen implements Screen {

    /**
     * Screen size is read once when the screen is created; later resizes are not picked up.
     */
    private final float WORLD_WIDTH = Gdx.graphics.getWidth();
    private final float WORLD_HEIGHT = Gdx.graphics.getHeight();

    private Stage stage;

    private final GameMain gameMain;
    private Label loadLabel;

    //Constructor
    //Takes reference to the GameMain and initializes the loading label
    LaunchScreen(GameMain gameMain) {
        this.gameMain = gameMain;
        initLabels();
    }

    private void disposeLabels() {
        loadLabel.remove();
    }
    private void initLabels() {
        // Create text to be rendered.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        // Font size is one twentieth of the screen height, for example 54 for a 1080-pixel screen.
        parameter.size = (int)(WORLD_HEIGHT/20);
        parameter.borderWidth=1;
        parameter.borderColor = Color.BLACK;
        BitmapFont myFont = generator.generateFont(parameter);

        Label.LabelStyle headingStyle = new Label.LabelStyle(myFont, Color.WHITE);
        Image img = new Image(new Texture("pirateGame/sea/launch.jpg"));
        // The launch image becomes the label's background, so stretching the label over the whole
        // screen turns it into the backdrop.
        headingStyle.background = img.getDrawable();

        loadLabel = new Label("Loading ...", headingStyle);
        loadLabel.setScale(0.2f);


        generator.dispose();
    }

    private void setLabels() {
        loadLabel.setWrap(true);
        loadLabel.setVisible(true);
        loadLabel.setAlignment(Align.center);
        loadLabel.setSize(WORLD_WIDTH, WORLD_HEIGHT);
        // With the label sized to the screen, this works out to (0,0), and the centred alignment
        // puts the text in the middle.
        loadLabel.setPosition(WORLD_WIDTH / 2 - loadLabel.getWidth() / 2,
                WORLD_HEIGHT / 2 - loadLabel.getHeight() / 2);
    }

    @Override
    public void dispose() {
        // Detaches the label before the stage that holds it is released.
        disposeLabels();
        stage.dispose();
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

        // Disposes before switching and returns immediately, so the released stage is never drawn.
        if(gameMain.activity.gameData != null) {
            dispose();
            GameScreen gameScreen = new GameScreen(gameMain);
            gameMain.setScreen(gameScreen);
            return;
        }

        // This runs only while the loading screen is still active, before any switch.
        stage.act(Gdx.graphics.getDeltaTime());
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
        // The label is sized here, and the stage is created here, so dispose relies on show having
        // run.
        setLabels();
        stage = new Stage();
        stage.addActor(loadLabel);
        // Cleared before the fetch starts, so a value left from an earlier round cannot trigger
        // the switch.
        gameMain.activity.gameData = null;


        //Start the background thread that will get the island data
        new DataThread(gameMain).execute();
    }


}
