/*
 * Loading screen shown while DataThread fetches the game item. show builds the stage, clears the
 * activity's gameData and starts DataThread. render then polls gameData each frame, and once it is
 * non-null the screen disposes itself and switches GameMain to a new GameScreen. Because the stage
 * is only created in show, render depends on show having run first.
 */
package com.dralera.dharmalife.science.games.gdxGame.bicycleGame;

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

/**
 * Initial launch screen of the game (here there is a plain background with a Label)
 */
public class LaunchScreen implements Screen {

    /**
     * The screen size is captured once, when the screen is constructed, and resize does nothing,
     * so the label keeps its original layout.
     */
    private final float WORLD_WIDTH  = Gdx.graphics.getWidth();
    private final float WORLD_HEIGHT = Gdx.graphics.getHeight();
    private final GameMain gameMain;

    private Stage stage;

    //labels
    private Label loadLabel;

    LaunchScreen(GameMain gameMain) {
        this.gameMain = gameMain;
        initLabels();
    }

    private void disposeLabels() {
       loadLabel.remove();
    }

    private void initLabels() {

        // Font size is one twentieth of the screen height; for example, a screen 1080 pixels high
        // gives a 54-pixel font.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        parameter.size          = (int)(WORLD_HEIGHT/20);
        parameter.borderWidth   = 1;
        parameter.borderColor   = Color.BLACK;

        BitmapFont font         = generator.generateFont(parameter);
        // The text colour is the border colour, black, and the launch image is used as the label's
        // background.
        Label.LabelStyle labelStyle    = new Label.LabelStyle(font, parameter.borderColor);
        labelStyle.background= new Image(new Texture("bicycleGame/background/launch.jpg")).getDrawable();

        loadLabel = new Label("Loading ...", labelStyle);
        loadLabel.setScale(0.2f);

        // Only the generator is released here, and the BitmapFont it produced stays in use by the
        // label.
        generator.dispose();
    }

    private void setLabels() {
        loadLabel.setWrap(true);
        loadLabel.setVisible(true);
        loadLabel.setAlignment(Align.center);
        loadLabel.setSize(WORLD_WIDTH, WORLD_HEIGHT);
        // Because the label is exactly screen-sized, this position works out to (0, 0).
        loadLabel.setPosition(WORLD_WIDTH / 2 - loadLabel.getWidth() / 2, WORLD_HEIGHT / 2 - loadLabel.getHeight() / 2);
    }

    @Override
    public void dispose() {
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
        Gdx.gl.glClearColor(0f, 0f, 0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if(gameMain.activity.gameData!=null){

            // The stage is disposed before switching screens, and the return below stops it from
            // being used again in this frame.
            this.dispose();

            GameScreen gameScreen = new GameScreen(gameMain);
            gameMain.setScreen(gameScreen);
            return;
        }
        // Runs only while this screen is still current and its stage is not disposed.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        setLabels();
        stage = new Stage();
        stage.addActor(loadLabel);
        // Clearing gameData before starting the thread stops data left over from an earlier run
        // from ending the loading screen at once.
        gameMain.activity.gameData  = null;
        new DataThread(gameMain).execute();
    }

    @Override
    public void resume() {
    }
}
