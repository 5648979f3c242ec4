package com.dralera.dharmalife.science.games.gdxGame.tableTopGame;

import android.annotation.SuppressLint;
import android.text.TextPaint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dralera.database.games.LifeGameFactsGame;
import com.dralera.dharmalife.science.games.gdxGame.common.AnswerMusic;
import com.dralera.dharmalife.science.games.gdxGame.common.SingleTextureActor;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.AnimationCard;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.Constants;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.Constants.GameStates;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.RadioButton;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.SingleTexture;

import java.util.ArrayList;

/**
 * One facts-game screen that plays every level in gameData in turn: a level reveals its facts one
 * card at a time, asks one question, then waits for the done button. All layout is computed from
 * the screen size read once when the screen object is constructed.
 */
public class FactsGameScreen implements Screen {

    GameMain gameMain;
    // Stage to manage actors for this screen only
    private Stage stage = null;

    // World dimensions
    private final float WORLD_WIDTH = Gdx.graphics.getWidth();
    /**
     * Read once at construction, so a later change of the screen size is never applied; resize()
     * is empty.
     */
    private final float WORLD_HEIGHT = Gdx.graphics.getHeight();

    // The singular texture for each actor
    private SingleTexture situationBg = null;
    private SingleTexture cardsBackground = null;
    private SingleTexture statementBackground = null;

    // Common
    private final Label.LabelStyle labelStyleSituation;
    private final Label.LabelStyle labelStyleBlack;
    private final Label.LabelStyle labelStyleGreen;
    private final Label.LabelStyle labelStyleRed;

    // Labels, tables and scroll panes
    private Label factsLabel = null;
    private Label questionLabel = null;
    private Table statementTable = null;
    private Table stmtScrollPaneTable = null;
    private Table situationTable = null;
    private Table situationScrollPaneTable = null;
    private ScrollPane statementScrollPane = null;
    private ScrollPane situationScrollPane = null;

    /**
     * Read from level 0 only, and every level reuses this many buttons. A later level with fewer
     * options hides the spare buttons, and one with more shows only this many.
     */
    private final int factsOptionCount;
    private final int questionOptionCount;
    private final ArrayList<AnimationCard> animationCards;
    private final ArrayList<TextButton> factsOptions;
    private final ArrayList<TextButton> answerLabels;
    // The green tick & red cross
    private SingleTextureActor greenTick;
    private SingleTextureActor redCross;
    // The done button
    public SingleTextureActor doneButton;

    /**
     * Written from outside this class before the state is set to ANSWERED_FACT, and used there to
     * index the option types of the current level.
     */
    int selectedOptionIndex;
    private int selectedFactsCount = 0;

    // Animation cards related
    AnimationCard currentCard;
    private long timeInMillis;
    /**
     * Degrees of the reveal rotation that are still to be undone when the card is released.
     * revealCard sets it to 180.
     */
    private float remainingAngle;
    private int cardWidth, cardHeight, cardsBgXPos, cardsBgYPos, cardXOffset, cardYOffset;
    private int animationCardX, animationCardY, animationCardWidth, animationCardHeight;
    private float animationCardXScaleFactor, animationCardYScaleFactor;

    int levelIndex = 0;

    // Game data
    public ArrayList<LifeGameFactsGame> gameData;

    // The game state
    Constants.GameStates gameState = GameStates.NONE;

    // Answer Music
    AnswerMusic answerMusic = new AnswerMusic();

    // Radio buttons of the answer options
    ArrayList<RadioButton> radioButtons;

    /**
     * gameData must hold at least one level, because the option counts are taken from level 0
     * here. The init calls only build the actors; sizes and positions are set later in show(), and
     * the actors join the stage there too.
     */
    FactsGameScreen(GameMain gameMain) {
        // Reference to game main instance
        this.gameMain = gameMain;

        // Game data
        gameData = gameMain.activity.factsGames;

        // Option count
        factsOptionCount = gameData.get(levelIndex).getFactOptions().getOption().length;
        questionOptionCount = gameData.get(levelIndex).getAnswerOptions().length;

        // Create animation card array
        animationCards = new ArrayList<>();
        factsOptions = new ArrayList<>();
        answerLabels = new ArrayList<>();

        // Create radio buttons array
        radioButtons = new ArrayList<>();

        // Generate text sizes
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        // One generator gives both shared fonts and is disposed once both exist. The fonts it
        // produced stay in use after that.
        FreeTypeFontGenerator generator =
                new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal" + ".ttf"));

        // Generate normal font
        parameter.size = (int) (WORLD_HEIGHT / 27);
        parameter.borderWidth = 0.5f;
        BitmapFont fontSituation = generator.generateFont(parameter);

        // Generate small black font
        parameter = new FreeTypeFontParameter();
        parameter.size = (int) (WORLD_HEIGHT / 36);
        parameter.borderWidth = 1;
        BitmapFont fontBlack = generator.generateFont(parameter);

        // Dispose generator
        generator.dispose();

        labelStyleSituation = new Label.LabelStyle(fontSituation, Color.BLACK);
        labelStyleBlack = new Label.LabelStyle(fontBlack, Color.BLACK);
        labelStyleGreen = new Label.LabelStyle(fontBlack, Color.valueOf("32cd32"));
        labelStyleRed = new Label.LabelStyle(fontBlack, Color.RED);

        // The order matters only for creation. Each init fills the list that the matching add, set
        // and show methods index later.
        initSituation();
        initCards();
        initQuestion();
        initStatement();
        initFactsOptions();
        initAnswerOptions();
        initButtons();
    }

    private void addAnswerOptionsToStage() {
        // The green tick
        stage.addActor(greenTick);

        // And the red cross
        stage.addActor(redCross);
    }

    private void addButtonsToStage() {
        // Add the done button
        stage.addActor(doneButton);
    }

    /**
     * Always six cards, laid out as two rows of three.
     */
    private void addCardsToStage() {
        // Add the cards background
        stage.addActor(cardsBackground);

        // Add the cards
        for (int i = 0; i < 6; i++) {
            stage.addActor(animationCards.get(i));
        }
    }

    private void addFactsOptionsToStage() {
        // Add the facts label
        stage.addActor(factsLabel);

        // Add the facts options
        for (int i = 0; i < factsOptionCount; i++) {
            stage.addActor(factsOptions.get(i));
        }
    }

    private void addQuestionToStage() {
        // Add the questionLabel
        stage.addActor(questionLabel);

        // Add the answer labels
        for (int i = 0; i < questionOptionCount; i++) {
            stage.addActor(answerLabels.get(i));
            stage.addActor(radioButtons.get(i));
        }
    }

    private void addSituationToStage() {
        // The situation background
        stage.addActor(situationBg);

        // The situationScrollPaneTable
        stage.addActor(situationScrollPaneTable);
    }

    private void addStatementToStage() {
        // The statement background
        stage.addActor(statementBackground);

        // The statementScrollPaneTable
        stage.addActor(stmtScrollPaneTable);
    }

    /**
     * Called once the tick or cross delay has run out. It puts the revealed card back, then logs
     * the current fact in the statement list. selectedFactsCount must not be increased until after
     * this call, because the logged line reads it.
     */
    private void afterFairUnfairSelected() {
        // Release current card
        currentCard.setFlipped(false);
        currentCard.setScale(1.0f, 1.0f);
        // Sent behind the other actors so the hidden card cannot cover the cards that are still
        // live.
        currentCard.toBack();

        currentCard.setVisible(false);

        // Rotate back by the remaining angle
        currentCard.addAction(Actions.rotateBy(remainingAngle));

        // Hide the facts options until next time
        hideFactsOptions();

        // Add to the statements
        Label str = new Label("* " + gameData.get(levelIndex).getFacts()[selectedFactsCount], labelStyleBlack);
        str.setWrap(true);
        // The cell width follows the background width, so setStatement must already have run. The
        // cell order matches the fact order, and highlightStatementCells depends on that.
        statementTable.add(str).width(statementBackground.getWidth() * 0.85f).center().pad(20, 20, 20, 20);
        statementTable.row();

        // Scroll the scroll pane
        statementScrollPane.scrollTo(0, 0, 0, 0);
    }

    private void correctAnswerOptions() {
        // The green tick
        greenTick.toFront();
        greenTick.setVisible(true);

        // Play correct music
        answerMusic.playCorrectMusic();
    }

    private void disableFactsOptions() {
        for (int i = 0; i < factsOptionCount; i++) {
            factsOptions.get(i).setTouchable(Touchable.disabled);
        }
    }

    private void disposeAnswerOptions() {
        // The green tick
        greenTick.remove();

        // The red cross
        redCross.remove();
    }

    private void disposeButtons() {
        // Remove the done button
        doneButton.remove();
    }

    private void disposeCards() {
        // Remove the cards background
        cardsBackground.remove();

        // Remove the cards
        for (int i = 0; i < 6; i++) {
            animationCards.get(i).remove();
        }
    }

    private void disposeFactsOptions() {
        // Remove the facts label
        factsLabel.remove();

        // Remove the facts options
        for (int i = 0; i < factsOptionCount; i++) {
            factsOptions.get(i).remove();
        }
    }

    private void disposeQuestion() {
        // Remove the question label
        questionLabel.remove();

        for (int i = 0; i < questionOptionCount; i++) {
            answerLabels.get(i).remove();
            radioButtons.get(i).remove();
        }
    }

    private void disposeSituation() {
        // The situation background
        situationBg.remove();

        // The situation scroll pane
        situationScrollPaneTable.remove();
    }

    private void disposeStatement() {
        // The statement background
        statementBackground.remove();

        // The statement scroll pane
        stmtScrollPaneTable.remove();
    }

    private void enableCards() {
        // Enable the cards
        for (int i = 0; i < 6; i++) {
            animationCards.get(i).setTouchable(Touchable.enabled);
        }
    }

    private void enableFactsOptions() {
        for (int i = 0; i < factsOptionCount; i++) {
            factsOptions.get(i).setTouchable(Touchable.enabled);
        }
    }

    /**
     * Picks the fact type that the summary marks in green, or -1 when no type should be singled
     * out. The result depends on the game code. For codes not listed here it is always -1.
     */
    private int getHighlightFactType() {
        int facType = -1;
        switch (gameMain.activity.actionId) {
            // This game code highlights type 1 as soon as any fact of type 1 is present.
            case 24101:
                for (int i = 0; i < gameData.get(levelIndex).getNoOfFacts(); i++) {
                    if (gameData.get(levelIndex).getFactsTypeList()[i] == 1) {
                        facType = 1;
                        break;
                    }
                }
                break;
            case 51122:
            case 51152:
            case 53122:
            case 53152:
                // Type 2 or 3 wins at once when it appears before a third 0 or a third 1 has been
                // counted. A third 0 or a third 1 sets the result, and a later third of the other
                // type overwrites it. For example, the types 0,0,0,1 give 0.
                int countZero = 0;
                int countOne = 0;
                for (int i = 0; i < gameData.get(levelIndex).getNoOfFacts(); i++) {
                    if (gameData.get(levelIndex).getFactsTypeList()[i] == 2 || gameData.get(levelIndex).getFactsTypeList()[i] == 3) {
                        facType = gameData.get(levelIndex).getFactsTypeList()[i];
                        break;
                    }
                    if (gameData.get(levelIndex).getFactsTypeList()[i] == 0) {
                        if (++countZero > 2) {
                            facType = 0;
                        }
                    } else if (gameData.get(levelIndex).getFactsTypeList()[i] == 1) {
                        if (++countOne > 2) {
                            facType = 1;
                        }
                    }
                }
                break;
        }
        return facType;
    }

    private void hideAnswerOptions() {
        // The green tick
        greenTick.setVisible(false);

        // The red cross
        redCross.setVisible(false);
    }

    private void hideButtons() {
        // Hide the done button
        doneButton.setVisible(false);
    }

    private void hideCards() {
        // Hide the cards
        for (int i = 0; i < 6; i++) {
            animationCards.get(i).setVisible(false);
        }
    }

    private void hideFactsOptions() {
        // Hide the facts label
        factsLabel.setVisible(false);

        for (int i = 0; i < factsOptionCount; i++) {
            factsOptions.get(i).setVisible(false);
        }
    }

    private void hideQuestion() {
        // Hide the question label
        questionLabel.setVisible(false);

        // Hide everything associated with answer labels
        for (int i = 0; i < questionOptionCount; i++) {
            answerLabels.get(i).setVisible(false);
            radioButtons.get(i).setVisible(false);
        }
    }

    private void initAnswerOptions() {
        // Create the green tick and red cross actors
        greenTick = new SingleTextureActor(1);
        redCross = new SingleTextureActor(2);
    }

    private void initButtons() {
        // Create the done button
        doneButton = new SingleTextureActor(3);
    }

    private void initCards() {
        // Empty background
        cardsBackground = new SingleTexture(2);

        // The six cards
        for (int i = 0; i < 6; i++) {
            // Initialize the texture and label for the animation card
            animationCards.add(new AnimationCard());
        }
    }

    /**
     * The fact buttons share one style. Only the button count is fixed here; the text is filled in
     * when a card is revealed.
     */
    private void initFactsOptions() {
        // Generate facts text with small size for button
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        FreeTypeFontGenerator generator =
                new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        parameter.size = (int) (WORLD_HEIGHT / 27);
        parameter.borderWidth = 0.5f;
        BitmapFont font = generator.generateFont(parameter);

        // Create the facts label
        Label.LabelStyle factsLabelStyle = new Label.LabelStyle(font, Color.BLACK);
        // Placeholder text only. showFactsOptions replaces it with the current fact.
        factsLabel = new Label("Facts Label", factsLabelStyle);

        // Generate text with small size for button
        parameter.size = (int) (WORLD_HEIGHT / 36);
        parameter.borderWidth = 1f;
        font = generator.generateFont(parameter);

        // Button style
        TextButtonStyle buttonStyle = new TextButtonStyle();
        buttonStyle.font = font;
        buttonStyle.fontColor = Color.BLACK;

        // Set button graphics
        buttonStyle.up = new Image(new Texture("tableTopGame/buttons/button_UP.png")).getDrawable();
        buttonStyle.down = new Image(new Texture("tableTopGame/buttons/button_DOWN.png")).getDrawable();
        buttonStyle.over = new Image(new Texture("tableTopGame/buttons/button_DOWN.png")).getDrawable();

        for (int i = 0; i < factsOptionCount; i++) {
            // Create the facts options
            TextButton factsOption = new TextButton("factsOption" + (i + 1), buttonStyle);
            factsOption.getLabel().setWrap(true);
            factsOptions.add(factsOption);
        }

        // Dispose the generator
        generator.dispose();
    }

    /**
     * The answer font is sized so that a sample word fills one column, which is a fifth of the
     * screen width, or a third when there are two options. Android TextPaint measures the word at
     * its default text size, and that size is scaled by the ratio of the column width to the
     * measured width.
     */
    private void initQuestion() {
        // Generate text with large size
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        FreeTypeFontGenerator generator =
                new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Times_New_Roman_Normal.ttf"));
        parameter.size = (int) (WORLD_HEIGHT / 32);
        BitmapFont font = generator.generateFont(parameter);

        // Create the question label
        Label.LabelStyle questionLabelStyle = new Label.LabelStyle(font, Color.GOLD);
        questionLabel = new Label("question", questionLabelStyle);

        int textWidth = 5;
        // Answer label font size depends on the option count
        if (questionOptionCount == 2) {
            textWidth = 3;
        }
        TextPaint textPaint = new TextPaint();
        // For example, a 1080-wide screen with five columns gives 216 px per column. If the word
        // measures 60 px at a text size of 12, the font size is 216 / 60 * 12, which is about 43.
        parameter.size = (int) ((WORLD_WIDTH / textWidth) / textPaint.measureText("Abandoned") * textPaint.getTextSize());
        font = generator.generateFont(parameter);

        // Create label styles
        TextButtonStyle answerLabelStyle = new TextButtonStyle();
        answerLabelStyle.font = font;
        answerLabelStyle.fontColor = Color.WHITE;

        for (int i = 0; i < questionOptionCount; i++) {
            // Create the answer labels
            TextButton answerLabel = new TextButton("Label" + (i + 1), answerLabelStyle);
            answerLabel.getLabel().setAlignment(Align.center);
            answerLabels.add(answerLabel);

            // Create radio button & label
            RadioButton radioButton = new RadioButton(i);
            radioButtons.add(radioButton);
        }

        // Dispose the generator
        generator.dispose();
    }

    private void initSituation() {
        // Set background for area
        situationBg = new SingleTexture(1);

        // Setup table and scroll pane for label text
        situationTable = new Table();
        situationScrollPane = new ScrollPane(situationTable);
        situationScrollPaneTable = new Table();
    }

    private void initStatement() {
        // Set background for area
        statementBackground = new SingleTexture(3);

        // Setup table and scroll pane for label text
        statementTable = new Table();
        statementScrollPane = new ScrollPane(statementTable);
        stmtScrollPaneTable = new Table();
    }

    private void resetQuestion() {
        for (int i = 0; i < questionOptionCount; i++) {
            radioButtons.get(i).resetRadioButton();
        }
    }

    /**
     * Puts the current level back to its starting view: every prompt is hidden, the story is
     * refilled, the statement log is emptied, and the six cards are returned to the grid. It needs
     * the sizes from the set methods, so it must run after them.
     */
    private void resetScreen() {
        hideButtons();
        hideQuestion();
        hideFactsOptions();
        resetSituation();
        resetStatement();
        resetQuestion();
        setOnlyCards();
        showCards();
    }

    private void resetSituation() {
        // Tell the label object to clear all items from list
        situationTable.clearChildren();

        // Add to the situations
        Label str = new Label(gameData.get(levelIndex).getStory(), labelStyleSituation);
        str.setWrap(true);
        str.setAlignment(Align.center);
        // The width is taken from the statement background rather than the situation background.
        // Both are as wide as the screen, so the result is the same.
        situationTable.add(str).width(statementBackground.getWidth() * 0.85f).center().pad(10, 20, 20, 20);
        situationTable.row();
    }

    private void resetStatement() {
        // Tell the label object to clear all items from list
        statementTable.clearChildren();
    }

    private void setAnswerOptions() {
        // Rescale the green tick and red cross and set the same coordinates
        greenTick.setSize((int) (WORLD_WIDTH * 0.1), (int) (WORLD_WIDTH * 0.1));
        greenTick.setPosition(WORLD_WIDTH / 2 - greenTick.getWidth() / 2, WORLD_HEIGHT / 2 - greenTick.getHeight() / 2);
        redCross.setSize((int) (WORLD_WIDTH * 0.1), (int) (WORLD_WIDTH * 0.1));
        redCross.setPosition(WORLD_WIDTH / 2 - redCross.getWidth() / 2, WORLD_HEIGHT / 2 - redCross.getHeight() / 2);

        // Hide ticks or cross
        hideAnswerOptions();
    }

    private void setButtons() {
        int doneButtonPosY = (int) (WORLD_HEIGHT * 0.35f);
        int doneButtonWidth = (int) (WORLD_WIDTH / 4);
        int doneButtonHeight = (int) (doneButtonWidth / 2.0f);
        doneButton.setSize(doneButtonWidth, doneButtonHeight);
        doneButton.setPosition((int) (WORLD_WIDTH / 2 - doneButtonWidth / 2.0f), doneButtonPosY);
    }

    private void setCards() {
        // Rescale the cards and set coordinates
        cardsBgXPos = 0;
        // The card area takes the band from 0.38 to 0.76 of the screen height, counted from the
        // bottom. It sits between the statement area below it and the situation area, which takes
        // the top 0.24.
        cardsBgYPos = (int) (WORLD_HEIGHT - 0.62f * WORLD_HEIGHT);

        // Card background dimensions
        int cardBgWidth = (int) (WORLD_WIDTH);
        int cardBgHeight = (int) (0.38f * WORLD_HEIGHT);
        cardsBackground.setSize(cardBgWidth, cardBgHeight);
        cardsBackground.setPosition(cardsBgXPos, cardsBgYPos);

        // Individual card dimensions
        cardYOffset = (int) (cardBgHeight * 0.1);
        // Two rows of cards with three vertical gaps. For example, a 1920×1080 screen gives a
        // background 410 px tall, an offset of 41 px, cards 143 px tall and 114 px wide, and a
        // horizontal offset of 394 px.
        cardHeight = (int) ((cardBgHeight - 3 * cardYOffset) / 2);
        cardWidth = (int) (cardHeight * 0.8f);
        cardXOffset = (int) ((cardBgWidth - 3 * cardWidth) / 4);

        animationCardHeight = (int) (0.5f * WORLD_HEIGHT);
        animationCardWidth = (int) (animationCardHeight * 0.8f);
        animationCardXScaleFactor = (float) animationCardWidth / cardWidth;
        // Both scale factors use the width ratio. Since every card keeps the same aspect ratio of
        // 0.8, this equals the height ratio apart from rounding.
        animationCardYScaleFactor = (float) animationCardWidth / cardWidth;

        // The center coordinates after scaling each card up
        animationCardX = (int) ((WORLD_WIDTH - animationCardWidth) / 2);
        // The revealed card is centred across the screen, and its top edge sits 10% of the screen
        // height below the top.
        animationCardY = (int) (WORLD_HEIGHT - animationCardHeight - WORLD_HEIGHT * 0.1f);
    }

    private void setFactsOptions() {
        int animationLabelWidth = (int) (animationCardWidth * 0.85f);
        int factsBaseX = (int) (animationCardX + (animationCardWidth - animationLabelWidth) / 2f);
        int factsBaseYPos = animationCardY;
        factsLabel.setSize(animationLabelWidth, animationCardHeight);
        factsLabel.setPosition(factsBaseX, factsBaseYPos);

        // Align middle center
        factsLabel.setWrap(true);
        factsLabel.setAlignment(Align.center);

        float buttonMargin = 0.1f * WORLD_WIDTH;
        // The fact buttons fill the space below the revealed card, with a 5 px step between them.
        // For example, with a base of 432 and 3 options, each button is 432/3 - 15 = 129 px tall.
        int buttonHeight = factsBaseYPos / factsOptionCount - 5 * factsOptionCount;
        int buttonWidth = (int) (WORLD_WIDTH - 2 * buttonMargin);
        int buttonX = (int) buttonMargin, buttonY;
        for (int j = 0; j < factsOptionCount; j++) {
            buttonY = factsBaseYPos - (buttonHeight + 5) * (j + 1);
            factsOptions.get(j).setSize(buttonWidth, buttonHeight);
            factsOptions.get(j).setPosition(buttonX, buttonY);
            factsOptions.get(j).setBounds(buttonX, buttonY, buttonWidth, buttonHeight);
        }
    }

    /**
     * Resets size and grid position only; any scale or rotation left on a card is not touched
     * here.
     */
    private void setOnlyCards() {
        for (int i = 0; i < 6; i++) {
            animationCards.get(i).setSize(cardWidth, cardHeight);
        }
        animationCards.get(0).setPosition(cardsBgXPos + cardXOffset, cardsBgYPos + cardHeight + cardYOffset * 2);
        animationCards.get(1).setPosition(cardsBgXPos + cardWidth + cardXOffset * 2, cardsBgYPos + cardHeight + cardYOffset * 2);
        animationCards.get(2).setPosition(cardsBgXPos + cardWidth * 2 + cardXOffset * 3,
                cardsBgYPos + cardHeight + cardYOffset * 2);
        animationCards.get(3).setPosition(cardsBgXPos + cardXOffset, cardsBgYPos + cardYOffset);
        animationCards.get(4).setPosition(cardsBgXPos + cardWidth + cardXOffset * 2, cardsBgYPos + cardYOffset);
        animationCards.get(5).setPosition(cardsBgXPos + cardWidth * 2 + cardXOffset * 3, cardsBgYPos + cardYOffset);
    }

    private void setQuestion() {
        // Rescale the question and labels
        int questionHeight = (int) (WORLD_HEIGHT * 0.05f);
        int radioButtonWidth = (int) (WORLD_HEIGHT * 0.05f);
        int radioButtonHeight = (int) (0.05f * WORLD_HEIGHT);

        // Position question and label
        int questionBaseYPos = (int) (WORLD_HEIGHT * 0.5f);
        int radioButtonBaseYPos = (int) (questionBaseYPos - questionHeight);
        int questionBaseWidth = (int) (WORLD_WIDTH / 5);

        // Rescale the question and labels
        questionLabel.setAlignment(Align.center);
        questionLabel.setWrap(true);
        questionLabel.setSize(cardsBackground.getWidth() * 0.85f, cardsBackground.getHeight() / 2f);
        questionLabel.setPosition(cardsBackground.getX() + cardsBackground.getWidth() / 2f - questionLabel.getWidth() / 2f,
                cardsBackground.getY() + cardsBackground.getHeight() - questionLabel.getHeight() - 10f);

        int radioButtonX, radioButtonY;
        int labelBaseXPos;
        for (int i = 0; i < questionOptionCount; i++) {
            // Two options take the second and fourth column, otherwise one column each
            if (questionOptionCount == 2) {
                // With two options the labels take the second and fourth of five columns;
                // otherwise option i takes column i, so at most five fit.
                labelBaseXPos = questionBaseWidth * (2 * i + 1);
            } else {
                labelBaseXPos = questionBaseWidth * i;
            }
            radioButtonX = labelBaseXPos + questionBaseWidth / 2 - radioButtonWidth / 2;
            radioButtonY = radioButtonBaseYPos;

            // Set question stuff
            answerLabels.get(i).setSize(questionBaseWidth, questionHeight);
            answerLabels.get(i).setPosition(labelBaseXPos, questionBaseYPos);
            answerLabels.get(i).setBounds(labelBaseXPos, questionBaseYPos, questionBaseWidth, questionHeight);

            radioButtons.get(i).setSize(radioButtonWidth, radioButtonHeight);
            radioButtons.get(i).setPosition(radioButtonX, radioButtonY);
        }
    }

    private void setSituation() {
        // Set the height and width of the table
        int situationBaseY = (int) (WORLD_HEIGHT - 0.24f * WORLD_HEIGHT);
        int situationBgWidth = (int) (WORLD_WIDTH);
        int situationBgHeight = (int) (0.24f * WORLD_HEIGHT);
        situationBg.setSize(situationBgWidth, situationBgHeight);
        situationBg.setPosition(0, situationBaseY);

        int situationWidth;
        int situationHeight;
        int situationXPos;
        int situationYPos;

        // Rescale
        situationWidth = (int) (situationBgWidth * 0.85f);
        situationHeight = (int) (situationBgHeight * 0.85f);
        situationXPos = (situationBgWidth - situationWidth) / 2;
        situationYPos = situationBaseY + (situationBgHeight - situationHeight) / 2;

        // The table for controlling the scroll pane
        situationTable.setSize(situationWidth, situationHeight);
        situationTable.setPosition(situationXPos, situationYPos);

        // The scroll pane itself
        situationScrollPane.setSize(situationWidth, situationHeight);
        situationScrollPane.setPosition(situationXPos, situationYPos);
        situationScrollPane.setScrollingDisabled(true, false);
        situationScrollPane.setFadeScrollBars(false);

        // The table for holding the scroll pane
        situationScrollPaneTable.setSize(situationWidth, situationHeight);
        situationScrollPaneTable.setPosition(situationXPos, situationYPos);
        // Each call adds another cell, so this must run only once for each table, which is from
        // show().
        situationScrollPaneTable.add(situationScrollPane).center();
    }

    private void setStatement() {

        // Dimensions of the statement background
        int statementBackgroundWidth = (int) (WORLD_WIDTH);
        int statementBackgroundHeight = (int) (0.38f * WORLD_HEIGHT);
        statementBackground.setSize(statementBackgroundWidth, statementBackgroundHeight);
        statementBackground.setPosition(0, 0);

        int statementWidth;
        int statementHeight;
        int statementXPos;
        int statementYPos;

        // Rescale
        statementWidth = (int) (statementBackgroundWidth * 0.85f);
        statementHeight = (int) (statementBackgroundHeight * 0.85f);
        statementXPos = (statementBackgroundWidth - statementWidth) / 2;
        statementYPos = (statementBackgroundHeight - statementHeight) / 2;

        // The table for controlling the scroll pane
        statementTable.setSize(statementWidth, statementHeight);
        statementTable.setPosition(statementXPos, statementYPos);

        // The scroll pane itself
        statementScrollPane.setSize(statementWidth, statementHeight);
        statementScrollPane.setPosition(statementXPos, statementYPos);
        statementScrollPane.setScrollingDisabled(true, false);
        statementScrollPane.setFadeScrollBars(false);

        // The table for holding the scroll pane
        stmtScrollPaneTable.setSize(statementWidth, statementHeight);
        stmtScrollPaneTable.setPosition(statementXPos, statementYPos);
        stmtScrollPaneTable.add(statementScrollPane).center();
    }

    private void showButtons() {
        // Show the done button
        doneButton.setVisible(true);
    }

    private void showCards() {
        // Show the cards
        for (int i = 0; i < 6; i++) {
            animationCards.get(i).toFront();
            animationCards.get(i).setVisible(true);
        }
    }

    private void showFactsOptions() {
        // Set the facts label
        factsLabel.setVisible(true);
        factsLabel.toFront();
        factsLabel.setText(gameData.get(levelIndex).getFacts()[selectedFactsCount]);

        // Show the facts options
        for (int i = 0; i < factsOptionCount; i++) {
            factsOptions.get(i).setVisible(true);
            factsOptions.get(i).toFront();
        }
    }

    private void showQuestion() {
        // Show the question label
        questionLabel.setVisible(true);
        questionLabel.setText(gameData.get(levelIndex).getQuestion());

        // Show the answer labels and radio buttons
        for (int i = 0; i < questionOptionCount; i++) {
            answerLabels.get(i).setVisible(true);
            // Puts each word on its own line so that multi-word answers fit the narrow column.
            answerLabels.get(i).setText(gameData.get(levelIndex).getAnswerOptions()[i].replaceAll(" ", "\n"));
            radioButtons.get(i).setVisible(true);
        }
    }

    private void wrongAnswerOptions() {
        // The red cross
        redCross.toFront();
        redCross.setVisible(true);

        // Play wrong music
        answerMusic.playWrongMusic();
    }

    @Override
    public void dispose() {
        // Things that reserve memory
        disposeSituation();
        disposeStatement();
        disposeCards();
        disposeQuestion();
        disposeFactsOptions();
        disposeAnswerOptions();
        disposeButtons();

        // Music files
        answerMusic.dispose();

        // And in the end nuke the stage
        stage.dispose();
    }

    @Override
    public void hide() {

    }

    /**
     * Package-private so that the card listener can lock the other cards while one is revealed;
     * enableCards undoes this after each fact.
     */
    void disableCards() {
        // Disable the cards
        for (int i = 0; i < 6; i++) {
            animationCards.get(i).setTouchable(Touchable.disabled);
        }
    }

    /**
     * Recolours the logged facts after the question. The i-th cell is taken to be fact i, which
     * holds because afterFairUnfairSelected adds them in order and resetStatement clears them for
     * each level. When no highlight type exists, type 0 shows green and any other type shows red.
     */
    void highlightStatementCells() {
        Array<Cell> cells = statementTable.getCells();
        int highlightFactType = getHighlightFactType();

        for (int i = 0; i < cells.size; i++) {
            if (highlightFactType != -1) {
                if (gameData.get(levelIndex).getFactsTypeList()[i] == highlightFactType) {
                    ((Label) cells.get(i).getActor()).setStyle(labelStyleGreen);
                }
            } else if (gameData.get(levelIndex).getFactsTypeList()[i] != 0) {
                ((Label) cells.get(i).getActor()).setStyle(labelStyleRed);
            } else {
                ((Label) cells.get(i).getActor()).setStyle(labelStyleGreen);
            }
        }
    }

    /**
     * Moves the tapped card's centre onto the centre of the large-card slot, scaling it up and
     * turning it 180° in one second. It then switches the card to the face-up view at its full
     * size, and after one more second it shows the fact and the option buttons.
     */
    void revealCard(final AnimationCard animationCard) {
        animationCard.toFront();

        // Offsets
        int xOff = (int) (animationCardX + (animationCardWidth / 2) - (animationCard.getX() + cardWidth / 2));
        int yOff = (int) (animationCardY + (animationCardHeight / 2) - (animationCard.getY() + cardHeight / 2));

        // Update remaining angle
        remainingAngle = 180.0f;

        // Run action
        animationCard.addAction(Actions.sequence(
                // Run parallel
                Actions.parallel(Actions.scaleTo(animationCardXScaleFactor, animationCardYScaleFactor, 1.0f),
                        Actions.moveBy(xOff, yOff, 1.0f), Actions.rotateBy(180.0f, 1.0f)),
                // Flip the card
                Actions.run(new Runnable() {
                    @SuppressLint("SyntheticAccessor")
                    @Override
                    public void run() {
                        // Set flip flag
                        animationCard.setDoFlip(true);

                        // Card scale, size and position
                        animationCard.setScale(1.0f, 1.0f);
                        // The scale is swapped for a real size so that the flipped face is drawn
                        // at full resolution in the same place.
                        animationCard.setSize((int) animationCardWidth, (int) animationCardHeight);
                        animationCard.setPosition((int) animationCardX, (int) animationCardY);

                        // Face up cards in play ready
                        animationCard.setFlipped(true);
                    }
                }),
                // Delay
                Actions.delay(1.0f), Actions.run(new Runnable() {
                    @SuppressLint("SyntheticAccessor")
                    @Override
                    public void run() {
                        // Set flip flags
                        animationCard.setDoFlip(false);
                        animationCard.setElapsedTime(0.0f);
                        animationCard.setScale(1.0f, 1.0f);
                        animationCard.setSize((int) animationCardWidth, (int) animationCardHeight);
                        animationCard.setPosition((int) animationCardX, (int) animationCardY);

                        // Show facts options
                        showFactsOptions();

                        // Enable touch
                        enableFactsOptions();

                        // Assign facts options
                        String[] optionLabel = gameData.get(levelIndex).getFactOptions().getOption();
                        // The number of buttons comes from level 0. Buttons beyond this level's
                        // options are hidden, and options beyond the buttons are not shown.
                        for (int i = 0; i < factsOptionCount; i++) {
                            if (i < optionLabel.length) {
                                factsOptions.get(i).setText(optionLabel[i]);
                            } else {
                                factsOptions.get(i).setVisible(false);
                            }
                        }
                    }
                })));
    }

    @Override
    public void pause() {

    }

    /**
     * Only one state step is taken per frame, so each transition becomes visible on the next
     * frame. The stage acts after the switch, so actions started in this frame advance at once.
     */
    @Override
    public void render(float v) {
        // Clear screen buffer
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The game state machine
        switch (gameState) {
            case NEW_LEVEL:
                // Reset screen
                resetScreen();

                // Initialize facts selected count
                selectedFactsCount = 0;

                // Level has started
                gameState = GameStates.PLAY_LEVEL;
                break;
            case STARTED:
                // Level has started
                gameState = GameStates.PLAY_LEVEL;
                break;
            case PLAY_LEVEL:
                // Waits here while the listeners drive the fact reveals. The question is asked
                // once every fact has been answered.
                if (selectedFactsCount >= gameData.get(levelIndex).getNoOfFacts()) {
                    // Ask question labels
                    gameState = GameStates.ASK_QUESTION;
                }
                break;
            case ANSWERED_FACT:
                disableFactsOptions();

                // User selected option
                gameData.get(levelIndex).setUserInferredFactType(selectedFactsCount,
                        gameData.get(levelIndex).getFactOptions().getOptionType()[selectedOptionIndex]);
                if (gameData.get(levelIndex).getFactsTypeList()[selectedFactsCount]
                        == gameData.get(levelIndex).getFactOptions().getOptionType()[selectedOptionIndex]) {
                    // User got label correct
                    correctAnswerOptions();
                } else {
                    // User got label wrong
                    wrongAnswerOptions();
                }

                // Start the delay
                timeInMillis = System.currentTimeMillis();

                gameState = GameStates.DELAY_FACT;
                break;
            case DELAY_FACT:
                // The tick or cross stays on screen for one second of wall-clock time.
                if (System.currentTimeMillis() > (timeInMillis + 1000)) {
                    // Hide tick or cross
                    hideAnswerOptions();

                    // Execute after facts option has been selected
                    afterFairUnfairSelected();

                    // Next fact
                    ++selectedFactsCount;

                    // Enable cards
                    enableCards();

                    // Play level again
                    gameState = GameStates.PLAY_LEVEL;
                }
                break;
            // Runs again on every frame until a listener changes the state.
            case ASK_QUESTION:
                // Hide the cards
                hideCards();

                // Show question
                showQuestion();
                break;
            case ANSWERED_QUESTION:
                showButtons();
                break;
            case LEVEL_COMPLETED:
                // Progress to next level or exit game
                if (++levelIndex > (gameData.size() - 1)) {
                    // Game over
                    gameState = GameStates.END;
                } else {
                    gameState = GameStates.NEW_LEVEL;
                }
                break;
            case END:
                // Runs once; the state then leaves END.
                gameMain.activity.onStartActivityA();
                gameState = GameStates.NONE;
                break;
        }

        // Update stage
        stage.act(Gdx.graphics.getDeltaTime());

        // Draw the stage
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    /**
     * The order matters. setCards fixes the card and large-card geometry that setFactsOptions and
     * resetScreen use, and setQuestion reads the size of the card background. A new stage is built
     * on every call, but the set methods also add scroll-pane cells again each time.
     */
    @Override
    public void show() {
        // Setup the top action area
        setSituation();

        // Setup the cards
        setCards();

        // Setup the question and answer labels
        setQuestion();

        // Setup the statement area
        setStatement();

        // Setup the fact options
        setFactsOptions();

        // Setup the green tick and red cross
        setAnswerOptions();

        // Setup the done button
        setButtons();

        // Reset screen
        resetScreen();

        // The one stage to bind actors
        stage = new Stage();

        // Add characters to stage
        addSituationToStage();
        addCardsToStage();
        addQuestionToStage();
        addStatementToStage();
        addFactsOptionsToStage();
        addAnswerOptionsToStage();
        addButtonsToStage();

        // Set this as the input processor
        Gdx.input.setInputProcessor(stage);

        // Add listeners to actors
        for (int i = 0; i < 6; i++) {
            // Listeners are added on every call to show(), so showing the screen twice would
            // deliver each tap twice.
            animationCards.get(i).addListener(new CardListener(this, animationCards.get(i)));
        }
        for (int i = 0; i < questionOptionCount; i++) {
            radioButtons.get(i).addListener(new QuestionOptionListener(this, radioButtons.get(i)));
        }
        for (int i = 0; i < factsOptionCount; i++) {
            factsOptions.get(i).addListener(new FactsOptionListener(this, i));
        }
        doneButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameState = GameStates.LEVEL_COMPLETED;
            }
        });

        // The game has started
        gameState = GameStates.STARTED;
    }
}
