/*
 * Holds a pair of concepts, each with its own question, option ids, option texts and answers, plus
 * a shared hint and the user's chosen concept and per-option marks, and carries them through
 * Android Parcels. Here the option counts arrive as arguments and size userAnswer; they are not
 * derived from the answer lists. writeToParcel and the Parcel constructor share one field order,
 * which must stay in step.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameEspressoType2ConceptGame implements Parcelable {

    private String hint, concept1, concept2, question1, question2;
    private String[] options1, options2;
    private int conceptPairId, conceptId1, conceptId2, noOfOptions1, noOfOptions2, userConceptId;
    private int[] answer1, userAnswer, optionsId1, optionsId2, answer2;


    public LifeGameEspressoType2ConceptGame(int conceptPairId, int conceptId1, String concept1, String question1, int conceptId2, String concept2, String question2, String hint, int noOfOptions1, int noOfOptions2, ArrayList<Integer> optionsId1, ArrayList<String> options1, ArrayList<Integer> optionsId2, ArrayList<String> options2, ArrayList<Integer> answer1, ArrayList<Integer> answer2) {
        this.conceptPairId = conceptPairId;
        this.conceptId1 = conceptId1;
        // new String copies each text argument and throws NullPointerException if that argument is
        // null, so all five strings must be non-null.
        this.concept1 = new String(concept1);
        this.question1 = new String(question1);
        this.conceptId2 = conceptId2;
        this.concept2 = new String(concept2);
        this.question2 = new String(question2);
        this.hint = new String(hint);
        this.noOfOptions1 = noOfOptions1;
        this.noOfOptions2 = noOfOptions2;

        this.optionsId1 = new int[optionsId1.size()];
        // One counter, i, is reused for every array-filling loop and reset to 0 before each one.
        // The enhanced for loops unbox each Integer, so a null element throws.
        int i = 0;
        for (int op : optionsId1) {
            this.optionsId1[i++] = op;
        }

        this.options1 = new String[options1.size()];
        // The array passed to toArray is exactly the list's size, so toArray fills that same array
        // and returns it.
        this.options1 = options1.toArray(this.options1);

        this.optionsId2 = new int[optionsId2.size()];
        i = 0;
        for (int op : optionsId2) {
            this.optionsId2[i++] = op;
        }

        this.options2 = new String[options2.size()];
        this.options2 = options2.toArray(this.options2);

        // answer1 and answer2 are sized from their own lists, so their lengths need not equal
        // noOfOptions1 and noOfOptions2.
        this.answer1 = new int[answer1.size()];
        i = 0;
        for (int op : answer1) {
            this.answer1[i++] = op;
        }

        this.answer2 = new int[answer2.size()];
        i = 0;
        for (int op : answer2) {
            this.answer2[i++] = op;
        }

        // userConceptId starts at -5, the same value that userAnswer's slots get here and when
        // setUserAnswer sees a skipped input.
        this.userConceptId = -5;
        // Sized from the larger of the count arguments, not from any list, so setUserAnswer
        // indices of either concept fit.
        this.userAnswer = new int[Math.max(noOfOptions1, noOfOptions2)];
        for (int j = 0; j < this.userAnswer.length; j++) {
            this.userAnswer[j] = -5;
        }
    }


    /**
     * Reads in exactly the order writeToParcel writes, which is the list constructor's argument
     * order with userAnswer and userConceptId appended. Any change to one side must be made to the
     * other.
     */
    public LifeGameEspressoType2ConceptGame(Parcel in) {
        conceptPairId = in.readInt();
        conceptId1 = in.readInt();
        concept1 = in.readString();
        question1 = in.readString();
        conceptId2 = in.readInt();
        concept2 = in.readString();
        question2 = in.readString();
        hint = in.readString();
        noOfOptions1 = in.readInt();
        noOfOptions2 = in.readInt();
        optionsId1 = in.createIntArray();
        options1 = in.createStringArray();
        optionsId2 = in.createIntArray();
        options2 = in.createStringArray();
        answer1 = in.createIntArray();
        answer2 = in.createIntArray();
        userAnswer = in.createIntArray();
        userConceptId = in.readInt();
    }

    public static final Creator<LifeGameEspressoType2ConceptGame> CREATOR = new Creator<LifeGameEspressoType2ConceptGame>() {
        @Override
        public LifeGameEspressoType2ConceptGame createFromParcel(Parcel in) {
            return new LifeGameEspressoType2ConceptGame(in);
        }

        @Override
        public LifeGameEspressoType2ConceptGame[] newArray(int size) {
            return new LifeGameEspressoType2ConceptGame[size];
        }
    };

    public int[] getAnswer1() {
        return answer1;
    }

    public int[] getAnswer2() {
        return answer2;
    }

    public String getConcept1() {
        return concept1;
    }

    public String getConcept2() {
        return concept2;
    }

    public int getConceptId1() {
        return conceptId1;
    }

    public int getConceptId2() {
        return conceptId2;
    }

    public int getConceptPairId() {
        return conceptPairId;
    }

    public String getHint() {
        return hint;
    }

    public int getNoOfOptions1() {
        return noOfOptions1;
    }

    public int getNoOfOptions2() {
        return noOfOptions2;
    }

    public String[] getOptions1() {
        return options1;
    }

    public String[] getOptions2() {
        return options2;
    }

    public int[] getOptionsId1() {
        return optionsId1;
    }

    public int[] getOptionsId2() {
        return optionsId2;
    }

    public String getQuestion1() {
        return question1;
    }

    public String getQuestion2() {
        return question2;
    }

    public int[] getUserAnswer() {
        return userAnswer;
    }

    public int getUserConceptId() {
        return userConceptId;
    }

    /**
     * An empty list, or one whose first value is -5, resets every slot to -5. Any other list
     * zeroes all slots, then marks each listed index with 1. Only the first element is tested, so
     * with 3 slots [1, 2] gives [0, 1, 1].
     */
    public void setUserAnswer(ArrayList<Integer> userAnswer) {
        boolean isSkipped = false;
        if (userAnswer.size() == 0 || userAnswer.get(0) == -5) {
            isSkipped = true;
        }

        for (int i = 0; i < this.userAnswer.length; i++)
            this.userAnswer[i] = isSkipped ? -5 : 0;

        if (isSkipped) return;

        // Values must lie below the larger option count or the write throws.
        for (int i = 0; i < userAnswer.size(); i++) {
            this.userAnswer[userAnswer.get(i)] = 1;
        }
    }

    /**
     * Returns the same CREATOR as a raw Creator, without its type argument.
     */
    public static Creator getCreator() {
        return CREATOR;
    }

    /**
     * No check ties the stored value to conceptId1 or conceptId2.
     */
    public void setUserConceptId(int userConceptId) {
        this.userConceptId = userConceptId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conceptPairId);
        dest.writeInt(conceptId1);
        dest.writeString(concept1);
        dest.writeString(question1);
        dest.writeInt(conceptId2);
        dest.writeString(concept2);
        dest.writeString(question2);
        dest.writeString(hint);
        dest.writeInt(noOfOptions1);
        dest.writeInt(noOfOptions2);
        dest.writeIntArray(optionsId1);
        dest.writeStringArray(options1);
        dest.writeIntArray(optionsId2);
        dest.writeStringArray(options2);
        dest.writeIntArray(answer1);
        dest.writeIntArray(answer2);
        dest.writeIntArray(userAnswer);
        dest.writeInt(userConceptId);
    }
}
