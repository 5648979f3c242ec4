/*
 * Runs one screen of a word-choice climbing game: each level puts three words on three floating
 * rocks above the rock the player stands on, and the player slides that base rock sideways and
 * swipes up to jump to the nearest rock. A word of type 1 lets the figure land, and the camera
 * climbs to that rock. The upper set of rocks, already filled with the next level's words, then
 * becomes the current set, and a fresh upper set is filled for the level after. A word of type 2
 * sends the figure under the rock and back down to the base rock. The drag listener only sets
 * flags (dragStarted, isUp) that render reads each frame, while isPlayerMoving and countI gate
 * both input and the climb; jump outcomes are logged and reported on a single-thread executor, and
 * when the levels run out dispose releases assets and returns control to the activity.
 */
package com.dralera.dharmalife.science.games.gdxGame.climberGame;

import android.annotation.SuppressLint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.games.LifeGameCrossword;
import com.dralera.dharmalife.science.games.gdxGame.climberGame.common.BgSkyActor;
import com.dralera.dharmalife.science.games.gdxGame.climberGame.common.FloatRockActor;
import com.dralera.dharmalife.science.games.gdxGame.climberGame.common.RedhoodActor;
import com.dralera.dharmalife.science.games.gdxGame.common.AnswerMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Collections;

public class GameScreen implements Screen {
    //DATABASE
    final private  ArrayList<LifeGameCrossword> gameData;
    /**
     * Score log entry built once from the activity's trait, action, level and complexity;
     * updateUserSelection resets its score and writes it from the executor thread.
     */
    final private LifeGames.LogComplexity logObj;
    /**
     * Two ids passed to logObj.log; each log call replaces this array with the one it returns, so
     * the next jump logs with those ids.
     */
    private int logId[];
    /**
     * lvl is the 1-based level shown on the current set of rocks; countI counts the camera climb
     * in world units, and while it is nonzero dragging and landing setup are blocked.
     */
    private int lvl,countI = 0;
    /**
     * Holds 1, 2 and 3, shuffled per set to decide which of a level's three word slots goes on the
     * left, middle and right rock.
     */
    final private ArrayList<Integer> choice;
    /**
     * Six gameData indices: slots 0 to 2 for the current left, middle and right rocks, slots 3 to
     * 5 for the upper set waiting to be climbed to.
     */
    final private ArrayList<Integer> indexValList;
    final private AnswerMusic answerMusic;

    //GDX ELEMENTS
    final private GameMain game;
    /**
     * 720 by 1280 world units; render raises its y to scroll the view up during a climb.
     */
    final private OrthographicCamera cameraPlayer;
    final private StretchViewport viewport;
    final private Stage stage;
    final private Music soundJump;
    final private Music soundHit;
    final private Music soundFall;
    final private Label.LabelStyle labelStyle;
    /**
     * Taken from the camera's 720-unit viewport width; every word label is one third of it wide.
     */
    final private float WORLD_WIDTH;

    // ACTORS
    private FloatRockActor baserock,flyrockM,flyrockL,flyrockR,flyrockM2,flyrockL2,flyrockR2;
    /**
     * The player figure; its stage position is compared each frame against cached rock tops to
     * tell which rock it stands on.
     */
    final private RedhoodActor redhood;
    /**
     * Word labels for the current set (L, M, R) and the upper set (suffix 2); setSecondSetRocks
     * moves the upper references into the current ones.
     */
    private Label labelM,labelL,labelR,labelM2,labelL2,labelR2;
    /**
     * Containers for the upper set; they stay in the stage across levels and receive each newly
     * built upper rock and label.
     */
    final private Group groupM2,groupL2,groupR2;

    //STATE
    private boolean isPlayerMoving = false;
    /**
     * Set by an upward swipe in dragStop and consumed by render, which starts the jump and clears
     * it.
     */
    private boolean isUp = false;
    /**
     * Cached by setRedhoodRockTopPos at the start of each render: the figure's position and, for
     * each rock, the x and y where the figure stands centred on it.
     */
    private float redhoodX = 0, redhoodY = 0, baserockTopX = 0, baserockTopY = 0;
    private float flyrockMTopX = 0, flyrockMTopY = 0, flyrockLTopX = 0, flyrockLTopY = 0, flyrockRTopX = 0, flyrockRTopY = 0;
    /**
     * Touch point at drag start, in the figure's local coordinates; drag and dragStop measure
     * movement from it.
     */
    private float tchX=0f,tchY=0f;
    final private String stringOption = "";

    /**
     * One worker thread, so log and report tasks run one after another in submission order and
     * logId updates never overlap.
     */
    final private AsyncExecutor executor = new AsyncExecutor(1);
    /**
     * True between a drag start accepted while idle and its dragStop; drag ignores movement
     * otherwise.
     */
    private boolean dragStarted = false;
    /**
     * Set once the run ends so later frames only clear the screen and never reach the disposed
     * stage.
     */
    private boolean finished = false;

    /**
     * Builds the scene: current rocks with level 1 words, an upper set one screen height above
     * with level 2 words, and the figure standing on the base rock.
     */
    GameScreen(final GameMain game) {
        this.game = game;
        // Database
        this.gameData = this.game.activity.crosswordData;
        this.logObj = new LifeGames.LogComplexity( this.game.activity.traitId,
                this.game.activity.actionId,this.game.activity.levelId,this.game.activity.complexity,
                SUICommon.getCurrentWeekDay(), 1, 1, 0, 0, 1, 1, null, null);
        this.logId = this.game.activity.logId;
        this.lvl = 1;
        this.choice = new ArrayList<>();
        this.choice.add(1);this.choice.add(2);this.choice.add(3);
        // Six zero slots so the set calls in addLabelTexts and setSecondSetRocks always hit an
        // existing position.
        this.indexValList =new ArrayList<>();
        this.indexValList.add(0);
        this.indexValList.add(0);
        this.indexValList.add(0);
        this.indexValList.add(0);
        this.indexValList.add(0);
        this.indexValList.add(0);

        // Assets
        this.cameraPlayer = new OrthographicCamera(720f, 1280f);
        // Centres the camera on the world so world point (0,0) is the bottom-left corner of the
        // screen.
        this.cameraPlayer.position.set(this.cameraPlayer.viewportWidth / 2, this.cameraPlayer.viewportHeight / 2, 0);
        // StretchViewport fills the screen with the 720 by 1280 world whatever the screen's aspect
        // ratio, stretching instead of adding bars.
        this.viewport = new StretchViewport(720f, 1280f, this.cameraPlayer);
        this.stage = new Stage();
        this.stage.setViewport(this.viewport);
        this.WORLD_WIDTH = this.cameraPlayer.viewportWidth;
        float WORLD_HEIGHT = this.cameraPlayer.viewportHeight;
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/deliusunicase-regular.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Font size follows world height: 1280 / 45 is about 28.4, cast down to 28.
        parameter.size = (int) (WORLD_HEIGHT / 45f);
        BitmapFont labelFont = generator.generateFont(parameter);
        // The generator is only needed to build the font, so it is released right after.
        generator.dispose();
        this.labelStyle = new Label.LabelStyle(labelFont, Color.BLACK);
        // SOUND
        this.soundJump = Gdx.audio.newMusic(Gdx.files.internal("climberGame/sounds/jump.mp3"));
        this.soundHit = Gdx.audio.newMusic(Gdx.files.internal("climberGame/sounds/hit_ow.mp3"));
        this.soundFall = Gdx.audio.newMusic(Gdx.files.internal("climberGame/sounds/fall.mp3"));
        // All three effects play at 5 percent volume.
        this.soundFall.setVolume(0.05f);
        this.soundHit.setVolume(0.05f);
        this.soundJump.setVolume(0.05f);
        this.answerMusic = new AnswerMusic();
        // ACTORS
        // SKY
        Actor bgSkyBottom = new BgSkyActor();
        bgSkyBottom.setPosition(0, 0);
        Actor bgSkyTop = new BgSkyActor();
        // The second sky image is stacked on top of the first so the background continues above
        // the first screen as the camera climbs.
        bgSkyTop.setPosition(0, bgSkyBottom.getHeight());
        // ROCK
        this.baserock = new FloatRockActor(0);
        // Base rock is centred horizontally on the bottom edge of the world.
        this.baserock.setPosition((this.WORLD_WIDTH / 2 - this.baserock.getFRWidth() / 2),0);
        // REDHOOD
        this.redhood = new RedhoodActor();
        // The figure is centred on the base rock at half the rock's height, the same formula
        // setRedhoodRockTopPos uses, so the first frame finds it standing on the base rock.
        this.redhood.setPosition(this.baserock.getX() + (this.baserock.getFRWidth()/2) - (this.redhood.getWidth() / 2), this.baserock.getY() + (this.baserock.getHeight()/2));
        this.baserock.setLanded(true);
        // ROCKS RIGHT LEFT MIDDLE 1
        this.flyrockM = new FloatRockActor(1);
        // Middle rock is centred horizontally at three quarters of world height, 960 units up.
        this.flyrockM.setPosition((this.WORLD_WIDTH / 2 - this.flyrockM.getFRWidth() / 2), (WORLD_HEIGHT / 4f*3f));
        this.labelM = new Label("", this.labelStyle);
        this.labelM.setWidth(this.WORLD_WIDTH / 3);
        this.labelM.setAlignment(Align.center);
        // Each label is centred over its rock, 100 units above the rock's mid-height.
        this.labelM.setPosition(this.flyrockM.getX() + (this.flyrockM.getFRWidth()/2) - (this.labelM.getWidth() / 2), this.flyrockM.getY() + (this.flyrockM.getHeight()/2)+100);
        Group groupM = new Group();groupM.addActor(this.flyrockM);groupM.addActor(this.labelM);
        this.flyrockL = new FloatRockActor(2);
        // Left rock sits one rock width left of the middle rock and lower by half its own height
        // plus the figure's height; the right rock mirrors this to the right.
        this.flyrockL.setPosition(this.flyrockM.getX()-this.flyrockL.getFRWidth(), this.flyrockM.getY()-(this.flyrockL.getHeight()/2)-this.redhood.getHeight());
        this.labelL = new Label("", this.labelStyle);
        this.labelL.setWidth(this.WORLD_WIDTH / 3);
        this.labelL.setAlignment(Align.center);
        this.labelL.setPosition(this.flyrockL.getX() + (this.flyrockL.getFRWidth()/2) - (this.labelL.getWidth() / 2), this.flyrockL.getY() + (this.flyrockL.getHeight()/2)+100);
        Group groupL = new Group();
        groupL.addActor(this.flyrockL);groupL.addActor(this.labelL);
        this.flyrockR = new FloatRockActor(3);
        this.flyrockR.setPosition(this.flyrockM.getX()+this.flyrockR.getFRWidth(), this.flyrockM.getY()-(this.flyrockR.getHeight()/2) -this.redhood.getHeight());
        this.labelR = new Label("", this.labelStyle);
        this.labelR.setWidth(this.WORLD_WIDTH / 3);
        this.labelR.setAlignment(Align.center);
        this.labelR.setPosition(this.flyrockR.getX() + (this.flyrockR.getFRWidth()/2) - (this.labelR.getWidth() / 2), this.flyrockR.getY() + (this.flyrockR.getHeight()/2)+100);
        Group groupR = new Group();
        groupR.addActor(this.flyrockR);groupR.addActor(this.labelR);
        // second Set of ROCKS RIGHT LEFT MIDDLE 2
        this.flyrockM2 = new FloatRockActor(1);
        // Upper set starts one world height (1280) above the current set; setPosSecondSetRocks
        // moves it closer once a rock is reached.
        this.flyrockM2.setPosition(this.flyrockM.getX(), this.flyrockM.getY()+WORLD_HEIGHT);
        this.labelM2 = new Label("", this.labelStyle);
        this.labelM2.setWidth(this.WORLD_WIDTH / 3);
        this.labelM2.setAlignment(Align.center);
        this.labelM2.setPosition(this.flyrockM2.getX() + (this.flyrockM2.getFRWidth()/2) - (this.labelM2.getWidth() / 2), this.flyrockM2.getY() + (this.flyrockM2.getHeight()/2)+100);
        this.groupM2 = new Group();
        this.groupM2.addActor(this.flyrockM2);this.groupM2.addActor(this.labelM2);
        this.flyrockL2 = new FloatRockActor(2);
        this.flyrockL2.setPosition(this.flyrockL.getX(), this.flyrockL.getY()+WORLD_HEIGHT);
        this.labelL2 = new Label("", this.labelStyle);
        this.labelL2.setWidth(this.WORLD_WIDTH / 3);
        this.labelL2.setAlignment(Align.center);
        this.labelL2.setPosition(this.flyrockL2.getX() + (this.flyrockL2.getFRWidth()/2) - (this.labelL2.getWidth() / 2), this.flyrockL2.getY() + (this.flyrockL2.getHeight()/2)+100);
        this.groupL2 = new Group();
        this.groupL2.addActor(this.flyrockL2);this.groupL2.addActor(this.labelL2);
        this.flyrockR2 = new FloatRockActor(3);
        this.flyrockR2.setPosition(this.flyrockR.getX(), this.flyrockR.getY()+WORLD_HEIGHT);
        this.labelR2 = new Label("", this.labelStyle);
        this.labelR2.setWidth(this.WORLD_WIDTH / 3);
        this.labelR2.setAlignment(Align.center);
        this.labelR2.setPosition(this.flyrockR2.getX() + (this.flyrockR2.getFRWidth()/2) - (this.labelR2.getWidth() / 2), this.flyrockR2.getY() + (this.flyrockR2.getHeight()/2)+100);
        this.groupR2 = new Group();
        this.groupR2.addActor(this.flyrockR2);this.groupR2.addActor(this.labelR2);
        // Fills the current rocks with level 1 words and records their indices in slots 0 to 2.
        addLabelTexts(this.labelL, this.labelM, this.labelR, 0);
        // Set values(words) to Set of ROCKS RIGHT LEFT MIDDLE 2
        this.lvl = this.lvl + 1;
        if(this.lvl<=(this.gameData.size() / 3)) {
            addLabelTexts(this.labelL2, this.labelM2, this.labelR2, 3);
        }
        this.lvl = this.lvl - 1;
        // ADD ACTORS INTO STAGE
        this.stage.addActor(bgSkyBottom);
        this.stage.addActor(bgSkyTop);
        this.stage.addActor(this.baserock);
        this.stage.addActor(groupL);
        this.stage.addActor(groupM);
        this.stage.addActor(groupR);
        this.stage.addActor(this.groupL2);
        this.stage.addActor(this.groupM2);
        this.stage.addActor(this.groupR2);
        this.stage.addActor(this.redhood);
    }

    /**
     * Puts the three words of level lvl on the given labels in random order and stores each word's
     * gameData index in indexValList at i + diff, with diff 0 for the current set and 3 for the
     * upper set.
     */
    private void addLabelTexts(Label labelL,Label labelM,Label labelR,int diff){
        Collections.shuffle(this.choice);
        for(int i=0;i<3;i++){
            int index = 0;
            switch (this.choice.get(i)) {
                case 1:
                    // gameData is read as one word per level in its first third, then two words
                    // per level in the rest. With 9 entries and lvl 2, case 1 gives 1, case 2
                    // gives 3 + 2 = 5 and case 3 gives 6.
                    index = 0 + this.lvl-1;
                    break;
                case 2:
                    index = (this.gameData.size() / 3) + (this.lvl-1)*2 ;
                    break;
                case 3:
                    index = (this.gameData.size() / 3) + 1 + (this.lvl-1)*2 ;
                    break;
            }
            // Loop position i picks the label: 0 left, 1 middle, 2 right, the same order render
            // reads from slots 0 to 2.
            switch (i) {
                case 0:
                    labelL.setText(this.gameData.get(index).getWord());
                    break;
                case 1:
                    labelM.setText(this.gameData.get(index).getWord());
                    break;
                case 2:
                    labelR.setText(this.gameData.get(index).getWord());
                    break;
                default:
                    break;
            }
            this.indexValList.set(i+diff, index);
        }
    }

    /**
     * Sends the game data and the current set's three word indices, the first three entries of
     * indexVal, to LifeReport.
     */
    private void reportResponse(ArrayList<LifeGameCrossword> gameData,ArrayList<Integer> indexVal){
        ArrayList<Integer> userSelection = new ArrayList<>();
        userSelection.add(indexVal.get(0));
        userSelection.add(indexVal.get(1));
        userSelection.add(indexVal.get(2));
        LifeReport.reportCrosswordAnimatedGames(this.game.activity.traitId,
                this.game.activity.actionId, this.game.activity.levelId, this.game.activity.complexity, 0,
                gameData, gameData.size(), userSelection,
                0, 0, -1, -1,
                this.game.activity.storyId);
    }

    /**
     * Runs on the first frame after the figure lands on flyrock: hides the base rock, the other
     * two rocks and all three labels, marks only the chosen rock as landed, and lifts the upper
     * set into place.
     */
    private void setPosSecondSetRocks(FloatRockActor flyrock){
        this.baserock.setLanded(false);
        this.baserock.setVisible(false);
        if(flyrock.equals(this.flyrockL)) {
            this.labelL.setVisible(false);this.flyrockM.setVisible(false);this.labelM.setVisible(false);
            this.flyrockR.setVisible(false);this.labelR.setVisible(false);
            this.flyrockL.setLanded(true);this.flyrockM.setLanded(false);this.flyrockR.setLanded(false);
        }else if (flyrock.equals(this.flyrockM)){
            this.labelM.setVisible(false);this.flyrockL.setVisible(false);this.labelL.setVisible(false);
            this.flyrockR.setVisible(false);this.labelR.setVisible(false);
            this.flyrockL.setLanded(false);this.flyrockM.setLanded(true);this.flyrockR.setLanded(false);
        }else if (flyrock.equals(this.flyrockR)){
            this.labelR.setVisible(false);this.flyrockM.setVisible(false);this.labelM.setVisible(false);
            this.flyrockL.setVisible(false);this.labelL.setVisible(false);
            this.flyrockL.setLanded(false);this.flyrockM.setLanded(false);this.flyrockR.setLanded(true);
        }
        // Upper rocks take their current counterparts' positions shifted up by the climb height,
        // the chosen rock's y minus the base rock's y, so once the camera has risen by that height
        // the layout repeats; on the first level a climb of 900 puts the upper middle rock at 960
        // + 900.
        this.flyrockL2.setPosition(this.flyrockL.getX(), this.flyrockL.getY()+(flyrock.getY()-this.baserock.getY()));
        this.flyrockM2.setPosition(this.flyrockM.getX(), this.flyrockM.getY()+(flyrock.getY()-this.baserock.getY()));
        this.flyrockR2.setPosition(this.flyrockR.getX(), this.flyrockR.getY()+(flyrock.getY()-this.baserock.getY()));
        // Labels stay centred over their new rock and take the matching current label's y, shifted
        // by the same climb height.
        this.labelL2.setPosition(this.flyrockL2.getX() + (this.flyrockL2.getFRWidth()/2) - (this.labelL2.getWidth() / 2), this.labelL.getY()+(flyrock.getY()-this.baserock.getY()));
        this.labelM2.setPosition(this.flyrockM2.getX() + (this.flyrockM2.getFRWidth()/2) - (this.labelM2.getWidth() / 2), this.labelM.getY()+(flyrock.getY()-this.baserock.getY()));
        this.labelR2.setPosition(this.flyrockR2.getX() + (this.flyrockR2.getFRWidth()/2) - (this.labelR2.getWidth() / 2), this.labelR.getY()+(flyrock.getY()-this.baserock.getY()));
    }

    /**
     * Caches the figure's position and the standing spot on each rock; render compares these by
     * exact float equality, so these formulas must match the ones used to place the figure.
     */
    private void setRedhoodRockTopPos(){
        this.redhoodX = this.redhood.getX();this.redhoodY = this.redhood.getY();
        this.baserockTopX = (this.baserock.getX() + (this.baserock.getFRWidth()/2) - (this.redhood.getWidth() / 2));this.baserockTopY = (this.baserock.getY() + (this.baserock.getHeight()/2));
        this.flyrockMTopX = (this.flyrockM.getX() + (this.flyrockM.getFRWidth()/2) - (this.redhood.getWidth() / 2));this.flyrockMTopY = (this.flyrockM.getY() + (this.flyrockM.getHeight()/2));
        this.flyrockLTopX = (this.flyrockL.getX() + (this.flyrockL.getFRWidth()/2) - (this.redhood.getWidth() / 2));this.flyrockLTopY = (this.flyrockL.getY() + (this.flyrockL.getHeight()/2));
        this.flyrockRTopX = (this.flyrockR.getX() + (this.flyrockR.getFRWidth()/2) - (this.redhood.getWidth() / 2));this.flyrockRTopY = (this.flyrockR.getY() + (this.flyrockR.getHeight()/2));
    }

    /**
     * Called when the camera climb is done: the upper set becomes the current set, a new upper set
     * is built and filled with the following level's words, and countI is cleared so input works
     * again.
     */
    private void setSecondSetRocks(){
        // lvl now names the level shown on the promoted set.
        this.lvl = this.lvl + 1;
        this.flyrockL = this.flyrockL2;
        this.flyrockM = this.flyrockM2;
        this.flyrockR = this.flyrockR2;
        this.labelL = this.labelL2;
        this.labelM = this.labelM2;
        this.labelR = this.labelR2;
        // Indices move from slots 3 to 5 down to 0 to 2, so render and logging read the promoted
        // words.
        this.indexValList.set(0, this.indexValList.get(0+3));
        this.indexValList.set(1, this.indexValList.get(1+3));
        this.indexValList.set(2, this.indexValList.get(2+3));

        // New upper rocks and labels get no position here; setPosSecondSetRocks places them when
        // the next rock is reached.
        this.flyrockL2 = new FloatRockActor(2);
        this.flyrockM2 = new FloatRockActor(1);
        this.flyrockR2 = new FloatRockActor(3);
        this.labelL2 = new Label("", this.labelStyle);
        this.labelL2.setWidth(this.WORLD_WIDTH / 3);
        this.labelL2.setAlignment(Align.center);
        this.labelM2 = new Label("", this.labelStyle);
        this.labelM2.setWidth(this.WORLD_WIDTH / 3);
        this.labelM2.setAlignment(Align.center);
        this.labelR2 = new Label("", this.labelStyle);
        this.labelR2.setWidth(this.WORLD_WIDTH / 3);
        this.labelR2.setAlignment(Align.center);
        // The new actors join the same groups, which still hold the promoted rocks and labels.
        this.groupL2.addActor(this.flyrockL2);this.groupL2.addActor(this.labelL2);
        this.groupM2.addActor(this.flyrockM2);this.groupM2.addActor(this.labelM2);
        this.groupR2.addActor(this.flyrockR2);this.groupR2.addActor(this.labelR2);

        // Same temporary bump as in the constructor: the upper set gets level lvl + 1 only if that
        // level exists.
        this.lvl = this.lvl + 1;
        if(this.lvl<=(this.gameData.size() / 3)) {
            addLabelTexts(this.labelL2, this.labelM2, this.labelR2, 3);
        }
        this.lvl = this.lvl - 1;

        this.stage.addActor(this.groupL2);
        this.stage.addActor(this.groupM2);
        this.stage.addActor(this.groupR2);

        // Clearing countI re-enables dragging and lets the next landing run setPosSecondSetRocks
        // again.
        this.countI = 0;
    }

    /**
     * Logs and reports one jump off the render thread: status is true for a correct jump, indexVal
     * holds the current set's gameData indices and uSV marks the chosen rock with 1.
     */
    private void updateUserSelection(final ArrayList<Integer> indexVal,final ArrayList<Integer>uSV,final boolean status){
        // Checked on the calling thread: nothing is logged unless the first current word's
        // isSelected() returns -5.
        if(this.gameData.get(indexVal.get(0)).isSelected() == -5) {
            this.executor.submit(new AsyncTask<Void>() {
                @SuppressLint("SyntheticAccessor")
                public Void call() {
                    // origin is 1 for a correct jump and 0 otherwise, and goes into two of the
                    // score arguments.
                    int origin;
                    if (status) {
                        origin = 1;
                    } else {
                        origin = 0;
                    }
                    logObj.resetGameScore(origin, 1, origin, 1);
                    // logId takes the returned ids; the single-thread executor keeps these
                    // replacements in submission order.
                    logId = logObj.log(logId[0], logId[1], 3);

                    // The chosen word gets 1 and the other two get 0 before the report is sent.
                    gameData.get(indexVal.get(0)).setUserSelection(uSV.get(0));
                    gameData.get(indexVal.get(1)).setUserSelection(uSV.get(1));
                    gameData.get(indexVal.get(2)).setUserSelection(uSV.get(2));
                    reportResponse(gameData, indexVal);
                    return null;
                }
            });
        }
    }

    /**
     * Routes input to the stage and attaches the drag listener that slides the base rock with the
     * figure and turns an upward swipe into a jump request.
     */
    @Override
    public void show() {
        Gdx.input.setInputProcessor(this.stage);
        // Before any render has run these cached fields all still hold 0, so this check passes.
        if (this.redhoodX == this.baserockTopX && this.redhoodY == this.baserockTopY && !this.isPlayerMoving) {
            this.redhood.addListener(new DragListener() {
                @SuppressLint("SyntheticAccessor")
                public void dragStart(InputEvent event, float x, float y, int pointer) {
                    // A drag is taken up only while no action runs and no climb is under way
                    // (countI 0).
                    if (!isPlayerMoving && countI == 0) {
                        dragStarted = true;
                        // x and y are local to the figure; because the figure follows the drag, x
                        // - tchX in drag stays the finger's offset from the point first grabbed.
                        tchX = x;
                        tchY = y;
                    }
                }
                @SuppressLint("SyntheticAccessor")
                public void drag(InputEvent event, float x, float y, int pointer) {
                    if (!isPlayerMoving && dragStarted && countI == 0) {
                            // Moves only while the base rock would stay right of half a rock width
                            // left of the left rock, and its right edge left of one and a half
                            // rock widths past the right rock's x.
                            if (((baserock.getX() + x-tchX) > (flyrockL.getX()-(flyrockL.getFRWidth() * 0.5f))) && ((baserock.getX() + baserock.getFRWidth() + x-tchX) < (flyrockR.getX()+(flyrockR.getFRWidth()*1.5f)))) {
                                isUp = false;
                                // Base rock and figure shift by the same amount so the figure
                                // keeps standing on it.
                                baserock.moveBy((x - tchX), 0);
                                redhood.moveBy((x - tchX), 0);
                            }
                    }
                }

                @SuppressLint("SyntheticAccessor")
                public void dragStop(InputEvent event, float x, float y, int pointer) {
                    if (!isPlayerMoving && dragStarted) {
                        if (countI == 0) {
                            isUp = false;
                            dragStarted = false;
                            // A jump request needs the finger to rise more than 100 units with
                            // under 40 units of sideways drift: dy 150 with dx 20 sets isUp, dy
                            // 150 with dx 50 does not.
                            if (((y - tchY) > 100f) && (Math.abs(x - tchX) < 40)) {
                                isUp = true;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Per frame: clear, check for the end, cache positions, start a jump if one was requested,
     * then handle the figure on the base rock, falling from a wrong rock, or standing on a right
     * rock while the camera climbs; act and draw come last.
     */
    @Override
    public void render(float delta) {
        // Clear
        Gdx.gl.glClearColor(97 / 255f, 204 / 255f, 195 / 255f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The run ends when lvl passes size/3 or any of the three words for this level is null;
        // dispose() also hands control back to the activity, and no later frame touches the stage.
        if (this.finished) {
            return;
        }
        if (this.lvl > (this.gameData.size() / 3) || this.gameData.get(this.lvl - 1) == null
                || this.gameData.get((this.gameData.size() / 3) + ((this.lvl-1)*2)) == null
                || this.gameData.get((this.gameData.size() / 3) + 1 + ((this.lvl-1)*2)) == null
        ) {
            this.finished = true;
            dispose();
            return;
        }
        // Positions are cached before any branch so every check in this frame compares against the
        // same values.
        setRedhoodRockTopPos();
        // Move Redhood
        if (!this.isPlayerMoving) {
            // Jumps start only when no move is running; isPlayerMoving stays true until the last
            // step of the action sequence clears it.
            if (this.isUp) {
                MoveToAction actionUp = new MoveToAction();
                MoveToAction actionDown = new MoveToAction();
                boolean valEntry = false;
                // The target is the rock whose left x is nearest the base rock's left x, with ties
                // going to left, then middle, then right; a base at 300 with rocks at 150, 300 and
                // 450 picks the middle rock.
                float DistFlyrockL = Math.abs(this.baserock.getX() - this.flyrockL.getX());
                float DistFlyrockM = Math.abs(this.baserock.getX() - this.flyrockM.getX());
                float DistFlyrockR = Math.abs(this.baserock.getX() - this.flyrockR.getX());
                float actualDistance = Math.min(DistFlyrockL, Math.min(DistFlyrockM, DistFlyrockR));
                // indexVal copies the current set's word indices; uSV starts at all 0 and the
                // chosen rock's entry becomes 1.
                ArrayList<Integer> indexVal = new ArrayList<>();ArrayList<Integer> uSV = new ArrayList<>();
                indexVal.add(this.indexValList.get(0));indexVal.add(this.indexValList.get(1));indexVal.add(this.indexValList.get(2));
                uSV.add(0);uSV.add(0);uSV.add(0);
                if (DistFlyrockL == actualDistance) {
                    // Word type 1 is a right answer: the figure arcs to 20 left of and 100 above
                    // the standing spot over 1s, drops onto it over 0.5s, then the correct sound
                    // plays.
                    if (this.gameData.get(this.indexValList.get(0)).getWordType() == 1) {
                        actionUp.setPosition(this.flyrockLTopX - 20f, this.flyrockLTopY+ 100);
                        actionDown.setPosition(this.flyrockLTopX, this.flyrockLTopY);
                        actionUp.setDuration(1f);
                        actionDown.setDuration(0.5f);
                        this.isPlayerMoving = true;
                        this.isUp = false;
                        valEntry = true;
                        // isPlayerMoving is cleared only by the last run step, after the landing,
                        // so neither a new jump nor a drag starts mid-air.
                        this.redhood.addAction(Actions.sequence(Actions.parallel(actionUp, Actions.run(new Runnable() {
                                    @SuppressLint("SyntheticAccessor")
                                    public void run() {
                                    soundJump.play();
                                }
                            })), actionDown, Actions.run(new Runnable() {
                                @SuppressLint("SyntheticAccessor")
                                public void run() {
                                    isPlayerMoving = false;
                                    redhood.setBad(false);
                                    answerMusic.playCorrectMusic();
                                }
                            })));
                    } else if (this.gameData.get(this.indexValList.get(0)).getWordType() == 2) {
                        // Word type 2 is a wrong answer: the figure rises until its middle is at
                        // the rock's bottom edge, and the last step sets bad, which the next frame
                        // turns into the fall back.
                        actionUp.setPosition(this.flyrockLTopX, this.flyrockL.getY()-(this.redhood.getHeight()/2));
                        actionUp.setDuration(0.7f);
                        this.isPlayerMoving = true;
                        this.isUp = false;
                        valEntry = false;
                        this.redhood.addAction(Actions.sequence(Actions.parallel(actionUp, Actions.run(new Runnable() {
                                    @SuppressLint("SyntheticAccessor")
                                    public void run() {
                                    soundJump.play();
                                }
                            })), Actions.run(new Runnable() {
                                @SuppressLint("SyntheticAccessor")
                                public void run() {
                                    isPlayerMoving = false;
                                    redhood.setBad(true);
                                    answerMusic.playWrongMusic();
                                }
                            })));
                    }
                    // The rock is marked as chosen whatever its word type.
                    uSV.set(0,  1);
                } else if (DistFlyrockM == actualDistance) {
                    if (this.gameData.get(this.indexValList.get(1)).getWordType() == 1) {
                        actionUp.setPosition(this.flyrockMTopX - 20f, this.flyrockMTopY+ 100);
                        actionDown.setPosition(this.flyrockMTopX, this.flyrockMTopY);
                        actionUp.setDuration(1f);
                        actionDown.setDuration(0.5f);
                        this.isPlayerMoving = true;
                        this.isUp = false;
                        valEntry = true;
                        this.redhood.addAction(Actions.sequence(Actions.parallel(actionUp, Actions.run(new Runnable() {
                                    @SuppressLint("SyntheticAccessor")
                                    public void run() {
                                    soundJump.play();
                                }
                            })), actionDown, Actions.run(new Runnable() {
                                @SuppressLint("SyntheticAccessor")
                                public void run() {
                                    isPlayerMoving = false;
                                    redhood.setBad(false);
                                    answerMusic.playCorrectMusic();
                                }
                            })));
                    } else if (this.gameData.get(this.indexValList.get(1)).getWordType() == 2) {
                        actionUp.setPosition(this.flyrockMTopX, this.flyrockM.getY()-(this.redhood.getHeight()/2));
                        actionUp.setDuration(1f);
                        this.isPlayerMoving = true;
                        this.isUp = false;
                        valEntry = false;
                        this.redhood.addAction(Actions.sequence(Actions.parallel(actionUp, Actions.run(new Runnable() {
                                    @SuppressLint("SyntheticAccessor")
                                    public void run() {
                                    soundJump.play();
                                }
                            })), Actions.run(new Runnable() {
                                @SuppressLint("SyntheticAccessor")
                                public void run() {
                                    isPlayerMoving = false;
                                    redhood.setBad(true);
                                    answerMusic.playWrongMusic();
                                }
                            })));
                    }
                    uSV.set(1,  1);
                } else if (DistFlyrockR == actualDistance) {
                    if (this.gameData.get(this.indexValList.get(2)).getWordType() == 1) {
                        actionUp.setPosition(this.flyrockRTopX - 20f, this.flyrockRTopY + 100 );
                        actionDown.setPosition(this.flyrockRTopX, this.flyrockRTopY);
                        actionUp.setDuration(1f);
                        actionDown.setDuration(0.5f);
                        this.isPlayerMoving = true;
                        this.isUp = false;
                        valEntry = true;
                        this.redhood.addAction(Actions.sequence(Actions.parallel(actionUp, Actions.run(new Runnable() {
                                    @SuppressLint("SyntheticAccessor")
                                    public void run() {
                                    soundJump.play();
                                }
                            })), actionDown, Actions.run(new Runnable() {
                                @SuppressLint("SyntheticAccessor")
                                public void run() {
                                    isPlayerMoving = false;
                                    redhood.setBad(false);
                                    answerMusic.playCorrectMusic();
                                }
                            })));
                    } else if (this.gameData.get(this.indexValList.get(2)).getWordType() == 2) {
                        actionUp.setPosition(this.flyrockRTopX, this.flyrockR.getY()-(this.redhood.getHeight()/2));
                        actionUp.setDuration(0.7f);
                        this.isPlayerMoving = true;
                        this.isUp = false;
                        valEntry = false;
                        this.redhood.addAction(Actions.sequence(Actions.parallel(actionUp, Actions.run(new Runnable() {
                                    @SuppressLint("SyntheticAccessor")
                                    public void run() {
                                    soundJump.play();
                                }
                            })), Actions.run(new Runnable() {
                                @SuppressLint("SyntheticAccessor")
                                public void run() {
                                    isPlayerMoving = false;
                                    redhood.setBad(true);
                                    answerMusic.playWrongMusic();
                                }
                            })));
                    }
                    uSV.set(2,  1);
                }
                // Logged as the jump starts, with valEntry true only for a type 1 word.
                updateUserSelection(indexVal,uSV,valEntry);
            }
            // Redhood Landed On baserock
            if (this.redhoodX == this.baserockTopX && this.redhoodY == this.baserockTopY) {
                this.baserock.setLanded(true);
                this.flyrockL.setLanded(false);
                this.flyrockM.setLanded(false);
                this.flyrockR.setLanded(false);
                this.redhood.setBad(false);
            }
            // Redhood under a wrong rock falls back to baserock; on a right rock the camera climbs
            if (this.redhood.isBad()) {
                // A zero-distance MoveBy over 0.3s acts as a pause while the hit sound plays; the
                // figure then moves back to the base rock top over 0.7s with the fall sound, which
                // stops at the end.
                MoveByAction actionD = new MoveByAction();
                actionD.setDuration(0.3f);
                actionD.setAmount(0, 0);
                MoveToAction actionU = new MoveToAction();
                actionU.setDuration(0.7f);
                actionU.setPosition(this.baserockTopX, this.baserockTopY);
                // Set at once so the next frames, where bad is still true during the pause, do not
                // start a second fall.
                this.isPlayerMoving = true;
                this.redhood.addAction(Actions.sequence(Actions.parallel(actionD, Actions.run(new Runnable() {
                            @SuppressLint("SyntheticAccessor")
                            public void run() {
                            soundHit.play();
                        }
                    })), Actions.run(new Runnable() {
                        @SuppressLint("SyntheticAccessor")
                        public void run() {
                            redhood.setBad(false);
                        }
                    }), Actions.parallel(actionU, Actions.run(new Runnable() {
                        @SuppressLint("SyntheticAccessor")
                        public void run() {
                            soundFall.play();
                        }
                     })
                    ), Actions.run(new Runnable() {
                        @SuppressLint("SyntheticAccessor")
                    public void run() {
                            isPlayerMoving = false;
                            soundFall.stop();
                        }
                    })));
            } else {
                // Standing exactly on a current rock's top after a right jump: the first frame
                // sets up the upper set, then the camera rises 10 units per frame until countI
                // reaches the climb height.
                if (this.redhoodY == this.flyrockLTopY && this.redhoodX == this.flyrockLTopX) {
                    if (this.countI == 0) {
                        setPosSecondSetRocks(this.flyrockL);
                    }
                    // A climb height of 905 takes 91 rising frames, countI going from 0 to 910,
                    // before the handover frame.
                    if ((this.countI < (this.flyrockL.getY() - this.baserock.getY()))) {
                        this.cameraPlayer.position.y = this.cameraPlayer.position.y + 10;
                        this.countI = this.countI + 10;
                        this.cameraPlayer.update();
                    } else {
                        // The reached rock becomes the base rock before setSecondSetRocks replaces
                        // the flyrock references with the upper set.
                        this.baserock = this.flyrockL;
                        setSecondSetRocks();
                        this.stage.act(Gdx.graphics.getDeltaTime());
                        this.stage.draw();
                        // Returns early so this frame still acts and draws exactly once.
                        return;
                    }
                } else if (this.redhoodY == this.flyrockMTopY && this.redhoodX == this.flyrockMTopX) {
                    if (this.countI == 0) {
                        setPosSecondSetRocks(this.flyrockM);
                    }
                    if ((this.countI < (this.flyrockM.getY() - this.baserock.getY()))) {
                        this.cameraPlayer.position.y = this.cameraPlayer.position.y + 10;
                        this.countI = this.countI + 10;
                        this.cameraPlayer.update();
                    } else {
                        this.baserock = this.flyrockM;
                        setSecondSetRocks();
                        this.stage.act(Gdx.graphics.getDeltaTime());
                        this.stage.draw();
                        return;
                    }
                } else if (this.redhoodY == this.flyrockRTopY && this.redhoodX == this.flyrockRTopX) {
                    if (this.countI == 0) {
                        setPosSecondSetRocks(this.flyrockR);
                    }
                    if ((this.countI < (this.flyrockR.getY() - this.baserock.getY()))) {
                        this.cameraPlayer.position.y = this.cameraPlayer.position.y + 10;
                        this.countI = this.countI + 10;
                        this.cameraPlayer.update();
                    } else {
                        this.baserock = this.flyrockR;
                        setSecondSetRocks();
                        this.stage.act(Gdx.graphics.getDeltaTime());
                        this.stage.draw();
                        return;
                    }
                }
            }
        }
        // Update and Draw
        this.stage.act(Gdx.graphics.getDeltaTime());
        // Acting with the frame time advances the queued jump and fall actions before drawing.
        this.stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Maps the 720 by 1280 world onto the new screen size.
        this.viewport.update(width, height);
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
        // Releases the sounds, the answer music and the stage, then has the activity move on;
        // render calls this once when the run ends.
        this.soundJump.dispose();
        this.soundHit.dispose();
        this.soundFall.dispose();
        this.answerMusic.dispose();
        this.stage.dispose();
        this.game.activity.onStartActivityA();
    }
}
