/*
 * Holds one question that pairs two concepts, each with its own option texts, option ids, option
 * types and answer array, plus the user's chosen concept and per-option answer marks, and moves it
 * across Android Parcels. The list constructor copies every input list into a String or int array
 * and presets both user fields to -5. setUserAnswer then turns a list of picked indices into a
 * flag array of 1s and 0s. writeToParcel and the Parcel constructor must keep the same field
 * order, since all state, user state included, travels through them.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameEspressoConceptGame implements Parcelable {

    private String question, hint, concept1, concept2;
    private String[] options1, options2;
    /**
     * noOfOptions1 and noOfOptions2 are not taken from the option lists: the constructor sets each
     * one from the size of the matching answer list.
     */
    private int questionId, conceptId1, conceptId2, noOfOptions1, noOfOptions2, userConceptId;
    private int[] optionsId1, optionType1, answer1, userAnswer, optionsId2, optionType2, answer2;


    public LifeGameEspressoConceptGame(String question, int questionId, String hint, int conceptId1, int conceptId2, String concept1, String concept2, ArrayList<String> options1, ArrayList<String> options2, ArrayList<Integer> optionsId1, ArrayList<Integer> optionsId2, ArrayList<Integer> optionType1, ArrayList<Integer> optionType2, int noOfOptions1, int noOfOptions2, ArrayList<Integer> answer1, ArrayList<Integer> answer2, ArrayList<Integer> userAnswer, int userConceptId) {
        this.question = question;
        this.questionId = questionId;
        this.hint = hint;
        this.conceptId1 = conceptId1;
        this.conceptId2 = conceptId2;
        this.concept1 = concept1;
        this.concept2 = concept2;

        this.options1 = new String[options1.size()];
        for (int i = 0; i < options1.size(); i++) {
            this.options1[i] = options1.get(i);
        }

        // Each of these loops unboxes an Integer, so a null element in any Integer list throws
        // NullPointerException here.
        this.optionsId1 = new int[optionsId1.size()];
        for (int i = 0; i < this.optionsId1.length; i++) {
            this.optionsId1[i] = optionsId1.get(i);
        }

        this.optionType1 = new int[optionType1.size()];
        for (int i = 0; i < this.optionType1.length; i++) {
            this.optionType1[i] = optionType1.get(i);
        }

        // The option count comes from answer1, not options1. With options1 [a, b, c] and an
        // answer1 of size 3, noOfOptions1 is 3, but if the two lists differ in length, answer1's
        // size wins.
        this.noOfOptions1 = answer1.size();
        this.answer1 = new int[this.noOfOptions1];
        for (int i = 0; i < this.noOfOptions1; i++) {
            this.answer1[i] = answer1.get(i);
        }


        this.options2 = new String[options2.size()];
        for (int i = 0; i < options2.size(); i++) {
            this.options2[i] = options2.get(i);
        }

        this.optionsId2 = new int[optionsId2.size()];
        for (int i = 0; i < this.optionsId2.length; i++) {
            this.optionsId2[i] = optionsId2.get(i);
        }

        this.optionType2 = new int[optionType2.size()];
        for (int i = 0; i < this.optionType2.length; i++) {
            this.optionType2[i] = optionType2.get(i);
        }


        this.noOfOptions2 = answer2.size();
        this.answer2 = new int[this.noOfOptions2];
        for (int i = 0; i < this.noOfOptions2; i++) {
            this.answer2[i] = answer2.get(i);
        }


        // Both user fields start at -5, the same value setUserAnswer writes for a skipped input,
        // so a fresh object and a skipped one look alike.
        this.userConceptId = -5;
        // userAnswer is sized by the larger option count, so indices of either concept fit in it.
        this.userAnswer = new int[Math.max(this.noOfOptions1, this.noOfOptions2)];
        for (int i = 0; i < this.userAnswer.length; i++) {
            this.userAnswer[i] = -5;
        }
    }


    /**
     * Fields are read back in writeToParcel's order, which differs from the list constructor's
     * argument order. userAnswer and userConceptId come back as they were stored, so a partly
     * answered question survives the round trip.
     */
    public LifeGameEspressoConceptGame(Parcel in) {
        question = in.readString();
        questionId = in.readInt();
        hint = in.readString();
        concept1 = in.readString();
        concept2 = in.readString();
        conceptId1 = in.readInt();
        conceptId2 = in.readInt();
        options1 = in.createStringArray();
        options2 = in.createStringArray();
        optionsId1 = in.createIntArray();
        optionsId2 = in.createIntArray();
        optionType1 = in.createIntArray();
        optionType2 = in.createIntArray();
        noOfOptions1 = in.readInt();
        noOfOptions2 = in.readInt();
        answer1 = in.createIntArray();
        answer2 = in.createIntArray();
        userAnswer = in.createIntArray();
        userConceptId = in.readInt();
    }

    public static final Creator<LifeGameEspressoConceptGame> CREATOR = new Creator<LifeGameEspressoConceptGame>() {
        @Override
        public LifeGameEspressoConceptGame createFromParcel(Parcel in) {
            return new LifeGameEspressoConceptGame(in);
        }

        @Override
        public LifeGameEspressoConceptGame[] newArray(int size) {
            return new LifeGameEspressoConceptGame[size];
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

    public String getHint() {
        return hint;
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

    public String getQuestion() {
        return question;
    }

    public int getQuestionId() {
        return questionId;
    }

    /**
     * Returns the live array, so a caller that writes into it changes this object's state
     * directly.
     */
    public int[] getUserAnswer() {
        return userAnswer;
    }

    public int getUserConceptId() {
        return userConceptId;
    }

    /**
     * No bounds check: index must be below the larger option count or the array access throws.
     */
    public void setUserAnswer(int index, int answer) {
        this.userAnswer[index] = answer;
    }

    /**
     * Only the first element decides skipping. An empty list, or one starting with -5, resets
     * every slot to -5; otherwise every slot becomes 0 and each listed index becomes 1. With 4
     * slots, [0, 2] gives [1, 0, 1, 0], while [-5] gives [-5, -5, -5, -5].
     */
    public void setUserAnswer(ArrayList<Integer> userAnswer) {
        boolean isSkipped = false;
        if (userAnswer.size() == 0 || userAnswer.get(0) == -5) {
            isSkipped = true;
        }

        // Runs over the whole array, which is sized by the larger option count, so slots beyond
        // the smaller concept's options are reset too.
        for (int i = 0; i < this.userAnswer.length; i++)
            this.userAnswer[i] = isSkipped ? -5 : 0;

        if (isSkipped) return;

        // Each listed value is used as an index, so values outside userAnswer throw;
        // duplicates just set the same slot again.
        for (int i = 0; i < userAnswer.size(); i++) {
            this.userAnswer[userAnswer.get(i)] = 1;
        }
    }

    /**
     * Stores any value without checking it against conceptId1 or conceptId2.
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
        dest.writeString(question);
        dest.writeInt(questionId);
        dest.writeString(hint);
        dest.writeString(concept1);
        dest.writeString(concept2);
        dest.writeInt(conceptId1);
        dest.writeInt(conceptId2);
        dest.writeStringArray(options1);
        dest.writeStringArray(options2);
        dest.writeIntArray(optionsId1);
        dest.writeIntArray(optionsId2);
        dest.writeIntArray(optionType1);
        dest.writeIntArray(optionType2);
        // The counts are written apart from the arrays, so after a round trip each one equals its
        // answer array's length only if it did before writing.
        dest.writeInt(noOfOptions1);
        dest.writeInt(noOfOptions2);
        dest.writeIntArray(answer1);
        dest.writeIntArray(answer2);
        dest.writeIntArray(userAnswer);
        dest.writeInt(userConceptId);
    }


}
