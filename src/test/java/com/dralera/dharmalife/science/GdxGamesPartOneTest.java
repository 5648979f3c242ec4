package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dralera.database.games.LifeGameCrossword;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The libGDX games of part 1, each started from a trait's habits and played to its score with one answer
 * wrong: the score is the engine's count of right answers (an option is right when the user took it exactly
 * if it is one of the answers).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GdxGamesPartOneTest extends GdxGamesTestBase {

    /** Card game: option cards go onto the question they fit, the others are thrown away. */
    @Test
    public void cardGame() {
        startHabit(4, "Card game");
        com.dralera.dharmalife.science.games.gdxGame.cardGame.GameLauncher a =
                play(com.dralera.dharmalife.science.games.gdxGame.cardGame.GameLauncher.class);
        Object screen = gameScreen(a, "GameScreen");
        Group deck = field(screen, "deckGroup");
        int cards = deck.getChildren().size;
        boolean mistake = false;
        Group last = null;
        while (playing(a)) {
            Group card = field(screen, "temp");
            if (card == last && card.getParent() != deck || deck.getChildren().size == 0) {
                step();   // the next card is dealt a little later
                continue;
            }
            Label option = field(screen, "optionLabel");
            int side = card.getName().equals("left") ? 0 : 1;
            int index = Integer.parseInt(option.getName().trim());
            boolean fits = a.gameData.get(0).getAnswer(side)[index] == 1;
            boolean put = fits || !mistake;   // the first card that does not fit is put on its question
            mistake |= !fits;
            if (put) {
                drag(card, (side == 0 ? 10 : 265) - card.getX(), 560 - card.getY());
            } else {
                drag(card, 480 - card.getWidth() / 2 - card.getX(), 80 - card.getY());
                // the card flies out in the game's time while the next card is handed on 0.6 s of real time later:
                // frames of as long as that at once, as a device's frames keep pace with the real clock
                game.frame(0.6f);
                game.frame(0.6f);
            }
            waitFor("the answer logged", () -> a.gameData.get(0).getUserAnswer(side)[index] != -5);
            last = card;
        }
        assertScore(4512, cards - 1, cards);
        assertEquals(cards, count("SELECT COUNT(*) FROM user_game_reports WHERE action_id = 4512"));
    }

    /** Rocket game: the rocket flies into the helpful signs and lets the others fall past; it takes one unhelpful. */
    @Test
    public void rocketGame() {
        startHabit(4, "Rocket game");
        AndroidApplication a = play(com.dralera.dharmalife.science.games.gdxGame.rocketGame.GameLauncher.class);
        Object screen = gameScreen(a, "GameScreen");
        Object data = field(field(field(screen, "game"), "activity"), "gameData");
        int[] answer = call(data, "getAnswer"), user = call(data, "getUserAnswer");
        Actor rocket = field(screen, "rocket");
        Group signs = field(screen, "labelGroup");
        List<Actor> seen = new ArrayList<>();
        boolean mistake = false;
        while (playing(a)) {
            if (signs.getChildren().size == 0 || seen.contains(signs.getChildren().get(0))) {
                step();
                continue;
            }
            Group sign = (Group) signs.getChildren().get(0);
            seen.add(sign);
            Label label = (Label) sign.getChildren().get(1);
            int index = Integer.parseInt(label.getName().trim());
            boolean take = answer[index] == 1 || !mistake;
            mistake |= answer[index] != 1;
            float from = sign.getX() + label.getX(), to = from + label.getWidth();
            float target = take ? (from + to) / 2 : from > 480 - to ? from / 2 : (to + 480) / 2;
            drag(rocket, target - (rocket.getX() + rocket.getWidth() / 2), 0);
            waitFor("the sign reaching the rocket", () -> user[index] != -5);
        }
        assertScore(4404, answer.length - 1, answer.length);
    }

    /** Bicycle game: the cyclist rides to the flag with the helpful thought; once to the other one. */
    @Test
    public void bicycleGame() {
        startHabit(4, "Bicycle game");
        AndroidApplication a = play(com.dralera.dharmalife.science.games.gdxGame.bicycleGame.GameLauncher.class);
        Object screen = gameScreen(a, "GameScreen");
        Object data = field(screen, "gameData");
        int options = call(data, "getNoOfOptions");
        List<String> good = field(screen, "goodChoices");
        Actor cyclist = field(screen, "cyclist");
        Label left = field(screen, "leftLabel"), right = field(screen, "rightLabel");
        List<String> texts = java.util.Arrays.asList((String[]) call(data, "getOptions"));
        int[] user = call(data, "getUserAnswer");
        boolean mistake = false;
        for (int level = 1; level <= options / 2; level++) {
            final int lvl = level;
            waitFor("level " + lvl, () -> (int) field(screen, "lvl") == lvl && !(boolean) field(screen, "isChoiceMade")
                    && !(boolean) field(screen, "isLvlDone"));
            boolean goLeft = good.contains(left.getText().toString()) == mistake;
            mistake = true;
            int chosen = texts.indexOf((goLeft ? left : right).getText().toString());
            drag(cyclist, goLeft ? -300 : 300, 0);
            waitLogged("the choice", () -> user[chosen] != -5);
            waitFor("the flag caught", () -> (int) field(screen, "lvl") > lvl || a.isFinishing());
        }
        waitFor("the end of the ride", a::isFinishing);
        assertScore(4513, options - 2, options);
    }

    /** Climber game: Redhood jumps onto the rock with the calming word; on the first rock she tries another. */
    @Test
    public void climberGame() {
        startHabit(4, "Climber game");
        AndroidApplication a = play(com.dralera.dharmalife.science.games.gdxGame.climberGame.GameLauncher.class);
        Object screen = gameScreen(a, "GameScreen");
        List<LifeGameCrossword> words = field(screen, "gameData");
        boolean first = true;
        while (playing(a)) {
            waitFor("Redhood standing", () -> a.isFinishing() || !(boolean) field(screen, "isPlayerMoving")
                    && (float) field(screen, "redhoodX") == (float) field(screen, "baserockTopX")
                    && (float) field(screen, "redhoodY") == (float) field(screen, "baserockTopY"));
            if (a.isFinishing()) break;
            List<Integer> row = field(screen, "indexValList");
            int pick = 0;
            while ((words.get(row.get(pick)).getWordType() == 1) == first) pick++;
            first = false;
            Actor base = field(screen, "baserock");
            Actor rock = field(screen, new String[] {"flyrockL", "flyrockM", "flyrockR"}[pick]);
            Actor redhood = field(screen, "redhood");
            drag(redhood, rock.getX() - base.getX(), 0);
            game.frame(0.1f);
            drag(redhood, 0, 200);
            waitLogged("the jump", () -> words.get(row.get(0)).isSelected() != -5);
        }
        assertScore(4308, words.size() - 2, words.size());
    }

    /** Word game: the user taps the calming words and lets the others drift away; taps one of those. */
    @Test
    public void wordGame() {
        startHabit(4, "Word game");
        AndroidApplication a = play(com.dralera.dharmalife.science.games.gdxGame.wordGame.GameLauncher.class);
        Object screen = gameScreen(a, "GameScreen");
        List<LifeGameCrossword> words = field(screen, "listObj");
        Group row = field(screen, "animGroup");
        boolean mistake = false;
        while (playing(a)) {
            int counter = field(screen, "wordCounter");
            if (row.getChildren().size == 0 || !(boolean) field(screen, "touchable")) {
                step();
                continue;
            }
            LifeGameCrossword word = words.get(counter);
            if (word.getWordType() == 1 || !mistake) {
                mistake |= word.getWordType() != 1;
                press(row.getChildren().get(0));
            }
            waitFor("the next word", () -> (int) field(screen, "wordCounter") != counter || a.isFinishing());
        }
        assertScore(4307, words.size() - 1, words.size());
    }

    /** Selection game: cards with helpful thoughts are swiped right, the others left; one goes the wrong way. */
    @Test
    public void selectionGame() {
        startHabit(4, "Swipe selection game");
        AndroidApplication a = play(com.dralera.dharmalife.science.games.gdxGame.selectionGame.GameLauncher.class);
        Object screen = gameScreen(a, "GameScreen");
        Object data = field(screen, "gameData");
        int[] answer = call(data, "getAnswer", 0), user = call(data, "getUserAnswer", 0);
        Group deck = field(screen, "mainGroup");
        boolean mistake = false;
        while (playing(a)) {
            Group card = field(screen, "temp");
            if (deck.getChildren().size == 0 || card.hasActions() || card.getListeners().size == 0) {
                step();   // a card still moving
                continue;
            }
            int index = Integer.parseInt(((Label) card.getChildren().get(1)).getName().trim());
            boolean right = answer[index] == 1;
            if (!mistake) {   // the first card goes the wrong way (and comes back)
                right = !right;
                mistake = true;
            }
            drag(card, right ? 250 : -350, 0);
            waitFor("the card answered", () -> user[index] != -5);
        }
        assertScore(4602, answer.length - 1, answer.length);
    }

    /** Pirates game: the ship visits every island, the treasure is opened on the helpful ones and one other. */
    @Test
    public void piratesGame() {
        startHabit(4, "Pirates game");
        AndroidApplication a = play(com.dralera.dharmalife.science.games.gdxGame.pirates.GameLauncher.class);
        Object screen = gameScreen(a, "GameScreen");
        Object data = field(screen, "backendList");
        int[] answer = call(data, "getAnswer");
        Body ship = field(screen, "shipBody");
        Circle ring = field(screen, "outerc");
        Stage sea = field(screen, "stage");
        List<Body> islands = field(screen, "islandList");
        List<Object> visited = new ArrayList<>();
        boolean mistake = false;
        while (visited.size() < islands.size()) {
            Body target = null;
            for (Body b : islands) {
                if (!visited.contains(b.getUserData()) && (target == null || b.getPosition().dst(ship.getPosition())
                        < target.getPosition().dst(ship.getPosition()))) target = b;
            }
            // the stick is held towards the island until the ship reaches one
            int reached = visited.size();
            game.touch(MotionEvent.ACTION_DOWN, ring.x, 800 - ring.y);
            game.frame(1 / 60f);
            Vector2 last = ship.getPosition().cpy();
            int detour = 0;
            for (int step = 0; step < 1500 && newlyReached(islands, visited) == null; step++) {
                Vector2 way = target.getPosition().cpy().sub(ship.getPosition()).nor();
                if (detour > 0) {   // stuck on another island: go round it
                    way.rotate90(1);
                    detour--;
                } else if (step % 20 == 19) {
                    if (ship.getPosition().dst(last) < 0.05f) detour = 40;
                    last.set(ship.getPosition());
                }
                way.scl(ring.radius * 0.9f);
                game.touch(MotionEvent.ACTION_MOVE, ring.x + way.x, 800 - (ring.y + way.y));
                game.frame(1 / 60f);
            }
            game.touch(MotionEvent.ACTION_UP, ring.x, 800 - ring.y);
            game.frame();
            Body island = newlyReached(islands, visited);
            if (island == null) throw new AssertionError("the ship reached no island after " + reached);
            visited.add(island.getUserData());
            int index = call(island.getUserData(), "getIndex");
            if (answer[index] == 1 || !mistake) {
                mistake |= answer[index] != 1;
                Vector2 p = sea.stageToScreenCoordinates(island.getPosition().cpy().scl(100));
                game.tap(p.x, p.y);
            }
        }
        waitFor("the Done button", () -> (boolean) field(screen, "button"));
        com.badlogic.gdx.math.Rectangle done = field(screen, "rect");
        game.tap(done.x + done.width / 2, 800 - (done.y + done.height / 2));
        waitFor("the end of the voyage", a::isFinishing);
        assertScore(4405, answer.length - 1, answer.length);
    }

    private static Body newlyReached(List<Body> islands, List<Object> visited) {
        for (Body b : islands) {
            if (!visited.contains(b.getUserData()) && (boolean) call(b.getUserData(), "isSelected")) return b;
        }
        return null;
    }
}
