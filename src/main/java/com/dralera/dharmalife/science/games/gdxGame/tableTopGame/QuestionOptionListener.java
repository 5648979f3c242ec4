/*
 * Answers a click on an option only while the screen is in ASK_QUESTION. It records the choice on
 * the current question, compares it with the correct answer, plays a sound and marks the buttons.
 * It then reports the result through the activity, highlights the statement cells and moves the
 * screen to ANSWERED_QUESTION.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.Constants;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.RadioButton;

//Handles a click on one of the answer options of the current question
class QuestionOptionListener extends ClickListener {
    private final FactsGameScreen screen;
    private final RadioButton button;

    QuestionOptionListener(final FactsGameScreen screen, final RadioButton button) {
        this.button = button;
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        boolean isCorrectAnswer;
        // In every other state the click is ignored, so further clicks after answering do nothing
        // until the state is ASK_QUESTION again.
        switch (screen.gameState) {
            case ASK_QUESTION:
                // The button id serves both as the stored answer and as an index into
                // radioButtons, so radioButtons must be ordered by option id.
                screen.gameData.get(screen.levelIndex).setUserAnswer(button.getId());

                if (screen.gameData.get(screen.levelIndex).getAnswer() == button.getId()) {
                    screen.answerMusic.playCorrectMusic();
                    button.setCurrectRadioButton();
                    isCorrectAnswer = true;
                } else {
                    screen.answerMusic.playWrongMusic();
                    button.setWrongRadioButton();
                    // On a wrong answer two buttons change: if the correct answer is 2 and option
                    // 0 is clicked, button 0 is marked wrong and radioButtons.get(2) is marked
                    // correct.
                    RadioButton correctButton = screen.radioButtons.get(screen.gameData.get(screen.levelIndex).getAnswer());
                    correctButton.setCurrectRadioButton();
                    isCorrectAnswer = false;
                }
                // The report runs asynchronously, and levelIndex is used as the index into the
                // activity's factsGames.
                screen.gameMain.activity.reportFactsGame(screen.levelIndex, isCorrectAnswer);
                screen.highlightStatementCells();
                screen.gameState = Constants.GameStates.ANSWERED_QUESTION;
                break;
            default:
                break;
        }
    }
}
