/*
 * Runs one libGDX screen of a two-choice road game. On each level the screen shows a question, and
 * two flag bearers carrying a good and a bad option label move outward along the road, mirrored
 * about the centre. The player drags the cyclist toward one side to choose. The choice is logged
 * and reported on a single background thread, and the cyclist then catches or misses the flag.
 * Once the cyclist returns to the centre, the level counter advances and setInitialPositions loads
 * the next pair. The game ends when the level passes getNoOfOptions()/2; render then calls
 * dispose, which hands control back to the launcher activity.
 */
package com.dralera.dharmalife.science.games.gdxGame.bicycleGame;

import android.annotation.SuppressLint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.games.LifeGameBiasTesterConceptGame;
import com.dralera.database.games.LifeGameBiasTesterGame;
import com.dralera.dharmalife.science.games.gdxGame.bicycleGame.common.Cyclist;
import com.dralera.dharmalife.science.games.gdxGame.bicycleGame.common.FlagBearer;
import com.dralera.dharmalife.science.games.gdxGame.bicycleGame.common.GameData;
import com.dralera.dharmalife.science.games.gdxGame.bicycleGame.common.Road;
import com.dralera.dharmalife.science.games.gdxGame.bicycleGame.common.Sky;
import com.dralera.dharmalife.science.games.gdxGame.common.AnswerMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Random;

/**
 * This class will contain all code for the race,
 * question
 *  background rendering
 *  hit music
 *  drag event
 */
public class GameScreen implements Screen {

	private final GameMain game;
	private final AnswerMusic answerMusic = new AnswerMusic();
	private final Stage stage;
	private final Road road;
	private final Cyclist cyclist;
	private final FlagBearer fbLeft;
	private final FlagBearer fbRight;
	private final Sky sky;
	private final GameData gameData;
	private final float WORLD_WIDTH, WORLD_HEIGHT;
	/**
	 * Set when a choice is made; render then calls the matching cyclist action each frame until
	 * that action clears the flag once the catch window is reached.
	 */
	private boolean isLeft = false, isRight = false;
	private final Random rand;
	private final Label leftLabel;
	private final Label rightLabel;
	private final Label questionLabel;
	/**
	 * Becomes true only when a catch sequence or the 22-second timeout finishes. render then calls
	 * setInitialPositions, which sets it false again.
	 */
	private boolean isLvlDone = true;
	private float fbScale = 0.05f;
	private float transXRate = 0.15f, transYRate = 0.11f;
	private float fbScaleRate = 0.00035f;
	/**
	 * The actor-local x recorded at drag start. Each drag moves the cyclist by the offset from it,
	 * so the cyclist keeps its place under the finger.
	 */
	private float tchX = 0f;
	/**
	 * Locks the cyclist against dragging and blocks further choice detection until the level ends.
	 */
	private boolean isChoiceMade = false;
	private final Label.LabelStyle labelStyle1;
	private final Label.LabelStyle labelStyle2;
	/**
	 * These placeholders are shown only when the choice lists are empty; otherwise
	 * setInitialPositions overwrites them with the heads of the lists.
	 */
	private String stringGood = "<Consider this as the good choice>", stringBad = "<Consider this as the Bad Choice>";
	/**
	 * Starts at 1 and is raised once per finished level, either by a catch sequence or by the
	 * timeout.
	 */
	private int lvl = 1;
	private final BitmapFont bitmapFont1;
	private final StretchViewport viewport;
	/**
	 * Has a single thread, so logging and reporting tasks run one at a time in the order they were
	 * submitted.
	 */
	private final AsyncExecutor executor = new AsyncExecutor(1);
	/**
	 * Anchor x for the left flag, moved left by transXRate each frame. The drawn x subtracts the
	 * scaled width, so the flag grows leftward from this anchor.
	 */
	private float fbLeftPrevPos = 0f;
	private float roadAspectRatio = 0f;
	private float skyScale = 1f;
	private float skyScaleRate = 0.001f;
	private float labelScaleRate = 0.075f;
	private float labelXScale = 0f;
	/**
	 * Frame time divided by 0.0166. A frame of 0.0332 s gives 2, which doubles the growth rates
	 * set from it.
	 */
	private float currentDeltaFactor = 1f;
	/**
	 * Reset by setInitialPositions. Once it passes 22 seconds, the level is scored as unanswered.
	 */
	private float elapsedTime = 0;
	private final LifeGames.LogComplexity logObj;
	/**
	 * Holds the pair of ids passed to each log call; it is replaced by what that call returns.
	 */
	private int[] logId;
	private boolean onlyRewiring;
	private final ArrayList<String> goodChoices;
	private final ArrayList<String> badChoices;
	private boolean isGameOver = false;

	public GameScreen (GameMain game) {

		this.game = game;
		GameLauncher launcherContext = game.activity;

		gameData = launcherContext.gameData;

		//neededFor Logging/Trait assessments
		logObj = new LifeGames.LogComplexity(launcherContext.traitId, launcherContext.actionId, launcherContext.levelId, launcherContext.complexity, SUICommon.getCurrentWeekDay(), 1, 1,0L,0,1,1,null, null);
		//log initials incase incomplete
		logId = game.activity.logIds;

		// Stays true only if every answer entry equals 1, and also when there are no options. In
		// that case any catch plays the correct sound.
		onlyRewiring = true;
		for ( int i = 0 ; i < gameData.getNoOfOptions(); ++i ) {
			if ( gameData.getAnswer()[i] != 1 ) {
				onlyRewiring = false;
				break;
			}
		}

		goodChoices = new ArrayList<>();
		badChoices = new ArrayList<>();

		// With all answers marked 1, the first half of the options is treated as good and the rest
		// as bad. For example, 6 options give indices 0–2 as good and 3–5 as bad. Otherwise each
		// option is sorted by its answer value.
		if ( onlyRewiring ) {
			for ( int i = 0 ; i < gameData.getNoOfOptions() ; ++i ) {
				if ( goodChoices.size() < gameData.getNoOfOptions()/2 ) {
					goodChoices.add(gameData.getOptions()[i]);
				} else {
					badChoices.add(gameData.getOptions()[i]);
				}
			}
		}  else {
			for ( int i = 0 ; i < gameData.getNoOfOptions() ; ++i ) {
				if ( gameData.getAnswer()[i] == 1 ) {
					goodChoices.add(gameData.getOptions()[i]);
				}
				else {
					badChoices.add(gameData.getOptions()[i]);
				}
			}
		}

		//Camera set up
		OrthographicCamera camera = new OrthographicCamera(720, 1280);
		// Centering the camera at (360, 640) puts the world origin at the bottom-left, so every
		// position below is measured up from the road.
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
		camera.update();
		viewport = new StretchViewport(720,1280, camera);

		//World Width and height from viewport
		WORLD_HEIGHT = camera.viewportHeight;
		WORLD_WIDTH = camera.viewportWidth;

		FreeTypeFontGenerator font64 = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
		final FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

		// Sizes are truncated to int: 1280/30 gives 42 for the question font, and 1280/35 gives 36
		// for the option labels.
		fontParameter.size = (int)(WORLD_HEIGHT / 30);
		fontParameter.borderWidth = 0.5f;

		bitmapFont1 = font64.generateFont(fontParameter);
		fontParameter.size = (int)(WORLD_HEIGHT / 35);
		final BitmapFont bitmapFont2 = font64.generateFont(fontParameter);
		// The generator is only needed to create the two fonts, so it is released right after both
		// are built.
		font64.dispose(); // don't forget to dispose to avoid memory leaks!

		Label.LabelStyle questionStyle = new Label.LabelStyle(bitmapFont1, Color.BLACK);
		labelStyle1 = new Label.LabelStyle(bitmapFont2, Color.BLACK);
		labelStyle2 = new Label.LabelStyle(bitmapFont2, Color.BLUE);

		rand = new Random();
		stage = new Stage();
		stage.setViewport(viewport);

		//Road
		road = new Road();
		road.setSize(WORLD_WIDTH, 0.4f * WORLD_HEIGHT);

		//Cyclist
		if ( gameData.isConceptbasedGame() ) {
			cyclist = new Cyclist(game.activity.selectedViewId);
		} else {
			cyclist = new Cyclist(2);
		}

		//Flag Bearer
		if ( gameData.isConceptbasedGame() ) {
			fbLeft = new FlagBearer("left", game.activity.selectedViewId);
		} else {
			fbLeft = new FlagBearer("left", 2);
		}

		//FlagLabel
		questionLabel = new Label ( gameData.getQuestion(), questionStyle);
		questionLabel.setWidth(WORLD_WIDTH * 0.85f);
		questionLabel.setWrap(true);
		questionLabel.setAlignment(Align.top);
		// Centres the 612-wide label, which puts its x at 360 - 306 = 54, and hangs it 20 units
		// below the top edge.
		questionLabel.setPosition(WORLD_WIDTH / 2 - questionLabel.getWidth() / 2f, WORLD_HEIGHT - questionLabel.getHeight() - 20);


		//FlagLabel1
		leftLabel = new Label ( stringGood, labelStyle1);


		//Flag Bearer
		fbRight = new FlagBearer("right", game.activity.selectedViewId);

		//FlagLabel
		rightLabel = new Label ( stringBad, labelStyle1);

		//Sky
		sky = new Sky();
		// Sky fills everything above the road. The road is 0.4 × 1280 = 512 high, leaving 768 for
		// the sky.
		sky.setSize(WORLD_WIDTH, WORLD_HEIGHT - road.getHeight());

		// Must run before the actors are added, because it sizes and places the flags and labels
		// and picks the first option pair.
		setInitialPositions();

		//Add actors when library starts to load
		stage.addActor(sky);
		stage.addActor(questionLabel);
		stage.addActor(road);
		stage.addActor(fbLeft);
		stage.addActor(leftLabel);
		stage.addActor(fbRight);
		stage.addActor(rightLabel);
		stage.addActor(cyclist);
		if ( gameData.isConceptbasedGame() ) {
			stage.addActor(addConcept());
		}

	}

	/**
	 * Builds a light-grey label with the concept text, 0.08 × 1280 = 102.4 high, at the bottom
	 * edge. Its x uses the question label's width, which matches its own 0.85 width, so it is
	 * centred too. The fresh style object means the background texture affects only this label.
	 */
	private Label addConcept() {
		Label.LabelStyle ls = new Label.LabelStyle(bitmapFont1, Color.LIGHT_GRAY);
		Label cl = new Label(gameData.getConcept(), ls);
		cl.setHeight(WORLD_HEIGHT * 0.08f);
		cl.setWidth(WORLD_WIDTH * 0.85f);
		cl.setPosition(WORLD_WIDTH / 2 - questionLabel.getWidth() / 2f, 0);
		cl.setWrap(true);
		cl.setAlignment(Align.center);

		Texture t = new Texture("bicycleGame/background/concept_bicycle_bg.png");
		Image im = new Image(t);
		cl.getStyle().background = im.getDrawable(); // Or just the drawable
		return cl;

	}


	/**
	 * Runs every frame after a left choice but acts only once the left flag's right edge lies
	 * within (0, 0.0278 × 720 ≈ 20]. It then judges the catch by whether the left label holds the
	 * good text, and clears isLeft so the sequence is queued once.
	 */
	private void cyclistLeftAction () {
		final MoveToAction mtaCLeft = new MoveToAction();
		road.getAnimation().setFrameDuration(1/0.75f/16f);
		if ( fbLeft.getX() + fbLeft.getWidth() > 0 && fbLeft.getX() + fbLeft.getWidth() <= WORLD_WIDTH * 0.0278f ) {
			if ( leftLabel.getText().toString().equals(stringGood) || onlyRewiring ) {
				cyclist.setLeftExtend(false);
				cyclist.setLeftCatch(true);
				answerMusic.playCorrectMusic();
			} else {
				cyclist.setLeftExtend(true);
				cyclist.setLeftCatch(false);
				answerMusic.playWrongMusic();
			}
			isLeft = false;
			// Returns the cyclist to the centre over one second. Flags and labels are hidden only
			// after that move completes.
			mtaCLeft.setPosition(WORLD_WIDTH / 2 - cyclist.getStableWidth() / 2, cyclist.getY());
			mtaCLeft.setDuration(1f);
			cyclist.addAction(
					Actions.sequence(
							mtaCLeft,
							Actions.run( new Runnable() {
								@Override
								@SuppressLint("SyntheticAccessor")
								public void run () {
									fbLeft.setVisible(false);
									leftLabel.setVisible(false);
									fbRight.setVisible(false);
									rightLabel.setVisible(false);
									// After a miss, the extended arm is folded back once the
									// cyclist has returned to the centre.
									if ( ! leftLabel.getText().toString().equals(stringGood) ) {
										cyclist.setLeftExtend(false);
										cyclist.setLeftCatch(false);
									}
								}
							}),
							Actions.delay(0.3f),
							Actions.run( new Runnable() {
								@Override
								@SuppressLint("SyntheticAccessor")
								public void run () {
									// Ends the level after a 0.3 s pause; the next render sees
									// isLvlDone and resets positions.
									isLvlDone = true;
									lvl++;
									isChoiceMade = false;
								}
							})
					));
		}
	}

	/**
	 * Mirrors cyclistLeftAction. The catch window here is the right flag's x lying in [720 - ~20,
	 * 720).
	 */
	private void cyclistRightAction () {
		road.getAnimation().setFrameDuration(1/0.75f/16f);
		final MoveToAction mtaCRight = new MoveToAction();
		if ( fbRight.getX() >= WORLD_WIDTH - WORLD_WIDTH * 0.0278f && fbRight.getX() < WORLD_WIDTH ) {
			if ( rightLabel.getText().toString().equals(stringGood) || onlyRewiring ) {
				cyclist.setRightExtend(false);
				cyclist.setRightCatch(true);
				answerMusic.playCorrectMusic();
			} else {
				cyclist.setRightExtend(true);
				cyclist.setRightCatch(false);
				answerMusic.playWrongMusic();
			}
			isRight = false;
			mtaCRight.setPosition(WORLD_WIDTH / 2 - cyclist.getStableWidth() / 2, cyclist.getY());
			mtaCRight.setDuration(1f);
			cyclist.addAction(
					Actions.sequence(
							mtaCRight,
							Actions.run(new Runnable() {
								@Override
								@SuppressLint("SyntheticAccessor")
								public void run() {
									fbLeft.setVisible(false);
									leftLabel.setVisible(false);
									fbRight.setVisible(false);
									rightLabel.setVisible(false);
									if (!rightLabel.getText().toString().equals(stringGood)) {
										cyclist.setRightExtend(false);
										cyclist.setRightCatch(false);
									}
								}
							}),
							Actions.delay(0.3f),
							Actions.run(new Runnable() {
								@Override
								@SuppressLint("SyntheticAccessor")
								public void run() {
									isLvlDone = true;
									lvl++;
									isChoiceMade = false;
								}
							})
					));
		}
	}


	/**
	 * Advances one frame of the approach. The flags grow by fbScaleRate and drift outward and
	 * downward by transXRate and transYRate. The right flag's x is mirrored about the centre from
	 * the left flag's scaled bounds. The labels ride 150 above each scaled flag and spread apart
	 * by the growing labelXScale.
	 */
	private void motionFlagAndLabel () {

		fbScale += fbScaleRate;
		skyScale += skyScaleRate;
		labelXScale += labelScaleRate;

		fbLeft.setScale(fbScale);
		float factor = fbLeft.getWidth()*fbScale;
		float incremental = fbLeftPrevPos - transXRate;
		float currPosX =  incremental - factor;
		fbLeftPrevPos -= transXRate;
		float currPosY = fbLeft.getY() - transYRate;
		fbLeft.setPosition(currPosX, currPosY);

		fbRight.setScale(fbScale);
		float rightXPos = WORLD_WIDTH - currPosX - fbRight.getWidth()*fbScale;
		fbRight.setPosition(rightXPos, currPosY);

		leftLabel.setPosition(fbLeft.getX() + fbLeft.getWidth() * fbScale - leftLabel.getWidth() + labelXScale, fbLeft.getY() + fbLeft.getHeight() * fbScale + 150);
		rightLabel.setPosition(fbRight.getX() - labelXScale, fbRight.getY() + fbRight.getHeight() * fbScale + 150);

		sky.setScale(skyScale);



	}

	/**
	 * Sends the chosen and the other option index as a two-item list, with a fixed answer value of
	 * 0, to the concept-game report. The other overload does the same for plain games.
	 */
	private void reportResponse(final LifeGameBiasTesterConceptGame game, int affectedIndx, int IndxFromApp, int drag) {

		ArrayList<Integer> optionNotShowed = new ArrayList<>();
		optionNotShowed.add(affectedIndx);
		optionNotShowed.add(IndxFromApp);

		long ans = 0L;
		GameLauncher launcherContext = this.game.activity;
		LifeReport.reportBiasTesterAnimatedGamesWithConcept(launcherContext.traitId, launcherContext.actionId, launcherContext.levelId, launcherContext.complexity, 0, game, optionNotShowed, drag, ans );

	}

	private void reportResponse(final LifeGameBiasTesterGame game, int affectedIndx, int IndxFromApp, int drag) {

		ArrayList<Integer> optionNotShowed = new ArrayList<>();
		optionNotShowed.add(affectedIndx);
		optionNotShowed.add(IndxFromApp);

		long ans = 0L;
		GameLauncher launcherContext = this.game.activity;
		LifeReport.reportBiasTesterAnimatedGames(launcherContext.traitId, launcherContext.actionId, launcherContext.levelId, launcherContext.complexity, 0, game, optionNotShowed, drag, ans );

	}



	/**
	 * Resets the road speed, the scales, the growth rates and all actor positions for a new level.
	 * It also hides no actors: it makes flags and labels visible and clears every arm state.
	 */
	private void setInitialPositions () {
		road.getAnimation().setFrameDuration(1f/0.75f/4f);
		roadAspectRatio = road.getWidth() / road.getHeight();

		//Initialize
		fbScale = 0.05f;
		skyScale = 1f;
		labelXScale = 0f;

		//Sets the current tangent of the road
		transYRate = 0.187f;
		// With the road at 720 × 512, the aspect ratio is 1.40625, so transXRate is 0.187 ×
		// 1.1917404 × 1.40625 × 0.760095 ≈ 0.238 units per frame.
		transXRate = transYRate * 1.1917404f * (roadAspectRatio * 0.760095f);

		//Modify this based on the current tangent parameters
		//Only above three statements are needed to modify the tangent
		fbScaleRate = 0.000595f * currentDeltaFactor;
		skyScaleRate = 0.0017f * currentDeltaFactor;
		labelScaleRate = 0.1275f * currentDeltaFactor;



		//Road
		road.setPosition(0,0);
		cyclist.setPosition(WORLD_WIDTH / 2 - cyclist.getStableWidth() / 2, road.getHeight()*0.5f - cyclist.getHeight() / 2);

		//Sky
		sky.setPosition(0, road.getHeight());

		//FlagBearer left
		fbLeftPrevPos = WORLD_WIDTH / 2 - WORLD_WIDTH * 0.02f - fbLeft.getWidth()*fbScale / 2;
		// Places the left flag just left of centre, offset by 2% of the width and half its scaled
		// width, at the top edge of the road.
		fbLeft.setPosition(fbLeftPrevPos, road.getHeight());
		fbLeft.setScale(fbScale);

		//FlagLabel
		leftLabel.setWrap(true);
		leftLabel.setWidth((int)(WORLD_WIDTH / 3));
		leftLabel.setPosition(fbLeft.getX() + fbLeft.getWidth() * fbScale - leftLabel.getWidth() + labelXScale, road.getHeight() + fbLeft.getHeight() * fbLeft.getScaleY() + 40);
		leftLabel.setStyle(labelStyle1);
		leftLabel.setAlignment(Align.bottomRight);


		//FlagBearer right
		float rightXPos = WORLD_WIDTH - fbLeftPrevPos - fbRight.getWidth()*fbScale;
		fbRight.setPosition(rightXPos, road.getHeight());
		fbRight.setScale(fbScale);

		//FlagLabel
		rightLabel.setWrap(true);
		rightLabel.setWidth(leftLabel.getWidth());
		rightLabel.setPosition(fbRight.getX() - labelXScale, road.getHeight() + fbRight.getHeight() * fbRight.getScaleY() + 40);
		rightLabel.setStyle(labelStyle1);
		rightLabel.setAlignment(Align.bottomLeft);



		//for reseting label only when labels are not in motion
		if ( isLvlDone || (lvl == 1) ) {
			//0-1
			int changePos = rand.nextInt(2);

			// From level 2 on, drops the pair shown last so that the new heads of both lists
			// become this level's options.
			if ( lvl > 1 && ! goodChoices.isEmpty() && ! badChoices.isEmpty() ) {  //remove stale
				goodChoices.remove(0);
				badChoices.remove(0);
			}
			if ( ! goodChoices.isEmpty() && ! badChoices.isEmpty() ) {
				stringGood = goodChoices.get(0);
				stringBad = badChoices.get(0);
			}

			// changePos is 0 or 1, so the good option lands on the left or the right with equal
			// chance.
			if ( changePos + 1 == 1) {
				leftLabel.setText(stringGood);
				rightLabel.setText(stringBad);
			} else {
				leftLabel.setText(stringBad);
				rightLabel.setText(stringGood);
			}
		}

		//cyclist animation active
		cyclist.setLeftExtend(false);
		cyclist.setLeftCatch(false);
		cyclist.setRightExtend(false);
		cyclist.setRightCatch(false);

		//flags and labels visible
		fbLeft.setVisible(true);
		leftLabel.setVisible(true);
		fbRight.setVisible(true);
		rightLabel.setVisible(true);


		isLvlDone = false;
		elapsedTime = 0;

	}

	/**
	 * Queues the scoring and reporting work on the executor so render is not held up. Correctness
	 * is scored as 1 or 0 out of 1, and the log ids are carried from one call to the next.
	 */
	private void updateUserResponse (final int affectedIndx, final int IndxFromApp, final boolean isCorrect, final int drag) {

		//asynchronously to run this in background
		executor.submit(new AsyncTask<Void>() {
			@Override
			@SuppressLint("SyntheticAccessor")
			public Void call() {
				logObj.resetGameScore( isCorrect ? 1 : 0, 1, isCorrect ? 1 : 0, 1 );
				logId = logObj.log(logId[0],logId[1], 3);

				// For a made choice, marks the chosen index as 1 and the other as 0 on the
				// matching game object. The timeout path passes 1 and records neither answer.
				if ( drag == 0 ) { //correct answer in case of no drag
					if ( gameData.isConceptbasedGame() ) {
						gameData.getClipboardConceptGameObj().setUserAnswer(affectedIndx,1);
						gameData.getClipboardConceptGameObj().setUserAnswer(IndxFromApp,0);
					}
					else {
						gameData.getClipboardGameObj().setUserAnswer(affectedIndx,1);
						gameData.getClipboardGameObj().setUserAnswer(IndxFromApp,0);
					}
				}

				if ( gameData.isConceptbasedGame() ) {
					reportResponse(gameData.getClipboardConceptGameObj(), affectedIndx, IndxFromApp, drag);
				} else {
					reportResponse(gameData.getClipboardGameObj(), affectedIndx, IndxFromApp, drag);
				}
				return null;
			}
		});
	}

	@Override
	public void dispose () {
		//Release the resources occupied by the class
		answerMusic.dispose();
		// Called from render once the last level ends. After freeing its own resources, it calls
		// onStartActivityA on the launcher activity.
		stage.dispose();
		game.activity.onStartActivityA();
	}

	@Override
	public void render (float delta) {
		// The clear runs even after game over, so the screen stays filled with the background
		// colour.
		Gdx.gl.glClearColor(0.92941177f, 0.7882353f, 0.6862745f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if ( isGameOver ) {
			return;
		}

		float deltaTime = Gdx.graphics.getDeltaTime();
		float currentTime = elapsedTime += deltaTime;
		//reset current time factor
		currentDeltaFactor = deltaTime / 0.0166f;
		// With no choice for 22 seconds, the level is closed as incorrect. The index lookups keep
		// the last matching option, and 0 if none matches.
		if ( currentTime > 22 ) { //incase no choice is made
			int rightId = 0, leftId = 0;
			isLvlDone = true;
			lvl++;
			for ( int i = 0 ; i < gameData.getNoOfOptions() ; ++i ) {
				if ( rightLabel.getText().toString().equals(gameData.getOptions()[i]) ) {
					rightId = i;
				}
				if ( leftLabel.getText().toString().equals(gameData.getOptions()[i]) ) {
					leftId = i;
				}
			}
			updateUserResponse(rightId, leftId, false, 1);
		}

		// A game has getNoOfOptions()/2 levels, one good and one bad option per level; with 6
		// options, dispose() runs once lvl reaches 4. The rest of that frame and all later frames
		// are skipped.
		if ( lvl > gameData.getNoOfOptions()/2 ) {
			isGameOver = true;
			dispose();
			return;
		}	else if (isLvlDone || ! isChoiceMade && (fbRight.getX() > WORLD_WIDTH || fbLeft.getX() + fbLeft.getWidth() < 0) ) {
			setInitialPositions();
		}

		if ( ! isChoiceMade ) {

			final MoveToAction mtaC = new MoveToAction();
			//Writing conditional Loops to check when to expand and collapse extensible arms of images
			if ( ((cyclist.getX() + cyclist.getStableWidth() / 2) > (WORLD_WIDTH - WORLD_WIDTH * 0.35f)) ) {
				isChoiceMade = true;
				rightLabel.setStyle(labelStyle2);
				isRight = true;
				//Right choice is picked
				transYRate = 5.866f;
				transXRate = transYRate * 1.1917404f * (roadAspectRatio * 0.760095f);
				fbScaleRate = 0.015f * currentDeltaFactor;
				skyScaleRate = 0.015f * currentDeltaFactor;
				labelScaleRate = 0.015f * currentDeltaFactor;

				cyclist.setRightExtend(true);
				cyclist.setRightCatch(false);
				// Moves the cyclist so its centre reaches the right edge; the catch action later
				// brings it back.
				mtaC.setPosition(WORLD_WIDTH - cyclist.getStableWidth() / 2, cyclist.getY());
				mtaC.setDuration(1f);
				cyclist.addAction(mtaC);

				int rightId = 0, leftId = 0;
				for ( int i = 0 ; i < gameData.getNoOfOptions() ; ++i ) {
					if ( rightLabel.getText().toString().equals(gameData.getOptions()[i]) ) {
						rightId = i;
					}
					if ( leftLabel.getText().toString().equals(gameData.getOptions()[i]) ) {
						leftId = i;
					}
				}
				// Reports the right option as chosen and the left one as the other. Correctness is
				// decided by whether the chosen text is in goodChoices.
				updateUserResponse(rightId, leftId, goodChoices.contains(gameData.getOptions()[rightId]), 0);


			} else if ((cyclist.getX() + cyclist.getStableWidth() / 2) < (WORLD_WIDTH * 0.35f)) {
				isChoiceMade = true;
				leftLabel.setStyle(labelStyle2);
				isLeft = true;
				//Left choice is picked
				transYRate = 5.866f;
				transXRate = transYRate * 1.1917404f * (roadAspectRatio * 0.760095f);
				fbScaleRate = 0.015f * currentDeltaFactor;
				skyScaleRate = 0.015f * currentDeltaFactor;
				labelScaleRate = 0.015f * currentDeltaFactor;

				cyclist.setLeftExtend(true);
				cyclist.setLeftCatch(false);
				mtaC.setPosition(-cyclist.getStableWidth() / 2, cyclist.getY());
				mtaC.setDuration(1f);
				cyclist.addAction(mtaC);

				int neededIndx = 0, nonNeededIndx = 0;
				for ( int i = 0 ; i < gameData.getNoOfOptions() ; ++i ) {
					if ( rightLabel.getText().toString().equals(gameData.getOptions()[i]) ) {
						nonNeededIndx = i;
					}
					if ( leftLabel.getText().toString().equals(gameData.getOptions()[i]) ) {
						neededIndx = i;
					}
				}
				// Same as the right branch, with the left label as the chosen option.
				updateUserResponse(neededIndx, nonNeededIndx, goodChoices.contains(gameData.getOptions()[neededIndx]), 0);



			}
		}

		// Motion runs every frame, including after a choice, so the flags keep coming until the
		// catch window is reached.
		motionFlagAndLabel();

		if ( isLeft ) {

			cyclistLeftAction();

		} else if ( isRight ) {

			cyclistRightAction();

		}

		// Plays the queued cyclist actions, such as the moves and the delayed level end.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void pause () {

		//Called when the game goes into background

	}

	@Override
	public void resume () {
		//Called when the game comes in foreground

	}

	@Override
	public void resize (int width, int height) {
		// The stretch viewport maps the fixed 720 × 1280 world onto any window size without
		// keeping the aspect ratio.
		viewport.update(width, height);
	}

	@Override
	public void hide () {
		//Called when switching between screens

	}

	@Override
	public void show () {
		// The stage must be the input processor, or the drag listener on the cyclist never
		// receives events.
		Gdx.input.setInputProcessor(stage);
		//This is a listener for actor rider
		cyclist.addListener(new DragListener() {

			@Override
			public void drag(InputEvent event, float x, float y, int pointer) {
				// Only horizontal movement is applied. After a choice is made, drags are ignored.
				if ( ! isChoiceMade )
					cyclist.moveBy(x - tchX, 0);
			}

			@Override
			public void dragStart(InputEvent event, float x, float y, int pointer) {
				if ( ! isChoiceMade )
					tchX = x;
			}
		});
	}

}
