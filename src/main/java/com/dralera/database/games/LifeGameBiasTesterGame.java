/*
 * Holds a single-concept question as a Parcelable: question text and id, option texts, option ids,
 * option types, answer values and one user answer slot per answer entry. The list constructor
 * copies each list into its own array, takes noOfOptions from the size of answer and fills
 * userAnswer with -5. The Parcel constructor and writeToParcel carry the eight fields in the same
 * order. After construction only the userAnswer contents change, through the two setters or
 * through the array getUserAnswer returns.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameBiasTesterGame implements Parcelable{

	private String question;
	
	private int questionId;
	
	private String[] options;

	private int[] optionsId;
	
	private int[] optionType;

	private int noOfOptions;
	
	private int[] answer;
	
	private int[] userAnswer;

    // This is used to regenerate the object.
    // All Parcelables must have a CREATOR that implements these two methods
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
    	public LifeGameBiasTesterGame createFromParcel(Parcel in) {
            return new LifeGameBiasTesterGame(in);
        }

        @Override
    	public LifeGameBiasTesterGame[] newArray(int size) {
    		return new LifeGameBiasTesterGame[size];
    		}
    };
    
    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getNoOfOptions(){
    	return this.noOfOptions;
    }
    
    public int[] getOptionType(){
    	return this.optionType;
    }
    
    public String[] getOptions(){
    	return this.options;
    }
    
    public int[] getOptionsId(){
    	return this.optionsId;
    }
    
    public String getQuestion(){
    	return this.question;
    }
    
    public int getQuestionId(){
    	return this.questionId;
    }
    
    public int[] getUserAnswer(){
    	return this.userAnswer;
    }
    
    public int[] getAnswer(){
    	return this.answer;
    }
    
    public void setUserAnswer(int option, int flag){
    	// Writes one slot directly; option must be below noOfOptions, or the array access throws.
    	this.userAnswer[option] = flag;
    }
    
    /**
     * An empty list, or one whose first value is -5, resets all slots to -5; otherwise all slots
     * become 0 and each listed index becomes 1. Example: three slots and [1] give [0, 1, 0]. Every
     * listed value must be below noOfOptions.
     */
    public void setUserAnswer(ArrayList<Integer> userAnswer){
    	
    	boolean flag = false;
    	
    	if(userAnswer.size() == 0 || userAnswer.get(0).intValue() == -5){
    		flag = true; 
    	}
    	
    	// noOfOptions equals userAnswer.length here, because both constructors keep the two in
    	// step.
    	for(int i=0;i<this.noOfOptions;i++){
    		this.userAnswer[i] = flag?-5:0;
    	}
    	
    	if(flag){
    		return;
    	}
    	
    	for(int i=0;i<userAnswer.size();i++){
    		this.userAnswer[userAnswer.get(i)] = 1;
    	}
    }
    
    public LifeGameBiasTesterGame(String question, int questionId, ArrayList<String>options, ArrayList<Integer>optionsId, ArrayList<Integer>optionType, int NoOfOptions, ArrayList<Integer>answer, ArrayList<Integer> conceptId){
    	
    	this.question = question;
    	this.questionId = questionId;
    	this.options = new String[options.size()];
    	
    	for(int i=0;i<options.size();i++){
    		this.options[i] = options.get(i);
    	}
    	
    	this.optionsId = new int[optionsId.size()];
    	
    	for(int i=0;i<this.optionsId.length;i++){
    		this.optionsId[i] = optionsId.get(i).intValue();
    	}
    	
    	this.optionType = new int[optionType.size()];
    	
    	for(int i=0;i<this.optionType.length;i++){
    		this.optionType[i] = optionType.get(i).intValue();
    	}
    	
    	// noOfOptions comes from answer, so options, optionsId and optionType may differ in length
    	// from it.
    	this.noOfOptions = answer.size();
    	this.answer = new int[this.noOfOptions];
    	
    	for(int i=0;i<this.noOfOptions;i++){
    		this.answer[i] = answer.get(i).intValue();
    	}
    	
		this.userAnswer = new int[this.noOfOptions];
		
		for(int i=0;i<this.noOfOptions;i++){
			this.userAnswer[i] = -5;
		}
    }
    
    /**
     * Fields are read in the order writeToParcel writes them; changing one order without the other
     * shifts every later value.
     */
    public LifeGameBiasTesterGame(Parcel in){
    	this.question = in.readString();
    	this.questionId = in.readInt();
    	this.options = in.createStringArray();
    	this.optionsId = in.createIntArray();
    	this.optionType = in.createIntArray();
    	this.noOfOptions = in.readInt();
    	this.answer = in.createIntArray();
    	this.userAnswer = in.createIntArray();
    }
    
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(this.question);
    	dest.writeInt(this.questionId);
    	dest.writeStringArray(this.options);
    	dest.writeIntArray(this.optionsId);
    	dest.writeIntArray(this.optionType);
    	dest.writeInt(this.noOfOptions);
    	dest.writeIntArray(this.answer);
    	dest.writeIntArray(this.userAnswer);
	}
}
