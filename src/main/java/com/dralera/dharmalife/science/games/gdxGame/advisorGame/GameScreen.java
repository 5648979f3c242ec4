/*
 * Runs a libGDX screen that plays a scene of spoken lines with animated speaker portraits, a
 * scrolling transcript and a seek bar. For scene type 3 it also asks the player to pick one of two
 * options before the closing lines. The constructor takes the scene's GameData from
 * activity.gameMain.gameData, empties that slot and builds the actors. show() then sizes, places
 * and adds them and registers listeners, and render() advances a GameState machine every frame:
 * loading, a short delay, loading and playing each line's audio, then choosing or completion. The
 * emptied gameData slot receives the next scene, requested by getNextSceneData while the current
 * one plays, and setNewSceneScreen or resetScreen wait for its hasCurrentSceneData before taking
 * it.
 */
package com.dralera.dharmalife.science.games.gdxGame.advisorGame;

import com.dralera.database.common.LifeLiteral;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.LifeUser;
import com.dralera.dharmalife.science.games.AppDescriptionOfActionsActivity;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.AdvisorImagePositions;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.BakerImagePositions;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.Constants.GameState;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.Flames;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.GameData;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.MultiTexture;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.SingleTexture;
import com.dralera.dharmalife.science.games.gdxGame.common.AnswerMusic;
import com.dralera.dharmalife.science.games.gdxGame.common.SingleTextureActor;

import dharma.common.SUICommon;

public class GameScreen implements Screen {
    /**
     * Screen size in pixels, read once when the screen is built. All layout below is proportional
     * to these two values, and resize is empty, so a later size change is not applied.
     */
    private final float WORLD_WIDTH = Gdx.graphics.getWidth();
    private final float WORLD_HEIGHT = Gdx.graphics.getHeight();

    /**
     * Audio of the line now playing. GET_SPEECH disposes the previous clip before creating the
     * next one, and PLAY_SPEECH disposes it when playback stops.
     */
    private Music speechVal = null;

    /**
     * Advisor Game's common Variables
     */
    private Label.LabelStyle textLabelStyle = null;
    /**
     * textLabelStyle carries the highlight background built in initLabels and marks the line being
     * spoken. speakingLabelStyle uses the same font and color with no background and is applied to
     * every other line.
     */
    private Label.LabelStyle speakingLabelStyle = null;

    /**
     * Its texture index is chosen by switchScreenBackground, which also shows or hides the
     * portraits that belong with that background.
     */
    private MultiTexture screenBackground = null;
    /**
     * For game 1001, flames1 is built for every scene type, while flames2 exists only for scene
     * types 1 and 2.
     */
    private Flames flames1 = null;
    private Flames flames2 = null;

    /**
     * Which portraits are built depends on game id and scene type (see initSpeakers), and the rest
     * stay null. Most uses below are wrapped in the same game-id and scene-type switch.
     */
    private MultiTexture king = null;
    private MultiTexture bishop = null;
    private MultiTexture advisor = null;
    private MultiTexture mrs_spoofs = null;
    private MultiTexture mr_spoofs = null;
    private MultiTexture uncle = null;
    private MultiTexture baker = null;
    /**
     * The two tappable choices shown during CHOOSE. They are built only for scene type 3.
     */
    private SingleTexture option1 = null;
    private SingleTexture option2 = null;

    /**
     * Texture index 0 while audio plays and 1 while paused, as set by its click listener, pause()
     * and resume().
     */
    private MultiTexture playButton = null;
    /**
     * The gray bar is the full track. The green bar runs from the gray bar's left edge to the
     * scroller knob's center, and the knob can be dragged to seek.
     */
    private SingleTexture videoBarGray = null;
    private SingleTexture videoBarGreen = null;
    private SingleTexture videoScroller = null;

    /**
     * nextButton is only built when activity.isPlayAScene is false, and every method that touches
     * it checks the same flag.
     */
    private SingleTextureActor doneButton = null;
    private SingleTexture nextButton = null;

    /**
     * scrollArea is the backdrop image. tableSpeech holds one row per spoken line (icon plus
     * label) inside scrollPane, which sits in tableScroll, the actor actually added to the stage.
     */
    private SingleTexture scrollArea = null;
    private Table tableSpeech = null;
    private ScrollPane scrollPane = null;
    private Table tableScroll = null;

    /**
     * Feedback marks shown after a choice. PLAY_SPEECH hides them again once the next audio passes
     * half a second.
     */
    private SingleTextureActor redCross = null;
    private SingleTextureActor greenTick = null;

    /**
     * Label of the line most recently added or selected. addSpeechToTable, GET_SPEECH and dragStop
     * overwrite it, and the end of PLAY_SPEECH resets its style.
     */
    private Label chooseLabel = null;
    private Label textLabel = null;
    private SingleTexture speakerIcon = null;

    /**
     * Advisor Game's utility Variables
     */
    private long timeInMillis;
    /**
     * Index into sceneData.dbData, totalTime and mapList of the current line. DONE_SPEECH advances
     * it, and a drag on the knob can move it either way.
     */
    private int indexVal = 0;
    /**
     * Seek target in seconds of the whole scene, computed in dragStop from where the knob was
     * dropped.
     */
    private float playPos1 = 0.0f;
    /**
     * Start time of the line a drag landed in. PLAY_SPEECH uses it once as runningVideoTime and
     * then clears it, so a line starting at 0 uses totalTime instead.
     */
    private float playPos2 = 0.0f;
    /**
     * Y of the current line's cell in the transcript, used as the scroll target.
     */
    private float prevScrollY = 0.0f;
    /**
     * Seconds of the scene elapsed before the current line starts. It is added to the audio
     * position to place the knob.
     */
    private float runningVideoTime = 0.0f;
    private float videoScrollerXPos = 0.0f;
    /**
     * Rightmost x the knob may be dragged to, the right end of the gray bar. dragStart sets it.
     */
    private float scroller_limit;
    private boolean isRightChoice = false;
    /**
     * Keeps the results of one scene from being recorded twice. resetFlags clears it for the next
     * scene.
     */
    private boolean isDatabaseUpdated = false;

    /**
     * render acts on this every frame. The button, option and drag listeners, pause() and resume()
     * change it.
     */
    private GameState gameState = GameState.NONE;
    /**
     * Speaker ids matched against sceneData.corectSpeakerId. In game 1001, option1 sits at the
     * advisor ring (102) and option2 at the bishop ring (103); in game 1002, option1 is at the
     * uncle ring (203) and option2 at the baker ring (204). One option's correct id is always the
     * other's wrong id.
     */
    private int option1CorrectId = 0, option1WrongId = 0, option2CorrectId = 0, option2WrongId = 0;
    /**
     * After a choice, correctSpeakerId holds the id that was right and wrongSpeakerId the other
     * id, whichever was tapped.
     */
    private int correctSpeakerId = 0, wrongSpeakerId = 0;
    /**
     * Set in CHOSEN. While true, all three drag callbacks do nothing, so seeking is locked after a
     * choice.
     */
    private boolean isUserChosen = false;

    /**
     * Game's Variables
     */
    private final GameLauncher activity;
    /**
     * The scene being played. It is replaced when the next scene's data is taken from
     * activity.gameMain.gameData.
     */
    private GameData sceneData;
    private final AnswerMusic answerMusic = new AnswerMusic();

    /**
     * Built once, then rescored and logged for each scene in updateDatabase.
     */
    public LifeGames.LogComplexity logObj;

    /**
     * Advisor Game's Variables
     */
    private AdvisorImagePositions advisorImagePositions;

    /**
     * Baker Game's Variables
     */
    private BakerImagePositions bakerImagePositions;

    public com.badlogic.gdx.scenes.scene2d.Stage stage;


    /**
     * Order matters here. sceneData must be set before the init methods, which choose actors by
     * sceneData.sceneType. The position helper for the game id must exist before show() calls the
     * set methods. Only game ids 1001 and 1002 get a helper.
     */
    GameScreen(GameLauncher activity) {
        /**
         * Game's Variables
         */
        this.activity = activity;
        sceneData = activity.gameMain.gameData;

        // The trailing constants are passed as they are; resetGameScore in updateDatabase later
        // sets the score for each scene.
        logObj = new LifeGames.LogComplexity(activity.traitId, activity.actionId, activity.levelId, activity.complexity,
                SUICommon.getCurrentWeekDay(), 1, 1, 0L, 0, 1, 1, null, null);

        switch (activity.gameId) {
            case 1001:
                advisorImagePositions = new AdvisorImagePositions(WORLD_WIDTH, WORLD_HEIGHT);
                break;
            case 1002:
                bakerImagePositions = new BakerImagePositions(WORLD_WIDTH, WORLD_HEIGHT);
                break;
        }

        // Every actor below is only constructed here; sizes, positions and stage membership come
        // in show().
        stage = new Stage();
        initScreenBackground();
        initScrollArea();
        initSpeakers();
        initAudioPlayer();
        initButtons();
        initLabels();
        initAnswerOptions();

        // dragStart hides the two options only when reservedB equals 3; it starts at -1 here.
        activity.reservedB = -1;
        // Emptying the slot lets the arrival of the next scene, requested in getNextSceneData, be
        // detected through gameData != null and hasCurrentSceneData.
        activity.gameMain.gameData = null;
    }

    private void addAnswerOptionsToStage() {
        stage.addActor(greenTick);
        stage.addActor(redCross);
    }

    private void addAudioPlayerToStage() {
        stage.addActor(playButton);
        stage.addActor(videoBarGray);
        stage.addActor(videoBarGreen);
        stage.addActor(videoScroller);
    }

    private void addButtonsToStage() {
        if(!activity.isPlayAScene) {
            stage.addActor(nextButton);
        }
        stage.addActor(doneButton);
    }

    private void addLabelsToStage() {
        stage.addActor(chooseLabel);
    }

    /**
     * Both clicks only act in PLAY_SPEECH or PAUSE, so taps during loading, delay, choosing or
     * completion are ignored.
     */
    private void addListenersToAudioPlayer() {
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                switch (gameState) {
                    case PLAY_SPEECH:
                        speechVal.pause();
                        gameState = GameState.PAUSE;
                        playButton.setTextureIndex(1);
                        break;
                    case PAUSE:
                        speechVal.play();
                        // Refreshes the background for the current speaker before resuming, as
                        // resume() also does.
                        setSceneSpeakers();
                        gameState = GameState.PLAY_SPEECH;
                        playButton.setTextureIndex(0);
                        break;
                }
            }
        });

        videoScroller.addListener(new DragListener(){
            // Last accepted knob x, kept between drag and dragStop.
            float dragPosition;
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                if(!isUserChosen) {
                    // x is relative to the knob, so adding the knob's x gives the touch in stage
                    // coordinates. For example, knob at 300 and touch at x 10 gives 310. The move
                    // is accepted only between the green bar's left edge and scroller_limit.
                    float position = videoScroller.getX() + x;
                    if ((position >= videoBarGreen.getX()) && (position <= scroller_limit)) {
                        dragPosition = position;
                        videoScroller.setPosition(dragPosition, videoScroller.getY());
                        videoBarGreen.setWidth(videoScroller.getX() + videoScroller.getWidth() / 2 - videoBarGray.getX());
                    }
                }
            }

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                // Starting a drag pauses audio and puts the current line back in the plain style,
                // so nothing appears to be speaking while seeking.
                if(!isUserChosen) {
                    if(activity.reservedB == 3) {
                        option1.setVisible(false);
                        option2.setVisible(false);
                    }

                    gameState = GameState.PAUSE;
                    speechVal.pause();
                    textLabel.setStyle(speakingLabelStyle);
                    scroller_limit = videoBarGray.getX() + videoBarGray.getWidth();
                }
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                if(!isUserChosen) {
                    // Maps the knob's left edge to seconds. For example, with the gray bar at x
                    // 100 and width 800, a drop at 500 in a 40 s scene gives (400 / 800) * 40 = 20
                    // s.
                    playPos1 =  ((dragPosition - videoBarGray.getX()) / videoBarGray.getWidth() ) * sceneData.totalVideoTime;
                    // lowerEntry returns the greatest start time strictly below playPos1. It is
                    // null when the drag lands at or before the first entry, and the running time
                    // is then kept until that case is handled further down.
                    if (sceneData.mapTimePos.lowerEntry(playPos1) != null) {
                        runningVideoTime = sceneData.mapTimePos.lowerEntry(playPos1).getKey();
                    }

                    // The knob is placed from runningVideoTime plus the paused clip's position.
                    // For example, 10 s + 5 s in a 40 s scene with the bar at x 100 and width 800
                    // puts the knob's center at 100 + 15/40 * 800 = 400, so its x is 400 minus
                    // half its width. The green bar is then widened to that center.
                    videoScrollerXPos = videoBarGray.getX() + (runningVideoTime+speechVal.getPosition())/sceneData.totalVideoTime*videoBarGray.getWidth() - videoScroller.getWidth()/2;
                    videoScroller.setPosition(videoScrollerXPos, videoScroller.getY());
                    videoBarGreen.setWidth(videoScroller.getX() + videoScroller.getWidth() / 2 - videoBarGray.getX());

                    // With no earlier start time, the drop is treated as a cancel and the paused
                    // clip simply resumes.
                    if (sceneData.mapTimePos.lowerEntry(playPos1) == null) {
                        speechVal.play();
                        setSceneSpeakers();
                        gameState = GameState.PLAY_SPEECH;
                        return;
                    }

                    indexVal = sceneData.mapTimePos.lowerEntry(playPos1).getValue();
                    playPos2 = sceneData.mapTimePos.lowerEntry(playPos1).getKey();

                    // Each line up to the target is created if missing and set to the plain style,
                    // so jumping ahead fills the transcript with the skipped lines.
                    for (int i = 0; i <= indexVal; i++) {
                        if (tableSpeech.findActor(Integer.toString(i)) == null) {
                            addSpeechToTable(i);
                        }
                        else {
                            textLabel = tableSpeech.findActor(Integer.toString(i));
                            textLabel.setStyle(speakingLabelStyle);
                        }
                    }

                    // In scene type 3, a jump past the choice point is clamped to the first line
                    // after conclusionIndex and goes straight to CHOOSE, so the choice cannot be
                    // skipped. Otherwise the target line is highlighted, scrolled into view and
                    // handed to DELAY_SPEECH, which leads to GET_SPEECH loading it.
                    if ((sceneData.sceneType == 3) && (indexVal >= sceneData.conclusionIndex + 1)) {
                        indexVal = sceneData.conclusionIndex + 1;

                        gameState = GameState.CHOOSE;
                        chooseLabel.setVisible(true);
                    } else {
                        textLabel = tableSpeech.findActor(Integer.toString(indexVal));
                        textLabel.setStyle(textLabelStyle);

                        prevScrollY = tableSpeech.getCell(textLabel).getActorY();
                        scrollPane.scrollTo(0,prevScrollY-20,0,scrollArea.getHeight());
                        gameState = GameState.DELAY_SPEECH;
                        chooseLabel.setVisible(false);
                    }

                    playButton.setTextureIndex(0);

                    // Closes every mouth until the new line starts playing.
                    setSpeakersToSilentMode();
                }
            }
        });
    }

    /**
     * Both buttons act only in COMPLETE, and they switch to DB_UPDATE before any database work, so
     * repeated taps are ignored while it runs.
     */
    private void addListenersToButtons() {
        if(!activity.isPlayAScene) {
            nextButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (gameState == GameState.COMPLETE) {
                        // Scene types 1 and 3 move on to the next scene, so Next waits until it is loaded.
                        if (((sceneData.sceneType == 1) || (sceneData.sceneType == 3)) && !((activity.gameMain.gameData != null) && (activity.gameMain.gameData.hasCurrentSceneData))) {
                            return;
                        }
                        gameState = GameState.DB_UPDATE;
                        int step;
                        // Scene type 1 records a step and rebuilds for the next scene at the
                        // bottom. Type 2 records results and relaunches or ends. Type 3 moves on
                        // within this screen. Any other type ends.
                        switch (sceneData.sceneType) {
                            case 1:
                                step = 1;
                                LifeGames.updateSeqCountTable(activity.actionId, step, 1, 4);
                                break;

                            case 2:
                                LifeGames.advisorGameUpdateConclusionCount(activity.actionId);
                                step = 1;
                                LifeGames.updateSeqCountTable(activity.actionId, step, 1, 3);

                                // Complexity is read again after the counts are written and
                                // compared with the value this game was started with.
                                int newComplexity = LifeUser.getGameLevelComplexityNo(activity.traitId, activity.actionId, activity.levelId);

                                activity.logId[1] = -1;
                                // When complexity changed but no new games are allowed, the
                                // game ends, as Done ends it.
                                if(newComplexity != activity.complexity) {
                                    if(!LifeUser.canHaveNewGames(activity.actionId)) {
                                        gameState = GameState.END;
                                        return;
                                    }
                                }
                                activity.complexity = newComplexity;

                                activity.complexityScale = LifeUser.getGameLevelComplexityScale(activity.traitId, activity.actionId, activity.levelId);

                                activity.reservedV = LifeUser.getGameLevelComplexityStimuliCount(activity.traitId, activity.actionId, activity.levelId);
                                // These two action subtypes skip the relaunch, and the game
                                // ends.
                                if((activity.actionSubType == 511) || (activity.actionSubType == 512)) {
                                    gameState = GameState.END;
                                    return;
                                }

                                // Relaunches the game with the refreshed complexity, scale and
                                // stimuli count, and END then finishes this activity in the next
                                // render.
                                AppDescriptionOfActionsActivity.startGame(activity, activity.traitId, activity.actionId, activity.levelId, activity.complexity, activity.complexityScale, activity.reservedV, activity.logId, activity.selectedIndex, activity.actionSubType, activity.storyId, -1);
                                gameState = GameState.END;
                                return;

                            case 3:
                                if(activity.gameMain.downloadFailed) {
                                    // After a failed download, the full rebuild is used; otherwise
                                    // resetScreen reuses the current background and portraits.
                                    setNewSceneScreen();
                                    return;
                                }

                                resetScreen();
                                return;

                            default:
                                gameState = GameState.END;
                                return;
                        }
                        // Only scene type 1 reaches this point.
                        setNewSceneScreen();
                    }
                }
            });
        }

        // Done records the counts for scene types 1 and 2 when a sequence is being played, then
        // always ends the activity.
        doneButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(gameState == GameState.COMPLETE) {
                    int step;
                    gameState = GameState.DB_UPDATE;

                    if(!activity.isPlayAScene) {
                        switch (sceneData.sceneType) {
                            case 1:
                                step = 1;
                                LifeGames.updateSeqCountTable(activity.actionId, step, 1, 4);
                                break;
                            case 2:
                                LifeGames.advisorGameUpdateConclusionCount(activity.actionId);
                                step = 1;
                                LifeGames.updateSeqCountTable(activity.actionId, step, 1, 3);
                                break;

                            default:
                                gameState = GameState.END;
                                break;
                        }
                    }

                    gameState = GameState.END;
                }
            }
        });
    }

    /**
     * Does nothing outside scene type 3, where option1 and option2 exist. resetSpeakers calls it
     * again after rebuilding the options for a new scene, so the new actors get listeners.
     */
    private void addListenersToSpeakers() {
        if (sceneData.sceneType == 3) {
            switch (activity.gameId) {
                case 1001:
                    option1CorrectId = 102;
                    option1WrongId = 103;
                    option2CorrectId = 103;
                    option2WrongId = 102;
                    break;
                case 1002:
                    option1CorrectId = 203;
                    option1WrongId = 204;
                    option2CorrectId = 204;
                    option2WrongId = 203;
                    break;
            }

            option1.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(gameState == GameState.CHOOSE) {
                        gameState = GameState.CHOSEN;
                        // Example for game 1001: with corectSpeakerId 103, tapping option1 (102)
                        // is wrong, so correctSpeakerId becomes 103 and wrongSpeakerId 102, the id
                        // that was tapped.
                        if (sceneData.corectSpeakerId == option1CorrectId) {
                            greenTick.setVisible(true);
                            answerMusic.playCorrectMusic();

                            isRightChoice = true;
                            correctSpeakerId = option1CorrectId;
                            wrongSpeakerId = option1WrongId;
                        } else {
                            redCross.setVisible(true);
                            answerMusic.playWrongMusic();

                            isRightChoice = false;
                            correctSpeakerId = option1WrongId;
                            wrongSpeakerId = option1CorrectId;
                        }

                        // Results are recorded now only if this is a sequence, nothing was
                        // recorded yet and the next scene's data has arrived, or if the download
                        // failed. Otherwise resetScreen records them before moving on.
                        if( ((!activity.isPlayAScene) && (!isDatabaseUpdated) && (activity.gameMain.gameData != null) && (activity.gameMain.gameData.hasCurrentSceneData)) || (activity.gameMain.downloadFailed)) {
                            updateDatabase();
                        }
                    }
                }
            });

            option2.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Same handling as option1, using option2's pair of ids.
                    if(gameState == GameState.CHOOSE) {
                        gameState = GameState.CHOSEN;
                        if (sceneData.corectSpeakerId == option2CorrectId) {
                            greenTick.setVisible(true);
                            answerMusic.playCorrectMusic();

                            isRightChoice = true;
                            correctSpeakerId = option2CorrectId;
                            wrongSpeakerId = option2WrongId;
                        } else {
                            redCross.setVisible(true);
                            answerMusic.playWrongMusic();

                            isRightChoice = false;
                            correctSpeakerId = option2WrongId;
                            wrongSpeakerId = option2CorrectId;
                        }

                        if( ((!activity.isPlayAScene) && (!isDatabaseUpdated) && (activity.gameMain.gameData != null) && (activity.gameMain.gameData.hasCurrentSceneData)) || (activity.gameMain.downloadFailed)) {
                            updateDatabase();
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds only the actors initScreenBackground built for this game and scene type. The stage
     * draws in the order actors were added, so the background goes in before the portraits.
     */
    private void addScreenBackgroundToStage() {
        switch (activity.gameId) {
            case 1001:
                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        stage.addActor(screenBackground);
                        stage.addActor(flames1);
                        stage.addActor(flames2);
                        break;

                    case 3:
                        stage.addActor(screenBackground);
                        stage.addActor(flames1);
                        break;
                }
                break;
            case 1002:
                stage.addActor(screenBackground);
                break;
        }
    }

    private void addScrollAreaToStage() {
        stage.addActor(scrollArea);
        stage.addActor(tableScroll);
    }

    /**
     * Must match initSpeakers case for case, since the actors it adds only exist for those cases.
     */
    private void addSpeakersToStage() {
        switch (activity.gameId) {
            case 1001:
                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        stage.addActor(king);
                        break;
                    case 3:
                        stage.addActor(king);
                        stage.addActor(bishop);
                        stage.addActor(advisor);
                        stage.addActor(option1);
                        stage.addActor(option2);
                        break;
                }
                break;
            case 1002:
                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        stage.addActor(mrs_spoofs);
                        break;
                    case 3:
                        stage.addActor(mrs_spoofs);
                        stage.addActor(mr_spoofs);
                        stage.addActor(uncle);
                        stage.addActor(baker);
                        stage.addActor(option1);
                        stage.addActor(option2);
                        break;
                }
                break;
        }
    }

    /**
     * Appends one transcript row for dbData[index]: the speaker's icon at 65% size, then the
     * wrapped text at 75% of the screen width. The label is named with the decimal index, which is
     * how findActor(Integer.toString(i)) finds it later.
     */
    private void addSpeechToTable(int index) {
        String dialog = sceneData.dbData.get(index).getSpokenText();
        textLabel = new Label(dialog, speakingLabelStyle);
        textLabel.setName(Integer.toString(index));
        textLabel.setWrap(true);

        // Each speaker's icon texture shares the speaker's id; unknown ids keep the previous icon
        int iconCode = sceneData.dbData.get(index).getSpeakerId();
        switch (iconCode) {
            case 101:
                speakerIcon = new SingleTexture(101);
                break;
            case 102:
                speakerIcon = new SingleTexture(102);
                break;
            case 103:
                speakerIcon = new SingleTexture(103);
                break;
            case 104:
                speakerIcon = new SingleTexture(104);
                break;
            case 201:
                speakerIcon = new SingleTexture(201);
                break;
            case 202:
                speakerIcon = new SingleTexture(202);
                break;
            case 203:
                speakerIcon = new SingleTexture(203);
                break;
            case 204:
                speakerIcon = new SingleTexture(204);
                break;
            case 205:
                speakerIcon = new SingleTexture(205);
                break;
        }
        speakerIcon.setSize(speakerIcon.getWidth()*0.65f, speakerIcon.getHeight()*0.65f);

        tableSpeech.add(speakerIcon).width(speakerIcon.getWidth()).top().pad(10, 2, 10, 5);
        tableSpeech.add(textLabel).width(WORLD_WIDTH * 0.75f).top().left().pad(5, 5, 10, 10);
        tableSpeech.row();

        // Lays out the pane so the new row's cell position is current before callers read
        // getActorY or scroll.
        scrollPane.layout();
        scrollPane.layout();
    }

    /**
     * These dispose helpers only detach actors from the stage.
     */
    private void disposeAnswerOptions() {
        greenTick.remove();
        redCross.remove();
    }

    private void disposeAudioPlayer() {
        playButton.remove();
        videoBarGray.remove();
        videoBarGreen.remove();
        videoScroller.remove();
    }

    private void disposeButtons() {
        if (!activity.isPlayAScene) {
            nextButton.remove();
        }
        doneButton.remove();
    }

    private void disposeLabels() {
        chooseLabel.remove();
    }

    /**
     * Picks which actors to remove from sceneData.sceneType, so it must run before sceneData is
     * replaced.
     */
    private void disposeScreenBackground() {
        switch (activity.gameId) {
            case 1001:
                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        screenBackground.remove();
                        flames1.remove();
                        flames2.remove();
                        break;
                    case 3:
                        screenBackground.remove();
                        flames1.remove();
                        break;
                }
                break;
            case 1002:
                screenBackground.remove();
                break;
        }
    }

    private void disposeScrollArea() {
        scrollArea.remove();
        tableSpeech.remove();
        scrollPane.remove();
        tableScroll.remove();
    }

    private void disposeSpeakers() {
        switch (activity.gameId) {
            case 1001:
                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        king.remove();
                        break;
                    case 3:
                        king.remove();
                        bishop.remove();
                        advisor.remove();
                        option1.remove();
                        option2.remove();
                        break;
                }
                break;
            case 1002:
                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        mrs_spoofs.remove();
                        break;
                    case 3:
                        mrs_spoofs.remove();
                        mr_spoofs.remove();
                        uncle.remove();
                        baker.remove();
                        option1.remove();
                        option2.remove();
                        break;
                }
                break;
        }
    }

    /**
     * Requests scene sceneId + 1 into activity.gameMain.gameData while the current scene plays. It
     * asks for nothing when a single scene is played or the scene type is 2.
     */
    private void getNextSceneData() {
        if(!activity.isPlayAScene) {
            if ((sceneData.sceneType != 2)) {
                activity.getSceneData(activity, sceneData.sceneId + 1);
            }
        }
    }

    private void hideAnswerOptions() {
        greenTick.setVisible(false);
        redCross.setVisible(false);
    }

    private void hideAudioPlayer() {
        playButton.setVisible(false);
        videoBarGray.setVisible(false);
        videoBarGreen.setVisible(false);
        videoScroller.setVisible(false);
    }

    private void hideButtons() {
        if (!activity.isPlayAScene) {
            nextButton.setVisible(false);
        }
        doneButton.setVisible(false);
    }

    private void initAnswerOptions() {
        greenTick = new SingleTextureActor(1);
        redCross = new SingleTextureActor(2);
    }

    /**
     * The play button's textures depend on the scene type.
     */
    private void initAudioPlayer() {
        playButton = new MultiTexture(1, sceneData.sceneType);
        videoBarGray = new SingleTexture(404);
        videoBarGreen = new SingleTexture(403);
        videoScroller = new SingleTexture(405);
    }

    private void initButtons() {
        if(!activity.isPlayAScene) {
            nextButton = new SingleTexture(604);
        }
        doneButton = new SingleTextureActor(3);
    }

    /**
     * Builds two fonts from one TrueType file. The transcript font is 1/45 of the screen height
     * (1920 px gives 42) and the "Choose Now" font is 1/30 (64), with a dark border and shadow.
     */
    private void initLabels() {
        FileHandle fontFile = Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf");
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
        FreeTypeFontGenerator.FreeTypeFontParameter parameter1 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter1.size = (int) (WORLD_HEIGHT / 45);
        parameter1.borderWidth = 0.5f;

        FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter2.size = (int) (WORLD_HEIGHT / 30);
        parameter2.borderWidth = 3f;
        parameter2.borderColor = Color.DARK_GRAY;
        parameter2.shadowColor = Color.DARK_GRAY;
        parameter2.shadowOffsetX = 1;
        parameter2.shadowOffsetY = 1;

        BitmapFont font1 = generator.generateFont(parameter1);
        BitmapFont font2 = generator.generateFont(parameter2);

        Label.LabelStyle chooseLabelStyle;
        chooseLabelStyle = new Label.LabelStyle(font2, Color.WHITE);
        textLabelStyle = new Label.LabelStyle(font1, Color.BLACK);
        speakingLabelStyle = new Label.LabelStyle(font1, Color.BLACK);

        // A 1x1 pixmap in a translucent color (alpha 0.7), stretched as the highlight label's
        // background.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        Color highlightColor = new Color(0.8666667f, 0.7411765f, 0.5411765f, 0.7f);

        pixmap.setColor(highlightColor);
        pixmap.fill();
        textLabelStyle.background = new Image(new Texture(pixmap)).getDrawable();

        chooseLabel = new Label("Choose Now", chooseLabelStyle);

        // The generated fonts no longer need the generator, so it is freed here.
        generator.dispose();
    }

    private void initScreenBackground() {
        switch (activity.gameId) {
            case 1001:
                screenBackground = new MultiTexture(1001, sceneData.sceneType);

                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        flames1 = new Flames(501);
                        flames2 = new Flames(502);
                        break;
                    case 3:
                        flames1 = new Flames(503);
                        break;
                }
                break;
            case 1002:
                screenBackground = new MultiTexture(1002, sceneData.sceneType);
                break;
        }
    }


    /**
     * The scroll pane wraps tableSpeech, so rows added to the table become scrollable content.
     */
    private void initScrollArea() {
        switch (activity.gameId) {
            case 1001:
                scrollArea = new SingleTexture(401);
                break;
            case 1002:
                scrollArea = new SingleTexture(402);
                break;
        }

        tableSpeech = new Table();
        scrollPane = new ScrollPane(tableSpeech);
        tableScroll = new Table();
    }

    /**
     * Scene types 1 and 2 show one portrait; type 3 shows three or four portraits plus the two
     * option rings.
     */
    private void initSpeakers() {
        switch (activity.gameId) {
            case 1001:
                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        king = new MultiTexture(101, sceneData.sceneType);
                        break;

                    case 3:
                        king = new MultiTexture(101, sceneData.sceneType);
                        bishop = new MultiTexture(103, sceneData.sceneType);
                        advisor = new MultiTexture(102, sceneData.sceneType);
                        option1 = new SingleTexture(105);
                        option2 = new SingleTexture(106);

                        break;
                }
                break;
            case 1002:
                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        mrs_spoofs = new MultiTexture(202, sceneData.sceneType);
                        break;
                    case 3:
                        mrs_spoofs = new MultiTexture(202, sceneData.sceneType);
                        mr_spoofs = new MultiTexture(201, sceneData.sceneType);
                        uncle = new MultiTexture(203, sceneData.sceneType);
                        baker = new MultiTexture(204, sceneData.sceneType);
                        option1 = new SingleTexture(107);
                        option2 = new SingleTexture(108);
                        break;
                }
                break;
        }
    }

    /**
     * Re-running the layout puts the knob back at the bar's left end with a zero-width green bar.
     */
    private void resetAudioPlayer() {
        setAudioPlayer();
    }

    /**
     * Clears per-scene playback and choice state. gameState, textLabel and speechVal are left for
     * the callers.
     */
    private void resetFlags() {
        runningVideoTime = 0.0f;
        isRightChoice = false;
        isDatabaseUpdated = false;

        indexVal = 0;
        playPos1 = 0.0f;
        playPos2 = 0.0f;
        prevScrollY = 0.0f;
        isUserChosen = false;
    }

    /**
     * Moves to the next scene while keeping the current background and portrait actors, unlike
     * setNewSceneScreen, which removes and rebuilds them.
     */
    private void resetScreen() {
        // Wait until the next scene's data is available
        while (true) {
            if ((activity.gameMain.gameData != null) && (activity.gameMain.gameData.hasCurrentSceneData)){
                break;
            }
            else {
                System.out.println("Loading...");
            }
        }
        // Records this scene's result if the choice handler did not.
        if (!isDatabaseUpdated) updateDatabase();

        hideButtons();
        resetFlags();
        resetAudioPlayer();
        resetScrollArea();
        // Takes the new scene only when its audio is present; otherwise it shows an alert and
        // keeps the old scene.
        if (activity.gameMain.gameData.isAudioDownloaded) {
            sceneData = activity.gameMain.gameData;
            activity.gameMain.gameData = null;
        }
        else {
            activity.showGameAlertDialog("Audio files are not downloaded for sceneId: " + sceneData.sceneId);
            return;
        }

        // STARTED restarts the render cycle, which hides the player and waits for
        // hasCurrentSceneData.
        gameState = GameState.STARTED;
        getNextSceneData();
    }

    /**
     * Rebuilds the background for the new sceneData: create, size and place, then add to the
     * stage.
     */
    private void resetScreenBackground() {
        initScreenBackground();
        setScreenBackground();
        addScreenBackgroundToStage();
    }

    private void resetScrollArea() {
        tableSpeech.clear();
    }

    /**
     * Rebuilds the portraits for the new sceneData and attaches option listeners for scene type 3.
     */
    private void resetSpeakers() {
        initSpeakers();
        setSpeakers();
        addSpeakersToStage();
        addListenersToSpeakers();
    }

    /**
     * Both marks are squares 10% of the screen width, with their left edge at mid-width and 100 px
     * above mid-height. They start hidden.
     */
    private void setAnswerOptions() {

        greenTick.setSize((int)(0.1 * WORLD_WIDTH), (int)(0.1 * WORLD_WIDTH));
        greenTick.setPosition(WORLD_WIDTH/2 , WORLD_HEIGHT/2+100);

        redCross.setSize((int)(0.1 * WORLD_WIDTH), (int)(0.1 * WORLD_WIDTH));
        redCross.setPosition(WORLD_WIDTH/2 , WORLD_HEIGHT/2+100);

        hideAnswerOptions();
    }

    /**
     * Depends on scrollArea's height, so it must run after setScrollArea. For example, with width
     * 1080 the play button is 90 px, the gray bar is (1080 - 225) * 0.9 = 769.5 px wide at x
     * 222.75, and the 72 px knob starts at 186.75 with its center on the bar's left end.
     */
    private void setAudioPlayer() {

        playButton.setSize(WORLD_WIDTH / 12, WORLD_WIDTH / 12);
        // Centers the button in a band WORLD_WIDTH / 10 tall just above the scroll area.
        playButton.setPosition(playButton.getWidth()/2, scrollArea.getHeight() + WORLD_WIDTH / 20 - playButton.getHeight()/2);

        videoBarGray.setSize(((WORLD_WIDTH - (playButton.getWidth() * 2.5f))*0.9f), playButton.getWidth()/4);
        videoBarGray.setPosition(((WORLD_WIDTH + (playButton.getWidth()*1.5f))/2) - videoBarGray.getWidth()/2, playButton.getY() + playButton.getHeight()/2 - videoBarGray.getHeight()/2);

        videoScroller.setSize(playButton.getWidth()*0.8f, playButton.getHeight()*0.8f);
        videoScroller.setPosition(videoBarGray.getX() - videoScroller.getWidth()/2, videoBarGray.getY() + videoBarGray.getHeight()/2 - videoScroller.getHeight()/2);

        // Sized to reach the knob's center, so right after layout the width is 186.75 + 36 -
        // 222.75 = 0.
        videoBarGreen.setSize((videoScroller.getX() + videoScroller.getWidth()/2 - videoBarGray.getX()), videoBarGray.getHeight());
        videoBarGreen.setPosition(videoBarGray.getX(), videoBarGray.getY());
    }

    /**
     * Both buttons sit on the scroll area's top edge, in the band the audio player uses. COMPLETE
     * hides the player and shows them there. With Next present they are centered at 33% and 66% of
     * the width; otherwise Done is centered.
     */
    private void setButtons() {
        doneButton.setSize(WORLD_WIDTH * 0.3f, WORLD_WIDTH * 0.1f);

        if(!activity.isPlayAScene) {
            nextButton.setSize(WORLD_WIDTH * 0.3f, WORLD_WIDTH * 0.1f);
            nextButton.setPosition((WORLD_WIDTH * 0.33f) - nextButton.getWidth() / 2, scrollArea.getY() + scrollArea.getHeight());
            nextButton.setVisible(false);
            doneButton.setPosition((WORLD_WIDTH * 0.66f) - doneButton.getWidth() / 2, scrollArea.getY() + scrollArea.getHeight());
        }
        else {
            doneButton.setPosition((WORLD_WIDTH * 0.5f) - doneButton.getWidth() / 2, scrollArea.getY() + scrollArea.getHeight());
        }
        doneButton.setVisible(false);
    }

    private void setLabels() {

        chooseLabel.setVisible(false);
        chooseLabel.setWrap(true);
        chooseLabel.setWidth(WORLD_WIDTH * 0.4f);
        chooseLabel.setAlignment(Align.center);
        // Places the label just above the background's bottom edge, so it needs
        // setScreenBackground to have run first.
        chooseLabel.setPosition(WORLD_WIDTH / 2 - chooseLabel.getWidth() / 2, screenBackground.getY() + chooseLabel.getHeight() / 2);
    }

    /**
     * Rebuilds the screen for a scene with a possibly different layout. Actors are removed while
     * sceneData still describes the old scene, then built again from the new one.
     */
    private void setNewSceneScreen() {
        // Wait until the next scene's data is available
        while (true) {
            if ((activity.gameMain.gameData != null) && (activity.gameMain.gameData.hasCurrentSceneData)){
                break;
            }
            else {
                System.out.println("Loading...");
            }
        }


        disposeScreenBackground();
        disposeSpeakers();
        if (activity.gameMain.gameData.isAudioDownloaded) {
            sceneData = activity.gameMain.gameData;
            activity.gameMain.gameData = null;
        }
        else {
            activity.showGameAlertDialog("Audio files are not downloaded for sceneId: " + activity.gameMain.gameData.sceneId);
            return;
        }

        resetScreenBackground();
        resetSpeakers();
        // Starts on background 0 with the first group of portraits visible.
        switchScreenBackground(0);

        // The label and marks are only put on the stage when the new scene is of type 3.
        if(sceneData.sceneType == 3) {
            addLabelsToStage();
            addAnswerOptionsToStage();
        }
        hideButtons();
        resetFlags();
        resetAudioPlayer();
        resetScrollArea();

        gameState = GameState.STARTED;
        getNextSceneData();
    }

    /**
     * Game 1001 always uses background 0. In game 1002, speakers 201 and 202 show background 0
     * with the Spoofs portraits, and 203 and 204 show background 1 with the uncle and the baker.
     * Other ids leave the background unchanged.
     */
    private void setSceneSpeakers() {

        int iconCode = sceneData.dbData.get(indexVal).getSpeakerId();
        switch (activity.gameId) {
            case 1001:
                switchScreenBackground(0);
                break;

            case 1002:
                switch (iconCode) {
                    case 201:
                    case 202:
                        switchScreenBackground(0);
                        break;

                    case 203:
                    case 204:
                        switchScreenBackground(1);
                        break;
                }
                break;
        }
    }

    /**
     * Uses advisorImagePositions or bakerImagePositions, whichever the constructor built for the
     * game id.
     */
    private void setScreenBackground() {

        switch (activity.gameId) {
            case 1001:
                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        screenBackground.setSize(advisorImagePositions.getFull_image_width(), advisorImagePositions.getFull_image_height());
                        screenBackground.setPosition(advisorImagePositions.getFull_image_pos_x(), advisorImagePositions.getFull_image_pos_y());

                        flames1.setSize(advisorImagePositions.getIntroLeftTorch_image_width(), advisorImagePositions.getIntroLeftTorch_image_height());
                        flames1.setPosition(advisorImagePositions.getIntroLeftTorch_image_pos_x(), advisorImagePositions.getIntroLeftTorch_image_pos_y());

                        flames2.setSize(advisorImagePositions.getIntroRightTorch_image_width(), advisorImagePositions.getIntroRightTorch_image_height());
                        flames2.setPosition(advisorImagePositions.getIntroRightTorch_image_pos_x(), advisorImagePositions.getIntroRightTorch_image_pos_y());
                        break;

                    case 3:
                        screenBackground.setSize(advisorImagePositions.getFull_image_width(), advisorImagePositions.getFull_image_height());
                        screenBackground.setPosition(advisorImagePositions.getFull_image_pos_x(), advisorImagePositions.getFull_image_pos_y());

                        flames1.setSize(advisorImagePositions.getTorch_image_width(), advisorImagePositions.getTorch_image_height());
                        flames1.setPosition(advisorImagePositions.getTorch_image_pos_x(), advisorImagePositions.getTorch_image_pos_y());
                        break;
                }
                break;
            case 1002:
                screenBackground.setSize(bakerImagePositions.getFull_image_width(), bakerImagePositions.getFull_image_height());
                screenBackground.setPosition(bakerImagePositions.getFull_image_pos_x(), bakerImagePositions.getFull_image_pos_y());
                break;
        }

    }

    /**
     * The scroll area fills the screen from y 0 up to the background's bottom, minus a band of
     * WORLD_WIDTH / 10 for the audio player. For example, a background at y 900 on a 1080-wide
     * screen gives 900 - 108 = 792 px.
     */
    private void setScrollArea() {

        scrollArea.setSize(WORLD_WIDTH, screenBackground.getY()-WORLD_WIDTH / 10);
        scrollArea.setPosition(WORLD_WIDTH / 2 - scrollArea.getWidth() / 2, 0);

        tableSpeech.setSize(scrollArea.getWidth() * 0.9f, scrollArea.getHeight() * 0.85f);
        tableSpeech.setPosition(WORLD_WIDTH / 2 - tableSpeech.getWidth() / 2, scrollArea.getY() + WORLD_HEIGHT / 40);

        // Only vertical scrolling is allowed, and the vertical bar is always shown.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(scrollArea.getWidth() * 0.9f, scrollArea.getHeight() * 0.85f);
        scrollPane.setPosition(WORLD_WIDTH / 2 - scrollPane.getWidth() / 2, scrollArea.getY() + WORLD_HEIGHT / 40);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setForceScroll(false, true);

        tableScroll.setSize(scrollArea.getWidth() * 0.9f, scrollArea.getHeight() * 0.85f);
        tableScroll.setPosition(WORLD_WIDTH / 2 - tableScroll.getWidth() / 2, scrollArea.getY() + WORLD_HEIGHT / 40);
        // The pane goes inside tableScroll, which is the actor added to the stage.
        tableScroll.add(scrollPane);

    }

    /**
     * In scene type 3, the option rings start hidden until CHOOSE shows them.
     */
    private void setSpeakers() {

        switch (activity.gameId) {
            case 1001:
                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        king.setSize(advisorImagePositions.getIntroKings_face_width(), advisorImagePositions.getIntroKings_face_height());
                        king.setPosition(advisorImagePositions.getIntroKings_face_pos_x(), advisorImagePositions.getIntroKings_face_pos_y());
                        break;

                    case 3:
                        king.setSize(advisorImagePositions.getKings_face_width(), advisorImagePositions.getKings_face_height());
                        king.setPosition(advisorImagePositions.getKings_face_pos_x(), advisorImagePositions.getKings_face_pos_y());

                        bishop.setSize(advisorImagePositions.getBishop_face_width(), advisorImagePositions.getBishop_face_height());
                        bishop.setPosition(advisorImagePositions.getBishop_face_pos_x(), advisorImagePositions.getBishop_face_pos_y());

                        advisor.setSize(advisorImagePositions.getAdvisor_face_width(), advisorImagePositions.getAdvisor_face_height());
                        advisor.setPosition(advisorImagePositions.getAdvisor_face_pos_x(), advisorImagePositions.getAdvisor_face_pos_y());

                        option1.setSize(advisorImagePositions.getAdvisor_ring_width(), advisorImagePositions.getAdvisor_ring_height());
                        option1.setPosition(advisorImagePositions.getAdvisor_ring_pos_x(), advisorImagePositions.getAdvisor_ring_pos_y());

                        option2.setSize(advisorImagePositions.getBishop_ring_width(), advisorImagePositions.getBishop_ring_height());
                        option2.setPosition(advisorImagePositions.getBishop_ring_pos_x(), advisorImagePositions.getBishop_ring_pos_y());
                        option1.setVisible(false);
                        option2.setVisible(false);
                        break;
                }
                break;

            case 1002:
                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        mrs_spoofs.setSize(bakerImagePositions.getIntroMrsSpoofs_face_width(), bakerImagePositions.getIntroMrsSpoofs_face_height());
                        mrs_spoofs.setPosition(bakerImagePositions.getIntroMrsSpoofs_face_pos_x(), bakerImagePositions.getIntroMrsSpoofs_face_pos_y());
                        break;
                    case 3:
                        mrs_spoofs.setSize(bakerImagePositions.getMrsSpoofs_face_width(), bakerImagePositions.getMrsSpoofs_face_height());
                        mrs_spoofs.setPosition(bakerImagePositions.getMrsSpoofs_face_pos_x(), bakerImagePositions.getMrsSpoofs_face_pos_y());

                        mr_spoofs.setSize(bakerImagePositions.getMrSpoofs_face_width(), bakerImagePositions.getMrSpoofs_face_height());
                        mr_spoofs.setPosition(bakerImagePositions.getMrSpoofs_face_pos_x(), bakerImagePositions.getMrSpoofs_face_pos_y());

                        uncle.setSize(bakerImagePositions.getUncle_face_width(), bakerImagePositions.getUncle_face_height());
                        uncle.setPosition(bakerImagePositions.getUncle_face_pos_x(), bakerImagePositions.getUncle_face_pos_y());

                        baker.setSize(bakerImagePositions.getBaker_face_width(), bakerImagePositions.getBaker_face_height());
                        baker.setPosition(bakerImagePositions.getBaker_face_pos_x(), bakerImagePositions.getBaker_face_pos_y());

                        option1.setSize(bakerImagePositions.getUncle_ring_width(), bakerImagePositions.getUncle_ring_height());
                        option1.setPosition(bakerImagePositions.getUncle_ring_pos_x(),  bakerImagePositions.getUncle_ring_pos_y());

                        option2.setSize(bakerImagePositions.getBaker_ring_width(), bakerImagePositions.getBaker_ring_height());
                        option2.setPosition(bakerImagePositions.getBaker_ring_pos_x(), bakerImagePositions.getBaker_ring_pos_y());
                        option1.setVisible(false);
                        option2.setVisible(false);
                        break;
                }
                break;
        }
    }

    /**
     * Texture index 0 is the resting frame; PLAY_SPEECH switches frames only for the current
     * speaker.
     */
    private void setSpeakersToSilentMode() {

        switch (activity.gameId) {
            case 1001:
                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        king.setTextureIndex(0);
                        break;

                    case 3:
                        king.setTextureIndex(0);
                        bishop.setTextureIndex(0);
                        advisor.setTextureIndex(0);
                        break;
                }
                break;

            case 1002:
                switch (sceneData.sceneType) {
                    case 1:
                    case 2:
                        mrs_spoofs.setTextureIndex(0);
                        break;
                    case 3:
                        mrs_spoofs.setTextureIndex(0);
                        mr_spoofs.setTextureIndex(0);
                        uncle.setTextureIndex(0);
                        baker.setTextureIndex(0);
                        break;
                }
                break;
        }
    }

    private void showAudioPlayer() {
        playButton.setVisible(true);
        videoBarGray.setVisible(true);
        videoBarGreen.setVisible(true);
        videoScroller.setVisible(true);
    }

    private void showButtons() {
        if (!activity.isPlayAScene) {
            nextButton.setVisible(true);
        }
        doneButton.setVisible(true);
    }

    /**
     * Index 0 shows the first group of portraits and index 1 the other group (in game 1001 it
     * hides all three). Index 2 hides every portrait and is only used by game 1002 in CHOOSE,
     * which is only reached in scene type 3.
     */
    private void switchScreenBackground(int index) {
        screenBackground.setTextureIndex(index);
        switch (activity.gameId) {
            case 1001:
                switch (index) {
                    case 0:
                        switch (sceneData.sceneType) {
                            case 1:
                            case 2:
                                king.setVisible(true);

                                break;

                            case 3:
                                king.setVisible(true);
                                advisor.setVisible(true);
                                bishop.setVisible(true);
                                break;
                        }
                        break;
                    case 1:
                        switch (sceneData.sceneType) {
                            case 1:
                            case 2:
                                king.setVisible(false);
                                break;

                            case 3:
                                king.setVisible(false);
                                advisor.setVisible(false);
                                bishop.setVisible(false);
                                break;
                        }
                        break;
                }
                break;

            case 1002:
                switch (index) {
                    case 0:
                        switch (sceneData.sceneType) {
                            case 1:
                            case 2:
                                mrs_spoofs.setVisible(true);
                                break;
                            case 3:
                                mrs_spoofs.setVisible(true);
                                mr_spoofs.setVisible(true);
                                uncle.setVisible(false);
                                baker.setVisible(false);
                                break;
                        }
                        break;

                    case 1:
                        switch (sceneData.sceneType) {
                            case 1:
                            case 2:
                                mrs_spoofs.setVisible(false);
                                break;
                            case 3:
                                mrs_spoofs.setVisible(false);
                                mr_spoofs.setVisible(false);
                                uncle.setVisible(true);
                                baker.setVisible(true);
                                break;
                        }
                        break;

                    case 2:
                        mr_spoofs.setVisible(false);
                        mrs_spoofs.setVisible(false);
                        uncle.setVisible(false);
                        baker.setVisible(false);
                        break;
            }
        }
    }

    private void updateDatabase() {
        // The score is 1 or 0 out of 1 depending on isRightChoice.
        logObj.resetGameScore(isRightChoice ? 1 : 0, 1, isRightChoice ? 1 : 0, 1);

        // log returns the log ids, which are stored back on the activity for later calls.
        activity.logId = logObj.log(activity.logId[0], activity.logId[1], 0);

        // The fifth argument is 1 only for scene 0. The last argument is the speaker id the player
        // actually tapped.
        LifeReport.reportAdvisorGame(activity.traitId,
                activity.actionId,
                activity.levelId,
                activity.complexity,
                (sceneData.sceneId == 0) ? 1 : 0,
                sceneData.sceneId,
                correctSpeakerId,
                (isRightChoice ? correctSpeakerId : wrongSpeakerId));
        isDatabaseUpdated = true;

        // After a failed download, the activity is asked for scene -1.
        if(activity.gameMain.downloadFailed) {
            activity.getSceneData(activity, -1);
        }
    }

    /**
     * Overriding Screen Library Functions
     */
    @Override
    public void show() {
        // The order follows layout dependencies. setScrollArea reads the background's y,
        // setAudioPlayer and setButtons read the scroll area's height, and setLabels reads the
        // background's y.
        setScreenBackground();
        setScrollArea();
        setSpeakers();
        setAudioPlayer();
        setLabels();
        setAnswerOptions();
        setButtons();

        addScreenBackgroundToStage();
        addSpeakersToStage();
        addAudioPlayerToStage();
        addScrollAreaToStage();
        addButtonsToStage();

        if(sceneData.sceneType == 3) {
            addLabelsToStage();
            addAnswerOptionsToStage();
        }

        // Routes touches to the stage, so the listeners added just below receive input.
        Gdx.input.setInputProcessor(stage);

        addListenersToSpeakers();
        addListenersToAudioPlayer();
        addListenersToButtons();

        switchScreenBackground(0);

        gameState = GameState.STARTED;
        // Asks for the next scene right away, so it can load while this one plays.
        getNextSceneData();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        switch (gameState){
            case STARTED:
                hideAudioPlayer();
                // Hidden until the scene's data is present; LOADING shows it again.
                scrollArea.setVisible(false);
                gameState = GameState.LOADING;
                break;

            case DELAY_SPEECH:
                // Leaves at least 500 ms between leaving LOADING or finishing a line and loading
                // the next clip.
                if (System.currentTimeMillis() > (timeInMillis + 500))
                    gameState = GameState.GET_SPEECH;
                break;

            case LOADING:
                if(sceneData.hasCurrentSceneData) {
                    scrollArea.setVisible(true);
                    showAudioPlayer();
                    timeInMillis = System.currentTimeMillis();
                    gameState = GameState.DELAY_SPEECH;
                }
                break;

            case GET_SPEECH:
                if (speechVal != null) speechVal.dispose();
                String speechFileName;
                switch (sceneData.sceneType){
                    case 1:
                    case 2:
                        // Scene types 1 and 2 play bundled internal audio, while type 3 plays
                        // files from the absolute LifeLiteral.FILES_PATH directory.
                        speechFileName = "advisorGame/sounds/" + sceneData.dbData.get(indexVal).getAudioFileName() + ".mp3";
                        speechVal = Gdx.audio.newMusic(Gdx.files.internal(speechFileName));
                        break;
                    case 3:
                        speechFileName = LifeLiteral.FILES_PATH + sceneData.dbData.get(indexVal).getAudioFileName() + ".mp3";

                        speechVal = Gdx.audio.newMusic(Gdx.files.absolute(speechFileName));
                        break;
                }

                // A new row is appended at the bottom of the transcript. Scene2d's y axis points
                // up, so scrolling to y 0 brings that bottom row into view.
                if (tableSpeech.findActor(Integer.toString(indexVal)) == null) {
                    addSpeechToTable(indexVal);

                    textLabel = tableSpeech.findActor(Integer.toString(indexVal));

                    textLabel.setStyle(textLabelStyle);
                    scrollPane.scrollTo(0,0,0,0);

                }
                else {
                    textLabel = tableSpeech.findActor(Integer.toString(indexVal));
                    textLabel.setStyle(textLabelStyle);

                    // An existing row, reached after a drag, is scrolled to from 20 px below its
                    // cell.
                    prevScrollY = tableSpeech.getCell(textLabel).getActorY();
                    scrollPane.scrollTo(0,prevScrollY-20,0,scrollArea.getHeight());
                }

                speechVal.play();
                setSceneSpeakers();
                gameState = GameState.PLAY_SPEECH;
                break;

            case PLAY_SPEECH:
                // Called every frame so the background follows the current speaker even after a
                // drag or resume.
                setSceneSpeakers();
                if (speechVal.isPlaying()) {
                    if (speechVal.getPosition() > 0.5f)
                        hideAnswerOptions();

                    // After a drag, the knob counts from the landed line's start once; otherwise
                    // it counts from that line's totalTime offset.
                    if (playPos2 > 0) {
                        runningVideoTime = playPos2;
                        playPos2 = 0.0f;
                    } else {
                        runningVideoTime = sceneData.totalTime.get(indexVal).floatValue();
                    }

                    videoScrollerXPos = videoBarGray.getX() + (runningVideoTime+speechVal.getPosition())/ sceneData.totalVideoTime*videoBarGray.getWidth() - videoScroller.getWidth()/2;
                    videoScroller.setPosition(videoScrollerXPos, videoScroller.getY());
                    videoBarGreen.setWidth(videoScroller.getX() + videoScroller.getWidth() / 2 - videoBarGray.getX());

                    // mapList.get(indexVal) maps audio positions to mouth frames for this line.
                    // The latest entry before the current position picks the speaker's texture,
                    // and positions before the first entry leave it unchanged.
                    if(sceneData.mapList.get(indexVal).lowerEntry(speechVal.getPosition())!=null) {
                        int iconCode = sceneData.dbData.get(indexVal).getSpeakerId();
                        switch (iconCode) {
                            case 203:
                                uncle.setTextureIndex(sceneData.mapList.get(indexVal).lowerEntry(speechVal.getPosition()).getValue());
                                break;
                            case 204:
                                baker.setTextureIndex(sceneData.mapList.get(indexVal).lowerEntry(speechVal.getPosition()).getValue());
                                break;
                            case 202:
                                mrs_spoofs.setTextureIndex(sceneData.mapList.get(indexVal).lowerEntry(speechVal.getPosition()).getValue());
                                break;
                            case 201:
                                mr_spoofs.setTextureIndex(sceneData.mapList.get(indexVal).lowerEntry(speechVal.getPosition()).getValue());
                                break;
                            case 101:
                                king.setTextureIndex(sceneData.mapList.get(indexVal).lowerEntry(speechVal.getPosition()).getValue());
                                break;
                            case 103:
                                bishop.setTextureIndex(sceneData.mapList.get(indexVal).lowerEntry(speechVal.getPosition()).getValue());
                                break;
                            case 102:
                                advisor.setTextureIndex(sceneData.mapList.get(indexVal).lowerEntry(speechVal.getPosition()).getValue());
                                break;
                        }
                    }
                }
                else {
                    // A clip that is no longer playing has ended, so it is freed and its row goes
                    // back to the plain style.
                    speechVal.dispose();
                    textLabel.setStyle(speakingLabelStyle);
                    gameState = GameState.DONE_SPEECH;
                }
                break;

            case DONE_SPEECH:
                indexVal++;
                if ((sceneData.sceneType >= 1) && (sceneData.sceneType <= 3)) {
                    if ((sceneData.sceneType == 3) && (indexVal == sceneData.conclusionIndex + 1)) {
                        gameState = GameState.CHOOSE;
                    } else if (indexVal < sceneData.dbData.size()) {
                        timeInMillis = System.currentTimeMillis();
                        gameState = GameState.DELAY_SPEECH;
                    } else {
                        gameState = GameState.COMPLETE;
                    }
                }
                break;

            case PAUSE:
                break;

            case CHOOSE:
                // Stays in CHOOSE every frame until an option listener moves it to CHOSEN.
                switch (activity.gameId) {
                    case 1001:
                        switchScreenBackground(1);
                        break;
                    case 1002:
                        switchScreenBackground(2);
                        break;
                }

                chooseLabel.setVisible(true);
                option1.setVisible(true);
                option2.setVisible(true);

                break;

            case CHOSEN:
                switch (activity.gameId) {
                    case 1001:
                    case 1002:
                        switchScreenBackground(0);
                        break;
                }
                // Locks the seek bar, clears the choice display and passes through CONCLUSSION
                // into DELAY_SPEECH to play the conclusion lines.
                isUserChosen = true;
                option1.setVisible(false);
                option2.setVisible(false);
                chooseLabel.setVisible(false);
                gameState = GameState.CONCLUSSION;
                break;

            case CONCLUSSION:
                gameState = GameState.DELAY_SPEECH;
                break;

            case COMPLETE:
                // Repeated each frame until Next or Done moves the state to DB_UPDATE.
                hideAudioPlayer();
                showButtons();
                break;

            case END:
                // Finishing the activity is requested from render, after the button handlers have
                // done their database work.
                activity.finish();
                break;

            case NONE:
            default:
                break;
        }

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
        // Pauses only while a clip is playing, mirroring the play button, so resume() can restart
        // it.
        if(gameState == GameState.PLAY_SPEECH) {
            speechVal.pause();
            gameState = GameState.PAUSE;
            playButton.setTextureIndex(1);
        }
    }

    @Override
    public void resume() {
        // Only leaves PAUSE that came from here or from the play button; other states are left
        // alone.
        if(gameState == GameState.PAUSE) {
            speechVal.play();
            setSceneSpeakers();
            gameState = GameState.PLAY_SPEECH;
            playButton.setTextureIndex(0);
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Removes actors while sceneData still describes the last scene, frees the stage and
        // audio, and clears gameMain's reference to this screen.
        disposeScreenBackground();
        disposeScrollArea();
        disposeSpeakers();
        disposeAudioPlayer();
        disposeAnswerOptions();
        disposeButtons();
        disposeLabels();
        answerMusic.dispose();

        stage.dispose();

        if (speechVal != null) {
            speechVal.dispose();
        }
        activity.gameMain.gameScreen = null;
    }
}
