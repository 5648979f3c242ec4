/*
 * Handles a click on one answer radio button of the concept question, and acts only in the
 * ASK_QUESTION state. It stores the button id as the user's answer on the level fact at the
 * activity's currentConceptIndex. It then checks that id against the expected answer for the
 * concept picked earlier, plays the matching sound, marks the buttons, reports the outcome to the
 * activity, highlights facts and moves to ANSWERED_QUESTION.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralera.database.games.LifeGameFactsGameWithConcept;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.Constants;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.RadioButton;

class ConceptQuestionOptionListener extends ClickListener {

    private RadioButton button;
    private FactsGameWithConceptScreen screen;

    ConceptQuestionOptionListener(FactsGameWithConceptScreen screen, RadioButton button) {
        this.button = button;
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        // Stays true unless the wrong-answer branch runs; it is reported together with the chosen
        // id.
        boolean isCorrect = true;
        switch (screen.gameState) {
            case ASK_QUESTION:
                int answerId = button.getId();
                screen.levelFacts.get(screen.game.activity.currentConceptIndex).setUserAnswer(answerId);
                int resultIndex = screen.game.activity.resultIndex;
                LifeGameFactsGameWithConcept lifeGameFactsGameWithConcept = screen.levelFacts.get(screen.game.activity.currentConceptIndex);
                int answer;
                // resultIndex 1 means the first concept was chosen and reads answer 1; any other
                // value, such as 2, reads answer 2.
                if (resultIndex == 1) {
                    answer = lifeGameFactsGameWithConcept.getAnswer1();
                } else {
                    answer = lifeGameFactsGameWithConcept.getAnswer2();
                }
                if (answer == button.getId()) {
                    screen.answerMusic.playCorrectMusic();
                    button.setCurrectRadioButton();
                } else {
                    isCorrect = false;
                    screen.answerMusic.playWrongMusic();
                    button.setWrongRadioButton();
                    int correctAnswer;
                    if (screen.game.activity.resultIndex == 1) {
                        correctAnswer = screen.levelFacts.get(screen.game.activity.currentConceptIndex).getAnswer1();
                    } else {
                        correctAnswer = screen.levelFacts.get(screen.game.activity.currentConceptIndex).getAnswer2();
                    }
                    // The expected answer value is also used as an index into radioButtons, so
                    // that the correct button is marked next to the wrong one.
                    screen.radioButtons.get(correctAnswer).setCurrectRadioButton();
                }
                // The result is reported before the facts are highlighted and before the state
                // changes, so later clicks in ANSWERED_QUESTION are ignored.
                screen.game.activity.reportConceptAnswer(answerId, isCorrect);
                screen.highlightFacts();
                screen.gameState = Constants.GameStates.ANSWERED_QUESTION;
                break;
        }

    }

}
