/*
 * Wraps one question record, either a concept game, a type-2 concept game or a word game, and
 * sends each accessor to the right one. isConceptbasedGame chooses between the concept and word
 * branches. Inside concept games, actionSubType 513 reads the first record type and 520 reads the
 * type-2 record, and selectedViewId (1 or 2) picks which half of the record's paired fields is
 * used. Only the record given to the constructor is set; the other two stay null. Answers are
 * fetched again from the record on every call, so writes from setUserAnswer land in the record's
 * own array.
 */
package com.dralera.dharmalife.science.games.gdxGame.rocketGame.common;

import com.dralera.database.games.LifeGameEspressoConceptGame;
import com.dralera.database.games.LifeGameEspressoGame;
import com.dralera.database.games.LifeGameEspressoType2ConceptGame;

public class GameData {

    /**
     * Set only by the constructors; isConceptbasedGame() returns the same value.
     */
    public boolean isConceptbasedGame;
    private LifeGameEspressoConceptGame objList;
    private LifeGameEspressoType2ConceptGame type2ConceptGame;
    private LifeGameEspressoGame wordList;
    private int selectedViewId;
    private int actionSubType;
    private int[] answer;
    private int[] userAnswer;

    /**
     * If actionSubType is neither 513 nor 520, the concept accessors fall through to their
     * defaults: an empty concept, null options, -1 options and an unset answer.
     */
    public GameData(LifeGameEspressoConceptGame objList, int selectedViewId, int actionSubType) {
        isConceptbasedGame = true;
        this.objList = objList;
        this.selectedViewId = selectedViewId;
        this.actionSubType = actionSubType;
    }

    public GameData(LifeGameEspressoGame wordList) {
        isConceptbasedGame = false;
        this.wordList = wordList;
    }

    public GameData(LifeGameEspressoType2ConceptGame type2ConceptGame, int selectedViewId, int actionSubType) {
        isConceptbasedGame = true;
        this.type2ConceptGame = type2ConceptGame;
        this.selectedViewId = selectedViewId;
        this.actionSubType = actionSubType;
    }

    public LifeGameEspressoConceptGame getObjList() {
        return objList;
    }

    public LifeGameEspressoType2ConceptGame getType2ConceptList() {
        return type2ConceptGame;
    }

    public LifeGameEspressoGame getWordList() {
        return wordList;
    }

    public boolean isConceptbasedGame() {
        return isConceptbasedGame;
    }

    /**
     * A word game gives null. In a concept game any selectedViewId other than 1 reads concept 2,
     * so a view id of 3 still returns getConcept2().
     */
    public String getConcept() {
        String concept = null;
        if (isConceptbasedGame) {
            if (actionSubType == 513) {
                concept = (selectedViewId == 1) ? objList
                        .getConcept1() : objList.getConcept2();
            } else if (actionSubType == 520) {
                concept = (selectedViewId == 1) ? type2ConceptGame
                        .getConcept1() : type2ConceptGame.getConcept2();
            } else {
                concept = "";
            }
        } else {
            concept = null;
        }
        return concept;
    }

    /**
     * Returns null for a concept game whose subtype is neither 513 nor 520. As in getConcept, any
     * view id other than 1 takes the second option set.
     */
    public String[] getOptions() {
        String[] options = null;
        if (isConceptbasedGame) {
            if (actionSubType == 513) {
                options = (selectedViewId == 1) ? objList
                        .getOptions1() : objList.getOptions2();
            } else if (actionSubType == 520) {
                options = (selectedViewId == 1) ? type2ConceptGame
                        .getOptions1() : type2ConceptGame.getOptions2();
            }
        } else {
            options = wordList.getOptions();
        }
        return options;
    }

    /**
     * Unlike getOptions, the view id must be exactly 1 or 2. Anything else, or an unknown subtype,
     * reaches the -1 below.
     */
    public int getNoOfOptions() {
        if (isConceptbasedGame) {
            if (actionSubType == 513) {
                if (selectedViewId == 1) {
                    return objList.getNoOfOptions1();
                } else if (selectedViewId == 2) {
                    return objList.getNoOfOptions2();
                }
            } else if (actionSubType == 520) {
                if (selectedViewId == 1) {
                    return type2ConceptGame.getNoOfOptions1();
                } else if (selectedViewId == 2) {
                    return type2ConceptGame.getNoOfOptions2();
                }
            }
            return -1;
        } else {
            return wordList.getNoOfOptions();
        }
    }

    /**
     * The result is stored in the answer field before it is returned. When no branch matches, for
     * example view id 3, the value from the previous call is returned, or null if there was none.
     */
    public int[] getAnswer() {
        if (isConceptbasedGame) {
            if (actionSubType == 513) {
                if (selectedViewId == 1) {
                    answer = objList.getAnswer1();
                } else if (selectedViewId == 2) {
                    answer = objList.getAnswer2();
                }
            } else if (actionSubType == 520) {
                if (selectedViewId == 1) {
                    answer = type2ConceptGame.getAnswer1();
                } else if (selectedViewId == 2) {
                    answer = type2ConceptGame.getAnswer2();
                }
            }
        } else {
            answer = wordList.getAnswer();
        }
        return answer;
    }

    /**
     * The record keeps a single user-answer array for both views. The view id is only checked to
     * be 1 or 2 and does not pick a different array.
     */
    public int[] getUserAnswer() {
        if (isConceptbasedGame) {
            if (actionSubType == 513) {
                if (selectedViewId == 1 || selectedViewId == 2) {
                    userAnswer = objList.getUserAnswer();
                }
            } else if (actionSubType == 520) {
                if (selectedViewId == 1 || selectedViewId == 2) {
                    userAnswer = type2ConceptGame.getUserAnswer();
                }
            }
        } else {
            userAnswer = wordList.getUserAnswer();
        }
        return userAnswer;
    }

    /**
     * Writes straight into the record's array, so the change shows up in later getUserAnswer
     * calls. pos must be a valid index into that array.
     */
    public void setUserAnswer(int pos, int value) {
        if (isConceptbasedGame) {
            if (actionSubType == 513) {
                if (selectedViewId == 1 || selectedViewId == 2) {
                    userAnswer = objList.getUserAnswer();
                    userAnswer[pos] = value;
                }
            } else if (actionSubType == 520) {
                if (selectedViewId == 1 || selectedViewId == 2) {
                    userAnswer = type2ConceptGame.getUserAnswer();
                    userAnswer[pos] = value;
                }
            }
        } else {
            userAnswer = wordList.getUserAnswer();
            userAnswer[pos] = value;
        }
    }

    /**
     * Concept games read the question from objList here. The per-view questions of type-2 records
     * come from getQuestion(int).
     */
    public String getQuestion() {
        if (isConceptbasedGame) {
            return objList.getQuestion();
        } else {
            return wordList.getQuestion();
        }
    }

    /**
     * Uses the viewId argument instead of selectedViewId. Returns null unless this is a 520
     * concept game and viewId is 1 or 2.
     */
    public String getQuestion(int viewId) {
        if (isConceptbasedGame && actionSubType == 520) {
            if (viewId == 1) {
                return type2ConceptGame.getQuestion1();
            } else if (viewId == 2) {
                return type2ConceptGame.getQuestion2();
            }
        }
        return null;
    }
}
