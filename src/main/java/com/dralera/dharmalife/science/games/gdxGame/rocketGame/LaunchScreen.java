/*
 * Shows a full-screen "Loading ..." label until a DataThread fills gameMain.activity.gameData,
 * then hands control to a GameScreen. The constructor builds the label and its font. show() lays
 * the label out, puts it on a new stage, clears gameData and starts the thread. render() checks
 * gameData every frame and, once it is non-null, disposes this screen and sets the game screen.
 * show() must run before render() or dispose(), because the stage is only created there.
 */
package com.dralera.dharmalife.science.games.gdxGame.rocketGame;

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
 * Loading screen shown while a DataThread fills gameMain.activity.gameData; it swaps itself for
 * a GameScreen once that value is non-null.
 */
public class LaunchScreen implements Screen {

    private final GameMain gameMain;
    /**
     * Screen size is read once when the screen is constructed, and resize() is empty, so later
     * window changes are not picked up.
     */
    private final float WORLD_WIDTH = Gdx.graphics.getWidth();
    private final float WORLD_HEIGHT = Gdx.graphics.getHeight();
    private Stage stage;
    private Label loadLabel;

    LaunchScreen(GameMain gameMain) {
        this.gameMain = gameMain;
        initLabels();
    }

    /**
     * Dispose labels.
     */
    private void disposeLabels() {
        loadLabel.remove();
    }

    private void initLabels() {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The font height is a twentieth of the screen height, so a 1080 px tall screen gives a 54
        // px font.
        parameter.size = (int) (WORLD_HEIGHT / 20);
        parameter.borderWidth = 1.f;
        parameter.borderColor = Color.BLACK;
        BitmapFont font = generator.generateFont(parameter);

        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        labelStyle.background = new Image(new Texture("rocketGame/background/bgrocket.png")).getDrawable();

        loadLabel = new Label("Loading ...", labelStyle);

        loadLabel.setScale(0.2f);
        // The generator is only needed to build the font, so it is released once generateFont has
        // produced the BitmapFont.
        generator.dispose();

    }

    private void setLabels() {
        loadLabel.setWrap(true);
        loadLabel.setVisible(true);
        loadLabel.setAlignment(Align.center);
        loadLabel.setSize(WORLD_WIDTH, WORLD_HEIGHT);
        // The label is as large as the screen, so this works out to (0, 0). The centre alignment
        // above is what puts the text in the middle.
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
    public void render(float deltaTime) {
        /*
         * Clear screen.
         */
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Switch to the game once the data thread has delivered its result.
        if((gameMain.activity.gameData != null)){
            // The label and stage are torn down before the game screen is created, so this screen
            // never draws again.
            this.dispose();
            GameScreen gameScreen = new GameScreen(gameMain);
            gameMain.setScreen(gameScreen);
            return;
        }

        // Not reached in the frame the switch happens, since the stage is disposed above.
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
        setLabels();
        stage = new Stage();
        stage.addActor(loadLabel);

        // gameData is cleared before the thread starts, so a value left from an earlier run cannot
        // trigger the switch in render() straight away.
        gameMain.activity.gameData = null;
        new DataThread(this.gameMain).execute();
    }
}
