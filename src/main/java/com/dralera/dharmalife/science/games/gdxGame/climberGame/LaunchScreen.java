/*
 * Shows a full-screen "Loading ..." label while DataThread fetches the crossword in the
 * background. show resets the activity's crosswordData to null and starts the task. render then
 * checks that field every frame, and once it is filled it disposes its own stage and hands control
 * to a new GameScreen. The label is built in the constructor and laid out in show.
 */
package com.dralera.dharmalife.science.games.gdxGame.climberGame;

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

    // Screen Dimensions
    private final float WORLD_WIDTH = Gdx.graphics.getWidth();
    private final float WORLD_HEIGHT = Gdx.graphics.getHeight();

    // Other Graphic Objects
    private Stage stage;

    private Label loadLabel;

    // Game object that owns this screen
    private final GameMain gameMain;

    LaunchScreen(GameMain gameMain) {
        this.gameMain = gameMain;
        initLabels();
    }

    private void disposeLabels() {
        loadLabel.remove();
    }

    private void initLabels() {

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
                Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.
                FreeTypeFontParameter();
        // The font size is a twentieth of the screen height; a screen 1080 px high gives 54 px
        // glyphs.
        parameter.size = (int)(WORLD_HEIGHT / 20);
        parameter.borderWidth = 1;
        parameter.borderColor = Color.BLACK;
        BitmapFont font;

        Label.LabelStyle style;
        font = generator.generateFont(parameter);
        // The label text takes the border color, so it is drawn in black.
        style = new Label.LabelStyle(font, parameter.borderColor);
        // The sky image is the label's background. Because setLabels stretches the label over the
        // whole screen, the sky fills the screen behind the text.
        style.background = new Image(new Texture("climberGame/background/sky.jpg")).getDrawable();

        loadLabel = new Label("Loading ...", style);
        loadLabel.setScale(0.2f);
        // The generator is no longer needed once the font exists, because the style keeps the
        // generated BitmapFont.
        generator.dispose();
    }

    private void setLabels() {


        loadLabel.setWrap(true);
        loadLabel.setVisible(true);
        loadLabel.setAlignment(Align.center);
        // The label covers the whole screen, so the centering below works out to 0,0 (for a width
        // W, W/2 - W/2 = 0). Align.center then puts the text in the middle.
        loadLabel.setSize(WORLD_WIDTH,WORLD_HEIGHT);
        loadLabel.setPosition(WORLD_WIDTH/2 - loadLabel.getWidth()/2, WORLD_HEIGHT/2 - loadLabel.getHeight()/2);
    }

    @Override
    public void dispose() {
        disposeLabels();
        // stage is created in show, so dispose needs show to have run first. render only calls it
        // after that.
        stage.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float arg0) {
        // Clear Screen
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if(gameMain.activity.crosswordData != null){
            // Disposes the stage before the switch; the stage gets no act or draw on this
            // frame after that.
            dispose();
            GameScreen gameScreen = new GameScreen(gameMain);
            gameMain.setScreen(gameScreen);
            return;
        }

        // Render the Game Objects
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

        // Clearing the field before starting the task stops data from an earlier load being taken
        // as ready.
        gameMain.activity.crosswordData = null;
        DataThread dataObject;

        dataObject = new DataThread(gameMain);
        // execute runs doInBackground off the GL thread, so render keeps drawing the label in the
        // meantime.
        dataObject.execute();
    }
}
