/*
 * Holds a two-concept question as a Parcelable: one question text and id, and for each concept its
 * name and id, option texts, option ids, option types and answer values, plus the user's answer
 * slots and chosen concept id. The list-based constructor copies every list into a fresh array and
 * fills the user state with -5. The Parcel constructor and writeToParcel move all eighteen fields
 * in one fixed order. After construction only the userAnswer contents and userConceptId change,
 * through the setters or through the arrays the getters return.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameBiasTesterConceptGame implements Parcelable{

	private final String question;
	
	private final int questionId;
	
	private final String concept1;
	
	private final String concept2;
	
	private final int conceptId1;
	
	private final int conceptId2;
	
	private final String[] options1;
	
	private final String[] options2;

	private final int[] optionsId1;
	
	private final int[] optionsId2;
	
	private final int[] optionType1;
	
	private final int[] optionType2;
	
	private final int noOfOptions1;
	
	private final int noOfOptions2;
	
	private final int[] answer1;
	
	private final int[] answer2;
	
	/**
	 * One slot per option index, covering both concepts; slots start at -5, and the list setter
	 * turns them into 0 or 1.
	 */
	private final int[] userAnswer;
	
	/**
	 * The only non-final field; it starts at -5 in the list constructor and is changed only by
	 * setUserConceptId.
	 */
	private int userConceptId;

    // This is used to regenerate the object.
    // All Parcelables must have a CREATOR that implements these two methods
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
    	public LifeGameBiasTesterConceptGame createFromParcel(Parcel in) {
            return new LifeGameBiasTesterConceptGame(in);
        }

        @Override
    	public LifeGameBiasTesterConceptGame[] newArray(int size) {
    		return new LifeGameBiasTesterConceptGame[size];
    		}
    };
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * Every list argument must be non-null, and a null element in any Integer list throws when it
     * is unboxed; concept 1 is copied first, then concept 2 by the same steps.
     */
    public LifeGameBiasTesterConceptGame(String question, int questionId, int conceptId1, int conceptId2, String concept1, String concept2, ArrayList<String>options1, ArrayList<String>options2, ArrayList<Integer>optionsId1, ArrayList<Integer>optionsId2, ArrayList<Integer>optionType1, ArrayList<Integer>optionType2, int NoOfOptions_1, int NoOfOptions_2, ArrayList<Integer>answer1, ArrayList<Integer>answer2, ArrayList<Integer>conceptId, int correctConcept){
    	
    	this.question = question;
    	this.questionId = questionId;
    	this.conceptId1 = conceptId1;
    	this.conceptId2 = conceptId2;
    	this.concept1 = concept1;
    	this.concept2 = concept2;
    	// Copying into new arrays means later changes to the caller's lists do not reach this
    	// object.
    	this.options1 = new String[options1.size()];
    	
    	for(int i=0;i<options1.size();i++){
    		this.options1[i] = options1.get(i);
    	}
    	
    	this.optionsId1 = new int[optionsId1.size()];
    	
    	for(int i=0;i<this.optionsId1.length;i++){
    		this.optionsId1[i] = optionsId1.get(i).intValue();
    	}
    	
    	this.optionType1 = new int[optionType1.size()];
    	
    	for(int i=0;i<this.optionType1.length;i++){
    		this.optionType1[i] = optionType1.get(i).intValue();
    	}
    	
    	// The option count is the size of answer1, not of options1.
    	this.noOfOptions1 = answer1.size();
    	this.answer1 = new int[this.noOfOptions1];
    	
    	for(int i=0;i<this.noOfOptions1;i++){
    		this.answer1[i] = answer1.get(i).intValue();
    	}
    	
    	this.options2 = new String[options2.size()];
    	
    	for(int i=0;i<options2.size();i++){
    		this.options2[i] = options2.get(i);
    	}
    	
    	this.optionsId2 = new int[optionsId2.size()];
    	
    	for(int i=0;i<this.optionsId2.length;i++){
    		this.optionsId2[i] = optionsId2.get(i).intValue();
    	}
    	
    	this.optionType2 = new int[optionType2.size()];
    	
    	for(int i=0;i<this.optionType2.length;i++){
    		this.optionType2[i] = optionType2.get(i).intValue();
    	}
    	
    	this.noOfOptions2 = answer2.size();
    	this.answer2 = new int[this.noOfOptions2];
    	
    	for(int i=0;i<this.noOfOptions2;i++){
    		this.answer2[i] = answer2.get(i).intValue();
    	}
    	
    	
		// -5 is the same value setUserAnswer(ArrayList) writes when it resets, so a new object and
		// a reset one hold the same user state.
		this.userConceptId = -5;
		// userAnswer covers the options of either concept, so its length is the larger count.
		this.userAnswer = new int[Math.max(this.noOfOptions1, this.noOfOptions2)];
		
		// Example: answer1 has 3 entries and answer2 has 5, so userAnswer gets 5 slots, all -5.
		for(int i=0;i<this.userAnswer.length;i++){
			this.userAnswer[i] = -5;
		}
    }
    
    /**
     * Reads in exactly the order writeToParcel writes; the counts and userAnswer are taken from
     * the parcel as stored, not recomputed from answer1 and answer2.
     */
    public LifeGameBiasTesterConceptGame(Parcel in){
    	
    	this.question = in.readString();
    	this.questionId = in.readInt();
    	this.concept1 = in.readString();
    	this.concept2 = in.readString();
    	this.conceptId1 = in.readInt();
    	this.conceptId2 = in.readInt();
    	this.options1 = in.createStringArray();
    	this.options2 = in.createStringArray();
    	this.optionsId1 = in.createIntArray();
    	this.optionsId2 = in.createIntArray();
    	this.optionType1 = in.createIntArray();
    	this.optionType2 = in.createIntArray();
    	this.noOfOptions1 = in.readInt();
    	this.noOfOptions2 = in.readInt();
    	this.answer1 = in.createIntArray();
    	this.answer2 = in.createIntArray();
    	this.userAnswer = in.createIntArray();
    	this.userConceptId = in.readInt();
    }
    
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.question);
    	dest.writeInt(this.questionId);
    	dest.writeString(this.concept1);
    	dest.writeString(this.concept2);
    	dest.writeInt(this.conceptId1);
    	dest.writeInt(this.conceptId2);
    	dest.writeStringArray(this.options1);
    	dest.writeStringArray(this.options2);
    	dest.writeIntArray(this.optionsId1);
    	dest.writeIntArray(this.optionsId2);
    	dest.writeIntArray(this.optionType1);
    	dest.writeIntArray(this.optionType2);
    	dest.writeInt(this.noOfOptions1);
    	dest.writeInt(this.noOfOptions2);
    	dest.writeIntArray(this.answer1);
    	dest.writeIntArray(this.answer2);
    	dest.writeIntArray(this.userAnswer);
    	dest.writeInt(this.userConceptId);
	}


	/**
	 * @return the answer1
	 */
	public int[] getAnswer1() {
		return answer1;
	}

	/**
	 * @return the answer2
	 */
	public int[] getAnswer2() {
		return answer2;
	}

	/**
	 * @return the concept1
	 */
	public String getConcept1() {
		return concept1;
	}

	/**
	 * @return the concept2
	 */
	public String getConcept2() {
		return concept2;
	}

	/**
	 * @return the conceptId1
	 */
	public int getConceptId1() {
		return conceptId1;
	}

	/**
	 * @return the conceptId2
	 */
	public int getConceptId2() {
		return conceptId2;
	}

	public int getNoOfOptions1(){
    	return this.noOfOptions1;
    }
    
    public int getNoOfOptions2(){
    	return this.noOfOptions2;
    }
    
    public int[] getOptionType1(){
    	return this.optionType1;
    }
    
    public int[] getOptionType2(){
    	return this.optionType2;
    }
    
    public String[] getOptions1(){
    	return this.options1;
    }
    
    public String[] getOptions2(){
    	return this.options2;
    }
    
    public int[] getOptionsId1(){
    	return this.optionsId1;
    }
    
    public int[] getOptionsId2(){
    	return this.optionsId2;
    }
    
    public String getQuestion(){
    	return this.question;
    }
    
    public int getQuestionId(){
    	return this.questionId;
    }
    
    /**
     * Returns the stored array itself, so the caller's writes change this object's answers and
     * what is later parcelled.
     */
    public int[] getUserAnswer(){
    	return this.userAnswer;
    }
   
    public int getUserConceptId(){
    	return userConceptId;
    }
    
    /**
     * Sets one slot directly; option must be below the larger option count or the array access
     * throws.
     */
    public void setUserAnswer(int option, int flag){
    	this.userAnswer[option] = flag;
    }
    
    /**
     * An empty list, or one whose first value is -5, resets every slot to -5; any other list
     * clears every slot to 0 and then sets each listed index to 1. Example with four slots: [2, 0]
     * gives [1, 0, 1, 0], and [-5, 2] gives [-5, -5, -5, -5] because only the first value is
     * checked. A duplicate index sets the same slot twice.
     */
    public void setUserAnswer(ArrayList<Integer> userAnswer){
    	
    	boolean flag = false;
    	
    	if(userAnswer.size() == 0 || userAnswer.get(0).intValue() == -5){
    		flag = true; 
    	}
    	
    	for(int i=0;i<this.userAnswer.length;i++){
    		this.userAnswer[i] = flag?-5:0;
    	}
    	
    	// Returning here after a reset keeps any listed value from being used as an index.
    	if(flag){
    		return;
    	}
    	
    	for(int i=0;i<userAnswer.size();i++){
    		// Each listed value is used as an index, so it must lie below the larger option count.
    		this.userAnswer[userAnswer.get(i)] = 1;
    	}
    }
    
    public void setUserConceptId(int userConceptId){
    	this.userConceptId = userConceptId;
    }
}
