/*
 * Holds one single-list question: option texts, ids and types, an answer array, a hint and the
 * user's per-option marks, and passes them through Android Parcels. The list constructor copies
 * each list into an array and fills userAnswer with -5. setUserAnswer later rewrites it as 1/0
 * flags. writeToParcel and the Parcel constructor carry all of it in one fixed order.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameEspressoGame implements Parcelable {

    private String question, hint;
    private String[] options;
    private int questionId, noOfOptions;
    private int[] optionsId, optionType, answer, userAnswer;


    public LifeGameEspressoGame(String question, int questionId, ArrayList<String> options, ArrayList<Integer> optionsId, ArrayList<Integer> optionType, int noOfOptions, String hint, ArrayList<Integer> answer, ArrayList<Integer> userAnswer) {
        this.question = question;
        this.questionId = questionId;

        this.options = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            this.options[i] = options.get(i);
        }

        this.optionsId = new int[optionsId.size()];
        for (int i = 0; i < this.optionsId.length; i++) {
            this.optionsId[i] = optionsId.get(i);
        }

        this.optionType = new int[optionType.size()];
        for (int i = 0; i < this.optionType.length; i++) {
            this.optionType[i] = optionType.get(i);
        }

        this.hint = hint;
        // noOfOptions is set from answer.size(), and userAnswer below takes the same length, so
        // after this constructor the two arrays always match.
        this.noOfOptions = answer.size();
        this.answer = new int[this.noOfOptions];
        for (int i = 0; i < this.noOfOptions; i++) {
            this.answer[i] = answer.get(i);
        }

        this.userAnswer = new int[this.noOfOptions];
        for (int i = 0; i < this.noOfOptions; i++) {
            this.userAnswer[i] = -5;
        }
    }

    /**
     * Reads in writeToParcel's order. noOfOptions is read separately from the arrays, so it equals
     * userAnswer's length only if the writer kept them in step.
     */
    public LifeGameEspressoGame(Parcel in) {
        question = in.readString();
        questionId = in.readInt();
        options = in.createStringArray();
        optionsId = in.createIntArray();
        optionType = in.createIntArray();
        noOfOptions = in.readInt();
        hint = in.readString();
        answer = in.createIntArray();
        userAnswer = in.createIntArray();
    }

    public static final Creator<LifeGameEspressoGame> CREATOR = new Creator<LifeGameEspressoGame>() {
        @Override
        public LifeGameEspressoGame createFromParcel(Parcel in) {
            return new LifeGameEspressoGame(in);
        }

        @Override
        public LifeGameEspressoGame[] newArray(int size) {
            return new LifeGameEspressoGame[size];
        }
    };


    public int[] getAnswer() {
        return answer;
    }

    public String getHint() {
        return hint;
    }

    public int getNoOfOptions() {
        return noOfOptions;
    }

    public int[] getOptionType() {
        return optionType;
    }

    public String[] getOptions() {
        return options;
    }

    public int[] getOptionsId() {
        return optionsId;
    }

    public String getQuestion() {
        return question;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int[] getUserAnswer() {
        return userAnswer;
    }

    /**
     * Has no bounds check: index must be below userAnswer's length, or the array access throws.
     */
    public void setUserAnswer(int index, int answer) {
        this. userAnswer[index] = answer;
    }

    /**
     * An empty list, or a first value of -5, sets every slot to -5. Otherwise the slots become 0
     * and each listed index becomes 1. With 3 options, [1] gives [0, 1, 0]. A listed value outside
     * the array throws.
     */
    public void setUserAnswer(ArrayList<Integer> userAnswer) {
        boolean isSkipped = false;
        if (userAnswer.size() == 0 || userAnswer.get(0) == -5) {
            isSkipped = true;
        }

        // Bounded by noOfOptions rather than the array length. The two are equal because the
        // constructor sizes userAnswer from it.
        for (int i = 0; i < noOfOptions; i++)
            this.userAnswer[i] = isSkipped ? -5 : 0;

        if (isSkipped) return;

        for (int i = 0; i < userAnswer.size(); i++) {
            this.userAnswer[userAnswer.get(i)] = 1;
        }
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeInt(questionId);
        dest.writeStringArray(options);
        dest.writeIntArray(optionsId);
        dest.writeIntArray(optionType);
        dest.writeInt(noOfOptions);
        dest.writeString(hint);
        dest.writeIntArray(answer);
        dest.writeIntArray(userAnswer);
    }
}
