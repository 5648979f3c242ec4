/*
 * Holds one past round of the word game: a group id, two word ids, the two words and the answers
 * the user gave. The constructor copies the answer list into a String array. writeToParcel and the
 * Parcel constructor then carry the three ints, the two strings and that array in the same order,
 * with CREATOR calling the Parcel constructor to rebuild the object.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameCreativityWordsGamePreviousData implements Parcelable{

	private int groupId;
	
	private int wordId1;
	
	private int wordId2;
	
	private String word1;
	
	private String word2;
	
	private String[] userAnswers;
	
	public LifeGameCreativityWordsGamePreviousData(int groupId, int wordId1, int wordId2, String word1, String word2, ArrayList<String> userAnswers){
		this.groupId = groupId;
		this.wordId1 = wordId1;
		this.wordId2 = wordId2;
		this.word1 = word1;
		this.word2 = word2;
		// The array is sized from the list, so an empty list gives an empty array, and a null list
		// throws here.
		this.userAnswers = new String[userAnswers.size()];
		
		for(int i=0;i<userAnswers.size();i++){
			this.userAnswers[i] = userAnswers.get(i);
		}
	}
	
	 public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	        @Override
	    	public LifeGameCreativityWordsGamePreviousData createFromParcel(Parcel in) {
	            return new LifeGameCreativityWordsGamePreviousData(in);
	        }

	        @Override
	    	public LifeGameCreativityWordsGamePreviousData[] newArray(int size) {
	    		return new LifeGameCreativityWordsGamePreviousData[size];
	    		}
	    };
	    
	    public LifeGameCreativityWordsGamePreviousData(Parcel in){
	    	
	    	this.groupId = in.readInt();
	    	this.wordId1 = in.readInt();
	    	this.wordId2 = in.readInt();
	    	this.word1 = in.readString();
	    	this.word2 = in.readString();
	    	// createStringArray restores the array written by writeStringArray, including its
	    	// length.
	    	this.userAnswers = in.createStringArray();
	    }
	    
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			
			dest.writeInt(this.groupId);
			dest.writeInt(this.wordId1);
			dest.writeInt(this.wordId2);
	    	dest.writeString(this.word1);
	    	dest.writeString(this.word2);
	    	dest.writeStringArray(this.userAnswers);
		}
		
	    @Override
	    public int describeContents() {
	        return 0;
	    }

		/**
		 * @return the userAnswers
		 */
		public String[] getUserAnswers() {
			// Returns the stored array itself, so edits by the caller change what is later written
			// to a parcel.
			return userAnswers;
		}

		/**
		 * @return the groupId
		 */
		public int getgroupId() {
			return groupId;
		}
		
		/**
		 * @return the word1
		 */
		public String getword1() {
			return word1;
		}

		/**
		 * @return the word2
		 */
		public String getword2() {
			return word2;
		}

		/**
		 * @return the wordId1
		 */
		public int getwordId1() {
			return wordId1;
		}

		/**
		 * @return the wordId2
		 */
		public int getwordId2() {
			return wordId2;
		}
}
