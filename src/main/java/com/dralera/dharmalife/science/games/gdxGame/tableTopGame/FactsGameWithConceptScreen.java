/*
 * Runs one level of a card game on a libGDX Stage: a story band on top, six cards in a 3x2 grid, a
 * list of answered facts, and a concept strip at the bottom. The constructor builds, lays out and
 * stages every widget. show() fills them for the level picked by game.activity.currentConceptIndex
 * and resultIndex. render() steps gameState: animateCard enlarges a card to show a fact with
 * option buttons, the chosen option type is scored against the expected type list, and the fact
 * joins the list. After the last fact a question with radio buttons appears, and the done button
 * ends the level.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame;

import android.text.TextPaint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dralera.database.games.LifeGameFactsGameWithConcept;
import com.dralera.dharmalife.science.games.gdxGame.common.AnswerMusic;
import com.dralera.dharmalife.science.games.gdxGame.common.SingleTextureActor;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.AnimationCard;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.Constants;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.RadioButton;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.SingleTexture;

import java.util.ArrayList;

public class FactsGameWithConceptScreen implements Screen {
    /**
     * Screen size is read once, when this object is created. All layout below derives from these
     * two values, and resize() is empty, so later size changes are not applied.
     */
    private final float WORLD_HEIGHT =Gdx.graphics.getHeight();
    private final float WORLD_WIDTH = Gdx.graphics.getWidth();

    /**
     * Card grid geometry from setCards, reused by setOnlyCards, animateCard and setFactsOptions.
     * The animationCard values describe the enlarged centred card that a chosen card grows into.
     */
    private int cardsBgXPos, cardsBgYPos, cardHeight, cardWidth, cardXOffset, cardYOffset, animationCardX, animationCardY, animationCardWidth, animationCardHeight;
    /**
     * Card whose fact is being answered; afterFairUnfairSelected dereferences it, so it must be
     * set before DELAY_FACT finishes.
     */
    AnimationCard selectedCard;
    /**
     * remainingAngle holds the rotation applied in animateCard so afterFairUnfairSelected can add
     * it again; with 180 the card makes a full turn back to upright.
     */
    private float remainingAngle, animationCardXScaleFactor, animationCardYScaleFactor;

     private SingleTexture situationBg = null, cardsBackground = null, statementBackground =null;
     private TextButton conceptButton = null;

    /**
     * Fractions of screen height: concept strip 0 to 0.1, fact list 0.1 to 0.44, cards 0.44 to
     * 0.78, story 0.78 to 1.0, so the four bands fill the screen exactly. conceptOffset is also
     * reused as the side margin of the fact option buttons and the gap below them.
     */
    private final float statementOffset = 0.34f;
    private final float conceptOffset = 0.1f;

    public SingleTextureActor doneButton;

    private Label factsLabel = null;
    private Label questionLabel = null;
    ConceptScreen conceptScreen;

    /**
     * Each text band has three layers: an inner table holding the labels, a scroll pane around it,
     * and an outer table that holds the pane on the stage.
     */
    private Table statementTable = null, stmtScrollPaneTable = null, situationTable = null, situationScrollPaneTable = null;
    private ScrollPane statementScrollPane = null, situationScrollPane = null;
    /**
     * Number of facts answered in this level and the index of the next fact in the facts and type
     * arrays; set to 0 by resetScreen and increased only in DELAY_FACT.
     */
    private int selectedFactsCount = 0;
    /**
     * Index of the option chosen for the current fact; ANSWERED_FACT uses it into getOptionType(),
     * so it must lie within that array.
     */
    int selectedOptionIndex;
    /**
     * Time the tick or cross was shown; DELAY_FACT waits until more than 1000 ms after it.
     */
    private long timeInMillis;

     private SingleTextureActor greenTick, redCross;

    GameMain game;
    /**
     * Starts as NONE, which render() ignores, until show() sets STARTED.
     */
    Constants.GameStates gameState = Constants.GameStates.NONE;

     /**
      * Level data shared with game.activity; every lookup goes through
      * game.activity.currentConceptIndex.
      */
     ArrayList<LifeGameFactsGameWithConcept> levelFacts;
     /**
      * Widget counts are fixed from the first level; later levels reuse these buttons, labels and
      * radio buttons.
      */
     private final int factsOptionCount, questionOptionCount;
     private final ArrayList<AnimationCard> animationCards;
     private final ArrayList<TextButton> factsOptions;
     private final ArrayList<TextButton> answerLabels;
     ArrayList<RadioButton> radioButtons;
     private final Label.LabelStyle labelStyleSituation, labelStyleBlack, labelStyleGreen, labelStyleRed;

     private final Stage stage;

     AnswerMusic answerMusic = new AnswerMusic();

    /**
     * Requires at least one level in conceptGames, since the counts are read from index 0. All
     * init calls come before layout because layout sizes the widgets they create. setCards must
     * run before setQuestion and setFactsOptions, which read the card band and enlarged-card
     * geometry it sets.
     */
    FactsGameWithConceptScreen(GameMain game){
        this.game   =   game;
        levelFacts  =   this.game.activity.conceptGames;

        factsOptionCount = levelFacts.get(0).getFactOptions().getOption().length;
        questionOptionCount = levelFacts.get(0).getAnswerOptions().length;

        animationCards = new ArrayList<>();
        factsOptions = new ArrayList<>();
        answerLabels = new ArrayList<>();
        radioButtons = new ArrayList<>();

        // One generator gives two Times New Roman sizes: 1/27 of screen height for the story and
        // 1/36 for fact list labels, so 59 and 44 pixels on a 1600 pixel tall screen.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter(); parameter.size = (int)(WORLD_HEIGHT/27f); parameter.borderWidth = 0.5f;
        BitmapFont timesNewRomanNormal_BigFont = generator.generateFont(parameter);
        parameter.size = (int)(WORLD_HEIGHT/36f); parameter.borderWidth = 1f;
        BitmapFont timesNewRomanNormal_smallFont = generator.generateFont(parameter);
        // Generated BitmapFonts keep their own textures, so the generator can be released once
        // they exist.
        generator.dispose();

        labelStyleSituation = new Label.LabelStyle(timesNewRomanNormal_BigFont, Color.BLACK);
        labelStyleBlack = new Label.LabelStyle(timesNewRomanNormal_smallFont, Color.BLACK);
        // Green and red are only applied to fact list labels, by highlightFacts.
        labelStyleGreen = new Label.LabelStyle(timesNewRomanNormal_smallFont, Color.valueOf("32cd32"));
        labelStyleRed = new Label.LabelStyle(timesNewRomanNormal_smallFont, Color.RED);

        initSituation();
        initCards();
        initQuestion();
        initStatement();
        initConcept();
        initFactsOptions();
        initAnswerOptions();
        initButtons();

        setSituation();
        setCards();
        setQuestion();
        setStatement();
        setConcept();
        setFactsOptions();
        setAnswerOptions();
        setButtons();

        // The stage is created after layout. Actors added later draw over earlier ones, so the
        // story and card bands lie under the fact options, tick, cross and done button.
        stage = new Stage();
        addSituationToStage(); 
        addCardsToStage(); 
        addQuestionToStage();
        addStatementToStage(); 
        addConceptToStage();
        addFactsOptionsToStage();
        addAnswerOptionsToStage();
        addButtonsToStage();
        // Listeners are attached last, once every target widget exists and is on the stage.
        addListenersToCards(); 
        addListenersToQuestion();
        addListenersToFactsOption();
        addListenersToButtons();
    }
    private void initSituation(){
        situationBg = new SingleTexture(1);
        situationTable = new Table();
        situationScrollPane = new  ScrollPane(situationTable);
        situationScrollPaneTable = new Table();
    }
    private void initStatement(){ 
        statementBackground = new SingleTexture(3);
        statementTable = new Table();
        statementScrollPane = new  ScrollPane(statementTable);
        stmtScrollPaneTable = new Table();
    }
    private void initConcept(){

        // Concept text is drawn at 1/36 of screen height, and the label wraps so long concepts fit
        // the full-width bottom strip.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Amble-Light.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = (int)(WORLD_HEIGHT/36);
        BitmapFont ambleLightFont = generator.generateFont(parameter);

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = ambleLightFont;
        textButtonStyle.fontColor = Color.BLACK;
        textButtonStyle.up = new Image(new Texture("tableTopGame/background/conceptBg.png")).getDrawable();

        conceptButton = new TextButton("Concept Button", textButtonStyle);
        conceptButton.getLabel().setWrap(true);

        generator.dispose();
    }
    private void initCards() {
        cardsBackground = new SingleTexture(2);
        // Exactly six cards; every card loop and the fixed 3x2 positions in setOnlyCards assume
        // this count.
        for (int i = 0; i< 6; i++) {
            animationCards.add(new AnimationCard());
        }
    }
    private void initFactsOptions(){

        //Label
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        parameter.size = (int)(WORLD_HEIGHT /27f); parameter.borderWidth = 0.5f;
        BitmapFont timesNewRomanNormal_BigFont = generator.generateFont(parameter);

        Label.LabelStyle labelStyleBlack = new Label.LabelStyle(timesNewRomanNormal_BigFont, Color.BLACK);
        factsLabel = new Label("Facts Label", labelStyleBlack);

        //PushButton
        parameter.size = (int)(WORLD_HEIGHT/36f); parameter.borderWidth = 1f;
        BitmapFont timesNewRomanNormal_smallFont = generator.generateFont(parameter);

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = timesNewRomanNormal_smallFont;
        textButtonStyle.fontColor = Color.BLACK;
        textButtonStyle.up = new Image(new Texture("tableTopGame/buttons/button_UP.png")).getDrawable();
        textButtonStyle.down = new Image(new Texture("tableTopGame/buttons/button_DOWN.png")).getDrawable();
        textButtonStyle.over = new Image(new Texture("tableTopGame/buttons/button_DOWN.png")).getDrawable();

        // One button per option of the first level; animateCard hides any beyond the current
        // level's option count.
        for (int i =0 ; i< factsOptionCount; i++){
            TextButton factsOptionButton = new TextButton("factsOption"+(i+1), textButtonStyle);
            factsOptionButton.getLabel().setWrap(true);
            factsOptions.add(factsOptionButton);

        }
        generator.dispose();
    }
    private void initQuestion(){

        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        parameter.size = (int)(WORLD_HEIGHT /32f);
        BitmapFont timesNewRomanNormal_big = generator.generateFont(parameter);

        Label.LabelStyle labelStyle = new Label.LabelStyle(timesNewRomanNormal_big, Color.GOLD);
        questionLabel = new Label("question", labelStyle);
        //Statements
        TextPaint textPaint = new TextPaint();
        // The answer font is sized so the word Abandoned spans a fifth of the screen width, or a
        // third with two options. For example, if TextPaint measured the word as 60 pixels at size
        // 12 on a 900 pixel wide screen, the size would be 900/5/60*12 = 36.
        float divisorOnWorldWidth = 5;  if(questionOptionCount == 2) divisorOnWorldWidth = 3;
        // font size scaled so that the sample word fills the answer option width
        parameter.size = (int)((WORLD_WIDTH/divisorOnWorldWidth)/ textPaint.measureText("Abandoned") * textPaint.getTextSize());
        BitmapFont timesNewRomanNormal = generator.generateFont(parameter);

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = timesNewRomanNormal;
        textButtonStyle.fontColor = Color.WHITE;

        for (int i= 0; i<questionOptionCount; i++){
            final TextButton answerOption = new TextButton("Label"+(i+1), textButtonStyle);
            answerOption.getLabel().setAlignment(Align.center);
            answerLabels.add(answerOption);
            // Each RadioButton is built with its position i, the same index used for its answer
            // label and answer text.
            RadioButton checkBox =    new RadioButton(i);
            radioButtons.add(checkBox);
        }

        generator.dispose();
    }

    private void initAnswerOptions(){
        greenTick = new SingleTextureActor(1);
        redCross = new SingleTextureActor(2);
    }

    private void initButtons(){
        doneButton = new SingleTextureActor(3);
    }

    private void addSituationToStage(){
        stage.addActor(situationBg);
        stage.addActor(situationScrollPaneTable);
    }
    private void addStatementToStage(){
        stage.addActor(statementBackground);
        stage.addActor(stmtScrollPaneTable);

    }
    private void addConceptToStage(){
        stage.addActor(conceptButton);
    }
    private void addCardsToStage(){
        stage.addActor(cardsBackground);
        for(int i=0; i<6; i++) {
            stage.addActor(animationCards.get(i));
        }
    }
    private void addAnswerOptionsToStage(){
        stage.addActor(greenTick); stage.addActor(redCross);
    }
    private void addFactsOptionsToStage(){
        stage.addActor(factsLabel);
        for (int i=0; i<factsOptionCount; i++){
            stage.addActor(factsOptions.get(i));
        }
    }
    private void addQuestionToStage(){
        stage.addActor(questionLabel);
        for (int i=0; i<questionOptionCount; i++){
            stage.addActor(answerLabels.get(i));
            stage.addActor(radioButtons.get(i));
        }
    }
    private void addButtonsToStage(){
        stage.addActor(doneButton);
    }

    private void setSituation(){
        // Situation
        int situationBgX = 0, situationBgY = (int)(WORLD_HEIGHT - WORLD_HEIGHT*0.22f);
        int situationBgWidth = (int)WORLD_WIDTH, situationBgHeight = (int)(WORLD_HEIGHT*0.22f);
        situationBg.setSize(situationBgWidth, situationBgHeight);
        situationBg.setPosition(situationBgX, situationBgY);

        // Inner table is 85% wide and 75% tall, centred in the band. On 900x1600 the band is at y
        // 1248 and 352 tall, and the table is 765x264 at (67, 1292).
        int situationTableX = situationBgX, situationTableY = situationBgY, situationTableWidth = (int)(situationBgWidth * 0.85f), situationTableHeight = (int)(situationBgHeight * 0.75f);
        situationTableX +=  (situationBgWidth-situationTableWidth)/2;
        situationTableY +=  (situationBgHeight-situationTableHeight)/2;
        situationTable.setSize(situationTableWidth, situationTableHeight);
        situationTable.setPosition(situationTableX, situationTableY);

        situationScrollPane.setSize(situationTableWidth, situationTableHeight);
        situationScrollPane.setPosition(situationTableX, situationTableY);
        // Horizontal scrolling is off and the scroll bar stays visible, so a long story scrolls
        // vertically inside the band.
        situationScrollPane.setScrollingDisabled(true, false);
        situationScrollPane.setFadeScrollBars(false);
        situationScrollPaneTable.setSize(situationTableWidth, situationTableHeight);
        situationScrollPaneTable.setPosition(situationTableX, situationTableY);
        situationScrollPaneTable.add(situationScrollPane).center();
    }
    private void setStatement(){

        // Statement
        int statementBgX = 0, statementBgY = (int)(WORLD_HEIGHT*conceptOffset);
        // Fact list band sits directly above the concept strip and below the cards, with the same
        // 85% by 75% centred inner area as the story band.
        int statementBgWidth = (int)WORLD_WIDTH, statementBgHeight = (int)(WORLD_HEIGHT*statementOffset);
        statementBackground.setSize(statementBgWidth, statementBgHeight);
        statementBackground.setPosition(statementBgX, statementBgY);

        int statementTableX = statementBgX, statementTableY = statementBgY, statementTableWidth = (int)(statementBgWidth * 0.85f), statementTableHeight = (int)(statementBgHeight * 0.75f);
        statementTableX +=  (statementBgWidth-statementTableWidth)/2;
        statementTableY +=  (statementBgHeight-statementTableHeight)/2;
        statementTable.setSize(statementTableWidth, statementTableHeight);
        statementTable.setPosition(statementTableX, statementTableY);

        statementScrollPane.setSize(statementTableWidth, statementTableHeight);
        statementScrollPane.setPosition(statementTableX, statementTableY);
        statementScrollPane.setScrollingDisabled(true, false);
        statementScrollPane.setFadeScrollBars(false);
        stmtScrollPaneTable.setSize(statementTableWidth, statementTableHeight);
        stmtScrollPaneTable.setPosition(statementTableX, statementTableY);
        stmtScrollPaneTable.add(statementScrollPane).center();
    }
    private void setConcept(){
        int x = 0, y = 0;
        // Fills the full width of the bottom 10% of the screen, below the fact list band.
        int width = (int)(WORLD_WIDTH), height = (int)(WORLD_HEIGHT * conceptOffset);
        conceptButton.setSize(width, height);
        conceptButton.setPosition(x, y);
        conceptButton.setBounds(x, y, width, height);
    }
    private void setCards(){
        // Card band runs from 44% to 78% of screen height, between the fact list and the story.
        cardsBgXPos = 0; cardsBgYPos = (int) (WORLD_HEIGHT * 0.44f);
        int cardsBgWidth = (int)WORLD_WIDTH, cardsBgHeight = (int)(WORLD_HEIGHT * 0.34f);
        cardsBackground.setSize(cardsBgWidth, cardsBgHeight);
        cardsBackground.setPosition(cardsBgXPos, cardsBgYPos);

        // Two rows with three equal vertical gaps of a tenth of the band. A 544 pixel band gives
        // gaps of 54 and cards 191 tall.
        cardYOffset = (int)(cardsBgHeight * 0.1);
        cardHeight = (int)((cardsBgHeight - 3*cardYOffset)/2.0f);

        // Cards keep a 0.8 width to height ratio, and three columns leave four equal horizontal
        // gaps. A card 191 tall is 152 wide, and the gap is (900 - 456)/4 = 111 on a 900 pixel
        // screen.
        cardWidth = (int)(cardHeight * 0.8f);
        cardXOffset = (int)(cardsBgWidth-3*cardWidth)/4;

        // Enlarged card is half the screen tall with the same 0.8 ratio, so 800 by 640 on
        // 900x1600.
        animationCardHeight = (int)(WORLD_HEIGHT * 0.5f);
        animationCardWidth = (int)(animationCardHeight*0.8f);

        // Both factors use the width ratio. Because both card sizes share the 0.8 ratio, this
        // matches the height ratio up to rounding: 640/152 is about 4.21.
        animationCardXScaleFactor = animationCardWidth/(float)cardWidth;
        animationCardYScaleFactor = animationCardWidth/(float)cardWidth;
        // Centred across, with its top edge conceptOffset of the height below the screen top: x =
        // (900 - 640)/2 = 130, y = 1600 - 800 - 160 = 640.
        animationCardX = (int)((WORLD_WIDTH - (animationCardWidth))/2.0);
        animationCardY = (int)(WORLD_HEIGHT - animationCardHeight - WORLD_HEIGHT * conceptOffset);
    }
    private void setQuestion(){

        questionLabel.setAlignment(Align.center);
        questionLabel.setWrap(true);
        // Takes the upper half of the card band, 85% wide, centred, and 10 pixels below the band
        // top.
        questionLabel.setSize(cardsBackground.getWidth() * 0.85f, cardsBackground.getHeight() / 2f);
        questionLabel.setPosition((cardsBackground.getX() + cardsBackground.getWidth() / 2f - questionLabel.getWidth() / 2f),
                (cardsBackground.getY() + cardsBackground.getHeight() - questionLabel.getHeight() - 10f));

        int radioButtonWidth = 0, radioButtonHeight = 0, optionX = 0, optionY;
        radioButtonWidth = (int)(WORLD_HEIGHT * 0.05f); radioButtonHeight = (int)(WORLD_HEIGHT * 0.05f);
        // Answer options sit at 55% of screen height inside the card band, which is free because
        // ASK_QUESTION hides the cards. Each radio button sits one button height below its label.
        optionY = (int)(WORLD_HEIGHT * 0.55f);

        // offset picks one of five slots, each a fifth of the width; two options use slots 1 and
        // 3. On 900 wide with 80 pixel buttons, the second of two options has its label at x 540
        // and its radio button centred at x 540 + 90 - 40 = 590.
        int offset = -1, answerOptionWidth, Yoffset = radioButtonHeight;
        answerOptionWidth = (int)(WORLD_WIDTH / 5);
        for (int i= 0; i<questionOptionCount; i++){

            // two options take the second and fourth of five slots
            if (questionOptionCount == 2) offset = i+i+1;
            else offset = i;

            int radioButtonX = (int)(answerOptionWidth * offset + (answerOptionWidth/2 - radioButtonWidth/2) + optionX);
            int answerOptionX = (int)(answerOptionWidth * offset + optionX);
            answerLabels.get(i).setSize(answerOptionWidth, radioButtonHeight); answerLabels.get(i).setPosition(answerOptionX , optionY);
            answerLabels.get(i).setBounds(answerOptionX , optionY, answerOptionWidth, radioButtonHeight);
            radioButtons.get(i).setSize(radioButtonWidth, radioButtonHeight);
            radioButtons.get(i).setPosition(radioButtonX, optionY - Yoffset);
        }
    }

    private void setFactsOptions(){
        // The fact text fills the enlarged card's area, inset to 85% of its width, so the fact
        // appears on the card face.
        factsLabel.setSize((int)(animationCardWidth * 0.85f), animationCardHeight);
        factsLabel.setPosition((int)(animationCardX + (animationCardWidth - (int) (animationCardWidth * 0.85f)) / 2f), animationCardY);
        factsLabel.setWrap(true);
        factsLabel.setAlignment(Align.center);

        int factsOptionX = 0, factsOptionY = 0, factsOptionOffset, factsOptionOffsetWidth, factsOptionHeight;
        // The space from the enlarged card's bottom down to a conceptOffset-tall margin, 480
        // pixels on 900x1600, is shared by the buttons less 5 pixels per button. With three
        // buttons each is 480/3 - 15 = 145 tall and 720 wide.
        factsOptionX = (int)(WORLD_WIDTH * conceptOffset);  factsOptionY = animationCardY - (int)(conceptOffset * WORLD_HEIGHT);
        factsOptionHeight = factsOptionY/factsOptionCount;
        factsOptionHeight -= factsOptionCount*5;
        factsOptionOffsetWidth = (int)(WORLD_WIDTH - 2f * (WORLD_WIDTH * conceptOffset));
        for (int i= 0; i<factsOptionCount; i++){
            factsOptionOffset = i+1;

            factsOptions.get(i).setSize(factsOptionOffsetWidth, factsOptionHeight);
            // Buttons stack downward from the enlarged card's bottom in steps of height plus 5.
            // With 145 pixel buttons their bottoms are at 490, 340 and 190.
            factsOptions.get(i).setPosition(factsOptionX, animationCardY - (factsOptionHeight+5) * factsOptionOffset);
            factsOptions.get(i).setBounds(factsOptionX, animationCardY - (factsOptionHeight+5) * factsOptionOffset, factsOptionOffsetWidth, factsOptionHeight);
        }

    }
    private void setAnswerOptions(){

        // Tick and cross are squares a tenth of the screen width, both centred on screen, and
        // start hidden.
        greenTick.setSize((int)( WORLD_WIDTH * 0.1), (int)( WORLD_WIDTH * 0.1));
        greenTick.setPosition(WORLD_WIDTH/2 - greenTick.getWidth()/2, WORLD_HEIGHT/2 - greenTick.getHeight()/2);
        redCross.setSize((int)( WORLD_WIDTH * 0.1), (int)( WORLD_WIDTH * 0.1));
        redCross.setPosition(WORLD_WIDTH/2 - redCross.getWidth()/2, WORLD_HEIGHT/2 - redCross.getHeight()/2);
        hideAnswerOptions();
    }
    private void setButtons(){
        int buttonWidth, buttonHeight, buttonX, buttonY;
        // Done button is a quarter of the width and half as tall, centred across at 40% of the
        // height: 225x112 at (337, 640) on 900x1600.
        buttonWidth = (int)(WORLD_WIDTH /4); buttonHeight = buttonWidth /2;
        buttonX = (int)(WORLD_WIDTH/2 - buttonWidth/2f); buttonY = (int)(WORLD_HEIGHT* 0.4F);
        doneButton.setSize(buttonWidth, buttonHeight);
        doneButton.setPosition(buttonX, buttonY);
    }

    /**
     * Puts the answered card away and files its fact. selectedCard must be set. It runs before
     * selectedFactsCount is increased, so the fact read is the one just answered.
     */
    private void afterFairUnfairSelected(){
        selectedCard.setFlipped(false);
        // The card returns to scale 1 but keeps the enlarged size and position from animateCard.
        // It stays hidden until resetScreen restores the grid and shows all six cards again.
        selectedCard.setScale(1, 1);
        selectedCard.toBack();
        selectedCard.setVisible(false);
        // Adds the stored angle again, completing a full turn so the card is upright when shown
        // next.
        selectedCard.addAction(Actions.rotateBy((remainingAngle)));
        hideFactsOptions();

        String fact = null;
        // resultIndex 1 picks the first facts array and any other value the second. The same rule
        // picks the type list in getHighlightFactType, highlightFacts and ANSWERED_FACT.
        if (game.activity.resultIndex == 1)
            fact = levelFacts.get(game.activity.currentConceptIndex).getFacts1()[selectedFactsCount];
        else
            fact = levelFacts.get(game.activity.currentConceptIndex).getFacts2()[selectedFactsCount];

        Label factsLabel = new Label("* "+fact, labelStyleBlack);
        factsLabel.setWrap(true);
        // Each answered fact adds one cell, so cell i holds fact i, the order highlightFacts
        // depends on.
        statementTable.add(factsLabel).width(statementBackground.getWidth()*0.85f).center().pad(20, 20, 20, 20);
        // scrollTo(0, 0, 0, 0) brings the bottom of the list into view, where the new row sits.
        statementTable.row(); statementScrollPane.scrollTo(0, 0, 0, 0);
    }

    private void resetSituation(){

        // Clears the previous level's story, so the table holds a single label.
        situationTable.clearChildren();

        Label situationLabel = new Label(levelFacts.get(game.activity.currentConceptIndex).getStory(), labelStyleSituation);
        situationLabel.setWrap(true);
        situationLabel.setAlignment(Align.center);
        // Width is taken from the statement band, which is as wide as the story band, so the label
        // matches the inner table width.
        situationTable.add(situationLabel).width(statementBackground.getWidth() * 0.85f).center().pad(10, 20, 20, 20);
        situationTable.row();
    }

    private void resetStatement(){
        statementTable.clearChildren();
    }
    private void resetConcept(){
        String concept = null;

        // Only resultIndex 1 or 2 selects a concept; for other values concept stays null.
        switch (game.activity.resultIndex){
            case 1: concept = levelFacts.get(game.activity.currentConceptIndex).getConcept1(); break;

            case 2: concept = levelFacts.get(game.activity.currentConceptIndex).getConcept2(); break;
        }
        conceptButton.setText(concept);
    }

    private void resetQuestion(){
        for (int i=0; i<questionOptionCount; i++){
            radioButtons.get(i).resetRadioButton();
        }
    }

    /**
     * Prepares the current level. The count goes back to 0 before any facts array is read, the
     * question, options and done button are hidden, and the texts are refilled. The six cards then
     * return to the grid on top. Called from show() and from NEW_LEVEL.
     */
    private void resetScreen(){
        selectedFactsCount = 0;
        hideButtons(); hideQuestion(); hideFactsOptions();
        resetConcept(); resetSituation(); resetStatement(); resetQuestion();
        setOnlyCards(); showCards();
    }
    private void setOnlyCards(){
        // Restores every card to grid size, undoing the enlarged size animateCard gave the chosen
        // cards.
        for (int i =0 ; i<6; i++){
            animationCards.get(i).setSize(cardWidth, cardHeight);
        }

        // Top row: x = offset, width + 2*offset, 2*width + 3*offset, and y two gaps plus a card
        // height above the band bottom. With 152 wide, 111 offset, 191 tall and 54 gap on a band
        // at 704, that gives x 111, 374, 637 and y 1003.
        animationCards.get(0).setPosition(cardsBgXPos+cardXOffset, cardsBgYPos+cardHeight + (int)(cardYOffset*2.0f));
        animationCards.get(1).setPosition(cardsBgXPos+cardWidth+(int)(cardXOffset*2.0f), cardsBgYPos+cardHeight + (int)(cardYOffset*2.0f));
        animationCards.get(2).setPosition(cardsBgXPos+(cardWidth*2)+(int)(cardXOffset*3.0f), cardsBgYPos+cardHeight + (int)(cardYOffset*2.0f));
        // Bottom row uses the same columns, one gap above the band bottom: y 758 in the same
        // example.
        animationCards.get(3).setPosition(cardsBgXPos+cardXOffset, cardsBgYPos+cardYOffset);
        animationCards.get(4).setPosition(cardsBgXPos+cardWidth+(int)(cardXOffset*2.0f), cardsBgYPos+cardYOffset);
        animationCards.get(5).setPosition(cardsBgXPos+(cardWidth*2)+(int)(cardXOffset*3.0f), cardsBgYPos+cardYOffset);
    }

    /**
     * Chooses the fact type to highlight from the expected type list and game.activity.actionId,
     * or returns -1. Only 24101 and the four grouped ids are handled; any other id gives -1.
     */
    private int getHighlightFactType(){

        int factsTypeList[];
        if (game.activity.resultIndex == 1)
            factsTypeList =  levelFacts.get(game.activity.currentConceptIndex).getFactsTypeList1();
        else   factsTypeList =  levelFacts.get(game.activity.currentConceptIndex).getFactsTypeList2();
        int highlightFactType = -1;

        switch (game.activity.actionId){

            // Returns 1 if any of the level's facts has type 1, otherwise -1.
            case 24101:
                // Reads getNoOfFacts() entries, so the type list must be at least that long.
                for (int i = 0; i< levelFacts.get(game.activity.currentConceptIndex).getNoOfFacts(); i++){
                    if (factsTypeList[i] == 1 ){
                        highlightFactType = 1;
                        break;
                    }
                    else highlightFactType = -1;
                }

                break;
            case 51122:
            case 51152:
            case 53122:
            case 53152:

                // A type 2 or 3 wins at once. Otherwise a type is picked when more than two facts
                // of type 0 or of type 1 are seen, and a later threshold overwrites an earlier
                // one. [0,0,0,1] gives 0, [0,1,0,0,1,1] gives 1, [0,1,3] gives 3, and [0,0,1,1]
                // gives -1.
                int typeZeroCount = 0, typeOneCount = 0;
                for (int i = 0; i< levelFacts.get(game.activity.currentConceptIndex).getNoOfFacts(); i++){

                    if (factsTypeList[i] == 2 || factsTypeList[i] == 3){
                        highlightFactType = factsTypeList[i]; break;
                    }
                    else if (factsTypeList[i] == 0){
                        typeZeroCount++;
                        if (typeZeroCount > 2) highlightFactType = 0;
                    }
                    else if (factsTypeList[i] == 1){
                        typeOneCount++;
                        if (typeOneCount > 2) highlightFactType = 1;
                    }
                }
                break;
        }

        return highlightFactType;
    }
    private void enableCards(){
        for (int i =0 ; i<6; i++){
            animationCards.get(i).setTouchable(Touchable.enabled);
        }
    }
    private void enableFactsOptions(){
        for (int i=0; i<factsOptionCount; i++){
            factsOptions.get(i).setTouchable(Touchable.enabled);
        }
    }

    private void hideAnswerOptions(){
        greenTick.setVisible(false);
        redCross.setVisible(false);
    }
    private void hideCards(){
        for (int i =0 ; i<6; i++){
            animationCards.get(i).setVisible(false);
        }
    }
    private void hideQuestion(){
        questionLabel.setVisible(false);
        for (int i=0; i<questionOptionCount; i++){
            answerLabels.get(i).setVisible(false);
            radioButtons.get(i).setVisible(false);
        }
    }
    private void hideFactsOptions(){
        factsLabel.setVisible(false);
        for (int i=0; i<factsOptionCount; i++){
            factsOptions.get(i).setVisible(false);
        }
    }
    private void hideButtons(){
        doneButton.setVisible(false);
    }

    private void showCards(){

        for (int i =0 ; i<6; i++){
            animationCards.get(i).toFront(); animationCards.get(i).setVisible(true);
        }
    }
    /**
     * Fills the enlarged card with the current fact and brings the label and buttons in front of
     * the card; resultIndex values other than 1 or 2 leave the text null.
     */
    private void showFactsOptions(){
        factsLabel.setVisible(true); factsLabel.toFront();
        String string = null;
        switch (game.activity.resultIndex){
            case 1:
                string = levelFacts.get(game.activity.currentConceptIndex).getFacts1()[selectedFactsCount];
                break;
            case 2:
                string = levelFacts.get(game.activity.currentConceptIndex).getFacts2()[selectedFactsCount];
                break;
        }
        factsLabel.setText(string);

        for (int i=0; i<factsOptionCount; i++){
            factsOptions.get(i).setVisible(true); factsOptions.get(i).toFront();
        }
    }
    /**
     * Texts come from the current level, one answer per widget, so its getAnswerOptions() must
     * hold at least questionOptionCount entries.
     */
    private void showQuestion(){

        questionLabel.setVisible(true);
        questionLabel.setText(levelFacts.get(game.activity.currentConceptIndex).getQuestion());

        for (int i=0; i<questionOptionCount; i++){
            answerLabels.get(i).setVisible(true);
            String answerOption[] = levelFacts.get(game.activity.currentConceptIndex).getAnswerOptions();
            answerLabels.get(i).setText(answerOption[i]);

            radioButtons.get(i).setVisible(true);
        }
    }
    private void showButtons(){
        doneButton.setVisible(true);
    }

    /**
     * Brought to front so the icon draws over the enlarged card and option buttons.
     */
    private void correctAnswerOptions(){
        greenTick.toFront(); greenTick.setVisible(true);
        answerMusic.playCorrectMusic();
    }
    private void wrongAnswerOptions(){
        redCross.toFront(); redCross.setVisible(true);
        answerMusic.playWrongMusic();
    }
    private void disableFactsOptions(){
        for(int i=0; i<factsOptionCount; i++){
            factsOptions.get(i).setTouchable(Touchable.disabled);
        }
    }

    private void disposeAnswerOptions(){
        greenTick.remove();
        redCross.remove();
    }
    private void disposeButtons(){
        doneButton.remove();
    }
    private void disposeCards(){
        cardsBackground.remove();

        for (int i=0; i<6; i++) {
            animationCards.get(i).remove();
        }
    }
    private void disposeQuestion(){
        questionLabel.remove();
        for(int i=0; i<questionOptionCount; i++){
            answerLabels.get(i).remove();
            radioButtons.get(i).remove();
        }
    }
    private void disposeFactsOptions(){
        factsLabel.remove();
        for (int i=0; i<factsOptionCount;i++){
            factsOptions.get(i).remove();
        }
    }
    private void disposeSituation(){
        situationBg.remove();
        situationScrollPaneTable.remove();
    }
    private void disposeStatement(){
        statementBackground.remove();
        stmtScrollPaneTable.remove();
    }
    private void disposeConcept(){
        conceptButton.remove();
    }

    /**
     * Counterpart of enableCards, which DELAY_FACT calls after each answered fact.
     */
    void disableCards(){
        for (int i =0 ; i<6; i++){
            animationCards.get(i).setTouchable(Touchable.disabled);
        }
    }

    // colours the listed facts according to the inferred fact type
    void highlightFacts(){
        // Uses the expected type list for the current resultIndex, not the user's choices. With a
        // highlight type, labels of that type turn green and others keep their style. With -1,
        // type 0 facts turn green and all others red. Cell i is matched to type i.
        int highlightFactType = getHighlightFactType();
        Array<Cell> cells = statementTable.getCells();

        int factsTypeList[];
        if (game.activity.resultIndex == 1)
            factsTypeList =  levelFacts.get(game.activity.currentConceptIndex).getFactsTypeList1();
        else   factsTypeList =  levelFacts.get(game.activity.currentConceptIndex).getFactsTypeList2();

        for (int i=0; i<cells.size; i++){
            if (highlightFactType != -1){
                if (factsTypeList[i] == highlightFactType)
                    ((Label) cells.get(i).getActor()).setStyle(labelStyleGreen);
            }
            else if (factsTypeList[i] != 0) ((Label) cells.get(i).getActor()).setStyle(labelStyleRed);
            else ((Label) cells.get(i).getActor()).setStyle(labelStyleGreen);
        }
    }

    /**
     * Grows a card from its grid slot into the enlarged centred card, then shows the current fact
     * and its options. For one second the card moves, scales and turns 180 degrees together. It is
     * then set to the real enlarged size at scale 1 and flipped, and one second later the options
     * appear and become touchable.
     */
    void animateCard(final AnimationCard m_animationCard){

        m_animationCard.toFront();

        // Distance from the card's centre to the enlarged card's centre. For the top-left card on
        // 900x1600 that is 450 - 187 = 263 across and 1040 - 1098 = -58 up.
        int scaleFactor = (int)(animationCardX+animationCardWidth/2 - (m_animationCard.getX() + cardWidth /2) );
        int scaleFactorY = (int)(animationCardY+animationCardHeight/2 - (m_animationCard.getY() + cardHeight /2) );

        // Stored so afterFairUnfairSelected can turn the card by the same amount again.
        remainingAngle = 180;
        m_animationCard.addAction(Actions.sequence(
                Actions.parallel(Actions.scaleTo(animationCardXScaleFactor, animationCardYScaleFactor, 1f), Actions.moveBy(
                        scaleFactor, scaleFactorY, 1), Actions.rotateBy(remainingAngle, 1)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        m_animationCard.setDoFlip(true);

                        // Replaces the scale with an actual size and snaps the position, so the
                        // card's bounds match the enlarged layout used by the fact label and
                        // option buttons.
                        m_animationCard.setScale(1, 1);
                        m_animationCard.setSize(animationCardWidth, animationCardHeight);
                        m_animationCard.setPosition(animationCardX, animationCardY);
                        m_animationCard.setFlipped(true);
                    }
                }),

                Actions.delay(1),
                Actions.run(new Runnable() {

                    @Override
                    public void run() {

                        m_animationCard.setDoFlip(false);
                        m_animationCard.setElapsedTime(0.0f);

                        m_animationCard.setScale(1, 1);
                        m_animationCard.setSize(animationCardWidth, animationCardHeight);
                        m_animationCard.setPosition(animationCardX, animationCardY);

                        // showFactsOptions makes every button visible first; the loop below then
                        // hides the buttons this level does not use.
                        showFactsOptions(); enableFactsOptions();
                        String factsOption[] = levelFacts.get(game.activity.currentConceptIndex).getFactOptions().getOption();

                        // The number of buttons comes from the first level. Buttons beyond this
                        // level's options are hidden, and options beyond the buttons are not shown.
                        for (int i=0; i<factsOptionCount; i++){
                            if (i<factsOption.length) factsOptions.get(i).setText(factsOption[i]);
                            else factsOptions.get(i).setVisible(false);
                        }

                    }
                })
        ));
    }

    /**
     * Clears the frame, steps gameState, then updates and draws the stage. A state runs again each
     * frame until changed, so ASK_QUESTION and ANSWERED_QUESTION repeat their show calls every
     * frame.
     */
    @Override
    public void render(float delta) {

        // clear previous frame
        Gdx.gl.glClearColor(0f, 0f, 0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        switch (gameState){
            // STARTED, set by show(), moves straight to PLAY_LEVEL. NEW_LEVEL resets the screen
            // for the current level first.
            case STARTED: gameState = Constants.GameStates.PLAY_LEVEL; break;

            case NEW_LEVEL: resetScreen(); gameState = Constants.GameStates.PLAY_LEVEL; break;

            case PLAY_LEVEL:
                // Play goes on until the number of answered facts reaches the level's
                // getNoOfFacts().
                if (selectedFactsCount >= levelFacts.get(game.activity.currentConceptIndex).getNoOfFacts()){
                    gameState = Constants.GameStates.ASK_QUESTION;
                }
                break;

            case ANSWERED_FACT:

                // Options become untouchable so each fact is answered once. The chosen option's
                // type is stored as the user's type for the current fact.
                disableFactsOptions();
                levelFacts.get(game.activity.currentConceptIndex).setUserInferredFactType(selectedFactsCount, levelFacts.get(game.activity.currentConceptIndex).getFactOptions().getOptionType()[selectedOptionIndex]);

                int correctAnswer2[] = null;
                if (game.activity.resultIndex == 1) correctAnswer2 = levelFacts.get(game.activity.currentConceptIndex).getFactsTypeList1();
                else correctAnswer2 = levelFacts.get(game.activity.currentConceptIndex).getFactsTypeList2();


                // Correct when the expected type at selectedFactsCount equals the chosen option's
                // type.
                if (correctAnswer2[selectedFactsCount]==levelFacts.get(game.activity.currentConceptIndex).getFactOptions().getOptionType()[selectedOptionIndex]) correctAnswerOptions();
                else  wrongAnswerOptions();

                // Starts the pause during which the tick or cross stays visible.
                timeInMillis = System.currentTimeMillis();
                gameState = Constants.GameStates.DELAY_FACT;
                break;

            case DELAY_FACT:

                if(System.currentTimeMillis() > timeInMillis+1000){
                    hideAnswerOptions(); afterFairUnfairSelected();
                    // The count must rise only after afterFairUnfairSelected, which reads the fact
                    // at the old count. Cards then become touchable again for the next fact.
                    selectedFactsCount++;
                    enableCards();
                    gameState = Constants.GameStates.PLAY_LEVEL;
                }
                break;

            case ASK_QUESTION:
                // Hides the cards and refills the question and answer texts every frame while
                // waiting for an answer.
                hideCards(); showQuestion();
                break;

            case ANSWERED_QUESTION: showButtons();
                break;

            case LEVEL_COMPLETED:

                // If more levels remain, control returns to the concept screen. After the last
                // level, the concept screen is disposed and END hands control back to the activity
                // once.
                if (game.activity.currentConceptIndex < game.activity.conceptGames.size()-1){
                    game.setScreen(conceptScreen);
                }
                else {
                    conceptScreen.dispose();
                    gameState = Constants.GameStates.END;
                }
                break;
            case END: game.activity.onStartActivityA(); gameState = Constants.GameStates.NONE; break;
        }

        // Stage updates after the state step, so changes made this frame show at once.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    /**
     * Each option listener gets this screen and its option's index.
     */
    private void addListenersToFactsOption(){
        for (int i=0; i<factsOptionCount; i++){

            factsOptions.get(i).addListener(new ConceptFactsOptionListener(this, i));
        }
    }
    private void addListenersToQuestion(){

        for (int i=0; i<questionOptionCount; i++){

            radioButtons.get(i).addListener(new ConceptQuestionOptionListener(this, radioButtons.get(i)));
        }
    }

    private void addListenersToCards(){
        for (int i=0; i<6; i++){
            animationCards.get(i).addListener(new ConceptCardListener(this, animationCards.get(i)));
        }
    }
    private void addListenersToButtons(){
        // The click only sets LEVEL_COMPLETED; render() acts on it in the next frame.
        doneButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameState = Constants.GameStates.LEVEL_COMPLETED;
            }
        });
    }

    /**
     * Empty, so layout keeps the size read at construction.
     */
    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        // The stage takes input only once this screen is shown. resetScreen runs before STARTED so
        // the first frame already shows the current level.
        Gdx.input.setInputProcessor(stage);
        resetScreen();
        gameState = Constants.GameStates.STARTED;
    }

    @Override
    public void hide() {
    }
    @Override
    public void pause() {
    }
    @Override
    public void resume() {
    }

    /**
     * Removes every widget from the stage, releases the answer sounds, then disposes the stage.
     */
    @Override
    public void dispose() {

        disposeSituation(); disposeStatement(); disposeConcept();
        disposeCards(); disposeQuestion(); disposeFactsOptions();
        disposeAnswerOptions(); disposeButtons();
        answerMusic.dispose();

        stage.dispose();
    }
}
