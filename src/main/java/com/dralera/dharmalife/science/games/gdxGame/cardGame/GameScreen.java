/*
 * Runs a drag-and-drop card sorting round: two question cards sit at the top and a shuffled deck
 * of option cards sits below, and the user drags each top deck card onto a question card or off
 * the screen. show() builds the stage from the first GameData entry and the suits that fillCards()
 * picked in the constructor, so the constructor must run before show(). addListenerToActor()
 * attaches a DragListener to the current top card, and dragStop re-arms it for the next card. Each
 * first answer for an option is logged and reported on a single-thread executor through
 * updateUserResponse(). render() disposes the screen half a second after the deck empties.
 */
package com.dralera.dharmalife.science.games.gdxGame.cardGame;

import android.annotation.SuppressLint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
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
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.games.LifeGameBiasTesterConceptGame;
import com.dralera.database.games.LifeGameBiasTesterGame;
import com.dralera.dharmalife.science.games.gdxGame.common.AnswerMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/****************************************************
 * ~ A UI screen for the card game.					*
 * ~ It renders the two question cards and a deck	*
 *   of option cards that the user drags onto them.	*
 * ~ Drag events on the deck are handled			*
 *   in this class only.								*
 ****************************************************/

public class GameScreen implements Screen
{
	 /**
	  * Replaced by each font builder, so it holds whichever of the two fonts was built last.
	  */
	 private BitmapFont font;
	 private String leftCard;
	 private String rightCard;

	 private final GameMain game;

	 /**
	  * Touch point within the dragged card at drag start, so drag() keeps that same point under
	  * the finger.
	  */
	 private float initXVal;
	 private float initYVal;

	 private Label label1;
	 private Label label2;

	 private float screenWidth;
	 private float screenHeight;

	 /**
	  * The current top deck card, its image and its option label, set by addListenerToActor() and
	  * read by the listener callbacks.
	  */
	 private Group temp;
	 private Group leftGroup;
	 private Group rightGroup;
	 private final ArrayList<String> clubs;   //club size = 12
	 private final ArrayList<String> hearts;  //hearts size = 12
	 private final ArrayList<String> spade;   //spade size = 12
	 private final ArrayList<String> diamond; //diamond size = 12

	 private final ArrayList<ArrayList<String>> cards;   // card size = 2

	 private Group deckGroup;
	 /**
	  * Index into a suit list; show() pre-increments it, so option images start at index 1 and
	  * index 0 stays the question card face.
	  */
	 private int cardIndex = 0;
	 /**
	  * Counts option indexes while show() builds the deck, then holds the stack offset (capped at
	  * 8) left by setDeckPosition().
	  */
	 private int deckOffset = 0;
	 private Image leftCardImage;
	 private Image rightCardImage;

	 /**
	  * Deck base position; each stacked card sits deckOffset percent of screen width to the right
	  * of and below it.
	  */
	 private float downLocX;
	 private float downLlocY;

	 /**
	  * Fraction of the screen used as spacing in the layout formulas of show().
	  */
	 private final float margin;

	 private Actor deckCardImage;
	 private Label optionLabel;
	 private final ArrayList<GameData> gameData;
	 /**
	  * Seconds accumulated by render() only while the deck is empty.
	  */
	 private float delay =0;
	 private boolean finished = false;
	 private Stage stage;
	 private final int actionId;
	 private final LifeGames.LogComplexity logObj;
	 private int[] logId;
	 /**
	  * One worker thread, so logging and reporting tasks run one at a time in submit order.
	  */
	 private final AsyncExecutor executor = new AsyncExecutor(1);
	 /**
	  * False while a rejected card animates back to the deck, which blocks all three drag
	  * callbacks.
	  */
	 private boolean hasMoved = true;
	 private final AnswerMusic answerMusic = new AnswerMusic();

	public GameScreen(GameMain game) {
		this.game = game;
		clubs = new ArrayList<>();
		hearts = new ArrayList<>();
		spade = new ArrayList<>();
		diamond = new ArrayList<>();

		cards = new ArrayList<>();
		margin = 0.05f;
		// Answers, options and questions are all read from entry 0 of this shared list.
		gameData = game.activity.gameData;

		actionId = game.activity.actionId;
		logObj = new LifeGames.LogComplexity(game.activity.traitId, game.activity.actionId, game.activity.levelId, game.activity.complexity, SUICommon.getCurrentWeekDay(),1,1,0,0,1,1,null,null);
		logId = game.activity.logId;
		// Picks the suits now, so the card names exist before show() loads textures.
		fillCards();
	}

	 /**
	  * Attaches drag handling to the last child of the deck, which is the card drawn on top; with
	  * an empty deck it does nothing. The fields temp, deckCardImage and optionLabel are
	  * overwritten here, and the listener callbacks read those fields, not copies made at attach
	  * time.
	  */
	 private void addListenerToActor()
	 {
		int size = deckGroup.getChildren().size;
		 if(size > 0) {
			 // Each deck child is a Group whose child 0 is the card image and child 1 is the
			 // option Label named with its option index.
			 temp = (Group) deckGroup.getChildren().get(size - 1);
			 deckCardImage = temp.getChildren().get(0);
			 optionLabel = (Label) temp.getChildren().get(1);
			 temp.addListener(new DragListener() {
				// Moves the card by the finger's offset from the grab point; x and y are in the
				// card's own coordinates.
				@Override
				@SuppressLint("SyntheticAccessor")
				public void drag(InputEvent event, float x, float y, int pointer) {
					if(hasMoved) {
						temp.moveBy(x - initXVal, y - initYVal);
					}
				}

				// Stores the grab point; skipped while a rejected card is still animating.
				@Override
				@SuppressLint("SyntheticAccessor")
				public void dragStart(InputEvent event, float x, float y, int pointer) {
					if(hasMoved) {
						initXVal = x;
						initYVal = y;
					}
				}

				// Chooses the drop zone by where the card ended up: the top-left area for the left
				// question, the top-right area for the right question, off a side edge or below
				// the bottom for discard, and anywhere else returns the card to the deck.
				@Override
				@SuppressLint("SyntheticAccessor")
				public void dragStop(InputEvent event, float x, float y, int pointer) {
					if (hasMoved) {

						// Left zone: the card's left edge is within the first third of the width
						// and its top edge is above two thirds of the height; for example, with
						// 1080 by 1920, x below 360 and top edge above 1280.
						if (temp.getX() < (screenWidth / 3) && temp.getY() + temp.getHeight() > ((screenHeight * 4) / 6)) {
							// Accepted only when a left-side option is dropped on the left and its
							// answer entry is 1; the side index passed is 0 for "left" and 1
							// otherwise.
							if (temp.getName().equals("left") && checkCorrect(temp.getName().equals("left") ? 0 : 1, optionLabel).equals("correct")) {
								temp.clearListeners();
								temp.remove();
								// Reparenting the image into leftGroup and swapping it with the
								// question image puts the question image last, so it is drawn
								// above the stacked answers.
								leftGroup.addActor(deckCardImage);
								answerMusic.playCorrectMusic();
								leftGroup.swapActor(leftCardImage, deckCardImage);
								deckCardImage.setPosition(leftCardImage.getX(), leftCardImage.getY());
								// The question image steps 1% of the width right and down for each
								// accepted card until the group holds 6 children, and label1
								// follows it.
								if (leftGroup.getChildren().size < 6) {
									leftCardImage.setPosition(((float) (leftCardImage.getX() + (screenWidth * 0.01))), (float) (leftCardImage.getY() - (screenWidth * 0.01)));
									label1.setPosition((leftCardImage.getWidth() * 0.1f) + leftCardImage.getX(), leftCardImage.getY());
								}
								// Records status 1 with correct true, then falls through to re-arm
								// the next top card.
								updateUserResponse(1, temp.getName().equals("left") ? 0 : 1, optionLabel, true);

							} else {
								// Rejected drop: the card jumps to the question card, shakes by
								// ±10 and ±20 pixels in 0.05 s steps, then slides back to the
								// deck.
								int size = deckGroup.getChildren().size;
								temp.clearListeners();
								temp.setPosition(leftCardImage.getX(), leftCardImage.getY());
								ParallelAction seq = new SequenceAction();
								seq.addAction(moveTo(((leftCardImage.getX()) - (10)), leftCardImage.getY(), 0.05f));
								seq.addAction(moveTo(((leftCardImage.getX()) + (20)), leftCardImage.getY(), 0.05f));
								seq.addAction(moveTo(((leftCardImage.getX()) - (20)), leftCardImage.getY(), 0.05f));
								seq.addAction(moveTo(((leftCardImage.getX()) + (10)), leftCardImage.getY(), 0.05f));

								Action action;
								// With at least two cards it returns just above the next card, 1%
								// of the width offset from it, and dragging is blocked until the
								// slide ends; a lone card returns to the deck base over 1 s.
								if (size >= 2) {
									hasMoved = false;
									action = sequence(moveTo((deckGroup.getChildren().get(size - 2).getX()) + (screenWidth * 0.01f), (deckGroup.getChildren().get(size - 2).getY()) - (screenWidth * 0.01f), 0.5f), Actions.run(new Runnable() {
										@Override
										@SuppressLint("SyntheticAccessor")
										public void run() {
											hasMoved = true;
											}
									}));
								} else {
									action = moveTo(downLocX, downLlocY, 1f);
								}
								seq.addAction(action);

								temp.addAction(seq);
								answerMusic.playWrongMusic();
								// Status is 0 when the option was correct for its own side and 1
								// otherwise; correct is false in both cases.
								if (checkCorrect(temp.getName().equals("left") ? 0 : 1, optionLabel).equals("correct")) {
									updateUserResponse(0, temp.getName().equals("left") ? 0 : 1, optionLabel,false);
								} else {
									updateUserResponse(1, temp.getName().equals("left") ? 0 : 1, optionLabel,false);
								}
							}
						} else if (temp.getX() > (screenWidth / 2) && temp.getY() + temp.getHeight() > ((screenHeight * 4) / 6)) {
							// Same as the left zone but for right-side options and the right
							// question card; it checks x above half the width.
							if (temp.getName().equals("right") && checkCorrect(temp.getName().equals("left") ? 0 : 1, optionLabel).equals("correct")) {
								temp.clearListeners();
								temp.remove();
								rightGroup.addActor(deckCardImage);
								answerMusic.playCorrectMusic();
								rightGroup.swapActor(rightCardImage, deckCardImage);
								deckCardImage.setPosition(rightCardImage.getX(), rightCardImage.getY());
								if (rightGroup.getChildren().size < 6) {
									rightCardImage.setPosition(((float) (rightCardImage.getX() + (screenWidth * 0.01))), (float) (rightCardImage.getY() - (screenWidth * 0.01)));
									label2.setPosition((rightCardImage.getWidth() * 0.1f) + rightCardImage.getX(), rightCardImage.getY());
								}
								updateUserResponse(1, temp.getName().equals("left") ? 0 : 1, optionLabel,true);
							} else {
								int size = deckGroup.getChildren().size;
								temp.clearListeners();
								temp.setPosition(rightCardImage.getX(), rightCardImage.getY());
								ParallelAction seq = new SequenceAction();
								seq.addAction(moveTo(((rightCardImage.getX()) - (10)), rightCardImage.getY(), 0.05f));
								seq.addAction(moveTo(((rightCardImage.getX()) + (20)), rightCardImage.getY(), 0.05f));
								seq.addAction(moveTo(((rightCardImage.getX()) - (20)), rightCardImage.getY(), 0.05f));
								seq.addAction(moveTo(((rightCardImage.getX()) + (10)), rightCardImage.getY(), 0.05f));

								Action action;
								if (size >= 2) {
									hasMoved = false;
									action = sequence(moveTo((deckGroup.getChildren().get(size - 2).getX()) + (screenWidth * 0.01f), (deckGroup.getChildren().get(size - 2).getY()) - (screenWidth * 0.01f), 0.5f), Actions.run(new Runnable() {
										@Override
										@SuppressLint("SyntheticAccessor")
										public void run() {
											hasMoved = true;
										}
									}));
								} else {
									action = moveTo(downLocX, downLlocY, 1f);
								}
								seq.addAction(action);

								temp.addAction(seq);
								answerMusic.playWrongMusic();
								if (!checkCorrect(temp.getName().equals("left") ? 0 : 1, optionLabel).equals("correct")) {
									updateUserResponse(1, temp.getName().equals("left") ? 0 : 1, optionLabel,false);
								} else {
									updateUserResponse(0, temp.getName().equals("left") ? 0 : 1, optionLabel,false);
								}
							}
						}else if (((temp.getX() + temp.getWidth()) > screenWidth && temp.getY() < screenHeight / 2) || (temp.getX() < 0 && temp.getY() < screenHeight / 2) || (temp.getY() + temp.getWidth()*.3) < 0){
							temp.clearListeners();
							// Except when actionId is 4105, discarding an option that is correct
							// for its own side is refused: the wrong sound plays and the card
							// slides back, with status 0 and correct false.
							if(actionId != 4105&&((temp.getName().equals("left") && checkCorrect(0,optionLabel).equals("correct"))||(temp.getName().equals("right") && checkCorrect(1,optionLabel).equals("correct")))) {
								answerMusic.playWrongMusic();
								// Here size is the deck size captured when this listener was
								// attached, not the current one.
								if (deckGroup.getChildren().size>7)
									temp.addAction(moveTo(downLocX + (deckOffset * 0.01f) * screenWidth, downLlocY - (deckOffset * 0.01f) * screenWidth, .5f));
								else if(size > 1)
									temp.addAction(moveTo(deckGroup.getChildren().get(size - 2).getX() + (screenWidth * 0.01f), deckGroup.getChildren().get(size - 2).getY() - (screenWidth * 0.01f), .5f));
								else temp.addAction(moveTo(downLocX, downLlocY, .5f));
								updateUserResponse(0, temp.getName().equals("left") ? 0 : 1, optionLabel,false);
							}else{
								// Accepted discard: the card flies to the nearer bottom corner
								// while shrinking to zero scale over 0.5 s, then removes itself
								// from the deck.
								ParallelAction seq = new SequenceAction();
								ParallelAction seq2 = new ParallelAction();
								seq2.addAction(moveTo((temp.getX() <= (screenWidth/2)) ? 0 : screenWidth,0,.5f));
								seq2.addAction(scaleTo(0,0,.5f));
								seq.addAction(seq2);
								seq.addAction(Actions.removeActor(temp));
								temp.addAction(seq);
								updateUserResponse(0, temp.getName().equals("left") ? 0 : 1, optionLabel,true);

								// Re-arms after 0.6 s, once the 0.5 s fly-out has removed the
								// card, so the new top card is the next one.
								Timer.schedule(new Timer.Task(){
									@SuppressLint("SyntheticAccessor")
									@Override
									public void run() {
										addListenerToActor();
									}
								}, .6f);
								// Returns so the re-arm at the end of dragStop does not run on the
								// card that is still leaving.
								return;
							}
						} else {
							// No zone was hit, so the card slides back and keeps its listener;
							// returning skips re-arming.
							if (deckGroup.getChildren().size > 7) {
								temp.addAction(moveTo(downLocX + (deckOffset * 0.01f) * screenWidth, downLlocY - (deckOffset * 0.01f) * screenWidth, .5f));
							} else if(size > 1){
								temp.addAction(moveTo(deckGroup.getChildren().get(size - 2).getX() + (screenWidth * 0.01f), deckGroup.getChildren().get(size - 2).getY() - (screenWidth * 0.01f), .5f));
							} else temp.addAction(moveTo(downLocX,downLlocY,.5f));
							return;
						}
						// Reached after a correct placement, which removed the card, or a rejected
						// one, whose listeners were cleared, so the current top card gets a fresh
						// listener.
						addListenerToActor();
					}
				}
			});
		}
	}

	/**
	 * Parses the label name as the option index and looks it up in the answer array for side user
	 * (0 left, 1 right); a value of 1 means "correct", and any other value means "wrong".
	 */
	private String checkCorrect(int user,Label optionLabel){
		int index = Integer.parseInt(optionLabel.getName().trim());
		int value;
		value = gameData.get(0).getAnswer(user)[index];
		return (value == 1) ? "correct" : "wrong";
	}

	/**
	 * Adds a white wrapped label under a question card; labelX sets its left edge, and its height
	 * is the card height divided by 2.4.
	 */
	private void conceptViewDisplay(String conceptName, float width, float labelX){

		fontFotChoosenConcept();
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = font;
		labelStyle.fontColor = Color.WHITE;
		float labelHeight = leftCardImage.getHeight()/2.4f;

		Label questionLabel = new Label(conceptName, labelStyle);
		questionLabel.setFontScale(1.0f);
		questionLabel.setWidth(leftCardImage.getWidth() * 0.8f);
		questionLabel.setHeight(labelHeight);
		// Puts the label's top 8% of the card width below the card's bottom edge.
		questionLabel.setPosition(labelX,( (leftCardImage.getY()) -( labelHeight )) - (width * 0.08f));
		questionLabel.setWrap(true);
		questionLabel.setAlignment(Align.topLeft);
		questionLabel.setColor(Color.WHITE);
		stage.addActor(questionLabel);
	}

	/**
	 * Builds 12 card names per suit, shuffles each suit, then picks one black suit and one red
	 * suit at even odds, since nextInt(10) yields five even values out of ten.
	 */
	private void fillCards()
	{
		Random rand = new Random();
		clubs.add("club2");
		clubs.add("club3");
		clubs.add("club4");
		clubs.add("club5");
		clubs.add("club6");
		clubs.add("club7");
		clubs.add("club8");
		clubs.add("club9");
		clubs.add("clubj");
		clubs.add("clubq");
		clubs.add("clubk");
		clubs.add("cluba");

		spade.add("spaid2");
		spade.add("spaid3");
		spade.add("spaid4");
		spade.add("spaid5");
		spade.add("spaid6");
		spade.add("spaid7");
		spade.add("spaid8");
		spade.add("spaid9");
		spade.add("spaidj");
		spade.add("spaidq");
		spade.add("spaidk");
		spade.add("spaida");

		diamond.add("diamond2");
		diamond.add("diamond3");
		diamond.add("diamond4");
		diamond.add("diamond5");
		diamond.add("diamond6");
		diamond.add("diamond7");
		diamond.add("diamond8");
		diamond.add("diamond9");
		diamond.add("diamondj");
		diamond.add("diamondq");
		diamond.add("diamondk");
		diamond.add("diamonda");

		hearts.add("hearts2");
		hearts.add("hearts3");
		hearts.add("hearts4");
		hearts.add("hearts5");
		hearts.add("hearts6");
		hearts.add("hearts7");
		hearts.add("hearts8");
		hearts.add("hearts9");
		hearts.add("heartsj");
		hearts.add("heartsq");
		hearts.add("heartsk");
		hearts.add("heartsa");

		Collections.shuffle(clubs);
		Collections.shuffle(spade);
		Collections.shuffle(diamond);
		Collections.shuffle(hearts);

		cards.add((((rand.nextInt(10))%2) == 0) ? clubs : spade);
		cards.add((((rand.nextInt(10))%2) == 0) ? diamond : hearts);

		// Shuffles the two picked suits, so either suit can end up on the left.
		Collections.shuffle(cards);

		// Element 0 of each suit is the question card face; the option cards use elements 1 and
		// up, which limits each side to 11 options.
		leftCard = cards.get(0).get(0);
		rightCard = cards.get(1).get(0);
	}

	/**
	 * Generates a 16 pixel per density unit font for concept text and releases the generator after
	 * use.
	 */
	private void fontFotChoosenConcept()
	{
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/arial.ttf"));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size =(int) (16 * Gdx.graphics.getDensity());
		font = generator.generateFont(parameter);
		generator.dispose();
	}
	/**
	 * Same as the concept font but at 12 units, for questions and options.
	 */
	private void fontGen() {

		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/arial.ttf"));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size =(int) (12 * Gdx.graphics.getDensity());
		font = generator.generateFont(parameter);
		generator.dispose();
	}

	/**
	 * Wraps the single chosen option index in a list and reports it with the concept game for that
	 * side; the overload below does the same for plain games.
	 */
	private void reportResponse(LifeGameBiasTesterConceptGame conceptGame, int optionSelected) {
		ArrayList<Integer> userAnswer = new ArrayList<>();
		userAnswer.add(optionSelected);
		LifeReport.reportBiasTesterAnimatedGamesWithConcept(game.activity.traitId, game.activity.actionId, game.activity.levelId, game.activity.complexity, 0, conceptGame, userAnswer, 0, 0);
	}
	private void reportResponse(LifeGameBiasTesterGame biasTesterGame,int optionSelected){
		ArrayList<Integer> userAnswer = new ArrayList<>();
		userAnswer.add(optionSelected);
		LifeReport.reportBiasTesterAnimatedGames(game.activity.traitId, game.activity.actionId, game.activity.levelId, game.activity.complexity, 0, biasTesterGame, userAnswer, 0,0);
	}
	/**
	 * Lays out deck children in order; the offset rises from 1 to 8 and then stays, so cards from
	 * the eighth onward share one spot. For example, with width 1080, the first card sits 10.8
	 * pixels right of and below downLocX and downLlocY.
	 */
	private void setDeckPosition()
	{
		 deckOffset = 0;
		 for(int i =0; i < deckGroup.getChildren().size ; i++)
		 {
			if(deckOffset < 8)
				deckOffset++;

			Group grp = (Group) deckGroup.getChildren().get(i);

			grp.setPosition((downLocX +(deckOffset * 0.01f)*screenWidth), downLlocY-((deckOffset * 0.01f)*screenWidth));

			// Nudges the option label 10% of its width right and 5% of its height up from its
			// current position within the card group.
			grp.getChildren().get(1).setPosition(((grp.getChildren().get(1).getWidth() * 0.1f) + grp.getChildren().get(1).getX()), ((grp.getChildren().get(1).getHeight() * 0.05f )+ grp.getChildren().get(1).getY()));

		 }
	}

	/**
	 * Makes size/2 random swaps between indexes 0 and size-2; with fewer than two cards no swap
	 * runs.
	 */
	private void shuffle()
	{
		int size = deckGroup.getChildren().size;
		Random rand = new Random();
		for(int i=0;i<size/2;i++) {
			deckGroup.swapActor(rand.nextInt(size-1), rand.nextInt(size-1));
		}
	}
	/**
	 * Submits a log only when the user answer for this option is still -5, so only the first
	 * response to each option is logged and reported. The task scores 1 of 1 when correct, chains
	 * the returned log ids, stores status as the user answer and reports the option to the
	 * matching clipboard game.
	 */
	private void updateUserResponse(final int status,final int side,final Label optionLabel, final boolean correct) {
		GameData gameData = this.gameData.get(0);
		if (gameData.getUserAnswer(side)[Integer.parseInt(optionLabel.getName().trim())] == -5)
			executor.submit(new AsyncTask<Void>() {
				@Override
				@SuppressLint("SyntheticAccessor")
				public Void call() {
					logObj.resetGameScore(correct ? 1 : 0,1,correct?1:0,1);
					logId = logObj.log(logId[0], logId[1], 2);
					gameData.setUserAnswer(side, Integer.parseInt(optionLabel.getName().trim()), status);
					if(gameData.isConceptbasedGame()){
						reportResponse((LifeGameBiasTesterConceptGame) gameData.getClipboardWithConceptGameList().get(side),Integer.parseInt(optionLabel.getName().trim()));
					}
					else{
						reportResponse((LifeGameBiasTesterGame) gameData.getClipboardGameList().get(side),Integer.parseInt(optionLabel.getName().trim()));
					}
					return null;
				}
			});
	}
	/**
	 * Releases the music, the last built font, the stage and the executor, writes the latest first
	 * log id back to the activity with -1 as the second id, and then hands control back to the
	 * activity.
	 */
	@Override
	public void dispose() {
		answerMusic.dispose();
		font.dispose();
		stage.dispose();
		game.activity.logId[0] = logId[0];
		game.activity.logId[1] = -1;
		executor.dispose();
		game.activity.onStartActivityA();

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	/**
	 * After finished is set, it draws nothing, so dispose() runs only once.
	 */
	@Override
	public void render(float dt) 
	{
		if(finished)
			return;
		Gdx.gl.glClearColor(0,0.4f, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// Once the deck is empty, it waits until more than 0.5 s of frames have passed so the last
		// animation can show.
		if(deckGroup.getChildren().size == 0) {
			delay += Gdx.graphics.getDeltaTime();
			if(delay > .5f) {
				finished = true;
				dispose();
			}
		}
	}

	@Override
	public void resize(int arg0, int arg1) 
	{

	}

	@Override
	public void resume() 
	{

	}

	/**
	 * Lays out everything in screen pixels. The cards are 0.4 of the width and 0.35 of the height;
	 * for example, with 1080 by 1920, each card is 432 by 672.
	 */
	@Override
	public void show() 
	{
		stage = new Stage(new ScreenViewport());
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();

		float width = (screenWidth*0.5f)-((margin*2)*screenWidth );
		float height = (screenHeight*0.5f)-((margin*3)*screenHeight );


		//----------------------- LEFT CARDS -----------------------------------

		leftGroup = new Group();

		fontGen();

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = font;
		labelStyle.fontColor = Color.NAVY;
		// left card
		leftCardImage = new Image(new Texture("cardGame/"+leftCard+".png"));
		leftCardImage.setName("left");
		// Left card x is 3.75% of the width (40.5 pixels at 1080); its y is half the height plus
		// 5% of the width, or 15% when concepts are shown, which leaves room for the concept
		// label.
		leftCardImage.setPosition(((margin*screenWidth)-(((margin*screenWidth)/4))),(screenHeight/2)+((gameData.get(0).conceptBased?3:1)*margin*screenWidth));
		leftCardImage.setWidth(width);
		leftCardImage.setHeight(height);
		leftCardImage.setBounds(leftCardImage.getX(), leftCardImage.getY(), leftCardImage.getWidth(), leftCardImage.getHeight());
		leftGroup.addActor(leftCardImage);
		try {
			// left question
			label1 = new Label(gameData.get(0).getQuestion(0), labelStyle);
			label1.setFontScale(1.0f);
			label1.setPosition(leftCardImage.getX() + (leftCardImage.getWidth() * 0.1f), leftCardImage.getY());
			label1.setWidth(leftCardImage.getWidth() * 0.8f);
			label1.setHeight(leftCardImage.getHeight());
			label1.setWrap(true);
			label1.setAlignment(Align.left);
			label1.setColor(Color.BLACK);
		}catch (Exception e){
			e.printStackTrace();
		}

		//----------------------- RIGHT CARDS -----------------------------------

		float rightX = ((screenWidth/2f)+(((margin * screenWidth)/3)));
		// The right card starts 1/60 of the width past the centre, at the same height as the left
		// card.
		float rightY = (screenHeight/2)+((gameData.get(0).conceptBased?3:1)*margin*screenWidth);


		rightGroup = new Group();
		rightCardImage = new Image(new Texture("cardGame/"+rightCard+".png"));
		leftCardImage.setName("right");
		rightCardImage.setPosition(rightX, rightY);
		rightCardImage.setWidth(width);
		rightCardImage.setHeight(height);
		rightCardImage.setBounds(rightCardImage.getX(), rightCardImage.getY(), rightCardImage.getWidth(), rightCardImage.getHeight());
		rightGroup.addActor(rightCardImage);

		deckGroup = new Group();
		// Centres the deck horizontally, so at 1080 it is at 0.3 of the width, that is 324, and
		// places it at 0.075 of the height, that is 144 at 1920.
		downLocX = (screenWidth/2f)-((screenWidth/2f) - (margin*2*screenWidth))/2;
		downLlocY  = (screenHeight/4f)-((screenHeight/2f) - (margin*3*screenHeight))/2;

		try {
			label2 = new Label(gameData.get(0).getQuestion(1), labelStyle);
			label2.setFontScale(1.0f);
			label2.setPosition(rightCardImage.getX() + (rightCardImage.getWidth() * 0.1f), rightCardImage.getY());
			label2.setWidth(rightCardImage.getWidth() * 0.8f);
			label2.setHeight(rightCardImage.getHeight());
			label2.setWrap(true);
			label1.setAlignment(Align.left);
			label2.setColor(Color.BLACK);
		}catch (Exception e){
			e.printStackTrace();
		}
		deckOffset = 0;

		// Builds one card group per left option; its name marks the side, and its label name holds
		// the option index used by checkCorrect and updateUserResponse.
		for(String text: gameData.get(0).getOptions(0))
		{
			Group grp = new Group();
			grp.setName("left");
			grp.setWidth(width);
			grp.setHeight(height);
			Actor actor = new Image(new Texture("cardGame/"+cards.get(0).get(++cardIndex)+".png"));
			actor.setWidth(width);
			actor.setHeight(height);

			Label label = new Label(text, labelStyle);
			label.setFontScale(1.0f);
			label.setWidth(width*0.8f);
			label.setHeight(height);
			label.setColor(Color.BLACK);
			label.setWrap(true);
			label.setAlignment(Align.left);

			label.setName(deckOffset +"");

			deckOffset++;
			grp.addActor(actor);
			grp.addActor(label);
			deckGroup.addActor(grp);
		}
		// Resets the counters so right options are indexed from 0 and use their own suit from
		// element 1.
		cardIndex = 0;
		deckOffset = 0;
		for(String text: gameData.get(0).getOptions(1))
		{
			Group grp = new Group();
			grp.setName("right");
			grp.setWidth(width);
			grp.setHeight(height);

			Actor actor = new Image(new Texture("cardGame/"+cards.get(1).get(++cardIndex)+".png"));
			actor.setWidth(width);
			actor.setHeight(height);

			Label label = new Label(text, labelStyle);
			label.setFontScale(1.0f);
			label.setWidth(width*0.8f);
			label.setHeight(height);
			label.setColor(Color.BLACK);
			label.setWrap(true);
			label.setAlignment(Align.left);
			label.setName(deckOffset +"");

			deckOffset++;
			grp.addActor(actor);
			grp.addActor(label);
			deckGroup.addActor(grp);
		}
		// Shuffling must come before setDeckPosition, since positions follow child order.
		shuffle();
		setDeckPosition();


		// The labels are added after their groups so they draw above the card images.
		stage.addActor(leftGroup);
		stage.addActor(rightGroup);
		stage.addActor(label1);
		stage.addActor(label2);

		if(gameData.get(0).conceptBased) {
			conceptViewDisplay(gameData.get(0).getConcept(0),width,leftCardImage.getX());
			conceptViewDisplay(gameData.get(0).getConcept(1),width,rightCardImage.getX());

		}

		stage.addActor(deckGroup);
		// Arms the top card only after the deck is on the stage, then routes input to the stage.
		addListenerToActor();
		Gdx.input.setInputProcessor(stage);

	}
}
