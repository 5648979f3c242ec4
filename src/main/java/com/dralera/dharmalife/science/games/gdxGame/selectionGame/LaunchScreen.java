/*
 * Shows a centred Loading label while data is fetched, then hands over to the card game. show
 * clears the activity's gameData and starts a DataThread, and render polls every frame until
 * gameData is no longer null; it then disposes this screen and sets a new GameScreen. The label is
 * built in the constructor, but the stage is created in show, so show must run before render.
 */
package com.dralera.dharmalife.science.games.gdxGame.selectionGame;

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
	private Stage stage;
	private Label loadLabel;
	private final float WORLD_WIDTH = Gdx.graphics.getWidth();
    private final float WORLD_HEIGHT = Gdx.graphics.getHeight();
    private final GameMain gameMain;
	
	LaunchScreen( GameMain gameMain){
		this.gameMain = gameMain;
		initLabels();
	}
	
	private void disposeLabels(){
		loadLabel.remove();
	}
	
	/**
	 * The font size is a twentieth of the screen height, 96 pixels on a 1920-pixel-high screen,
	 * with a one-pixel black border; the generator is released once the font exists.
	 */
	private void initLabels(){
    	final FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        final FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameter.size = (int)(WORLD_HEIGHT /20);
        fontParameter.borderWidth = 1.0f;
        fontParameter.borderColor = Color.BLACK;
        final BitmapFont bitMapFont = fontGenerator.generateFont(fontParameter);
        final Label.LabelStyle ls = new Label.LabelStyle(bitMapFont, fontParameter.borderColor);
        loadLabel = new Label("Loading ...",ls);
        loadLabel.setScale(0.2f);
		fontGenerator.dispose();
	}
	
	/**
	 * The label spans the whole screen and centres its wrapped text, so its position works out to
	 * the origin.
	 */
	private void setLabels(){
		loadLabel.setWrap(true);
		loadLabel.setVisible(true);
		loadLabel.setAlignment(Align.center);
		loadLabel.setSize(WORLD_WIDTH, WORLD_HEIGHT);
		loadLabel.setPosition(WORLD_WIDTH/2 - loadLabel.getWidth()/2, WORLD_HEIGHT/2 - loadLabel.getHeight()/2);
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
	public void render(float arg0) {
		Gdx.gl.glClearColor(84.0f/255.0f, 153.0f/255.0f, 206.0f/255.0f, 0.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if(gameMain.activity.gameData != null){
			// The stage is disposed, so this frame ends here without acting or drawing it.
			dispose();
			GameScreen gameScreen = new GameScreen(gameMain);
			gameMain.setScreen(gameScreen);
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
		stage = new Stage();
		stage.addActor(loadLabel);
		// Loading data.
		gameMain.activity.gameData = null;
		new DataThread(gameMain).execute();
	}

}
