/*
 * Holds two single-choice questions side by side and carries the pair through a Parcel. Each
 * question has its own text, id, option texts, option ids, option types, option count, answer
 * value and user choice. The list constructor copies the option lists into arrays and leaves both
 * choices at -1. The Parcel constructor restores all sixteen fields in writeToParcel's order,
 * where each kind of field appears first for question 1 and then for question 2. setUserAnswer1
 * and setUserAnswer2 then record a choice one question at a time.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameSelectionGameSelfEsteem implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        @Override
        public LifeGameSelectionGameSelfEsteem createFromParcel(Parcel source) {
            return new LifeGameSelectionGameSelfEsteem(source);
        }

        @Override
        public LifeGameSelectionGameSelfEsteem[] newArray(int size) {
            return new LifeGameSelectionGameSelfEsteem[size];
        }
    };
    /**
     * The fields have package access, so other classes in this package can read and change them
     * without going through the getters.
     */
    String question1, question2;
    int questionId1, questionId2;
    String[] options1, options2;
    int[] optionsId1, optionsId2, optionType1, optionType2;
    int noOfOptions1, noOfOptions2;
    /**
     * Each question keeps one int here, not a per-option array as in the other selection models.
     */
    int answer1, answer2;
    int userAnswerOptionIdx1, userAnswerOptionIdx2;

    /**
     * Reads each kind of field for question 1 and then for question 2, the same order
     * writeToParcel writes; a mismatch would shift every later value.
     */
    public LifeGameSelectionGameSelfEsteem(Parcel parcel) {
        question1 = parcel.readString();
        question2 = parcel.readString();
        questionId1 = parcel.readInt();
        questionId2 = parcel.readInt();
        options1 = parcel.createStringArray();
        options2 = parcel.createStringArray();
        optionsId1 = parcel.createIntArray();
        optionsId2 = parcel.createIntArray();
        optionType1 = parcel.createIntArray();
        optionType2 = parcel.createIntArray();
        noOfOptions1 = parcel.readInt();
        noOfOptions2 = parcel.readInt();
        answer1 = parcel.readInt();
        answer2 = parcel.readInt();
        userAnswerOptionIdx1 = parcel.readInt();
        userAnswerOptionIdx2 = parcel.readInt();
    }

    public LifeGameSelectionGameSelfEsteem(String question1, String question2, int questionId1, int questionId2, ArrayList<String> options1, ArrayList<String> options2, ArrayList<Integer> optionsId1, ArrayList<Integer> optionsId2, ArrayList<Integer> optionType1, ArrayList<Integer> optionType2, int noOfOptions1, int noOfOptions2, int answer1, int answer2) {
        this.question1 = question1;
        this.question2 = question2;
        this.questionId1 = questionId1;
        this.questionId2 = questionId2;

        this.options1 = new String[options1.size()];
        for (int i = 0; i < options1.size(); i++) this.options1[i] = options1.get(i);

        this.options2 = new String[options2.size()];
        for (int i = 0; i < options2.size(); i++) this.options2[i] = options2.get(i);

        this.optionsId1 = new int[optionsId1.size()];
        for (int i = 0; i < this.optionsId1.length; i++) this.optionsId1[i] = optionsId1.get(i);

        this.optionsId2 = new int[optionsId2.size()];
        for (int i = 0; i < this.optionsId2.length; i++) this.optionsId2[i] = optionsId2.get(i);

        this.optionType1 = new int[optionType1.size()];
        for (int i = 0; i < this.optionType1.length; i++) this.optionType1[i] = optionType1.get(i);

        this.optionType2 = new int[optionType2.size()];
        for (int i = 0; i < this.optionType2.length; i++) this.optionType2[i] = optionType2.get(i);

        // The counts are kept exactly as passed and are not compared with the list sizes, so
        // getNoOfOptions1 can disagree with options1.length.
        this.noOfOptions1 = noOfOptions1;
        this.noOfOptions2 = noOfOptions2;

        this.answer1 = answer1;
        this.answer2 = answer2;

        // No choice is recorded until setUserAnswer1 or setUserAnswer2 runs; until then both
        // getters return -1.
        this.userAnswerOptionIdx1 = -1;
        this.userAnswerOptionIdx2 = -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String geQuestion1() {
        return this.question1;
    }

    public String geQuestion2() {
        return this.question2;
    }

    public int getQuestionId1() {
        return questionId1;
    }

    public int getQuestionId2() {
        return questionId2;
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

    public int getNoOfOptions1() {
        return noOfOptions1;
    }

    public int getNoOfOptions2() {
        return noOfOptions2;
    }

    public int[] getOptionType1() {
        return optionType1;
    }

    public int[] getOptionType2() {
        return optionType2;
    }

    public int getAnswer1() {
        return answer1;
    }

    public int getAnswer2() {
        return answer2;
    }

    public int getUserAnswerOptionIdx1() {
        return userAnswerOptionIdx1;
    }

    public int getUserAnswerOptionIdx2() {
        return userAnswerOptionIdx2;
    }

    /**
     * Overwrites the stored choice with any int, with no range check; a later call replaces it,
     * and passing -1 restores the starting value.
     */
    public void setUserAnswer1(int usrAns) {
        this.userAnswerOptionIdx1 = usrAns;
    }

    public void setUserAnswer2(int usrAns) {
        this.userAnswerOptionIdx2 = usrAns;
    }

    /**
     * The Parcel constructor reads values back in this same order, so any added field must go into
     * both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.question1);
        dest.writeString(this.question2);
        dest.writeInt(this.questionId1);
        dest.writeInt(this.questionId2);
        dest.writeStringArray(this.options1);
        dest.writeStringArray(this.options2);
        dest.writeIntArray(this.optionsId1);
        dest.writeIntArray(this.optionsId2);
        dest.writeIntArray(this.optionType1);
        dest.writeIntArray(this.optionType2);
        dest.writeInt(this.noOfOptions1);
        dest.writeInt(this.noOfOptions2);
        dest.writeInt(this.answer1);
        dest.writeInt(this.answer2);
        dest.writeInt(this.userAnswerOptionIdx1);
        dest.writeInt(this.userAnswerOptionIdx2);
    }
}
