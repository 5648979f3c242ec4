package com.dralera.dharmalife.science;

import static org.junit.Assert.*;

import android.content.Intent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;

import org.junit.Test;

/** The libGDX games of part 1, each started from a trait's habits and played to its score. */
public class GdxGamesPartOneTest extends GdxGamesTestBase {

    /** Card game: option cards go onto the question they fit, the others are thrown away; one goes wrong. */
    @Test
    public void cardGame() {
        startHabit(4, "Card game");
        com.dralera.dharmalife.science.games.gdxGame.cardGame.GameLauncher a =
                play(com.dralera.dharmalife.science.games.gdxGame.cardGame.GameLauncher.class);
        waitFor("the cards", () -> a.gameData != null && !(a.gameMain.getScreen() instanceof
                com.dralera.dharmalife.science.games.gdxGame.cardGame.LaunchScreen));
        Object screen = a.gameMain.getScreen();
        Group deck = field(screen, "deckGroup");
        int cards = deck.getChildren().size;
        boolean mistake = false;
        Group last = null;
        while (!a.isFinishing()) {
            Group card = field(screen, "temp");
            if (card == last && card.getParent() != deck || deck.getChildren().size == 0) {
                game.frame(0.1f);   // the next card is dealt a little later
                continue;
            }
            Label option = field(screen, "optionLabel");
            int side = card.getName().equals("left") ? 0 : 1;
            int index = Integer.parseInt(option.getName().trim());
            boolean fits = a.gameData.get(0).getAnswer(side)[index] == 1;
            boolean put = fits || !mistake;   // the first card that does not fit is put on its question
            mistake |= !fits;
            if (put) {
                dragTo(card, side == 0 ? 10 : 265, 560);
            } else {
                dragTo(card, 480 - card.getWidth() / 2, 80);
            }
            waitFor("the answer logged", () -> a.gameData.get(0).getUserAnswer(side)[index] != -5);
            last = card;
        }
        waitFor("the proceed screen", () -> a.isFinishing());
        settle();
        assertTrue(top() instanceof ProceedScreenActivity);
        Intent shown = top().getIntent();
        assertEquals(cards, shown.getIntExtra("stimuliCount", -1));
        assertEquals(cards - 1, shown.getIntExtra("correctCount", -1));
        System.out.println(screenText());
        System.out.println("REPORTS " + count("SELECT COUNT(*) FROM user_game_reports WHERE action_id = 4512") + " PLAYS " + count("SELECT COUNT(*) FROM user_game_plays WHERE action_id = 4512") + " DONE " + count("SELECT COUNT(*) FROM action_done WHERE action_id = 4512"));
    }

    /** Drags an actor (by its middle) so that its corner lands at (x, y) in the game's coordinates. */
    private void dragTo(Actor actor, float x, float y) {
        Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        game.dragGame(c.x, c.y, c.x + x - actor.getX(), c.y + y - actor.getY(), 10);
    }
}
