/*
 * Runs one round of the rocket game: option signs fall one at a time toward a rocket the player
 * drags sideways. Each sign is scored when the rocket meets it or when it passes the rocket's
 * height. The constructor loads the font, sounds, background, rocket and particles; show adds them
 * to the stage and builds the shuffled list of signs. render then releases the next sign once the
 * previous one is settled, tests for a catch and ends the round. Each result is written to
 * gameData, logged and reported on one background thread before the activity moves on.
 */
package com.dralera.dharmalife.science.games.gdxGame.rocketGame;

import android.annotation.SuppressLint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.games.LifeGameEspressoConceptGame;
import com.dralera.database.games.LifeGameEspressoGame;
import com.dralera.database.games.LifeGameEspressoType2ConceptGame;
import com.dralera.dharmalife.science.games.gdxGame.common.AnswerMusic;
import com.dralera.dharmalife.science.games.gdxGame.common.GameParticleEffect;
import com.dralera.dharmalife.science.games.gdxGame.rocketGame.common.Rocket;
import com.dralera.dharmalife.science.games.gdxGame.rocketGame.common.ScreenBackground;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GameScreen implements Screen {
    private final GameMain game;
    private final Stage stage;
    private final LifeGames.LogComplexity logObj;
    private final float gameExitTime, fontScale;

    /**
     * Signs built by addLabel, in shuffled order; labelIndex points to the next one render will
     * release.
     */
    private final ArrayList<Group> labelList = new ArrayList<>();
    private BitmapFont bitmapFont;
    private Label.LabelStyle labelStyle;
    private AnswerMusic answerMusic;
    private ScreenBackground screenBackground;
    private Rocket rocket;
    private GameParticleEffect correctParticle, wrongParticle;
    /**
     * Parent of the signs in play; checkOverlap only looks at its first child.
     */
    private Group labelGroup;
    /**
     * lapseTime counts seconds since the last sign was released.
     */
    private float labelHeight, labelWidth, lapseTime = 0;
    private int labelIndex = 0;
    /**
     * A single worker thread runs log tasks in the order they were submitted, so each task reads
     * the logId written by the one before it.
     */
    private final AsyncExecutor executor = new AsyncExecutor(1);

    private void addScreenBackgroundToStage() {
        stage.addActor(screenBackground);
    }

    private void addRocketToStage() {
        stage.addActor(rocket);
    }

    private void addParticlesToStage() {
        stage.addActor(correctParticle);
        stage.addActor(wrongParticle);
    }

    private void initLabelStyle() {
        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Amble-Light.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Font size scales with screen density, so a density of 3 gives a 60-pixel font.
        parameter.size = (int) (20 * Gdx.graphics.getDensity());
        bitmapFont = fontGenerator.generateFont(parameter);
        labelStyle = new Label.LabelStyle();
        labelStyle.font = bitmapFont;
        labelStyle.fontColor = Color.WHITE;
        // On a 1080-pixel-wide screen, labels are 540 wide and 360 tall.
        labelWidth = Gdx.graphics.getWidth() / 2;
        labelHeight = Gdx.graphics.getWidth() / 3;
        // The generator is only needed to build the font; the font itself lives until
        // disposeLabelStyle.
        fontGenerator.dispose();
    }

    private void setWrongParticle(float x, float y) {
        wrongParticle.setPosition(x, y);
        wrongParticle.reset();
    }

    private void setCorrectParticle(float x, float y) {
        correctParticle.setPosition(x, y);
        correctParticle.reset();
    }

    private void setScreenBackground() {
        screenBackground.setSpeedFixed(true);
        screenBackground.setSpeed(150);
    }

    private void setRocket() {
        // The rocket is 15% of the screen width wide and 30% of it tall, centred horizontally with
        // its base at 10% of the screen height. On a 1080 by 1920 screen that is 162 by 324 at
        // (459, 192).
        rocket.setSize(Gdx.graphics.getWidth() * 0.15f, Gdx.graphics.getWidth() * 0.3f);
        rocket.setPosition((Gdx.graphics.getWidth() / 2f) - (rocket.getWidth() / 2f), Gdx.graphics.getHeight() * 0.1f);
    }

    /**
     * True when the next sign may be released. It starts true so the first render releases a sign
     * at once, and it is set again when a sign is caught or reaches the rocket's height.
     */
    private boolean actorAdd = true;
    /**
     * Set once the next activity has been started, so render does it only once.
     */
    private boolean activityStarted = false;

    private void addLabel() {
        Texture blueTX = new Texture("rocketGame/background/labelbg1.png"),
                greenTX = new Texture("rocketGame/background/labelbg2.png");
        Random random = new Random();
        try {
            // One sign per option. The loop index becomes the label's name so that the actions and
            // checkOverlap can map a sign back to its option with parseInt.
            for (int i = 0; i < game.activity.gameData.getNoOfOptions(); i++) {
                Group labelGroup = new Group();
                labelGroup.setWidth(Gdx.graphics.getWidth() * 3 / 4);
                labelGroup.setHeight(Gdx.graphics.getWidth() / 2);
                // Each sign and label background is one of the two textures, picked with even
                // odds.
                Image signTX = new Image(random.nextInt(10) % 2 == 0 ? blueTX : greenTX);
                signTX.setWidth(Gdx.graphics.getWidth() * 3 / 4);
                signTX.setHeight(Gdx.graphics.getWidth() / 2);
                Label label1 = new Label(game.activity.gameData.getOptions()[i], labelStyle);
                label1.setWidth(labelWidth);
                label1.setHeight(labelHeight);
                label1.setFontScale(fontScale);

                label1.setWrap(true);
                label1.setAlignment(Align.center);
                int j = i;
                label1.setName(j + "");
                Image labelTX = new Image(random.nextInt(10) % 2 == 0 ? blueTX : greenTX);

                label1.getStyle().background = labelTX.getDrawable();

                labelGroup.addActor(signTX);
                labelGroup.addActor(label1);

                // Starts just above the top edge at a random x. On 1080 by 1920 with an 810-wide
                // sign, x runs from 10 to 279 and y is 1920 + 540 = 2460.
                labelGroup.setPosition(random.nextInt((int) (Gdx.graphics.getWidth() - signTX.getWidth())) + 10f, Gdx.graphics.getHeight() + signTX.getHeight());

                // Centres the label on the sign inside the group, so the label's x offset is (810
                // - 540) / 2 = 135 in the example above.
                label1.setPosition(signTX.getX() + signTX.getWidth() / 2f, signTX.getY() + signTX.getHeight() / 2f, Align.center);

                // Fall to the rocket, score the missed option, then leave the screen
                ParallelAction parallelAction = new SequenceAction();
                // Falls from the start height to the rocket's base in 6 seconds, keeping its x.
                parallelAction.addAction(Actions.moveTo(labelGroup.getX(), rocket.getY(), 6));
                // Reached only if the sign was not caught. Missing a correct option (answer 1)
                // turns the label green and is logged as wrong; missing a wrong option is logged
                // as right. Both cases record 0 as the user's answer and let render release the
                // next sign. Returning true ends the action after one run.
                parallelAction.addAction(game.activity.gameData.getAnswer()[Integer.parseInt(label1.getName().trim())] == 1 ?
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                label1.setColor(Color.GREEN);
                                updateLog(false, Integer.parseInt(label1.getName().trim()), 0);
                                actorAdd = true;
                                return true;
                            }
                        } : new Action() {
                    @Override
                    public boolean act(float delta) {
                        updateLog(true, Integer.parseInt(label1.getName().trim()), 0);
                        actorAdd = true;
                        return true;
                    }
                });
                // The missed sign then drops below the bottom edge in 2 seconds and is removed
                // from the group.
                parallelAction.addAction(Actions.moveTo(labelGroup.getX(), (-signTX.getHeight()), 2));
                parallelAction.addAction(Actions.removeActor());
                labelGroup.addAction(parallelAction);
                labelList.add(labelGroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The release order is random, while each label's name still holds its original option
        // index.
        Collections.shuffle(labelList);
    }

    private void addListenerToRocket() {
        // Drags move the rocket only horizontally, by the offset from where the drag started in
        // the rocket's own coordinates.
        rocket.addListener(new DragListener() {
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // The rocket moves only while the touch stays more than 0.7 rocket widths from
                // either screen edge. With a 162-wide rocket on a 1080-wide screen, that is
                // between 113.4 and 966.6 pixels.
                if (Gdx.input.getX() > rocket.getWidth() * 0.7f && Gdx.input.getX() < Gdx.graphics.getWidth() - rocket.getWidth() * 0.7f) {
                    rocket.moveBy(x - rocket.startX, 0f);
                }
            }

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                rocket.startX = x;
            }
        });

    }

    public GameScreen(GameMain game) {
        this.game = game;
        // Built once from the activity's round ids and reused for every log entry.
        this.logObj = new LifeGames.LogComplexity(game.activity.traitId, game.activity.actionId
                , game.activity.levelId, game.activity.complexity, SUICommon.getCurrentWeekDay()
                , 1, 1, 0, 0, 1, 1, null, null);
        fontScale = 1f;
        gameExitTime = 7;
        // ScreenViewport maps one world unit to one pixel, so all sizes here are in screen pixels.
        stage = new Stage(new ScreenViewport());
        initAnswerMusic();
        // The label style must exist before any label is built, and setRocket needs the rocket
        // from initRocket.
        initLabelStyle();
        initScreenBackground();
        initRocket();
        initParticles();
        setScreenBackground();
        setRocket();
    }

    private void initParticles() {
        correctParticle = new GameParticleEffect(101);
        wrongParticle = new GameParticleEffect(102);
    }

    private void disposeParticles() {
        stage.addActor(correctParticle);
        stage.addActor(wrongParticle);
    }

    private void initAnswerMusic() {
        answerMusic = new AnswerMusic();
    }

    private void disposeAnswerMusic() {
        answerMusic.dispose();
    }

    private void initScreenBackground() {
        screenBackground = new ScreenBackground();
    }

    private void disposeScreenBackground() {
        screenBackground.dispose();
    }

    private void initRocket() {
        Animation<TextureRegion> rocketAnimatedTr;
        TextureRegion[] textureRegion = {new TextureRegion(new Texture("rocketGame/rocket/r1.png"))
                , new TextureRegion(new Texture("rocketGame/rocket/r2.png"))};
        rocketAnimatedTr = new Animation<TextureRegion>(1f / 7f, textureRegion);
        rocket = new Rocket(rocketAnimatedTr);
    }

    private void disposeRocket() {
        rocket.dispose();
    }

    private void disposeLabelStyle() {
        bitmapFont.dispose();
    }

    @Override
    public void show() {
        // The stage receives touch input so that the rocket's drag listener gets events.
        Gdx.input.setInputProcessor(stage);
        labelGroup = new Group();
        addScreenBackgroundToStage();
        addRocketToStage();
        addListenerToRocket();
        addParticlesToStage();
        // addLabel only fills labelList; signs reach the stage one at a time through labelGroup in
        // render.
        addLabel();
        // Actors draw in the order they are added, so signs appear over the background and rocket,
        // with the question and concept labels on top.
        stage.addActor(labelGroup);
        stage.addActor(addScreenData());
        if (game.activity.gameData.isConceptbasedGame) stage.addActor(addConcept());
        // The first release resets lapseTime to 0. This starting value only counts when there are
        // no signs, and then the round ends about 5 seconds later.
        lapseTime = 2;
    }

    private Label addScreenData() {
        String question;
        if (game.activity.actionSubType == 520) {
            question = game.activity.gameData.getQuestion(game.activity.selectedViewId);
        } else {
            question = game.activity.gameData.getQuestion();
        }
        Label screenData = new Label(question, labelStyle);
        screenData.setWidth(Gdx.graphics.getWidth() * 0.95f);
        screenData.setHeight(Gdx.graphics.getHeight() * 0.15f);
        screenData.setName("question");
        screenData.getStyle().background = new Image(new Texture("rocketGame/background/screen_transparent_border.png")).getDrawable();
        // The question box is 95% of the width and 15% of the height, with a margin of 2.5% of the
        // width at left and top. On 1080 by 1920 it is 1026 by 288 at (27, 1605).
        screenData.setPosition(Gdx.graphics.getWidth() * 0.025f,
                (Gdx.graphics.getHeight() - Gdx.graphics.getWidth() * 0.025f) - screenData.getHeight()
        );
        screenData.setFontScale(fontScale);
        screenData.setWrap(true);
        screenData.setAlignment(Align.center);
        return screenData;
    }

    private Label addConcept() {
        String question = game.activity.gameData.getConcept();
        Label label = new Label(question, labelStyle);
        label.setWidth(Gdx.graphics.getWidth() * 0.95f);
        label.setHeight(Gdx.graphics.getHeight() * 0.1f);
        label.setName("concept");
        // The concept text sits directly under the rocket's base.
        label.setPosition(Gdx.graphics.getWidth() * 0.025f, rocket.getY() - label.getHeight());
        label.setFontScale(fontScale);
        label.setWrap(true);
        label.setAlignment(Align.center);
        return label;
    }

    private void checkOverlap() {
        // Only the first child is tested. A sign that has passed the rocket stays first for its
        // final 2 seconds of fall, so a newer sign is tested only after that one is removed.
        Array<Actor> actors = labelGroup.getChildren();
        if (actors.size == 0) return;
        Group actor = (Group) actors.get(0);
        // Child 0 of the group is the sign image and child 1 the label.
        Label label = (Label) actor.getChildren().get(1);
        float x1 = rocket.getX(), y1 = rocket.getY(),
                x2 = actor.getX() + label.getX(), y2 = actor.getY() + label.getY();

        if (y1 + rocket.getHeight() > (actor.getY() + actor.getHeight() * 0.3) &&
                y1 + rocket.getHeight() / 2f < (actor.getY() + actor.getHeight() * 0.3) &&
                (int) (x1 + rocket.getWidth() / 2f) - labelWidth * 0.05 >= x2 &&
                (int) (x1 + rocket.getWidth() / 2f) <= (x2 + labelWidth)
        ) {

            if (checkCorrect(label)) {
                setCorrectParticle(x2 + labelWidth / 2f - 75f, y2 + actor.getHeight() * 0.3f - 100f);
                answerMusic.playCorrectMusic();
                // A caught sign records 1 as the user's answer; it counts as right only if its
                // option is correct.
                updateLog(true, Integer.parseInt(label.getName().trim()), 1);
            } else {
                setWrongParticle(x2 + labelWidth / 2f - 75f, y2 + actor.getHeight() * 0.3f - 100f);
                answerMusic.playWrongMusic();
                updateLog(false, Integer.parseInt(label.getName().trim()), 1);
            }
            // Once removed, the sign is no longer acted on, so its miss action never scores it a
            // second time.
            labelGroup.removeActor(actor);
            actorAdd = true;
        }
    }

    private boolean checkCorrect(Label label) {
        return game.activity.gameData.getAnswer()[Integer.parseInt(label.getName().trim())] == 1;
    }

    /**
     * correctTick is this response's score, index the option, and checkOverlap the answer stored
     * for it: 1 when caught, 0 when missed.
     */
    private void updateLog(boolean correctTick, int index, int checkOverlap) {
        executor.submit(new AsyncTask<Void>() {
            @SuppressLint("SyntheticAccessor")
            @Override
            public Void call() {
                game.activity.gameData.setUserAnswer(index, checkOverlap);
                int temp = correctTick ? 1 : 0;
                // Each response is scored on its own: 1 of 1 when right, 0 of 1 when wrong.
                logObj.resetGameScore(temp, 1, temp, 1);
                // The returned ids replace logId, so the next task and the final hand-off both use
                // them.
                game.activity.logId = logObj.log(game.activity.logId[0], game.activity.logId[1], 2);
                // The reportResponse overload is chosen by which list the round holds, the same
                // choice onStartActivityA makes.
                if (game.activity.gameData.isConceptbasedGame) {
                    if (game.activity.actionSubType == 513) reportResponse(game.activity.gameData.getObjList(), index);
                    else if (game.activity.actionSubType == 520)
                        reportResponse(game.activity.gameData.getType2ConceptList(), index);
                } else {
                    reportResponse(game.activity.gameData.getWordList(), index);
                }
                return null;
            }
        });
    }

    private void reportResponse(LifeGameEspressoConceptGame wrapper, int userSelectedAns) {
        LifeReport.reportEspressoAnimatedGamesWithConcept(game.activity.traitId,
                game.activity.actionId, game.activity.levelId, game.activity.complexity,
                0, wrapper, userSelectedAns, 0, 0l);
    }

    private void reportResponse(LifeGameEspressoType2ConceptGame wrapper, int userSelectedAns) {
        LifeReport.reportEspressoAnimatedGamesWithType2Concept(game.activity.traitId,
                game.activity.actionId, game.activity.levelId, game.activity.complexity,
                0, wrapper, userSelectedAns, 0, 0l);
    }

    private void reportResponse(LifeGameEspressoGame wrapper, int userSelectedAns) {
        LifeReport.reportEspressoAnimatedGames(game.activity.traitId,
                game.activity.actionId, game.activity.levelId, game.activity.complexity,
                0, wrapper, userSelectedAns, 0, 0l);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        lapseTime += Gdx.graphics.getDeltaTime();

        // A new sign is released only after the previous one was caught or passed the rocket, and
        // each release restarts lapseTime.
        if (labelIndex < labelList.size() && actorAdd) {
            lapseTime = 0;
            labelGroup.addActor(labelList.get(labelIndex++));
            actorAdd = false;
        }
        // The collision test runs before this frame's actions, so it uses positions from the
        // previous act.
        checkOverlap();
        // The round ends once every sign has been released and has left labelGroup, and more than
        // gameExitTime seconds have passed since the last release.
        if (labelIndex == labelList.size() && labelGroup.getChildren().size == 0 && lapseTime > gameExitTime && !activityStarted) {
            activityStarted = true;
            game.activity.logId[1] = -1;
            // Disposing the executor waits for queued log tasks to finish, so userAnswer and logId
            // are final when onStartActivityA reads them.
            executor.dispose();
            game.activity.onStartActivityA();
        }

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        disposeParticles();
        disposeLabelStyle();
        disposeAnswerMusic();
        disposeScreenBackground();
        disposeRocket();
        stage.dispose();
    }

}
