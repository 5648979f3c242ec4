/*
 * Models one question: its text and id, option labels with ids and types, the ideal answer array,
 * and the user's answer array. The list constructor sizes both answer arrays from the answer list
 * and fills the user's answers with -5. setUserAnswer later overwrites them from a list of chosen
 * option indices. All fields go through a Parcel in one fixed order.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameLearningGame implements Parcelable {

    private String question;
    private int questionId;
    private String[] options;
    private int[] optionsId;
    private int noOfOptions;
    private int[] optionType;
    private int[] answer; // store the ideal string of the entire solution
    private int[] userAnswer; // store the answer given by the user

    /**
     * The noOfOptions and userAnswer arguments are not read. The option count comes from
     * answer.size(), and the user's answers always start as -5 in every slot.
     */
    public LifeGameLearningGame ( String question, int questionId, ArrayList<String> options, ArrayList<Integer> optionsId, ArrayList<Integer> optionType, int noOfOptions, ArrayList<Integer> answer, ArrayList<Integer> userAnswer ) {

        this.question = question;
        this.questionId = questionId;

        this.options = new String[options.size()];
        for ( int i = 0; i < options.size(); i++ ) {
            this.options[ i ] = options.get( i );
        }

        this.optionsId = new int[optionsId.size()];
        for ( int i = 0; i < this.optionsId.length; i++ ) {
            this.optionsId[ i ] = optionsId.get( i );
        }

        this.optionType = new int[optionType.size()];
        for ( int i = 0; i < this.optionType.length; i++ ) {
            this.optionType[ i ] = optionType.get( i );
        }

        // For example, an answer list of four entries sets noOfOptions to 4 and both answer arrays
        // to length 4, even if the noOfOptions argument was 6.
        this.noOfOptions = answer.size();

        this.answer = new int[this.noOfOptions];
        for ( int i = 0; i < this.noOfOptions; i++ ) {
            this.answer[ i ] = answer.get( i );
        }

        this.userAnswer = new int[this.noOfOptions];
        for ( int i = 0; i < this.noOfOptions; i++ ) {
            // -5 marks a question with no recorded answer, and setUserAnswer treats a first
            // element of -5 the same way.
            this.userAnswer[ i ] = -5;
        }
    }

    @Override
    public int describeContents () {
        return 0;
    }

    public int[] getAnswer () {
        return answer;
    }

    public int getNoOfOptions () {
        return noOfOptions;
    }

    public int[] getOptionType () {
        return optionType;
    }

    public String[] getOptions () {
        return options;
    }

    public int[] getOptionsId () {
        return optionsId;
    }

    public String getQuestion () {
        return question;
    }

    public int getQuestionId () {
        return questionId;
    }

    public int[] getUserAnswer () {
        return userAnswer;
    }

    public void setUserAnswer ( ArrayList<Integer> userAnswer ) {
        // An empty list, or one whose first element is -5, resets every slot to -5 and returns.
        // Otherwise every slot becomes 0, and each listed value is used as an index whose slot is
        // set to 1: with noOfOptions 4 and input [0, 2], the array ends as [1, 0, 1, 0]. Each
        // value must lie in 0 to noOfOptions - 1, or the write throws
        // ArrayIndexOutOfBoundsException. A repeated index just sets the same slot again.
        boolean defaultCheck = userAnswer.size() == 0 || userAnswer.get( 0 ) == -5;

        // reset the user answer array for this question for saving
        for ( int i = 0; i < noOfOptions; i++ ) {

            this.userAnswer[ i ] = defaultCheck ? -5 : 0;
        }

        if ( defaultCheck ) {
            return;
        }

        // marking the options chosen by the user
        // @formatter:off
        for ( int i = 0; i < userAnswer.size(); i++ ) {

            this.userAnswer[ userAnswer.get(i) ] = 1;
        }
        // @formatter:on
    }

    @Override
    public void writeToParcel ( Parcel dest, int flags ) {

        dest.writeString( question );
        dest.writeInt( questionId );
        dest.writeStringArray( options );
        dest.writeIntArray( optionsId );
        dest.writeIntArray( optionType );
        dest.writeInt( noOfOptions );
        dest.writeIntArray( answer );
        dest.writeIntArray( userAnswer );
    }

    public LifeGameLearningGame ( Parcel in ) {

        question = in.readString();
        questionId = in.readInt();
        options = in.createStringArray();
        optionsId = in.createIntArray();
        optionType = in.createIntArray();
        noOfOptions = in.readInt();
        answer = in.createIntArray();
        userAnswer = in.createIntArray();

    }

    public static final Creator CREATOR = new Creator() {

        @Override
        public LifeGameLearningGame createFromParcel ( Parcel in ) {
            return new LifeGameLearningGame( in );
        }

        @Override
        public LifeGameLearningGame[] newArray ( int size ) {
            return new LifeGameLearningGame[size];
        }
    };
}
