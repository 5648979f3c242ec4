/*
 * Loading screen: show puts a centred "Loading ..." label on a fresh stage, clears the activity's
 * gameData and starts DataThread. render clears to green each frame and, once gameData is
 * non-null, disposes its stage and hands over to a new GameScreen.
 */
package com.dralera.dharmalife.science.games.gdxGame.cardGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LaunchScreen implements Screen {
    /**
     * Captured once at construction from Gdx.graphics; resize does nothing, so the layout keeps
     * these values.
     */
    private final float WORLD_WIDTH;
    private final float WORLD_HEIGHT;
    private Stage stage;
    private Label loadLabel;
    private final GameMain gameMain;

    LaunchScreen(GameMain gMain) {
        WORLD_WIDTH = Gdx.graphics.getWidth();
        WORLD_HEIGHT = Gdx.graphics.getHeight();
        gameMain = gMain;
        initLabels();
    }

    private void disposeLabels() {
        loadLabel.remove();
    }

    private void initLabels() {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // Font size scales with screen height: a screen 1920 px high gives a 96 px font.
        parameter.size = (int) (WORLD_HEIGHT / 20f);
        parameter.borderWidth = 1f;
        parameter.borderColor = Color.BLACK;
        BitmapFont MyFont = generator.generateFont(parameter);
        Label.LabelStyle labelStyle = new Label.LabelStyle(MyFont, Color.BLACK);
        loadLabel = new Label("Loading ...", labelStyle);
        loadLabel.setScale(0.2f);
        // The generator is only needed to produce the font and is disposed once it has done so.
        generator.dispose();
    }

    private void setLabels() {

        loadLabel.setWrap(true);
        loadLabel.setVisible(true);
        loadLabel.setAlignment(Align.center);
        loadLabel.setSize(WORLD_WIDTH, WORLD_HEIGHT);
        // The label fills the whole screen, so this works out to (0, 0), and wrapping with
        // Align.center centres the text inside it.
        loadLabel.setPosition((WORLD_WIDTH / 2f) - (loadLabel.getWidth() / 2f), (WORLD_HEIGHT / 2f) - (loadLabel.getHeight() / 2f));
    }

    @Override
    public void show() {
        setLabels();
        stage = new Stage();
        stage.addActor(loadLabel);

        // Clearing gameData first keeps render from switching screens on a list left over from an
        // earlier load.
        gameMain.activity.gameData = null;

        new DataThread(gameMain).execute();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0.4f, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (gameMain.activity.gameData != null) {

            // Disposes the stage before the screen change; the frame ends after the change so the
            // disposed stage is not acted or drawn.
            dispose();

            GameScreen screen = new GameScreen(gameMain);
            gameMain.setScreen(screen);
            return;
        }

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        disposeLabels();
        stage.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
