package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dralera.database.common.LifeLiteral;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import gdxhost.GdxGamesAudioHost;

/**
 * The libGDX games of part 2: the table-top games and the advisor game (with its scene audio download). The
 * host draws text for real (native graphics): the table-top game sizes its fonts by measuring text.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GdxGamesPartTwoTest extends GdxGamesTestBase {

    /** Table-top game: three stories; each fact is labelled and the question answered, one fact wrongly. */
    @Test
    public void tableTopFactsGame() {
        startHabit(4, "Table-top game");
        AndroidApplication a = play(com.dralera.dharmalife.science.games.gdxGame.tableTopGame.GameLauncher.class);
        Object screen = gameScreen(a, "FactsGameScreen");
        playStories(a, screen);
        assertScore(4701, 11, 12);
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
        Object concepts = gameScreen(a, "ConceptScreen");
        Object screen = field(concepts, "factsGameScreen");
        while (playing(a)) {
            List<Actor> views = field(concepts, "concepts");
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
        while (playing(a) && (!concept || isShown(a, "FactsGameWithConceptScreen"))) {
            String state = field(screen, "gameState").toString();
            if (!concept && (int) field(screen, "levelIndex") >= ((List<?>) field(screen, "gameData")).size()) {
                step();   // the last story is done
                continue;
            }
            Object story = concept ? ((List<?>) field(screen, "levelFacts")).get(field(field(field(screen, "game"), "activity"), "currentConceptIndex"))
                    : ((List<?>) field(screen, "gameData")).get(field(screen, "levelIndex"));
            int second = concept ? field(field(field(screen, "game"), "activity"), "resultIndex") : 1;
            if (state.equals("PLAY_LEVEL") && labels.get(0).isVisible()) {
                int fact = field(screen, "selectedFactsCount");
                int[] types = call(story, concept ? (second == 2 ? "getFactsTypeList2" : "getFactsTypeList1") : "getFactsTypeList");
                int[] offered = call(call(story, "getFactOptions"), "getOptionType");
                int pick = 0;
                while ((offered[pick] == types[fact]) == wrongLabel) pick++;
                wrongLabel = false;
                press(labels.get(pick));
                waitFor("the next card", () -> !labels.get(0).isVisible());
            } else if (state.equals("PLAY_LEVEL")) {
                Actor card = null;
                for (Actor c : cards) if (c.isVisible() && c.isTouchable()) card = c;
                if (card == null) {
                    step();
                    continue;
                }
                press(card);
                waitFor("the fact", () -> labels.get(0).isVisible() || !field(screen, "gameState").toString().equals("PLAY_LEVEL"));
            } else if (state.equals("ASK_QUESTION") && answers.get(0).isVisible()) {
                int right = call(story, concept ? (second == 2 ? "getAnswer2" : "getAnswer1") : "getAnswer");
                int reported = count("SELECT COUNT(*) FROM user_game_reports");
                press(answers.get(right));
                waitFor("the done button", done::isVisible);
                // the user reads the answer while it is stored: the game drops a report still queued when it ends
                waitLogged("the story", () -> count("SELECT COUNT(*) FROM user_game_reports") > reported);
                press(done);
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
        GdxGamesAudioHost host = GdxGamesAudioHost.start().useAsProxy();
        try {
            startHabit(4, "Advisor game");
            AndroidApplication a = play(com.dralera.dharmalife.science.games.gdxGame.advisorGame.GameLauncher.class);
            Object audio = gameScreen(a, "AudioScreen");
            press(field(audio, "okButton"));
            Object scene = gameScreen(a, "GameScreen");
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
        press(field(audio, "cancelButton"));
        waitFor("the game closed", a::isFinishing);
        assertFalse(new File(LifeLiteral.FILES_PATH, "4115_1_2_102.mp3").exists());
        assertEquals(0, count("SELECT COUNT(*) FROM user_game_reports WHERE action_id = 4115"));
    }
}
