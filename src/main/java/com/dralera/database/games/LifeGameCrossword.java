/*
 * Describes one word placed in a crossword grid: a fixed word id, sub-word id, text and type, plus
 * a start row, start column, direction and selection value that can change later. The two value
 * constructors differ in what they set, and all eight fields are parcelled in one fixed order, so
 * a rebuilt copy keeps its position and selection.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeGameCrossword implements Parcelable{

	private final int wordId;
	
	private final int subWordId;
	
	private final String word;
	
	private final int wordType;
	
	private int startPosRow;
	
	private int startPosCol;
	
	private int dir;
	
	private int isUserSelected = 0;
	
	/**
	 * The start row, start column and direction keep their default 0 until the setters run, and
	 * the selection value is set to -5.
	 */
	public LifeGameCrossword(int wordId, int subWordId, String word, int wordType){
		
		this.wordId = wordId;
		this.subWordId = subWordId;
		this.word = word;
		this.wordType = wordType;
		this.isUserSelected = -5;
	}
	
	
	/**
	 * This constructor does not assign isUserSelected, so it keeps its initializer 0 rather than
	 * the -5 the four-argument constructor sets.
	 */
	public LifeGameCrossword(int wordId, int subWordId, String word, int wordType, int startPosRow, int startPosCol, int dir){
		
		this.wordId = wordId;
		this.subWordId = subWordId;
		this.word = word;
		this.wordType = wordType;
		
		this.startPosRow = startPosRow;
		this.startPosCol = startPosCol;
		this.dir = dir;
	}
	
	 public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	        @Override
	    	public LifeGameCrossword createFromParcel(Parcel in) {
	            return new LifeGameCrossword(in);
	        }

	        @Override
	    	public LifeGameCrossword[] newArray(int size) {
	    		return new LifeGameCrossword[size];
	    		}
	    };
	    
	    /**
	     * Reads the fields in writeToParcel's order, including the selection value, so a parcelled
	     * copy keeps whatever -5, 0 or set value it had.
	     */
	    public LifeGameCrossword(Parcel in){
	    	
	    	this.wordId = in.readInt();
	    	this.subWordId = in.readInt();
	    	this.word = in.readString();
	    	this.wordType = in.readInt();
	    	this.startPosRow = in.readInt();
	    	this.startPosCol = in.readInt();
	    	this.dir = in.readInt();
	    	this.isUserSelected = in.readInt();
	    }
	    
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.wordId);
	    	dest.writeInt(this.subWordId);
	    	dest.writeString(this.word);
	    	dest.writeInt(this.wordType);
	    	dest.writeInt(this.startPosRow);
	    	dest.writeInt(this.startPosCol);
	    	dest.writeInt(this.dir);
	    	dest.writeInt(this.isUserSelected);
		}
		
	    @Override
	    public int describeContents() {
	        return 0;
	    }

		/**
		 * @return the startPosCol
		 */
		public int getColPos() {
			return startPosCol;
		}

		/**
		 * @return the dir
		 */
		public int getDir() {
			return dir;
		}

		/**
		 * @return the startPosRow
		 */
		public int getRowPos() {
			return startPosRow;
		}
		
		public int getSubWordId(){
			return subWordId;
		}
		
		/**
		 * @return the word
		 */
		public String getWord() {
			return word;
		}

		/**
		 * @return the wordId
		 */
		public int getWordId() {
			return wordId;
		}


		/**
		 * @return the wordType
		 */
		public int getWordType() {
			return wordType;
		}

		public int isSelected(){
			// Returns the raw int selection value, such as -5, 0 or whatever setUserSelection or
			// wordSelectionStatus last stored.
			return isUserSelected;
		}

		/**
		 * @param curPosCol the start column to set
		 */
		public void setColPos(int curPosCol) {
			this.startPosCol = curPosCol;
		}

		/**
		 * @param dir the dir to set
		 */
		public void setDir(int dir) {
			this.dir = dir;
		}

		/**
		 * @param wordPosCol the start row to set
		 */
		public void setRowPos(int wordPosCol) {
			// The argument becomes the start row, which getRowPos returns.
			this.startPosRow = wordPosCol;
		}
		
		public void setUserSelection(int selected){
			// setUserSelection and wordSelectionStatus write the same field, so the later call of
			// either one wins.
			this.isUserSelected = selected;
		}
		
		public void wordSelectionStatus(int status){
			this.isUserSelected = status;
		}
}
