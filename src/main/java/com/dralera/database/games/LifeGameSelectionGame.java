/*
 * Holds one multiple-choice question with its options, option ids, option types, answer marks and
 * the user's per-option marks, and carries it between Android components through a Parcel. The
 * list constructor copies each list into an array and sets every user mark to -5. The Parcel
 * constructor restores the fields in exactly the order writeToParcel writes them. After that, the
 * two setUserAnswer methods edit the marks in place. The getters hand out the internal arrays
 * themselves, so changes made through them also alter this object.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameSelectionGame implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        @Override
        public LifeGameSelectionGame createFromParcel(Parcel source) {
            return new LifeGameSelectionGame(source);
        }

        @Override
        public LifeGameSelectionGame[] newArray(int size) {
            return new LifeGameSelectionGame[size];
        }
    };
    private String[] options;
    private int[] optionsId;
    private String question;
    private int noOfOptions, questionId;
    private int[] optionType, answer, userAnswer;

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side would shift
     * every later field onto the wrong value.
     */
    public LifeGameSelectionGame(Parcel parcel) {
        question = parcel.readString();
        questionId = parcel.readInt();
        options = parcel.createStringArray();
        optionsId = parcel.createIntArray();
        optionType = parcel.createIntArray();
        noOfOptions = parcel.readInt();
        answer = parcel.createIntArray();
        userAnswer = parcel.createIntArray();
    }

    public LifeGameSelectionGame(String question, int questionId, ArrayList<String> options, ArrayList<Integer> optionsId, ArrayList<Integer> optionType, int noOfOptions, ArrayList<Integer> answer, ArrayList<Integer> userAnswer) {
        this.question = question;
        this.questionId = questionId;
        this.options = new String[options.size()];
        for (int i = 0; i < options.size(); i++) this.options[i] = options.get(i);
        this.optionsId = new int[optionsId.size()];
        for (int i = 0; i < this.optionsId.length; i++) this.optionsId[i] = optionsId.get(i);
        this.optionType = new int[optionType.size()];
        for (int i = 0; i < this.optionType.length; i++) this.optionType[i] = optionType.get(i);
        // The noOfOptions argument is not used; the count comes from answer.size(), so answer and
        // userAnswer always have the same length, which can differ from options.length.
        this.noOfOptions = answer.size();
        this.answer = new int[this.noOfOptions];
        for (int i = 0; i < this.noOfOptions; i++) this.answer[i] = answer.get(i);
        this.userAnswer = new int[this.noOfOptions];
        // -5 marks a slot as not yet answered, the same value setUserAnswer(ArrayList) uses to
        // reset.
        for (int i = 0; i < this.noOfOptions; i++) this.userAnswer[i] = -5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String geQuestion() {
        return this.question;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String[] getOptions() {
        return options;
    }

    public int[] getOptionsId() {
        return optionsId;
    }

    public int getNoOfOptions() {
        return noOfOptions;
    }

    public int[] getOptionType() {
        return optionType;
    }

    public int[] getAnswer() {
        return answer;
    }

    public int[] getUserAnswer() {
        return userAnswer;
    }

    /**
     * Writes one mark directly; idx must lie in 0..noOfOptions-1 or the array access throws.
     */
    public void setUserAnswer(int idx, int val) {
        userAnswer[idx] = val;
    }

    /**
     * Rebuilds every mark from a list of chosen indices. An empty list, or one whose first entry
     * is -5, resets all slots to -5 and returns. Otherwise all slots become 0 and each listed
     * index becomes 1: with four slots, the list [0, 2] gives [1, 0, 1, 0]. A repeated index just
     * sets 1 twice, and an index outside the slot range throws ArrayIndexOutOfBoundsException.
     */
    public void setUserAnswer(ArrayList<Integer> userAnswerList) {
        int ansSize = userAnswerList.size(), toFillUserAnsWORationale = 0;
        if (ansSize == 0 || userAnswerList.get(0) == -5)
            toFillUserAnsWORationale = 1;
        for (int i = 0; i < noOfOptions; i++)
            userAnswer[i] = toFillUserAnsWORationale == 1 ? -5 : 0;
        if (toFillUserAnsWORationale == 1)
            return;

        for (int i = 0; i < userAnswerList.size(); i++)
            this.userAnswer[userAnswerList.get(i)] = 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.question);
        dest.writeInt(this.questionId);
        dest.writeStringArray(this.options);
        dest.writeIntArray(optionsId);
        dest.writeIntArray(optionType);
        dest.writeInt(noOfOptions);
        dest.writeIntArray(answer);
        dest.writeIntArray(userAnswer);
    }
}
