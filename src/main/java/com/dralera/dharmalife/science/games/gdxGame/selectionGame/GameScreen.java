/*
 * Runs a swipe-to-sort card round. Every option of the first question becomes a card in a stacked
 * deck, and the user drags the top card right to pick it or left to reject it. show builds the
 * deck, the question panel and, for concept games, the concept label; addListenerToActor then
 * attaches a drag listener to whichever card is last in mainGroup, the one drawn on top. A swipe
 * that matches the answer array sends the card off screen and removes it, while a short drag or a
 * mismatch returns it to the stack; both paths attach the listener again afterwards. Answers are
 * logged and reported on a one-thread executor, and render starts the next activity half a second
 * after the deck empties.
 */
package com.dralera.dharmalife.science.games.gdxGame.selectionGame;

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
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.games.LifeGameSelectionGame;
import com.dralera.database.games.LifeGameSelfConfidenceConceptGame;
import com.dralera.dharmalife.science.games.gdxGame.common.AnswerMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Collections;

public class GameScreen implements Screen {
	
	/**
	 * Fraction of the screen size that show trims from the card width and height, half of it per
	 * dimension.
	 */
	private final float margin;
	private final float screenHeight,screenWidth;
	/**
	 * Running counter: show names each card's label with its option index, and setDeckPosition
	 * reuses it as the capped stack offset step.
	 */
	private int cardIndex=0;	
	private Stage stage;
	private Group mainGroup;
	/**
	 * Pointer position in the top card's local coordinates, recorded at drag start; drag moves the
	 * card by the pointer's offset from it.
	 */
	private float initXVal,initYVal;
	/**
	 * The top card's x position, in mainGroup coordinates, when the drag started.
	 */
	private float dragStartX;
	/**
	 * Set once the next activity has been started, so render does it only once.
	 */
	private boolean activityStarted = false;
	/**
	 * Resting position of the bottom of the deck, computed in show; a card that is alone in the
	 * deck snaps back here.
	 */
	private float downLocX,downLlocY;
	private float rotAngle;
	
	/**
	 * The card that currently holds the drag listener, reassigned by each addListenerToActor call.
	 */
	private Group temp;
	private Label topCardLabel;
	
	private final float topMargin,leftMargin,bottomMargin;
	private float fontScale;
	/**
	 * Shuffled card image names; show gives them to the cards in order.
	 */
	private final ArrayList<String> clubs;
	
	/**
	 * Holds the question panel and, in concept games, the concept label, so both reach the stage
	 * as one actor.
	 */
	private Group labelGroup;
	private float situationWidth,situationHeight;
	private float conceptWidth,conceptHeight;
	/**
	 * A single worker thread, so logging and reporting tasks run one at a time in the order they
	 * were submitted.
	 */
	private final AsyncExecutor executor = new AsyncExecutor(1);
	private final AnswerMusic answerMusic = new AnswerMusic();
	
	private final com.dralera.database.LifeGames.LogComplexity logObj;
	/**
	 * Seconds elapsed since the deck became empty; render starts the next activity once this
	 * passes 0.5.
	 */
	private float delay = 0;
	/**
	 * Log row ids that are passed to logObj.log and replaced by its result; render copies the
	 * first one back to the activity.
	 */
	private int[] logId;
	private final GameMain game;
	private final GameData gameData;
	
	GameScreen(GameMain gameMain){
		this.game = gameMain;
		clubs = new ArrayList<>();
		margin = 0.05f;
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		topMargin = screenWidth*0.025f;
		leftMargin = screenWidth*0.025f;
		bottomMargin = screenWidth*0.02f;
		// The per-answer scores are set later by resetGameScore, before each log call.
		logObj = new LifeGames.LogComplexity(game.activity.traitId,game.activity.actionId,
						game.activity.levelId,game.activity.complexity,
						SUICommon.getCurrentWeekDay(),1,1,0L,0,1,1,null,null);
		logId = game.activity.logId;
		gameData = game.activity.gameData;
		// The shuffled image names must exist before show builds the cards.
		fillCards();
	}	
	
	/**
	 * Places the concept text across the bottom strip of the screen, inset by 10% of the strip
	 * width and 2% of its height on each side, inside labelGroup.
	 */
	private Group addConceptLabel(){
		
		float margin_w = conceptWidth * 0.1f;
		float margin_h = conceptHeight * 0.02f;
		
		Label.LabelStyle lbls= new Label.LabelStyle();
		lbls.font = fontGen(20);
		lbls.fontColor = Color.BLACK;
		Label lb = new Label(gameData.getConcept(0),lbls);
		lb.setWidth(conceptWidth - 2 * margin_w);
		lb.setHeight(conceptHeight - 2 * margin_h);
		lb.setPosition(leftMargin + margin_w, bottomMargin + margin_h);
		lb.setFontScale(fontScale);
		lb.setWrap(true);
		lb.setAlignment(Align.center);
		labelGroup.addActor(lb);
		
		return labelGroup;
	}
	
	/**
	 * Attaches the swipe handler to the last child of mainGroup, the top card; with an empty deck
	 * it does nothing, which lets render detect the end of the round.
	 */
	private void addListenerToActor(){
		int numElement = mainGroup.getChildren().size;
		if(numElement > 0){
			Group tp = (Group)mainGroup.getChildren().get(numElement-1);
			temp = (Group)tp;
			// Child 1 is the option label that show adds after the card image; its name holds the
			// option index.
			topCardLabel = (Label) temp.getChildren().get(1);
			
			temp.addListener(new DragListener(){				
				@SuppressLint("SyntheticAccessor")
				@Override
				public void drag (InputEvent event, float x, float y, int pointer){
					temp.moveBy(x - initXVal, y - initYVal);
					// Tilt grows with the pull: 30 degrees per half screen width, so on a
					// 1080-pixel screen a 54-pixel pull adds 3 degrees; rotateBy accumulates
					// across drag events.
					rotAngle = (x - initXVal)*30/(screenWidth/2);
					temp.rotateBy(-rotAngle);
				}
				
				@SuppressLint("SyntheticAccessor")
				@Override
				public void dragStart(InputEvent event, float x, float y, int pointer){
					initXVal = x;
					initYVal = y;
					// Taken here so that dragStop can measure the whole swipe, even though drag
					// keeps moving the card.
					dragStartX = temp.getX();
				}
				
				@SuppressLint("SyntheticAccessor")
				@Override
				public void dragStop(InputEvent event, float x, float y, int pointer){
					
					float finalPos = 0;
					float newX = temp.getX();
					float newY = temp.getY();
					
					// Both positions are in parent coordinates, so this offset is the swipe distance.
					float val = temp.getX() - dragStartX;
					
					ParallelAction paralAction = new ParallelAction();
					SequenceAction seqAction = new SequenceAction();
					boolean check;
					// The direction is the user's choice: right selects the option and left
					// rejects it; a zero offset counts as right.
					if(val<0){
						finalPos = -screenWidth;
						check = false;
					}else{
						finalPos = screenWidth;
						check = true;
					}
					// A drag of at most a tenth of the screen width, 108 pixels on a 1080-pixel
					// screen, counts as no choice and the card slides back.
					if(!(Math.abs(val)>screenWidth/10)){
						int numElement = mainGroup.getChildren().size;
						// Listeners are cleared before the return animation so the card cannot be
						// dragged in flight, and the final action adds exactly one listener back.
						temp.clearListeners();
						temp.setPosition(temp.getX(), temp.getY());
						
						// The target sits one 1% step beyond the card below, which keeps the
						// staircase offset of the stack; a lone card goes to the deck base.
						if(numElement>=2)
						paralAction.addAction(Actions.moveTo(mainGroup.getChildren().get(numElement-2).getX()+screenWidth*.01f,
								mainGroup.getChildren().get(numElement-2).getY()-screenWidth*.01f, 0.5f));
						else
						paralAction.addAction(Actions.moveTo(downLocX, downLlocY, 0.5f));
						
						paralAction.addAction(Actions.rotateTo(0.0f, 0.5f));
						seqAction.addAction(paralAction);
						seqAction.addAction(new Action(){
							@SuppressLint("SyntheticAccessor")
							@Override
							public boolean act(float delta){
								addListenerToActor();
								return true;
							}
						});
						temp.addAction(seqAction);
					}
					else{

						// The choice is right when a correct option goes right or a wrong option
						// goes left.
						if((checkCorrect(topCardLabel).equals("correct") && check) || (checkCorrect(topCardLabel).equals("wrong") && !check)){
							temp.clearListeners();
							answerMusic.playCorrectMusic();
							seqAction.addAction(Actions.moveTo(finalPos, newY, 1.0f));
							SequenceAction seqAction0 = new SequenceAction();
						seqAction0.addAction(new Action(){
								@SuppressLint("SyntheticAccessor")
								@Override
								public boolean act(float delta){
									// The stored selection is 1 for a correct option, since it was
									// swiped right, and 0 for a wrong one, swiped left.
									if((checkCorrect(topCardLabel).equals("correct")))
										updateUserSelection(topCardLabel,1,true);
									else
										updateUserSelection(topCardLabel,0,true);
									// Removing the card first makes the next card the last child,
									// so that card receives the listener.
									temp.remove();
									addListenerToActor();
									return true;
								}
							});
						seqAction.addAction(seqAction0);
							temp.addAction(seqAction);
						}
						else{
							int numElement = mainGroup.getChildren().size;
							temp.clearListeners();
							temp.setPosition(temp.getX(), temp.getY());
							// Each moveTo reads the same current X when it is built, so the shake
							// visits x-10, x+20, x-20 and x+10 over 0.2 seconds.
							seqAction.addAction(Actions.moveTo(temp.getX()-10, temp.getY() , 0.05f));
							seqAction.addAction(Actions.moveTo(temp.getX()+20, temp.getY() , 0.05f));
							seqAction.addAction(Actions.moveTo(temp.getX()-20, temp.getY() , 0.05f));
							seqAction.addAction(Actions.moveTo(temp.getX()+10, temp.getY() , 0.05f));
							if(numElement>=2)
								paralAction.addAction(Actions.moveTo(mainGroup.getChildren().get(numElement-2).getX()+screenWidth*.01f,
										mainGroup.getChildren().get(numElement-2).getY()-screenWidth*.01f, 0.5f));
								else
								paralAction.addAction(Actions.moveTo(downLocX, downLlocY, 0.5f));
								paralAction.addAction(Actions.rotateTo(0.0f, 0.5f));
								seqAction.addAction(paralAction);
								seqAction.addAction(new Action(){
								@SuppressLint("SyntheticAccessor")
								@Override
								public boolean act(float delta){
								addListenerToActor();
								return true;
								}
								});
								temp.addAction(seqAction);
								answerMusic.playWrongMusic();
								// A mistake stores the opposite of the right choice: a correct
								// option swiped left is stored as 0, a wrong one swiped right as
								// 1.
								if((checkCorrect(topCardLabel).equals("correct")))
									updateUserSelection(topCardLabel,0,false);
								else
									updateUserSelection(topCardLabel,1,false);
							}
						}
					}
			});
		}
	}

	@Override
	public void dispose() {
		answerMusic.dispose();
		stage.dispose();
	}

	@Override
	public void hide() {
	 	
	}

	@Override
	public void pause() {
	 	
	}

	@Override
	public void render(float arg0) {
		Gdx.gl.glClearColor(84.0f/255.0f, 153.0f/255.0f, 206.0f/255.0f, 0.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
        // activityStarted limits this block to a single run, because render keeps being called
        // after the switch.
        if(mainGroup.getChildren().size == 0 && !activityStarted){
        	delay += Gdx.graphics.getDeltaTime();
        	if(delay > 0.5f){
        		activityStarted = true;
        		game.activity.logId[0] = logId[0];
        		game.activity.logId[1] = -1;
	        	executor.dispose();
	        	game.activity.onStartActivityA();
        	}
        }
	}

	@Override
	public void resize(int arg0, int arg1) {
	 	
	}

	@Override
	public void resume() {
	 	
	}

	/**
	 * Builds the whole scene each time the screen is shown, with card sizes and the deck base
	 * taken from the screen size; on 1080 by 1920 a card is about 608 by 912 and the deck base is
	 * about (236, 339).
	 */
	@Override
	public void show() {
		
		stage = new Stage(new ScreenViewport());

		situationHeight = screenHeight*(0.30f);
		situationWidth = screenWidth*(0.95f);
		float gap = screenHeight*0.1f;
		conceptHeight = screenHeight*(0.15f);
		conceptWidth = screenWidth*(0.95f);
		float cardWidth,cardHeight;
		cardWidth = screenWidth/(1.7f) - (float)(margin*0.5*screenWidth);
		cardHeight = screenHeight/2.0f - (float)(margin*0.5* screenHeight);
				
		mainGroup = new Group();
		labelGroup = new Group();
		
		downLocX = screenWidth/2 - cardWidth/2;
		downLlocY = (float)(topMargin + gap + (screenHeight-situationHeight-gap)/2 - cardHeight/2);
		
		fontScale=1;				
		cardIndex=0;
		Label.LabelStyle lbls= new Label.LabelStyle();
		lbls.font = fontGen(15);
		lbls.fontColor = Color.BLACK;
		int index = 0;
		// Cards are added in option order, so the last option lands on top and is swiped first;
		// each option takes the next shuffled image, so there can be no more than twenty options.
		for(String tName: gameData.getOptions(0)){
			Group tempG = new Group();
			tempG.setWidth(cardWidth);
			tempG.setHeight(cardHeight);
			Image im = new Image(new Texture("cardGame/"+clubs.get(index++)+".png"));
			im.setWidth(cardWidth);
			im.setHeight(cardHeight);
			Label t = new Label(tName,lbls);
			t.setWidth(cardWidth*0.8f);
			t.setHeight(cardHeight);
			t.setWrap(true);
			t.setAlignment(Align.center);
			// The label name is the option index that checkCorrect and updateUserSelection parse
			// back.
			t.setName(cardIndex++ +"");
			tempG.addActor(im);
			tempG.addActor(t);
			mainGroup.addActor(tempG);
		}
		setDeckPosition();
		stage.addActor(mainGroup);
		stage.addActor(addQuestionLabel());
		
		if(gameData.isConceptbasedGame()){
			// labelGroup is already on the stage from addQuestionLabel; adding it again moves it
			// rather than duplicating it, because a scene2d actor has one parent.
			stage.addActor(addConceptLabel());
		}
		addListenerToActor();
		Gdx.input.setInputProcessor(stage);
	}
	
	/**
	 * Puts the question in a panel across the top: a background image with a vertically scrolling
	 * table over it, inset by 10% of the panel size on each side.
	 */
	private Group addQuestionLabel(){
		
		float margin_w = situationWidth * 0.1f;
		float margin_h = situationHeight * 0.1f;
		
		Label.LabelStyle lbls= new Label.LabelStyle();
		lbls.font = fontGen(20);
		lbls.fontColor = Color.BLACK;
		
		Image questionContainer = new Image(new Texture("rocketGame/background/screen.png"));
		questionContainer.setWidth(situationWidth);
		questionContainer.setHeight(situationHeight);
		
		questionContainer.setPosition(leftMargin, screenHeight - situationHeight - topMargin );
		
		Table t = new Table();
		t.setSize((int)(situationWidth-2*margin_w), (int)(situationHeight-2*margin_h));
		t.setPosition((int)(leftMargin + margin_w), (int)(screenHeight - situationHeight - topMargin + margin_h));
		ScrollPane scrollPane = new ScrollPane(t);
		scrollPane.setSize((int)(situationWidth-2*margin_w), (int)(situationHeight-2*margin_h));
		scrollPane.setPosition((int)(leftMargin + margin_w), (int)(screenHeight - situationHeight - topMargin + margin_h));
		// Only vertical scrolling is allowed, so a long question wraps to the panel width and
		// scrolls down.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFadeScrollBars(false);
		Table modalTable = new Table();
		modalTable.setSize((int)(situationWidth-2*margin_w), (int)(situationHeight-2*margin_h));
		modalTable.setPosition((int)(leftMargin + margin_w), (int)(screenHeight - situationHeight - topMargin + margin_h));
		modalTable.add(scrollPane).center();
		
		Label lb = new Label(gameData.getQuestion(0),lbls);
		lb.setWrap(true);
		lb.setAlignment(Align.center);
		t.add(lb).width(t.getWidth()).center().pad(10,20,20,20);
		t.row();
		labelGroup.addActor(questionContainer);
		labelGroup.addActor(modalTable);
		return labelGroup;
	}
	
	/**
	 * The card label's name indexes the answer array of the first question, where 1 marks a
	 * correct option and any other value a wrong one.
	 */
	private String checkCorrect(Label t){
		int index = Integer.parseInt(t.getName().trim());
		int[] ans = gameData.getAnswer(0);
		if(ans[index] == 1){
			return "correct";
		}else 
			return "wrong";
	}
	
	/**
	 * Twelve club faces plus eight repeats give twenty image names, shuffled so that each round
	 * shows them in a random order.
	 */
	private void fillCards(){
		  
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
	   
	   clubs.add("club2");
	   clubs.add("club3");
	   clubs.add("club4");
	   clubs.add("club5");
	   clubs.add("club6");
	   clubs.add("club7");	   
	   clubs.add("club8");
	   clubs.add("club9");
	   Collections.shuffle(clubs);
	}
	
	/**
	 * Stacks the cards diagonally: card i is offset right and down by min(i+1, 7) steps of 1% of
	 * the screen width, so from the seventh card on they overlap exactly and the top card sits
	 * furthest out.
	 */
	private void setDeckPosition(){
		cardIndex = 0;
		int numElements = mainGroup.getChildren().size;
		for(int index=0;index<numElements;index++){
			if(cardIndex<7)
				cardIndex++;
			Group tp = (Group)mainGroup.getChildren().get(index);
			// The label shift that follows adds 10% of the label's width and 5% of its height to
			// its current position, so calling this method again would shift the labels again.
			tp.setPosition(downLocX + cardIndex * 0.01f * screenWidth, downLlocY - cardIndex * 0.01f * screenWidth);
			((Actor)tp.getChildren().get(1)).setPosition(((Actor)tp.getChildren().get(1)).getWidth()*0.1f + ((Actor)tp.getChildren().get(1)).getX(),
					((Actor)tp.getChildren().get(1)).getHeight()*0.05f + ((Actor)tp.getChildren().get(1)).getY());
		}
	}
	/**
	 * Builds a font from the bundled Arial file at fontSize scaled by screen density, so 20 at
	 * density 2 gives 40 pixels; the generator is released once the font exists.
	 */
	private BitmapFont fontGen(int fontSize){
		int fs = fontSize;
		FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/arial.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = (int)(fs * Gdx.graphics.getDensity());
		BitmapFont bitMapFont = fontGenerator.generateFont(parameter);
		fontGenerator.dispose();
		return bitMapFont;
	}
	
	private void updateUserSelection(Label temp,int selectedOption, final boolean correct){
		
		final int questionId = Integer.parseInt(temp.getName());
		// -5 marks an option the user has not answered yet
		if(gameData.getUserAnswer(0) [questionId] == -5){
			
			// The work runs on the executor thread, where logId is replaced with the ids returned
			// by log, so the next call passes on the ids from the previous one.
			executor.submit(new AsyncTask<Void>() {
	            @SuppressLint("SyntheticAccessor")
				@Override
	            public Void call() {
	            	logObj.resetGameScore(correct ? 1:0,1, correct ? 1:0, 1);
					logId = logObj.log(logId[0], logId[1], 2);
					gameData.setUserAnswer(0,questionId, selectedOption);
					
					if(gameData.isConceptbasedGame()){
						reportResponse((LifeGameSelfConfidenceConceptGame) gameData.getSelectionConceptGameObj().get(0), questionId);
					}else{
						reportResponse((LifeGameSelectionGame) gameData.getSelectionGameObj().get(0), questionId);
					}
	                return null;
	            }

	        });
		}
	}
	
	/**
	 * Reports the single option index as the outcome list for a plain selection game; the overload
	 * below does the same for concept games.
	 */
	private void reportResponse(final LifeGameSelectionGame lv, int levelId) {
		ArrayList<Integer> outCome = new ArrayList<>();
		outCome.add(levelId);
		LifeReport.reportSelectionAnimatedGames(game.activity.traitId, game.activity.actionId,
				game.activity.levelId, game.activity.complexity, 0, lv, outCome, 0,0L);
	}
	
	private void reportResponse(final LifeGameSelfConfidenceConceptGame lv, final int levelId) {
		ArrayList<Integer> outCome = new ArrayList<>();
		outCome.add(levelId);
		LifeReport.reportSelectionAnimatedGamesWithConcept(game.activity.traitId, game.activity.actionId,
				game.activity.levelId, game.activity.complexity, 0, lv, outCome, 0,0L);
	}
}
