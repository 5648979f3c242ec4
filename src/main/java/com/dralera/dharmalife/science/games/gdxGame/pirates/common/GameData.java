/*
 * Puts one interface over three question sources. The constructor sets one source and
 * isConceptbasedGame; for concept games, actionSubType 513 reads objList and 520 reads
 * type2ConceptGame, with selectedViewId 1 or 2 picking that source's first or second set. The
 * other source fields stay null, so the subtype given must match the object wrapped. Word games
 * ignore subtype and view and read wordList throughout. Answer arrays are fetched from the source
 * on each call rather than kept between calls.
 */
package com.dralera.dharmalife.science.games.gdxGame.pirates.common;

import android.annotation.SuppressLint;

import com.dralera.database.games.LifeGameEspressoConceptGame;
import com.dralera.database.games.LifeGameEspressoGame;
import com.dralera.database.games.LifeGameEspressoType2ConceptGame;

public class GameData {
    private LifeGameEspressoConceptGame objList;
    private LifeGameEspressoGame wordList;
    private LifeGameEspressoType2ConceptGame type2ConceptGame;
    public boolean isConceptbasedGame;
    private int selectedViewId;
    private int actionSubType;
    private int[] answer, userAnswer;

    /**
     * Concept source read when actionSubType is 513.
     */
    public GameData(LifeGameEspressoConceptGame objList, int selectedViewId, int actionSubType){
        this.objList = objList;
        this.isConceptbasedGame = true;
        this.selectedViewId = selectedViewId;
        this.actionSubType = actionSubType;
    }

    /**
     * Word source; subtype and view stay 0 and are never consulted on this path.
     */
    public GameData(LifeGameEspressoGame wordList) {
        this.wordList = wordList;
        this.isConceptbasedGame = false;
    }

    /**
     * Concept source read when actionSubType is 520.
     */
    public GameData(LifeGameEspressoType2ConceptGame type2ConceptGame, int selectedViewId, int actionSubType){
        this.type2ConceptGame = type2ConceptGame;
        this.isConceptbasedGame = true;
        this.selectedViewId = selectedViewId;
        this.actionSubType = actionSubType;
    }


    public boolean isConceptbasedGame() {
        return isConceptbasedGame;
    }

    /**
     * The result is also stored in answer; if the subtype or view matches no branch, the value
     * from an earlier call is returned, which is null before any match.
     */
    public int[] getAnswer() {
        if (isConceptbasedGame) {
            if (actionSubType ==  513) {
                if (selectedViewId == 1) {
                    answer = objList.getAnswer1();
                } else if (selectedViewId == 2) {
                    answer = objList.getAnswer2();
                }
            } else if (actionSubType ==  520) {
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
     * Word games give null, while a concept game with an unmatched subtype gives an empty string;
     * any view other than 1 falls to the second concept.
     */
    public String getConcept() {
        if (isConceptbasedGame) {
            if (actionSubType ==  513) {
                if (selectedViewId == 1) {
                    return objList.getConcept1();
                } else {
                    return objList.getConcept2();
                }
            } else if (actionSubType ==  520) {
                if (selectedViewId == 1) {
                    return type2ConceptGame.getConcept1();
                } else {
                    return type2ConceptGame.getConcept2();
                }
            }
            return "";
        } else {
            return null;
        }
    }

    /**
     * -1 marks a concept game whose subtype or view matched no branch; unlike getConcept, the view
     * must be exactly 1 or 2.
     */
    public int getNoOfOptions() {
        if (isConceptbasedGame) {
            if (actionSubType ==  513) {
                if (selectedViewId == 1) {
                    return objList.getNoOfOptions1();
                } else if (selectedViewId == 2) {
                    return objList.getNoOfOptions2();
                }
            } else if (actionSubType ==  520) {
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

    @SuppressLint("UnknownNullness")
    public LifeGameEspressoConceptGame getObjListList() {
        return this.objList;
    }

    /**
     * Any view other than 1 reads the second option set; an unmatched subtype gives null.
     */
    public String[] getOptions() {
        if (isConceptbasedGame) {
            if (actionSubType ==  513) {
                if (selectedViewId == 1) {
                    return objList.getOptions1();
                } else {
                    return objList.getOptions2();
                }
            } else if (actionSubType ==  520) {
                if (selectedViewId == 1) {
                    return type2ConceptGame.getOptions1();
                } else {
                    return type2ConceptGame.getOptions2();
                }
            }
            return null;
        } else {
            return wordList.getOptions();
        }
    }

    /**
     * Subtype 513 has one question for both views, while 520 keeps one per view.
     */
    public String getQuestion() {
        if (isConceptbasedGame) {
            if (actionSubType ==  513) {
                return objList.getQuestion();
            } else if (actionSubType ==  520) {
                if (selectedViewId == 1) {
                    return type2ConceptGame.getQuestion1();
                } else if (selectedViewId == 2) {
                    return type2ConceptGame.getQuestion2();
                }
            }
            return null;
        } else {
            return wordList.getQuestion();
        }
    }

    public LifeGameEspressoType2ConceptGame getType2ConceptGame() {
        return type2ConceptGame;
    }

    /**
     * User answers are one array per source, shared by both views of a concept game.
     */
    public int[] getUserAnswer() {
        if (isConceptbasedGame) {
            if (actionSubType ==  513) {
                userAnswer = objList.getUserAnswer();
            } else if (actionSubType ==  520) {
                userAnswer = type2ConceptGame.getUserAnswer();
            }
        } else {
            userAnswer = wordList.getUserAnswer();
        }
        return userAnswer;
    }

    public LifeGameEspressoGame getWordList() {
        return this.wordList;
    }

    /**
     * Writes into the array the matching source returns, so index must lie within it;
     * WorldListener calls this with an island index and 1 when that island's treasure is tapped.
     * An unmatched subtype writes nothing.
     */
    public void setUserAnswer(int index, int userAnswer) {
        if (isConceptbasedGame) {
            if (actionSubType ==  513) {
                this.userAnswer = objList.getUserAnswer();
                this.userAnswer[index] = userAnswer;
            } else if (actionSubType ==  520) {
                this.userAnswer = type2ConceptGame.getUserAnswer();
                this.userAnswer[index] = userAnswer;
            }
        } else {
            this.userAnswer = wordList.getUserAnswer();
            this.userAnswer[index] = userAnswer;
        }
    }
}
