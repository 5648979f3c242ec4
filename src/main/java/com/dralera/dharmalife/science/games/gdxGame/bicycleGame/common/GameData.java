/*
 * Wraps either a concept-based game item or a plain one and gives both the same view of question,
 * options, answers and user answers. Concept items carry two option sets, and selectedViewId 1
 * selects the first while any other value selects the second. Plain items have a single set, and
 * getConcept returns null for them. The constructor used decides the mode, which never changes
 * afterwards.
 */
package com.dralera.dharmalife.science.games.gdxGame.bicycleGame.common;

import com.dralera.database.games.LifeGameBiasTesterConceptGame;
import com.dralera.database.games.LifeGameBiasTesterGame;

public class GameData {
    private boolean isConceptbasedGame;
    private LifeGameBiasTesterConceptGame clipboardConceptGameObj;
    private LifeGameBiasTesterGame clipboardGameObj;
    private int[] userAnswer;
    /**
     * Stays 0 for plain items, where it is not read.
     */
    private int selectedViewId;

    public GameData(LifeGameBiasTesterConceptGame clipboardGameObj, int selectedViewId) {
        isConceptbasedGame = true;
        this.clipboardConceptGameObj = clipboardGameObj;
        this.selectedViewId = selectedViewId;
    }

    public GameData(LifeGameBiasTesterGame clipboardGameObj) {
        isConceptbasedGame = false;
        this.clipboardGameObj = clipboardGameObj;
    }

    public int getNoOfOptions() {
        return isConceptbasedGame ?
                (selectedViewId == 1 ? clipboardConceptGameObj.getNoOfOptions1() : clipboardConceptGameObj.getNoOfOptions2()) : clipboardGameObj.getNoOfOptions();
    }

    public int[] getAnswer() {
        return isConceptbasedGame ?
                (selectedViewId == 1 ? clipboardConceptGameObj.getAnswer1() : clipboardConceptGameObj.getAnswer2()) : clipboardGameObj.getAnswer();
    }

    /**
     * The item's array is fetched again on each call and also stored in userAnswer, and it is not
     * chosen by selectedViewId.
     */
    public int[] getUserAnswer() {
        if (isConceptbasedGame) {
            userAnswer = clipboardConceptGameObj.getUserAnswer();
        } else {
            userAnswer = clipboardGameObj.getUserAnswer();
        }
        return userAnswer;
    }

    public LifeGameBiasTesterConceptGame getClipboardConceptGameObj() {
        return clipboardConceptGameObj;
    }

    public LifeGameBiasTesterGame getClipboardGameObj() {
        return clipboardGameObj;
    }

    public boolean isConceptbasedGame() {
        return isConceptbasedGame;
    }

    public String getQuestion() {
        // For concept items the question is the same for both views.
        if (isConceptbasedGame) {
            return clipboardConceptGameObj.getQuestion();
        } else {
            return clipboardGameObj.getQuestion();
        }
    }

    public String[] getOptions() {
        if (isConceptbasedGame) {
            if (selectedViewId == 1) {
                return clipboardConceptGameObj.getOptions1();
            } else {
                return clipboardConceptGameObj.getOptions2();
            }
        } else {
            return clipboardGameObj.getOptions();
        }
    }

    public String getConcept() {
        return isConceptbasedGame ?
                (selectedViewId == 1 ? clipboardConceptGameObj.getConcept1() : clipboardConceptGameObj.getConcept2()) : null;
    }

    /**
     * index must fall inside the item's user-answer array, otherwise an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public void setUserAnswer(int index, int value) {
        if (isConceptbasedGame) {
            userAnswer = clipboardConceptGameObj.getUserAnswer();
            userAnswer[index] = value;

        } else {
            userAnswer = clipboardGameObj.getUserAnswer();
            userAnswer[index] = value;
        }
    }
}
