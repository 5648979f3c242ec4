/*
 * Runs a word game on a libGDX stage. Every letter of every shuffled word floats as a drifting
 * gray label, and one word at a time the next word's letters are pulled from charGroup into
 * animGroup and lined up as a bold row. The player taps the row, swipes it, or waits five seconds,
 * and the word's type (and actionId 4114) decides which answer scores true. updateUserSelection
 * stores only the first answer per word and logs it on a background thread. render's three clocks
 * drive the next word, the no-answer timeout and the drift refresh, and after the last word render
 * hands the log ids back to the activity and starts the next activity.
 */
package com.dralera.dharmalife.science.games.gdxGame.wordGame;

import android.annotation.SuppressLint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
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
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.games.LifeGameCrossword;
import com.dralera.dharmalife.science.games.gdxGame.common.AnswerMusic;
import com.dralera.dharmalife.science.games.gdxGame.common.GameParticleEffect;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GameScreen implements Screen {

    private final GameMain game;
    private BitmapFont font12, fontBold;
    private Stage stage;
    private Group charGroup, animGroup;
    /**
     * Shuffled once in the constructor; its order fixes both the letter order in charList and the
     * order words are shown, so it must not be reordered afterwards.
     */
    private final ArrayList<LifeGameCrossword> listObj;
    private ArrayList<Character> charList;
    /**
     * lapseTime counts toward the drift refresh, wordTime toward the next word (starting at 3 so
     * the first word appears about 2 s after start), and touchableTime toward the five-second
     * no-answer timeout.
     */
    private float lapseTime = 0f, wordTime = 3f, touchableTime = 0;
    private final int margin = 50;
    /**
     * counter is the name of the next unused letter label: labels are named 0..n-1 in listObj
     * order, so each word's letters are a consecutive run starting here. wordCounter stays -1
     * until the first word is shown.
     */
    private int counter = 0, wordCounter = -1;
    /**
     * touchable gates gesture handling and the timeout; it is set false whenever the row starts
     * sliding, shaking, turning green or splitting, so one drag cannot start a second slide.
     */
    private boolean touchable = false, exitFlag;
    /**
     * Two ids passed to each log call and replaced by that call's result.
     */
    private int[] logId;
    private final LifeGames.LogComplexity logObj;
    private GameParticleEffect correctParticle, wrongParticle;
    /**
     * One worker thread, so the logs for successive answers run one at a time in submission order.
     */
    private final AsyncExecutor executor = new AsyncExecutor(1);
    private final AnswerMusic answerMusic = new AnswerMusic();
    /**
     * Offset subtracted when centring a particle effect over the row: 250 / density, e.g. 125 at
     * density 2.
     */
    private final int peWidth;
    /**
     * Square letter cell of 16 dp; also used as the spacing between the letters of a row and in
     * the touch hit box.
     */
    private final float charWidth, charHeight;

    /**
     * Needs a live Gdx context, since it reads screen density and builds fonts; the shuffle comes
     * before convertCharArray so the flattened letters follow the new word order.
     */
    GameScreen(final GameMain game) {
        this.game = game;
        logObj = new LifeGames.LogComplexity(game.activity.traitId, game.activity.actionId, game.activity.levelId,
                game.activity.complexity, SUICommon.getCurrentWeekDay(), 1, 1, 0, 0, 1, 1, null, null);
        listObj = game.activity.crosswordList;
        logId = game.activity.logId;

        Collections.shuffle(listObj);
        convertCharArray();

        peWidth = (int) (250 / Gdx.graphics.getDensity());

        charWidth = 16 * Gdx.graphics.getDensity();
        charHeight = charWidth;
        fontGen();
    }

    /**
     * Creates one gray label per letter in charList at a random screen position, named by its
     * index; counter is reset to 0 afterwards so displayWord starts at the first word's first
     * letter.
     */
    private void addCharToScreen() {
        Random random = new Random();
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font12;
        labelStyle.fontColor = Color.LIGHT_GRAY;
        for (char ch : charList) {
            Label label = new Label("" + Character.toUpperCase(ch), labelStyle);
            label.setName("" + counter);
            label.setPosition(random.nextInt(Gdx.graphics.getWidth()), random.nextInt(Gdx.graphics.getHeight()));
            label.setWidth(charWidth);
            label.setHeight(charHeight);
            label.setAlignment(Align.center);
            charGroup.addActor(label);
            counter++;
        }
        counter = 0;
    }

    /**
     * Only type-1 words turn green when the timeout passes unanswered; for every type it closes
     * input.
     */
    private void colorGreen() {
        touchable = false;
        if (listObj.get(wordCounter).getWordType() == 1) {
            for (int i = 0; i < animGroup.getChildren().size; i++) {
                animGroup.getChildren().get(i).setColor(Color.GREEN);
            }
        }
    }

    /**
     * Flattens every word into one char list in word order, e.g. CAT and DOG give C,A,T,D,O,G, so
     * labels 0-2 belong to word 0 and labels 3-5 to word 1.
     */
    private void convertCharArray() {
        charList = new ArrayList<>();
        for (LifeGameCrossword dummy : listObj) {
            char[] chars = dummy.getWord().toCharArray();
            for (char ch : chars) {
                charList.add(ch);
            }
        }
    }

    /**
     * Advances wordCounter; if a word remains, moves its letter labels from charGroup into
     * animGroup and glides them into one row, otherwise marks the game finished.
     */
    private void displayWord() {
        Random random = new Random();
        if (++wordCounter < listObj.size()) {
            String word = listObj.get(wordCounter).getWord();
            int y = random.nextInt(Gdx.graphics.getHeight());
            // Pushes the row two letter heights toward the middle from the random y: on a 1000 px
            // screen with charHeight 32, y 100 becomes 164 and y 900 becomes 836.
            y = (y < (Gdx.graphics.getHeight() / 2)) ? (int) (y + 2 * charHeight) : (int) (y - 2 * charHeight);
            // Largest random offset that keeps the whole word plus both margins on screen; e.g.
            // width 1080, charWidth 32, five letters: 1080 - (160 + 100) = 820, so x lies in
            // 50..869. If the word does not fit, the bound becomes 1 and nextInt(1) gives x =
            // margin.
            int maxStartX = (int) (Gdx.graphics.getWidth() - ((charWidth * word.length()) + (2 * margin)));
            maxStartX = (maxStartX <= 0) ? 1 : maxStartX;
            int x = margin + random.nextInt(maxStartX);

            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = fontBold;
            labelStyle.fontColor = Color.WHITE;
            Label label;
            for (int i = 0; i < word.length(); i++) {
                // Takes the labels named counter, counter+1, ... in turn; each one's drift is
                // cleared before its 0.75 s glide, and each next letter lands one label width
                // further right.
                label = charGroup.findActor("" + counter);
                label.clearActions();
                label.remove();
                animGroup.addActor(label);
                label.setStyle(labelStyle);
                label.addAction(Actions.moveTo(x, y, 0.75f));
                x = (int) (x + label.getWidth());
                counter++;
            }

            // Input opens 1.2 s after the row starts forming, after the 0.75 s glide, and the
            // timeout clock restarts at that moment.
            Timer.schedule(new Timer.Task() {
                @SuppressLint("SyntheticAccessor")
                @Override
                public void run() {
                    touchable = true;
                    touchableTime = 0f;
                }
            }, 1.2f);
        } else {
            // wordTime 2 makes render leave the screen about a second later, once wordTime passes
            // 3.
            exitFlag = true;
            wordTime = 2f;
        }
    }

    /**
     * Builds the gray letter font and the bold row font, both 20 dp; each generator is disposed as
     * soon as its font is made, while the fonts live until dispose.
     */
    private void fontGen() {
        final FreeTypeFontGenerator fontGenerator1 = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Amble-Light.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter freeTypeFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        freeTypeFontParameter.size = (int) (20 * Gdx.graphics.getDensity());
        font12 = fontGenerator1.generateFont(freeTypeFontParameter);
        fontGenerator1.dispose();

        final FreeTypeFontGenerator fontGenerator2 = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/theboldfont.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter freeTypeFontParameter1 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        freeTypeFontParameter1.size = (int) (20 * Gdx.graphics.getDensity());
        fontBold = fontGenerator2.generateFont(freeTypeFontParameter1);
        fontGenerator2.dispose();

    }

    /**
     * Ten 5 s moves, 50 s in all, to random points kept margin px inside the screen edges; needs a
     * screen wider and taller than 2 * margin, or nextInt gets a non-positive bound.
     */
    private SequenceAction getSeqAction() {
        final SequenceAction sequenceAction = new SequenceAction();
        Random random = new Random();

        for (int i = 1; i <= 10; i++) {
            sequenceAction.addAction(Actions.moveTo(margin + random.nextInt(Gdx.graphics.getWidth() - 2 * margin), margin + random.nextInt(Gdx.graphics.getHeight() - 2 * margin), 5f));
        }
        return sequenceAction;
    }

    /**
     * Slides the row off screen at its current height, to width + 100 when dir is 1 and to -width
     * otherwise, keeping charWidth spacing; expects at least one letter in animGroup. Only the
     * last letter's sequence ends with the split, so the group breaks up once after the slide, and
     * wordTime 5 brings the next word on the following frame.
     */
    private void moveAnimGroup(int dir, float timeDur) {
        touchable = false;
        Actor actorRef;
        float size = animGroup.getChildren().size;
        float targetX = (dir == 1) ? (Gdx.graphics.getWidth() + 100) : (-Gdx.graphics.getWidth());
        float height = animGroup.getChildren().get(0).getY();
        animGroup.clearActions();
        int i;
        for (i = 0; i < size - 1; i++) {
            actorRef = animGroup.getChildren().get(i);
            actorRef.addAction(Actions.moveTo(targetX + i * charWidth, height, timeDur));
        }
        actorRef = animGroup.getChildren().get(i);
        actorRef.addAction(new SequenceAction(Actions.moveTo(targetX + i * charWidth, height, timeDur), new Action() {
            @SuppressLint("SyntheticAccessor")
            @Override
            public boolean act(float delta) {
                splitAnimGroup();
                wordTime = 5f;
                return true;
            }
        }));
    }

    /**
     * Sends the whole word list and its size along with a one-element list holding the answered
     * word's position in that list.
     */
    private void reportResponse(ArrayList<LifeGameCrossword> list, int position) {
        final ArrayList<Integer> positionList = new ArrayList<>();
        positionList.add(position);
        LifeReport.reportCrosswordAnimatedGames(game.activity.traitId, game.activity.actionId, game.activity.levelId,
                game.activity.complexity, 0, list, list.size(), positionList,
                0, 0, -1, -1, game.activity.storyId);
    }

    /**
     * Returns the row's letters to the drifting crowd: a fresh drift (which also cancels any slide
     * or shake), the gray style and colour, and a move back into charGroup. Their names are
     * already behind counter, so displayWord never picks them again.
     */
    private void splitAnimGroup() {
        int size = animGroup.getChildren().size;
        touchable = false;
        updateAnimation(animGroup); //for removing pan action
        //reset text color
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.fontColor = Color.LIGHT_GRAY;
        labelStyle.font = font12;
        // Always takes index 0 because adding an actor to charGroup removes it from animGroup, so
        // the next letter moves up to the head.
        for (int i = 0; i < size; i++) {
            ((Label) animGroup.getChildren().get(0)).setStyle(labelStyle);
            animGroup.getChildren().get(0).setColor(Color.LIGHT_GRAY);
            charGroup.addActor(animGroup.getChildren().get(0));
        }
        animGroup.clearChildren();
        // Next word after about 3 s; callers that want it at once set wordTime to 5 afterwards.
        wordTime = 2f;
    }

    /**
     * Replaces each child's actions with a new random drift.
     */
    private void updateAnimation(Group group) {
        for (int i = 0; i < group.getChildren().size; i++) {
            Label actorRef = (Label) group.getChildren().get(i);
            actorRef.clearActions();
            actorRef.addAction(getSeqAction());
        }
    }

    /**
     * Records an answer only while the word's isSelected() still reports -5, so later calls for
     * the same word do nothing. selectPos is 0 for a swipe or timeout and 1 for a tap; the score
     * and report are built off the render thread.
     */
    private void updateUserSelection(final int wordIndex, final int selectPos, final boolean isCorrect) {
        if (listObj.get(wordIndex).isSelected() == -5) {
            // Marked on the render thread, so a further pan event of the same drag finds it taken.
            listObj.get(wordIndex).setUserSelection(selectPos);
            executor.submit(new AsyncTask<Void>() {
                @SuppressLint("SyntheticAccessor")
                @Override
                public Void call() {
                    logObj.resetGameScore(isCorrect ? 1 : 0, 1, isCorrect ? 1 : 0, 1);
                    // The returned ids replace logId, so each log call starts from the ids of the
                    // previous one.
                    logId = logObj.log(logId[0], logId[1], 2);

                    reportResponse(listObj, wordIndex);
                    return null;
                }
            });
        }
    }

    /**
     * Shakes each letter five times for 0.05 s each, up to 14 px left and right of its start x,
     * then back to it, one step after another for about 0.3 s. Input reopens when each shake ends,
     * but the answer is already stored, so a later gesture does not change it.
     */
    private void vibrationAnim() {
        touchable = false;
        ParallelAction parallelAction;
        int x;
        Random random = new Random();
        animGroup.clearActions();
        Label actorRef;
        int noofchilds = animGroup.getChildren().size;
        for (int i = 0; i < noofchilds; i++) {
            actorRef = (Label) animGroup.getChildren().get(i);
            parallelAction = new SequenceAction();
            x = (int) actorRef.getX();
            parallelAction.addAction(Actions.moveTo(actorRef.getX() - random.nextInt(15), actorRef.getY(), 0.05f));
            parallelAction.addAction(Actions.moveTo(actorRef.getX() + random.nextInt(15), actorRef.getY(), 0.05f));
            parallelAction.addAction(Actions.moveTo(actorRef.getX() - random.nextInt(15), actorRef.getY(), 0.05f));
            parallelAction.addAction(Actions.moveTo(actorRef.getX() + random.nextInt(15), actorRef.getY(), 0.05f));
            parallelAction.addAction(Actions.moveTo(actorRef.getX() - random.nextInt(15), actorRef.getY(), 0.05f));
            parallelAction.addAction(Actions.moveTo(x, actorRef.getY(), 0.05f));
            parallelAction.addAction(new Action() {
                @SuppressLint("SyntheticAccessor")
                @Override
                public boolean act(float delta) {
                    touchable = true;
                    return true;
                }
            });
            actorRef.addAction(parallelAction);
        }
    }

    @Override
    public void dispose() {
        font12.dispose();
        fontBold.dispose();
        stage.dispose();

        correctParticle.dispose();
        wrongParticle.dispose();
        answerMusic.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
        lapseTime += Gdx.graphics.getDeltaTime();
        wordTime += Gdx.graphics.getDeltaTime();
        touchableTime += Gdx.graphics.getDeltaTime();

        // The int cast means the crowd's drift is renewed only after a full 6 s, so the 50 s
        // chains are replaced long before they finish.
        if ((int) lapseTime > 5) {
            lapseTime = 0f;
            updateAnimation(charGroup);
        }
        // Only when no row is on screen, so a new word never appears while the previous one is
        // still on display.
        if (wordTime > 5 && animGroup.getChildren().size == 0) {
            wordTime = 0f;
            displayWord();
        }
        // After 5 s of open input with no answer, a type-2 word is recorded as right and any other
        // as wrong, with type-1 rows shown green first; the row splits 0.25 s later. Resetting
        // touchableTime keeps this from firing again before the split.
        if (touchable && touchableTime > 5f) { //if user didnt respond to touch
            touchableTime = 0f;
            if (listObj.get(wordCounter).getWordType() == 2) {
                updateUserSelection(wordCounter, 0, true);
            } else {
                colorGreen();
                updateUserSelection(wordCounter, 0, false);
            }

            Timer.schedule(new Timer.Task() {
                @SuppressLint("SyntheticAccessor")
                @Override
                public void run() {
                    splitAnimGroup();
                }
            }, 0.25f);
        }
        // Runs once: copies the latest first log id back to the activity, clears the second, stops
        // the executor and starts the next activity.
        if (exitFlag) {
            if (wordTime > 3f) {
                exitFlag = false;
                game.activity.logId[0] = logId[0];
                game.activity.logId[1] = -1;
                executor.dispose();
                game.activity.onStartActivityA();
            }
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        stage = new Stage();
        charGroup = new Group();
        animGroup = new Group();

        correctParticle = new GameParticleEffect(101);
        stage.addActor(correctParticle);
        wrongParticle = new GameParticleEffect(102);
        stage.addActor(wrongParticle);

        addCharToScreen();
        updateAnimation(charGroup);

        Actor image = new Image(new Texture("wordGame/frame.png"));
        image.setWidth(Gdx.graphics.getWidth());
        image.setHeight(Gdx.graphics.getHeight());

        stage.addActor(charGroup);
        stage.addActor(animGroup);
        stage.addActor(image);

        Gdx.input.setInputProcessor(stage);

        stage.addListener(new ActorGestureListener() {
            @SuppressLint("SyntheticAccessor")
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                if (animGroup.getChildren().size == 0) { //check if anim group having any char
                    return;
                }
                if (touchable && x >= animGroup.getChildren().get(0).getX() &&
                        x <= (animGroup.getChildren().get(animGroup.getChildren().size - 1).getX() + charWidth) &&
                        y >= animGroup.getChildren().get(0).getY() - charHeight &&
                        y <= animGroup.getChildren().get(0).getY() + charHeight) {

                    boolean isCorrect = listObj.get(wordCounter).getWordType() == 1;

                    if (game.activity.actionId == 4114) {
                        if (deltaX > 3) {
                            moveAnimGroup(1, 0.5f);
                        }
                        if (deltaX < (-3)) {
                            moveAnimGroup(-1, 0.5f);
                        }
                        updateUserSelection(wordCounter, 0, isCorrect);
                    } else if (listObj.get(wordCounter).getWordType() == 2) {
                        if (deltaX > 3) {
                            moveAnimGroup(1, 0.5f);
                        }
                        if (deltaX < (-3)) {
                            moveAnimGroup(-1, 0.5f);
                        }
                        updateUserSelection(wordCounter, 0, true);
                    } else if (listObj.get(wordCounter).getWordType() == 1) {
                        vibrationAnim();
                        updateUserSelection(wordCounter, 0, false);
                    }

                }
            }

            @SuppressLint("SyntheticAccessor")
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                if (animGroup.getChildren().size == 0) { //check if anim group having any char
                    return;
                }
                if (touchable && x >= animGroup.getChildren().get(0).getX() &&
                        x <= (animGroup.getChildren().get(animGroup.getChildren().size - 1).getX() + charWidth) &&
                        y >= animGroup.getChildren().get(0).getY() - charHeight &&
                        y <= animGroup.getChildren().get(0).getY() + charHeight) {

                    boolean isCorrect = listObj.get(wordCounter).getWordType() == 1;
                    if (game.activity.actionId == 4114) {
                        answerMusic.playCorrectMusic();
                        // Particle x is the first letter's x plus half the row width minus
                        // peWidth; e.g. five letters at 32 px with peWidth 125 give 80 - 125, i.e.
                        // 45 px left of the first letter.
                        correctParticle.setPosition(
                                animGroup.getChildren().get(0).getX() + ((((animGroup.getChildren().size) * charWidth) / 2) - peWidth),
                                animGroup.getChildren().get(0).getY() + charHeight / 2);
                        correctParticle.reset();
                        updateUserSelection(wordCounter, 1, isCorrect);
                    } else if (listObj.get(wordCounter).getWordType() == 1) {
                        answerMusic.playCorrectMusic();
                        correctParticle.setPosition(
                                animGroup.getChildren().get(0).getX() + ((((animGroup.getChildren().size) * charWidth) / 2) - peWidth),
                                animGroup.getChildren().get(0).getY() + charHeight / 2);
                        correctParticle.reset();
                        updateUserSelection(wordCounter, 1, true);
                    } else {
                        answerMusic.playWrongMusic();
                        wrongParticle.setPosition(
                                animGroup.getChildren().get(0).getX() + ((((animGroup.getChildren().size) * charWidth) / 2) - peWidth),
                                animGroup.getChildren().get(0).getY() + charHeight / 2);
                        wrongParticle.reset();
                        updateUserSelection(wordCounter, 1, false);
                    }
                    splitAnimGroup();
                    wordTime = 5f;
                }
            }
        });
    }
}
