/*
 * Puts one of two item lists behind a single index-based API, so game code can read questions,
 * options and answer arrays and record choices without knowing the source. The constructor that
 * was called sets conceptBased, and every getter branches on it. In concept mode, selectedViewId 1
 * selects each item's first set of fields and any other value selects the second. The list for the
 * other mode stays null, so calls must match the mode.
 */
package com.dralera.dharmalife.science.games.gdxGame.selectionGame;

import android.annotation.SuppressLint;

import com.dralera.database.games.LifeGameSelectionGame;
import com.dralera.database.games.LifeGameSelfConfidenceConceptGame;

import java.util.ArrayList;

public class GameData{
	
	private ArrayList<LifeGameSelfConfidenceConceptGame> selectionConceptGameObj;
	boolean conceptBased;
	private  ArrayList<LifeGameSelectionGame> selectionGameObj;
	/**
	 * Each holds only the array most recently fetched; every getter call overwrites it.
	 */
	private int[] answer,userAnswer;
	private int selectedViewId;


	public  GameData(int slectedViewId ,@SuppressLint("UnknownNullness") ArrayList<LifeGameSelfConfidenceConceptGame> selectionConceptGameObj){
		this.selectedViewId=slectedViewId;
		this.selectionConceptGameObj=selectionConceptGameObj;
		conceptBased = true;
	}
    public GameData(ArrayList<LifeGameSelectionGame> selectionGameObj){
		this.selectionGameObj=selectionGameObj;
		conceptBased = false;
	}
	/**
	 * currentItem must be a valid list index, or ArrayList.get throws IndexOutOfBoundsException;
	 * for example, concept mode with selectedViewId 2 and currentItem 0 returns getAnswer2 of item
	 * 0.
	 */
	public int[] getAnswer(int currentItem) {
		if(conceptBased) {
			if (selectedViewId == 1) {
				answer = ((LifeGameSelfConfidenceConceptGame) selectionConceptGameObj.get(currentItem)).getAnswer1();
			} else {
				answer = ((LifeGameSelfConfidenceConceptGame) selectionConceptGameObj.get(currentItem)).getAnswer2();
			}
		}

		else{
			answer = ((LifeGameSelectionGame) selectionGameObj.get(currentItem)).getAnswer();
		}
		return answer;
	}
	/**
	 * Returns null in plain selection mode, since only concept items supply concept text here.
	 */
	public String getConcept(int currentItem) {
		String concept = null;
		if (conceptBased) {
			if (selectedViewId == 1) {
				concept = ((LifeGameSelfConfidenceConceptGame)selectionConceptGameObj.get(currentItem)).getConcept1();
			} else {
				concept = ((LifeGameSelfConfidenceConceptGame)selectionConceptGameObj.get(currentItem)).getConcept2();
			}
		}
		return concept;
	}

	public int getNoOfOptions(int currentItem) {
		int noOfOption = 0;
		if (conceptBased) {
			if (selectedViewId == 1) {
				noOfOption = ((LifeGameSelfConfidenceConceptGame)selectionConceptGameObj.get(currentItem)).getNoOfOptions1();
			} else {
				noOfOption = ((LifeGameSelfConfidenceConceptGame)selectionConceptGameObj.get(currentItem)).getNoOfOptions2();
			}

		}
		else {
			noOfOption = ((LifeGameSelectionGame)selectionGameObj.get(currentItem)).getNoOfOptions();
		}
		return noOfOption;
	}

	/**
	 * Option texts line up by index with the answer and user-answer arrays; GameLauncher pairs
	 * them slot by slot.
	 */
	public String[] getOptions(int currentItem) {
		String[] options = null;
		if (conceptBased) {
			if (selectedViewId == 1) {
				options = ((LifeGameSelfConfidenceConceptGame)selectionConceptGameObj.get(currentItem)).getOptions1();
			} else {
				options = ((LifeGameSelfConfidenceConceptGame)selectionConceptGameObj.get(currentItem)).getOptions2();
			}
		} else {
			options = ((LifeGameSelectionGame)selectionGameObj.get(currentItem)).getOptions();
		}
		return options;
	}
	public String getQuestion(int currentItem) {
		String quest = null;
		if (conceptBased) {
			quest = ((LifeGameSelfConfidenceConceptGame)selectionConceptGameObj.get(currentItem)).getQuestion();

		} else {
			quest = ((LifeGameSelectionGame)selectionGameObj.get(currentItem)).geQuestion();

		}
		return quest;
	}
	public ArrayList<LifeGameSelfConfidenceConceptGame> getSelectionConceptGameObj(){
		return selectionConceptGameObj;
	}
	public ArrayList<LifeGameSelectionGame> getSelectionGameObj(){
		return selectionGameObj;
	}
	public int[] getUserAnswer(int currentItem) {

		if(conceptBased) {
			userAnswer = ((LifeGameSelfConfidenceConceptGame)selectionConceptGameObj.get(currentItem)).getUserAnswer();

		}
		else{
			userAnswer =     ((LifeGameSelectionGame)selectionGameObj.get(currentItem)).getUserAnswer();
		}
		return userAnswer;
	}
	public boolean isConceptbasedGame() {
		return conceptBased;

	}
	/**
	 * Concept mode only; in plain mode selectionConceptGameObj is null and the get call throws
	 * NullPointerException.
	 */
	public void setSelectedConceptId(int currentItem, int conceptId) {

		((LifeGameSelfConfidenceConceptGame)selectionConceptGameObj.get(currentItem)).setUserConceptId(conceptId);
	}
	/**
	 * opt must lie inside the user-answer array, else ArrayIndexOutOfBoundsException; for example,
	 * opt 2 and ans 1 set the third slot to 1.
	 */
	public void setUserAnswer(int currentItem,int opt, int ans) {


		if(conceptBased){
			userAnswer  = ((LifeGameSelfConfidenceConceptGame)selectionConceptGameObj.get(currentItem)).getUserAnswer();
			userAnswer[opt] = ans;
		}else{
			userAnswer  = ((LifeGameSelectionGame)selectionGameObj.get(currentItem)).getUserAnswer();
			userAnswer[opt] = ans;
		}

	}
}
