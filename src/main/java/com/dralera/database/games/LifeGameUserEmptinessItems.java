package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/*
 * This is the bundle class which is used to send life game user's card

 * selection data

 *

 * variable:-

 *  questionId: life game's question generation items id

 *  seqId: item location order in current game list

 *  userAnswers: array of user selected strings

 */
public class LifeGameUserEmptinessItems {
    /**
     * The three arrays are parallel only by convention; nothing here checks that their lengths
     * match.
     */
    private int[] questionId;
    private int[] seqId;
    private String[] userAnswers;

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side breaks
     * unparceling.
     */
    public LifeGameUserEmptinessItems(Parcel in) {
        questionId = in.createIntArray();
        seqId = in.createIntArray();
        userAnswers = in.createStringArray();
    }

    /**
     * Copies each list into a fresh array, so later changes to the lists do not reach this object.
     * A null Integer in id or seq throws on unboxing.
     */
    public LifeGameUserEmptinessItems(ArrayList<Integer> id, ArrayList<Integer> seq, ArrayList<String> answer) {
        questionId = new int[id.size()];
        for(int i = 0; i < questionId.length; ++i){
            questionId[i] = id.get(i);
        }

        seqId = new int[seq.size()];
        for(int i = 0; i < seqId.length; ++i){
            seqId[i] = seq.get(i);
        }

        userAnswers = new String[answer.size()];
        for(int i = 0; i < answer.size(); ++i){
            userAnswers[i] = answer.get(i);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Getters return the internal arrays, so callers can change this object's state through them.
     */
    public int[] getQuestionId() {return questionId;}

    public int[] getSeqId() {return seqId;}

    public String[] getUserAnswers() {return userAnswers;}

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public LifeGameUserEmptinessItems[] newArray(int size) {
            return new LifeGameUserEmptinessItems[size];
        }

        public LifeGameUserEmptinessItems createFromParcel(Parcel in) {
            return new LifeGameUserEmptinessItems(in);
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(questionId);
        dest.writeIntArray(seqId);
        dest.writeStringArray(userAnswers);
    }
}
