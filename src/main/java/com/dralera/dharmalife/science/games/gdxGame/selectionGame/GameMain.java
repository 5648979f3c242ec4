package com.dralera.dharmalife.science.games.gdxGame.selectionGame;

import com.badlogic.gdx.Game;

/**
 * The libGDX game of the launcher activity: holds the activity the screens read from, starts on the LaunchScreen.
 */
public class GameMain extends Game {
    GameLauncher activity;

    public GameMain(GameLauncher activity) {
        // Package-private so the screens in this package can reach the launcher activity.
        super();
        this.activity = activity;
    }

    @Override
    public void create() {
        // Runs once the libGDX context exists, so textures can be loaded by the first screen.
        setScreen(new LaunchScreen(this));
    }
}
