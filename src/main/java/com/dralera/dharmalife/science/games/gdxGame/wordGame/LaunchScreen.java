/*
 * Shows a full-screen "Loading ..." label and then swaps itself for GameScreen. show() clears the
 * activity's crosswordList and starts a DataThread; render checks that list each frame and, once
 * it is non-null, disposes this screen and sets a new GameScreen.
 */
package com.dralera.dharmalife.science.games.gdxGame.wordGame;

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

public class LaunchScreen implements Screen {

    /**
     * Screen size read once, when the screen is constructed.
     */
    private final float WORLD_WIDTH = Gdx.graphics.getWidth();
    private final float WORLD_HEIGHT = Gdx.graphics.getHeight();

    private final GameMain gameMain;

    private Label loadLabel;

    private Stage stage;


    LaunchScreen(final GameMain gameMain) {
        this.gameMain = gameMain;
        initLabels();
    }

    private void disposeLabels() {
        loadLabel.remove();
    }

    /**
     * Font height is a twentieth of the screen height, e.g. 96 px on a 1920 px screen, with a 1 px
     * black border; the frame texture serves as the label background.
     */
    private void initLabels() {
        final FreeTypeFontGenerator fg1 = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter freeTypeFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        freeTypeFontParameter.size = (int) (WORLD_HEIGHT / 20);
        freeTypeFontParameter.borderWidth = 1;
        freeTypeFontParameter.borderColor = Color.BLACK;
        BitmapFont font = fg1.generateFont(freeTypeFontParameter);

        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        Image background = new Image(new Texture("wordGame/frame.png"));
        labelStyle.background = background.getDrawable();

        loadLabel = new Label("Loading ...", labelStyle);
        loadLabel.setScale(0.2f);

        fg1.dispose();
    }

    /**
     * Sizes the label to the whole screen, so the centring arithmetic places it at 0,0 and
     * Align.center puts the text mid-screen.
     */
    private void setLabels() {
        loadLabel.setWrap(true);
        loadLabel.setVisible(true);
        loadLabel.setAlignment(Align.center);
        loadLabel.setSize(WORLD_WIDTH, WORLD_HEIGHT);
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
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // dispose() runs before the switch, and the return skips stage.act and draw, which must
        // not touch the disposed stage.
        if (gameMain.activity.crosswordList != null) {
            dispose();
            Screen gameScreen = new GameScreen(gameMain);
            gameMain.setScreen(gameScreen);
            return;
        }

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

        // Cleared before loading so a list left from an earlier round cannot trigger the switch to
        // GameScreen before new data arrives.
        gameMain.activity.crosswordList = null;

        new DataThread(gameMain).execute(new String[0]);
    }
}
