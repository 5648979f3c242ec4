/*
 * Holds one round of the card game in one of two modes fixed by the constructor: a list of plain
 * bias-tester items, or a list of concept items plus two selected view ids. Each getter takes an
 * item index and reads that item. In concept mode, index 0 reads variant 1 or 2 according to
 * selectedViewId_1, and every other index reads according to selectedViewId_2. The answer and
 * userAnswer fields only keep the array last fetched or written.
 */
package com.dralera.dharmalife.science.games.gdxGame.cardGame;

import com.dralera.database.games.LifeGameBiasTesterConceptGame;
import com.dralera.database.games.LifeGameBiasTesterGame;

import java.util.ArrayList;

public class GameData {
    private ArrayList<LifeGameBiasTesterGame> clipboardGameList;
    private ArrayList<LifeGameBiasTesterConceptGame> clipboardConceptGameList;
    private int selectedViewId_1;
    private int selectedViewId_2;
    private int[] answer;
    private int[] userAnswer;
    /**
     * Set by each constructor and not changed afterwards; it picks which list every getter reads,
     * while the other list stays null.
     */
    boolean conceptBased;

    /**
     * Plain mode leaves the concept list null, so getClipboardWithConceptGameList returns null and
     * getConcept returns null.
     */
    public GameData(ArrayList<LifeGameBiasTesterGame> clipboardGameList) {
        conceptBased = false;
        this.clipboardGameList = clipboardGameList;
    }

    public GameData(ArrayList<LifeGameBiasTesterConceptGame> clipboardConceptGameList, int conceptButtonId1, int conceptButtonId2) {
        conceptBased = true;
        this.clipboardConceptGameList = clipboardConceptGameList;
        selectedViewId_1 = conceptButtonId1;
        selectedViewId_2 = conceptButtonId2;
    }

    /**
     * An index outside the chosen list throws IndexOutOfBoundsException, as it does for every
     * index-taking getter here.
     */
    public int[] getUserAnswer(int clipboardConceptGameListIndex) {
        if (conceptBased) {
            return (clipboardConceptGameList.get(clipboardConceptGameListIndex).getUserAnswer());
        } else {
            return (clipboardGameList.get(clipboardConceptGameListIndex).getUserAnswer());
        }
    }

    public String[] getOptions(int clipboardConceptGameListIndex) {

        if (conceptBased) {
            // A selected id of exactly 1 picks the item's first variant and any other value picks
            // the second. For example, with selectedViewId_1 = 1 and selectedViewId_2 = 2,
            // getOptions(0) returns item 0's getOptions1() and getOptions(1) returns item 1's
            // getOptions2().
            if (0 == clipboardConceptGameListIndex)
                return ((selectedViewId_1 == 1) ? clipboardConceptGameList.get(clipboardConceptGameListIndex).getOptions1()
                        : clipboardConceptGameList.get(clipboardConceptGameListIndex).getOptions2());
            else
                return ((selectedViewId_2 == 1) ? clipboardConceptGameList.get(clipboardConceptGameListIndex).getOptions1()
                        : clipboardConceptGameList.get(clipboardConceptGameListIndex).getOptions2());
        } else {
            return clipboardGameList.get(clipboardConceptGameListIndex).getOptions();
        }
    }

    public ArrayList<LifeGameBiasTesterGame> getClipboardGameList() {
        return clipboardGameList;
    }

    public ArrayList<LifeGameBiasTesterConceptGame> getClipboardWithConceptGameList() {
        return clipboardConceptGameList;
    }


    public String getQuestion(int gameDataArrayIndex) {
        if (conceptBased) {
            return (clipboardConceptGameList.get(gameDataArrayIndex).getQuestion());
        } else {
            return (clipboardGameList.get(gameDataArrayIndex).getQuestion());
        }
    }

    /**
     * Uses the same index-to-id rule as getOptions, here for the concept text.
     */
    public String getConcept(int gameDataArrayIndex) {
        if (conceptBased) {
            return ((0 == gameDataArrayIndex) ? ((selectedViewId_1 == 1) ? clipboardConceptGameList.get(gameDataArrayIndex).getConcept1()
                    : clipboardConceptGameList.get(gameDataArrayIndex).getConcept2()) :
                    ((selectedViewId_2 == 1) ? clipboardConceptGameList.get(gameDataArrayIndex).getConcept1()
                            : clipboardConceptGameList.get(gameDataArrayIndex).getConcept2())
            );
        } else {
            return null;
        }
    }

    public boolean isConceptbasedGame() {
        return conceptBased;
    }

    /**
     * In concept mode this picks the same variant as getOptions does for the same index.
     */
    public int[] getAnswer(int gameDataArrayIndex) {
        if (conceptBased) {
            if (0 == gameDataArrayIndex) {
                answer = ((selectedViewId_1 == 1) ? clipboardConceptGameList.get(gameDataArrayIndex).getAnswer1()
                        : clipboardConceptGameList.get(gameDataArrayIndex).getAnswer2());
            } else {
                answer = ((selectedViewId_2 == 1) ? clipboardConceptGameList.get(gameDataArrayIndex).getAnswer1()
                        : clipboardConceptGameList.get(gameDataArrayIndex).getAnswer2());
            }
        } else {
            answer = clipboardGameList.get(gameDataArrayIndex).getAnswer();
        }
        return answer;
    }

    /**
     * Writes userAns at position button of the array that the item's getUserAnswer returns; a
     * button outside that array's length throws ArrayIndexOutOfBoundsException.
     */
    public void setUserAnswer(int gameDataArrayIndex, int button, int userAns) {
        if (conceptBased) {

            userAnswer = ((0 == gameDataArrayIndex)
                    ? clipboardConceptGameList.get(gameDataArrayIndex).getUserAnswer()
                    : clipboardConceptGameList.get(gameDataArrayIndex).getUserAnswer());
            userAnswer[button] = userAns;
        } else {
            userAnswer = ((0 == gameDataArrayIndex) ? clipboardGameList.get(gameDataArrayIndex).getUserAnswer()
                    : clipboardGameList.get(gameDataArrayIndex).getUserAnswer());
            userAnswer[button] = userAns;
        }
    }
}
