package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameCrossword;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import gdxhost.GdxGamesAudioHost;

/**
 * The libGDX games, each started from a trait's habits and played to its score with one answer
 * wrong: the score is the engine's count of right answers (an option is right when the user took it exactly
 * if it is one of the answers); the table-top games and the advisor game (with its scene audio download). The
 * host draws text for real (native graphics): the table-top game sizes its fonts by measuring text.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GdxGamesTest extends GdxGamesTestBase {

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
            // && binds first: wait while the card handled last is still off the deck, or while the
            // deck is empty.
            if (card == last && card.getParent() != deck || deck.getChildren().size == 0) {
                step();   // the next card is dealt a little later
                continue;
            }
            Label option = field(screen, "optionLabel");
            int side = card.getName().equals("left") ? 0 : 1;
            int index = Integer.parseInt(option.getName().trim());
            // A card fits when its side's answer is 1 at the option's index.
            boolean fits = a.gameData.get(0).getAnswer(side)[index] == 1;
            boolean put = fits || !mistake;   // the first card that does not fit is put on its question
            mistake |= !fits;
            if (put) {
                // Drops the card at x 10 (left question) or 265 (right), y 560. drag takes
                // offsets, not positions.
                drag(card, (side == 0 ? 10 : 265) - card.getX(), 560 - card.getY());
            } else {
                // Centres the card on x 480 at y 80, where it is thrown away.
                drag(card, 480 - card.getWidth() / 2 - card.getX(), 80 - card.getY());
                // the card flies out in the game's time while the next card is handed on 0.6 s of real time later:
                // frames of as long as that at once, as a device's frames keep pace with the real clock
                game.frame(0.6f);
                game.frame(0.6f);
            }
            // The answer slot holds -5 until the game logs it.
            waitFor("the answer logged", () -> a.gameData.get(0).getUserAnswer(side)[index] != -5);
            last = card;
        }
        // One deliberate mistake, so every card but one scores.
        assertScore(4512, cards - 1, cards);
        // One report row per card.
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
            // Only the front sign is played, and one already handled is waited past.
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
            // A sign to take is hit at its centre, and one to avoid is passed on the wider free
            // side. Example: a label from 100 to 300 leaves 100 on the left and 180 on the right,
            // so the rocket goes to 390.
            float target = take ? (from + to) / 2 : from > 480 - to ? from / 2 : (to + 480) / 2;
            // The offset is taken from the rocket's centre and is horizontal only.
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
        // Each level shows two flags, so there are options / 2 levels.
        for (int level = 1; level <= options / 2; level++) {
            final int lvl = level;
            waitFor("level " + lvl, () -> (int) field(screen, "lvl") == lvl && !(boolean) field(screen, "isChoiceMade")
                    && !(boolean) field(screen, "isLvlDone"));
            // mistake is false only on the first level, so there the flag without the helpful
            // thought is ridden to. After that it is the helpful one.
            boolean goLeft = good.contains(left.getText().toString()) == mistake;
            mistake = true;
            int chosen = texts.indexOf((goLeft ? left : right).getText().toString());
            drag(cyclist, goLeft ? -300 : 300, 0);
            waitLogged("the choice", () -> user[chosen] != -5);
            waitFor("the flag caught", () -> (int) field(screen, "lvl") > lvl || a.isFinishing());
        }
        waitFor("the end of the ride", a::isFinishing);
        // The wrong ride costs two points: the unhelpful option taken and the helpful one skipped
        // both miss. With 6 options this is 4 of 6.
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
            // A jump starts only with Redhood at rest on top of the base rock, or once the game is
            // over.
            waitFor("Redhood standing", () -> a.isFinishing() || !(boolean) field(screen, "isPlayerMoving")
                    && (float) field(screen, "redhoodX") == (float) field(screen, "baserockTopX")
                    && (float) field(screen, "redhoodY") == (float) field(screen, "baserockTopY"));
            if (a.isFinishing()) break;
            List<Integer> row = field(screen, "indexValList");
            int pick = 0;
            while ((words.get(row.get(pick)).getWordType() == 1) == first) pick++;
            first = false;
            Actor base = field(screen, "baserock");
            // pick 0, 1 and 2 are the left, middle and right rocks.
            Actor rock = field(screen, new String[] {"flyrockL", "flyrockM", "flyrockR"}[pick]);
            Actor redhood = field(screen, "redhood");
            // Lines Redhood up with the rock horizontally, lets one frame pass, then drags upwards
            // to jump.
            drag(redhood, rock.getX() - base.getX(), 0);
            game.frame(0.1f);
            drag(redhood, 0, 200);
            waitLogged("the jump", () -> words.get(row.get(0)).isSelected() != -5);
        }
        // The wrong jump costs two points, the word taken and the one missed, hence words.size() -
        // 2.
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
            // Between words the row is empty or not yet touchable.
            if (row.getChildren().size == 0 || !(boolean) field(screen, "touchable")) {
                step();
                continue;
            }
            LifeGameCrossword word = words.get(counter);
            // Type 1 words are tapped, plus the first word of another type.
            if (word.getWordType() == 1 || !mistake) {
                mistake |= word.getWordType() != 1;
                press(row.getChildren().get(0));
            }
            // Untapped words drift away on their own, so the counter moves either way.
            waitFor("the next word", () -> (int) field(screen, "wordCounter") != counter || a.isFinishing());
        }
        // Letting an unhelpful word drift is right, so only the tapped one misses.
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
            // A card with actions is still moving, and one without listeners cannot be swiped yet.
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
            // Right by 250, left by 350.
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
        // Islands are visited nearest first until every one has been reached.
        while (visited.size() < islands.size()) {
            Body target = null;
            for (Body b : islands) {
                if (!visited.contains(b.getUserData()) && (target == null || b.getPosition().dst(ship.getPosition())
                        < target.getPosition().dst(ship.getPosition()))) target = b;
            }
            // the stick is held towards the island until the ship reaches one
            int reached = visited.size();
            // Touch y counts from the top of an 800-high screen, while the ring's y counts from
            // the bottom.
            game.touch(MotionEvent.ACTION_DOWN, ring.x, 800 - ring.y);
            game.frame(1 / 60f);
            Vector2 last = ship.getPosition().cpy();
            int detour = 0;
            // At most 1500 frames per island, 25 s of game time at 60 frames a second.
            for (int step = 0; step < 1500 && newlyReached(islands, visited) == null; step++) {
                Vector2 way = target.getPosition().cpy().sub(ship.getPosition()).nor();
                if (detour > 0) {   // stuck on another island: go round it
                    way.rotate90(1);
                    detour--;
                } else if (step % 20 == 19) {
                    if (ship.getPosition().dst(last) < 0.05f) detour = 40;
                    last.set(ship.getPosition());
                }
                // Nine tenths of the ring's radius keeps the stick inside the ring.
                way.scl(ring.radius * 0.9f);
                game.touch(MotionEvent.ACTION_MOVE, ring.x + way.x, 800 - (ring.y + way.y));
                game.frame(1 / 60f);
            }
            // The stick is let go before the island is tapped.
            game.touch(MotionEvent.ACTION_UP, ring.x, 800 - ring.y);
            game.frame();
            Body island = newlyReached(islands, visited);
            if (island == null) throw new AssertionError("the ship reached no island after " + reached);
            visited.add(island.getUserData());
            int index = call(island.getUserData(), "getIndex");
            if (answer[index] == 1 || !mistake) {
                mistake |= answer[index] != 1;
                // Body positions are scaled by 100 into stage coordinates, then turned into screen
                // coordinates for the tap.
                Vector2 p = sea.stageToScreenCoordinates(island.getPosition().cpy().scl(100));
                game.tap(p.x, p.y);
            }
        }
        waitFor("the Done button", () -> (boolean) field(screen, "button"));
        com.badlogic.gdx.math.Rectangle done = field(screen, "rect");
        // Taps the button's centre, with y flipped as for the stick.
        game.tap(done.x + done.width / 2, 800 - (done.y + done.height / 2));
        waitFor("the end of the voyage", a::isFinishing);
        assertScore(4405, answer.length - 1, answer.length);
    }

    /**
     * Returns the first island not yet visited that reports itself selected, or null while the
     * ship is at sea.
     */
    private static Body newlyReached(List<Body> islands, List<Object> visited) {
        for (Body b : islands) {
            if (!visited.contains(b.getUserData()) && (boolean) call(b.getUserData(), "isSelected")) return b;
        }
        return null;
    }


    /** Table-top game: three stories; each fact is labelled and the question answered, one fact wrongly. */
    @Test
    public void tableTopFactsGame() {
        startHabit(4, "Table-top game");
        AndroidApplication a = play(com.dralera.dharmalife.science.games.gdxGame.tableTopGame.GameLauncher.class);
        Object screen = gameScreen(a, "FactsGameScreen");
        playStories(a, screen);
        // One wrong label among 12 scored answers.
        assertScore(4701, 11, 12);
        // One report per story.
        assertEquals(3, count("SELECT COUNT(*) FROM user_game_reports WHERE action_id = 4701"));
    }

    /**
     * Table-top concept game: for each story the user picks a view (concept), labels the facts from that view
     * and answers the question, one fact wrongly.
     */
    @Test
    public void tableTopConceptGame() {
        startHabit(9, "Table-top concept game");
        AndroidApplication a = play(com.dralera.dharmalife.science.games.gdxGame.tableTopGame.GameLauncher.class);
        // The facts screen is the one the concept screen holds, and it is played after a view is
        // picked.
        Object concepts = gameScreen(a, "ConceptScreen");
        Object screen = field(concepts, "factsGameScreen");
        while (playing(a)) {
            List<Actor> views = field(concepts, "concepts");
            // The first view is always taken.
            press(views.get(0));
            waitFor("the story", () -> a.isFinishing() || isShown(a, "FactsGameWithConceptScreen"));
            if (a.isFinishing()) break;
            playStories(a, screen);
            waitFor("the next story", () -> a.isFinishing() || isShown(a, "ConceptScreen"));
        }
        assertScore(9703, 11, 12);
    }

    private static boolean isShown(AndroidApplication a, String screen) {
        com.badlogic.gdx.Game main = field(a, "gameMain");
        return main.getScreen() != null && main.getScreen().getClass().getSimpleName().equals(screen);
    }

    // Plays the stories of a facts screen (one, for the concept screen) until the game or the story ends:
    // a card is turned, its fact labelled (the very first one wrongly), then the question answered.
    private boolean wrongLabel = true;

    private void playStories(AndroidApplication a, Object screen) {
        boolean concept = screen.getClass().getSimpleName().equals("FactsGameWithConceptScreen");
        List<Actor> cards = field(screen, "animationCards");
        List<Actor> labels = field(screen, "factsOptions");
        List<Actor> answers = field(screen, "radioButtons");
        Actor done = field(screen, "doneButton");
        // On the concept screen, the loop runs only while the story of the picked view is shown.
        while (playing(a) && (!concept || isShown(a, "FactsGameWithConceptScreen"))) {
            String state = field(screen, "gameState").toString();
            // A levelIndex past the last story means all stories are done, and the game is left to
            // end.
            if (!concept && (int) field(screen, "levelIndex") >= ((List<?>) field(screen, "gameData")).size()) {
                step();   // the last story is done
                continue;
            }
            // A concept story is chosen by the activity's concept index, a plain one by the level
            // index.
            Object story = concept ? ((List<?>) field(screen, "levelFacts")).get(field(field(field(screen, "game"), "activity"), "currentConceptIndex"))
                    : ((List<?>) field(screen, "gameData")).get(field(screen, "levelIndex"));
            // When resultIndex is 2 the second type list and answer are used. Plain stories use
            // the single ones.
            int second = concept ? field(field(field(screen, "game"), "activity"), "resultIndex") : 1;
            if (state.equals("PLAY_LEVEL") && labels.get(0).isVisible()) {
                int fact = field(screen, "selectedFactsCount");
                int[] types = call(story, concept ? (second == 2 ? "getFactsTypeList2" : "getFactsTypeList1") : "getFactsTypeList");
                int[] offered = call(call(story, "getFactOptions"), "getOptionType");
                int pick = 0;
                while ((offered[pick] == types[fact]) == wrongLabel) pick++;
                // wrongLabel is a field, not a local, so only the very first fact of the whole
                // test is labelled wrongly, across stories and calls.
                wrongLabel = false;
                press(labels.get(pick));
                waitFor("the next card", () -> !labels.get(0).isVisible());
            } else if (state.equals("PLAY_LEVEL")) {
                Actor card = null;
                // The last card that is both visible and touchable is turned.
                for (Actor c : cards) if (c.isVisible() && c.isTouchable()) card = c;
                if (card == null) {
                    step();
                    continue;
                }
                press(card);
                waitFor("the fact", () -> labels.get(0).isVisible() || !field(screen, "gameState").toString().equals("PLAY_LEVEL"));
            } else if (state.equals("ASK_QUESTION") && answers.get(0).isVisible()) {
                int right = call(story, concept ? (second == 2 ? "getAnswer2" : "getAnswer1") : "getAnswer");
                // Counted before answering, so the new report can be seen to arrive.
                int reported = count("SELECT COUNT(*) FROM user_game_reports");
                press(answers.get(right));
                waitFor("the done button", done::isVisible);
                // the user reads the answer while it is stored: the game drops a report still queued when it ends
                waitLogged("the story", () -> count("SELECT COUNT(*) FROM user_game_reports") > reported);
                press(done);
                // On the concept screen each call plays one story, and the caller picks the next
                // view.
                if (concept) return;
            } else {
                step();
            }
        }
    }

    /**
     * Advisor game: the speech of the decision scenes is downloaded from the audio host, the king's
     * introduction plays, then a decision scene, where the user picks the advisor whose advice is right.
     */
    @Test
    public void advisorGameDownloadsTheSceneAudioAndTakesADecision() throws Exception {
        // The audio host serves the download as proxy. finally stops it even when an assertion
        // fails.
        GdxGamesAudioHost host = GdxGamesAudioHost.start().useAsProxy();
        try {
            startHabit(4, "Advisor game");
            AndroidApplication a = play(com.dralera.dharmalife.science.games.gdxGame.advisorGame.GameLauncher.class);
            Object audio = gameScreen(a, "AudioScreen");
            // OK accepts the download.
            press(field(audio, "okButton"));
            Object scene = gameScreen(a, "GameScreen");
            // The scene audio is on disk once the scene is shown.
            assertTrue(new File(LifeLiteral.FILES_PATH, "4115_1_2_102.mp3").isFile());

            // the introduction: the king's two lines, then Next
            Actor next = field(scene, "nextButton");
            waitFor("the end of the introduction", next::isVisible);
            press(next);
            assertEquals(1, count("SELECT count FROM user_advisor_seq_counts WHERE action_id = 4115 AND item_seq = 4"));

            // the first decision: the advisor (102) is right
            Actor advisor = field(scene, "option1");
            waitFor("the choice", advisor::isVisible);
            press(advisor);
            waitFor("the end of the scene", next::isVisible);
            assertEquals(1, count("SELECT last_scene_id FROM user_advisor_progress WHERE action_id = 4115"));
            assertEquals(1, count("SELECT score FROM user_game_reports WHERE action_id = 4115 AND item_id = 1"));
            assertEquals(1, count("SELECT COUNT(*) FROM action_done WHERE action_id = 4115"));
        } finally {
            host.stop();
        }
    }

    /** Advisor game: the user refuses the download; the game closes and nothing is fetched. */
    @Test
    public void advisorGameClosesWhenTheDownloadIsRefused() {
        startHabit(4, "Advisor game");
        AndroidApplication a = play(com.dralera.dharmalife.science.games.gdxGame.advisorGame.GameLauncher.class);
        Object audio = gameScreen(a, "AudioScreen");
        // Cancel refuses the download.
        press(field(audio, "cancelButton"));
        waitFor("the game closed", a::isFinishing);
        // Nothing was fetched and no round was reported.
        assertFalse(new File(LifeLiteral.FILES_PATH, "4115_1_2_102.mp3").exists());
        assertEquals(0, count("SELECT COUNT(*) FROM user_game_reports WHERE action_id = 4115"));
    }
}
