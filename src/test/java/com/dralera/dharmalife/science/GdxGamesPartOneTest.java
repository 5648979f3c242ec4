package com.dralera.dharmalife.science;

import static org.junit.Assert.*;

import com.dralera.dharmalife.science.games.gdxGame.cardGame.GameLauncher;

import org.junit.Test;

public class GdxGamesPartOneTest extends GdxGamesTestBase {
    @Test
    public void cardGame() {
        startHabit(4, "Card game");
        System.out.println(screenText());
        click("play_btn");
        System.out.println(screenText());
        GameLauncher a = play(GameLauncher.class);
        waitFor("the game screen", () -> a.gameData != null);
        game.frame();
        System.out.println("SCREEN " + a.gameMain.getScreen());
    }
}
