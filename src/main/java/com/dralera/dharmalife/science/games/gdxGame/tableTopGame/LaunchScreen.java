/*
 * Shows a centred "Loading ..." label while game data is fetched, then hands control to the
 * matching game screen. The constructor builds the label. show() lays it out on a new stage,
 * clears both game lists on the activity and starts a DataDownloadThread. Each render clears to
 * black; once factsGames or conceptGames is non-null, the screen disposes itself and switches to
 * FactsGameScreen or ConceptScreen. dispose depends on the stage, so it is only valid after show()
 * has run.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame;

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
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

public class LaunchScreen implements Screen {
    private final GameMain gameMain;

    private Stage stage;
    private Label loadLabel;

    /**
     * Both sizes are taken once, when the screen is constructed, and resize changes nothing.
     */
    private final float WORLD_WIDTH = Gdx.graphics.getWidth();
    private final float WORLD_HEIGHT = Gdx.graphics.getHeight();

    LaunchScreen(final GameMain gameMain) {
        this.gameMain = gameMain;
        initLabels();
    }
    private void disposeLabels() {
        loadLabel.remove();
    }

    private void initLabels() {
        // The font height is a twentieth of the screen height, so a screen 1080 pixels tall gives
        // 54. The generator is disposed once the font has been generated.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        parameter.size = (int)(WORLD_HEIGHT / 20);
        parameter.borderWidth = 1;
        parameter.borderColor = Color.BLACK;
        BitmapFont bitmapFont = generator.generateFont(parameter);
        LabelStyle titleStyle = new LabelStyle(bitmapFont, Color.BLACK);
        // The facts mode puts a background image behind black text; the concept mode has no
        // background and shows yellow text instead.
        if (!gameMain.activity.isWithConcept) {
            titleStyle.background = new Image(new Texture("tableTopGame/background/launch.jpg")).getDrawable();
        } else {
            titleStyle.fontColor = Color.valueOf("#FFFB19");
        }
        loadLabel = new Label("Loading ...", titleStyle);
        loadLabel.setScale(0.2f);
        generator.dispose();
    }

    private void setLabels() {
        loadLabel.setWrap(true);
        loadLabel.setVisible(true);
        loadLabel.setAlignment(Align.center);
        // The label fills the whole screen, so the position works out to W/2 − W/2 = 0 on each
        // axis, and the text is centred by the alignment.
        loadLabel.setSize(WORLD_WIDTH, WORLD_HEIGHT);
        loadLabel.setPosition(WORLD_WIDTH / 2 - loadLabel.getWidth() / 2, WORLD_HEIGHT / 2 - loadLabel.getHeight() / 2);
    }

    @Override
    public void dispose() {
        // The label is removed from the stage before the stage itself is disposed.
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
    public void render(float arg0) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // A non-null list means the download finished; facts take precedence over concepts. The
        // stage is disposed before switching, and nothing more is done with it in this frame.
        if (gameMain.activity.factsGames != null) {
            dispose();
            gameMain.setScreen(new FactsGameScreen(gameMain));
            return;
        } else if (gameMain.activity.conceptGames != null) {
            dispose();
            gameMain.setScreen(new ConceptScreen(gameMain));
            return;
        }

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void resize(int arg0, int arg1) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        setLabels();
        // Each show creates a fresh stage, and dispose releases it.
        stage = new Stage();
        stage.addActor(loadLabel);

        //Reset from previous game
        gameMain.activity.factsGames = null;
        // Both lists are cleared before the download thread starts, because render switches
        // screens as soon as either list is non-null.
        gameMain.activity.conceptGames = null;

        DataDownloadThread dataDownloadThread = new DataDownloadThread(gameMain);
        dataDownloadThread.execute();
    }

}
