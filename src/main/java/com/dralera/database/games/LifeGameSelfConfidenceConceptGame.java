/*
 * Holds one question offered under two concepts and carries it through a Parcel. Each concept has
 * its own name, id, option texts, option ids, option types and answer marks, and the object also
 * keeps one shared array of user marks and a userConceptId value. The list constructor copies both
 * concepts' lists into arrays, and the Parcel constructor restores the eighteen fields in
 * writeToParcel's order. Afterwards setUserConceptId and the two setUserAnswer methods change the
 * user state in place. The getters return the internal arrays, so writes through them change this
 * object.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameSelfConfidenceConceptGame implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        @Override
        public LifeGameSelfConfidenceConceptGame createFromParcel(Parcel source) {
            return new LifeGameSelfConfidenceConceptGame(source);
        }

        @Override
        public LifeGameSelfConfidenceConceptGame[] newArray(int size) {
            return new LifeGameSelfConfidenceConceptGame[size];
        }
    };
    private String question, concept1, concept2;
    private int questionId;
    private String[] options1, options2;
    private int[] optionsId1, optionsId2, optionType1, optionType2;
    private int noOfOptions1, noOfOptions2;
    private int[] answer1, answer2;
    /**
     * One mark array serves both concepts. Changing userConceptId leaves it untouched, so earlier
     * marks stay until setUserAnswer(ArrayList) resets them.
     */
    private int[] userAnswer;
    private int conceptId1, conceptId2;
    private int userConceptId;

    /**
     * Reads the question fields, then the concept names and ids, then the per-concept arrays in
     * pairs, matching writeToParcel; a mismatch would shift every following value.
     */
    public LifeGameSelfConfidenceConceptGame(Parcel parcel) {
        question = parcel.readString();
        questionId = parcel.readInt();
        concept1 = parcel.readString();
        concept2 = parcel.readString();
        conceptId1 = parcel.readInt();
        conceptId2 = parcel.readInt();
        options1 = parcel.createStringArray();
        options2 = parcel.createStringArray();
        optionsId1 = parcel.createIntArray();
        optionsId2 = parcel.createIntArray();
        optionType1 = parcel.createIntArray();
        optionType2 = parcel.createIntArray();
        noOfOptions1 = parcel.readInt();
        noOfOptions2 = parcel.readInt();
        answer1 = parcel.createIntArray();
        answer2 = parcel.createIntArray();
        userAnswer = parcel.createIntArray();
        userConceptId = parcel.readInt();
    }

    public LifeGameSelfConfidenceConceptGame(String question, int questionId, int conceptId1, int conceptId2, String concept1, String concept2, ArrayList<String> options1, ArrayList<String> options2, ArrayList<Integer> optionsId1, ArrayList<Integer> optionsId2, ArrayList<Integer> optionType1, ArrayList<Integer> optionType2, int noOfOptions1, int noOfOptions2, ArrayList<Integer> answer1, ArrayList<Integer> answer2, ArrayList<Integer> userAnswer, int userConceptId) {
        this.question = question;
        this.questionId = questionId;
        this.conceptId1 = conceptId1;
        this.conceptId2 = conceptId2;
        this.concept1 = concept1;
        this.concept2 = concept2;

        this.options1 = new String[options1.size()];
        for (int i = 0; i < options1.size(); i++) this.options1[i] = options1.get(i);
        this.optionsId1 = new int[optionsId1.size()];
        for (int i = 0; i < this.optionsId1.length; i++) this.optionsId1[i] = optionsId1.get(i);
        this.optionType1 = new int[optionType1.size()];
        for (int i = 0; i < this.optionType1.length; i++) this.optionType1[i] = optionType1.get(i);
        // The noOfOptions1 argument is not used; the count is answer1.size(), so answer1 always
        // holds exactly noOfOptions1 entries.
        this.noOfOptions1 = answer1.size();
        this.answer1 = new int[this.noOfOptions1];
        for (int i = 0; i < this.noOfOptions1; i++) this.answer1[i] = answer1.get(i);

        this.options2 = new String[options2.size()];
        for (int i = 0; i < options2.size(); i++) this.options2[i] = options2.get(i);
        this.optionsId2 = new int[optionsId2.size()];
        for (int i = 0; i < this.optionsId2.length; i++) this.optionsId2[i] = optionsId2.get(i);
        this.optionType2 = new int[optionType2.size()];
        for (int i = 0; i < this.optionType2.length; i++) this.optionType2[i] = optionType2.get(i);
        // Likewise noOfOptions2 comes from answer2.size(). For example, answer lists of sizes 3
        // and 5 give counts 3 and 5 and a userAnswer of five slots.
        this.noOfOptions2 = answer2.size();
        this.answer2 = new int[this.noOfOptions2];
        for (int i = 0; i < this.noOfOptions2; i++) this.answer2[i] = answer2.get(i);

        // The userAnswer argument is ignored. The marks are sized by the larger of noOfOptions1
        // and noOfOptions2 and all start at -5 (unanswered).
        this.userConceptId = userConceptId;
        // Because userAnswer follows the larger count, indices from either concept fit in it.
        this.userAnswer = new int[Math.max(this.noOfOptions1, this.noOfOptions2)];
        for (int i = 0; i < this.userAnswer.length; i++) this.userAnswer[i] = -5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getQuestion() {
        return question;
    }

    public int getQuestionId() {
        return questionId;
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

    public int getUserConceptId() {
        return userConceptId;
    }

    /**
     * Changes only userConceptId; the marks in userAnswer keep their values.
     */
    public void setUserConceptId(int userConceptId) {
        this.userConceptId = userConceptId;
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

    public int[] getAnswer1() {
        return answer1;
    }

    public int[] getAnswer2() {
        return answer2;
    }

    public int[] getUserAnswer() {
        return userAnswer;
    }

    /**
     * idx must be below userAnswer.length, the larger of the two counts, so an index past the
     * smaller concept's count is still accepted.
     */
    public void setUserAnswer(int idx, int val) {
        userAnswer[idx] = val;
    }

    /**
     * This follows the same rule as the single-question model but is bounded by the larger of
     * noOfOptions1 and noOfOptions2. An
     * empty list, or one starting with -5, resets all slots to -5. Otherwise all slots become 0
     * and each listed index becomes 1.
     */
    public void setUserAnswer(ArrayList<Integer> userAnswerList) {
        int ansSize = userAnswerList.size(), toFillUserAnsWORationale = 0;
        if (ansSize == 0 || userAnswerList.get(0) == -5)
            toFillUserAnsWORationale = 1;
        for (int i = 0; i < userAnswer.length; i++)
            userAnswer[i] = toFillUserAnsWORationale == 1 ? -5 : 0;
        if (toFillUserAnsWORationale == 1)
            return;

        // With counts 3 and 5 the array has five slots, and the list [4] ends as [0, 0, 0, 0, 1];
        // an index of 5 or more throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < userAnswerList.size(); i++)
            this.userAnswer[userAnswerList.get(i)] = 1;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, with concept 1 before concept
     * 2 for each paired field and the user state last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeInt(questionId);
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
        dest.writeInt(noOfOptions1);
        dest.writeInt(noOfOptions2);
        dest.writeIntArray(answer1);
        dest.writeIntArray(answer2);
        dest.writeIntArray(userAnswer);
        dest.writeInt(userConceptId);
    }
}
