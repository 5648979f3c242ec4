/*
 * Shows a prompt, two tappable concept boxes filled with the two concept texts of the activity's
 * concept game at currentConceptIndex, and a skip button. The constructor builds the
 * FactsGameWithConceptScreen that a concept click switches to. It then creates the widgets, sizes
 * them from the window size, and adds them and their listeners to a stage. Each show() and each
 * skip advances currentConceptIndex by one before reading the texts. Skipping the last concept
 * reports it and opens ProceedScreenActivity with the run's data, then finishes the activity.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dralera.database.LifeGames;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;
import com.dralera.dharmalife.science.games.gdxGame.common.SingleTextureActor;

import java.util.ArrayList;

public class ConceptScreen implements Screen {

    /**
     * Concept boxes in display order; box i shows concept i+1 and passes i to its
     * ConceptsListener.
     */
    private final ArrayList<TextButton> concepts;
    /**
     * Fraction of the screen width or height that the layout methods use for margins and sizes.
     */
    private final float offset = 0.1f;
    /**
     * Number of concept boxes; updateConcepts only has text for indices 0 and 1.
     */
    private final int numberOfConcepts = 2;
    /**
     * Taken from the real window size, so all layout below is in pixels.
     */
    private final float WORLD_HEIGHT;
    private final float WORLD_WIDTH;
    public GameMain gameMain;
    private final Stage stage;
    /**
     * Created once and reused for every concept; it is given a back-reference to this screen.
     */
    FactsGameWithConceptScreen factsGameScreen;

    ConceptScreen(GameMain gameMain) {

        WORLD_WIDTH = Gdx.graphics.getWidth();
        WORLD_HEIGHT = Gdx.graphics.getHeight();

        this.gameMain = gameMain;
        concepts = new ArrayList<TextButton>();
        factsGameScreen = new FactsGameWithConceptScreen(this.gameMain);
        factsGameScreen.conceptScreen = this;
        // Labels must be created and positioned before the concepts, because setConcepts computes
        // box heights from situationLabel's Y.
        initLabels();
        initConcepts();
        initButtons();

        setLabels();
        setConcepts();
        setButtons();

        // The stage exists only after layout, so the add and listener steps must come after this
        // line.
        stage = new Stage();
        addLabelsToStage();
        addConceptsToStage();
        addListenersToConcepts();
        addButtonsToStage();
        addListenerToButtons();
    }

    private void addButtonsToStage() {
        stage.addActor(skipButton);
    }

    private void addConceptsToStage() {
        for (int i = 0; i < numberOfConcepts; ++i) {
            stage.addActor(concepts.get(i));
        }
    }

    private void addLabelsToStage() {
        stage.addActor(situationLabel);
    }

    private void addListenerToButtons() {
        skipButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A skip is reported as answer id -5, marked incorrect, before moving on.
                gameMain.activity.reportConceptAnswer(-5, false);
                // More concepts remain while the index is below the last position; for example,
                // with 3 concepts indices 0 and 1 advance and index 2 ends the run.
                if (gameMain.activity.currentConceptIndex < gameMain.activity.conceptGames.size() - 1) {
                    updateConcepts();
                } else {
                    // In create mode 2 the score and count come from factsWithConceptGamePoints
                    // for the current concept and overwrite extraValue and extraCount before they
                    // are sent.
                    if (gameMain.activity.isCreateMode == 2) {
                        int[] gamePoints = LifeGames.factsWithConceptGamePoints(gameMain.activity.conceptGames.get(gameMain.activity.currentConceptIndex));
                        gameMain.activity.extraValue = gamePoints[0];
                        gameMain.activity.extraCount = gamePoints[1];
                    }
                    // Passes the whole run context to the proceed screen, then finishes this
                    // activity so no further concept is shown.
                    Intent proceedIntent = new Intent(gameMain.activity, ProceedScreenActivity.class);
                    proceedIntent.putExtra("traitId", gameMain.activity.traitId);
                    proceedIntent.putExtra("actionId", gameMain.activity.actionId);
                    proceedIntent.putExtra("levelId", gameMain.activity.levelId);
                    proceedIntent.putExtra("complexity", gameMain.activity.complexity);
                    proceedIntent.putExtra("complexityScale", gameMain.activity.complexityScale);
                    proceedIntent.putExtra("logId", gameMain.activity.logId);
                    proceedIntent.putExtra("actionSubType", gameMain.activity.actionSubType);
                    proceedIntent.putExtra("storyId", gameMain.activity.storyId);
                    proceedIntent.putExtra("isCreateMode", gameMain.activity.isCreateMode);
                    proceedIntent.putExtra("correctCount", gameMain.activity.extraValue);
                    proceedIntent.putExtra("stimuliCount", gameMain.activity.extraCount);
                    gameMain.activity.startActivity(proceedIntent);
                    gameMain.activity.finish();
                }
            }
        });
    }

    private void addListenersToConcepts() {
        for (int i = 0; i < numberOfConcepts; ++i) {
            // Each listener gets its box index, which it turns into resultIndex 1 or 2.
            concepts.get(i).addListener(new ConceptsListener(gameMain.activity, this, i));
        }
    }

    private void disposeButtons() {
        skipButton.remove();
    }

    private void disposeConcepts() {
        for (int i = 0; i < numberOfConcepts; ++i) {
            concepts.get(i).remove();
        }
    }

    private void disposeLabels() {
        situationLabel.remove();
    }

    @Override
    public void dispose() {
        disposeLabels();
        disposeConcepts();
        disposeButtons();
        stage.dispose();
    }

    @Override
    public void hide() {

    }

    private SingleTextureActor skipButton;

    private void initButtons() {
        skipButton = new SingleTextureActor(4);
    }

    private void initConcepts() {
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Amble-Light.ttf"));
        // Font size scales with screen height; for example, a 1080-pixel-high screen gives
        // 30-pixel text.
        param.size = (int) (WORLD_HEIGHT / 36F);
        BitmapFont font = fontGenerator.generateFont(param);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = font;
        buttonStyle.fontColor = Color.valueOf("#F68722");
        // Both boxes share one background drawable and one style.
        Drawable patch =  new Image(new Texture("tableTopGame/background/cardsBg.png")).getDrawable();
        buttonStyle.up =  patch;

        for (int i = 0; i < numberOfConcepts; ++i) {
            // These initial captions are replaced by the concept texts in updateConcepts when the
            // screen is shown.
            TextButton button = new TextButton("Concepts" +(i+1), buttonStyle);
            button.getLabel().setWrap(true);
            concepts.add(button);
        }
        // The generated BitmapFont stays in use after the generator is disposed.
        fontGenerator.dispose();
    }

    private Label situationLabel;

    private void initLabels() {
        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Amble-Light.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // For example, 1080 pixels high gives 36-pixel text.
        parameter.size = (int) (WORLD_HEIGHT / 30F);
        BitmapFont font = fontGenerator.generateFont(parameter);

        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.valueOf("#FFFB19"));

        situationLabel = new Label("Based on the concept you believe in, pick a table from below:", labelStyle);
        situationLabel.setScale(0.2f);
        situationLabel.setWrap(true);
        situationLabel.setVisible(true);
        // 1 is libGDX's Align.center.
        situationLabel.setAlignment(1);

        fontGenerator.dispose();
    }

    private void setButtons() {
        // The width is offset times the concept count of the screen width; for example, 1920 wide
        // gives 384 by 192, placed 20 px from the right edge and 10 px from the bottom.
        int skipButtonWidth = (int) (WORLD_WIDTH * offset * numberOfConcepts);
        int skipButtonHeight = skipButtonWidth / 2;
        skipButton.setSize(skipButtonWidth, skipButtonHeight);
        skipButton.setPosition((int) (WORLD_WIDTH - skipButtonWidth - 20), 10);
    }

    private void setConcepts() {
        float start = WORLD_WIDTH * offset;
        float offsetGap = 80;
        // Splits the space between the label's Y and the bottom margin evenly among the boxes,
        // then subtracts 160; for example, at height 1080 the label Y is 864 and the margin 108,
        // so (864 - 108) / 2 - 160 = 218.
        int conceptBoxHeight = (int) ((situationLabel.getY() - WORLD_HEIGHT * offset) / (numberOfConcepts*1F)) - 160;
        int conceptBoxWidth = (int) ( WORLD_WIDTH - start * 2);
        for (int i = 0; i < numberOfConcepts; ++i) {
            int y = (int) situationLabel.getY();
            concepts.get(i).setSize(conceptBoxWidth, conceptBoxHeight);
            // Boxes stack downward under the label with an 80 px gap; with height 218, box 0 sits
            // at 864 - 298 = 566 and box 1 at 268.
            concepts.get(i).setPosition((int) start, y - (conceptBoxHeight + offsetGap) * (i + 1));
            // Repeats the same position and size set on the two lines above.
            concepts.get(i).setBounds((int) start, y - (conceptBoxHeight + offsetGap) * (i + 1), conceptBoxWidth, conceptBoxHeight);
        }
    }

    private void setLabels() {
        float height = WORLD_HEIGHT;
        int width = (int) WORLD_WIDTH;

        // The label is a tenth of the height, and its top sits one margin below the screen top;
        // for example, at 1080 high it is 108 tall at Y 864.
        int labelHeight = (int) (height * offset);

        situationLabel.setSize(width, labelHeight);
        situationLabel.setPosition(0, (int) (height - height * 2 * offset));
    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void resize(int arg0, int arg1) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        // The stage must receive input here for the concept and skip listeners to get clicks.
        Gdx.input.setInputProcessor(stage);
        updateConcepts();
    }

    private void updateConcepts() {
        // The index is incremented before it is read, so the first concept is shown only if the
        // index starts at -1; this screen never resets it.
        gameMain.activity.currentConceptIndex++;
        String text;
        for (int i = 0; i < numberOfConcepts; ++i) {
            switch (i) {
                case 0:
                    text = gameMain.activity.conceptGames.get(gameMain.activity.currentConceptIndex).getConcept1();
                    break;
                case 1:
                    text = gameMain.activity.conceptGames.get(gameMain.activity.currentConceptIndex).getConcept2();
                    break;
                default:
                    // Not reached while numberOfConcepts is 2.
                    text = "";
                    break;
            }
            concepts.get(i).setText(text);
        }
    }
}
