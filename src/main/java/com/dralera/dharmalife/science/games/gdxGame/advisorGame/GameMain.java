/*
 * Holds the game state that the launcher activity and its screens share: the loaded scene data, a
 * failure flag the launch screen polls, and one reference per screen; create always starts on the
 * launch screen.
 */
package com.dralera.dharmalife.science.games.gdxGame.advisorGame;

import com.badlogic.gdx.Game;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.GameData;

public class GameMain extends Game {
    GameLauncher activity;
    boolean downloadFailed = false;

    LaunchScreen launchScreen = null;
    AudioScreen audioScreen = null;
    GameScreen gameScreen = null;

    GameData gameData;

    public GameMain(GameLauncher activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void create() {
        launchScreen = new LaunchScreen(activity);
        setScreen(launchScreen);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void render() {
        super.render();
    }
}
