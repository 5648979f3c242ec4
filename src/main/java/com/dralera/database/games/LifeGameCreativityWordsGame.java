/*
 * Holds a pair of words for a creativity round: two group ids, two word ids and the two word
 * texts, all final. The object travels as a Parcelable. writeToParcel writes the four ints and
 * then the two strings, and the public Parcel constructor, reached through CREATOR, reads them
 * back in that order. The getters are spelled with a lowercase letter after get, such as getword1,
 * and callers must use them as spelled.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeGameCreativityWordsGame implements Parcelable{

	private final int groupId1;
	
	private final int groupId2;
	
	private final int wordId1;
	
	private final int wordId2;
	
	private final String word1;
	
	private final String word2;
	
	public LifeGameCreativityWordsGame(int groupId1, int groupId2, int wordId1, int wordId2, String word1, String word2){
		this.groupId1 = groupId1;
		this.groupId2 = groupId2;
		this.wordId1 = wordId1;
		this.wordId2 = wordId2;
		this.word1 = word1;
		this.word2 = word2;
	}
	
	 public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	        @Override
	    	public LifeGameCreativityWordsGame createFromParcel(Parcel in) {
	            return new LifeGameCreativityWordsGame(in);
	        }

	        @Override
	    	public LifeGameCreativityWordsGame[] newArray(int size) {
	    		return new LifeGameCreativityWordsGame[size];
	    		}
	    };
	    
	    /**
	     * Reads four ints and then two strings; this must mirror writeToParcel, since a parcel
	     * carries no field names.
	     */
	    public LifeGameCreativityWordsGame(Parcel in){
	    	
	    	this.groupId1 = in.readInt();
	    	this.groupId2 = in.readInt();
	    	this.wordId1 = in.readInt();
	    	this.wordId2 = in.readInt();
	    	this.word1 = in.readString();
	    	this.word2 = in.readString();
	    }
	    
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			
			dest.writeInt(this.groupId1);
	    	dest.writeInt(this.groupId2);
	    	dest.writeInt(this.wordId1);
	    	dest.writeInt(this.wordId2);
	    	dest.writeString(this.word1);
	    	dest.writeString(this.word2);
		}
		
	    @Override
	    public int describeContents() {
	        return 0;
	    }

		/**
		 * @return the groupId1
		 */
		public int getgroupId1() {
			return groupId1;
		}

		/**
		 * @return the groupId2
		 */
		public int getgroupId2() {
			return groupId2;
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
