/*
 * Holds one round of a facts game that pairs a story with two concepts. Each concept has an id, a
 * name, and fact arrays with ids and types; the round also carries a question, answer options with
 * ids, two answer values, and the player's answer, chosen concept id and one inferred type per
 * fact. It is passed between Android components as a Parcelable, with writeToParcel and the Parcel
 * constructor using one field order. The FactOptions pool is a static field of this class,
 * distinct from the one in LifeGameFactsGame. Calling setFactOptions or unparcelling any instance
 * therefore replaces it for every instance of this class only.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameFactsGameWithConcept implements Parcelable
{
    private String story;
    private int storyId;
    private String labelText;
    private int conceptId1;
    private int conceptId2;
    private String concept1;
    private String concept2;
    /**
     * There is one set of fact arrays per concept, each set filled from its own lists; nothing
     * here checks that the arrays within a set, or the two sets, agree in length.
     */
    private String facts1[];
    private int factsIdList1[];
    private int factsTypeList1[];
    private String facts2[];
    private int factsIdList2[];
    private int factsTypeList2[];
    /**
     * Given by the caller rather than derived from facts1 or facts2, and it is the only size
     * userInferredFactsTypeList is built from.
     */
    private int noOfFacts;
    private String question;
    private int questionId;
    private String answerOptions[];
    private int optionsIdList[];
    private int noOfOptions;
    private int answer1;
    private int answer2;
    /**
     * Typed as LifeGameFactsGame's nested FactOptions but separate from that class's own static,
     * so both Parcel I/O and setFactOptions here only touch this field.
     */
    private static LifeGameFactsGame.FactOptions factOptions;
    private int userAnswer;
    private int userInferredFactsTypeList[];
    /**
     * The player's chosen concept, set through the constructor or setUserConceptId, and parcelled
     * just before the inferred type array.
     */
    private int userConceptId;

    /**
     * Copies every list into a new array, in the order concept 1 facts, concept 2 facts, then
     * answer options. A null list, or a null element in an Integer list, throws
     * NullPointerException.
     */
    public LifeGameFactsGameWithConcept(String story, int storyId, String labelText,
                                        int conceptId1, int conceptId2, String concept1, String concept2,
                                        ArrayList<String> facts1, ArrayList<Integer> factsIdList1, ArrayList<Integer> factsTypeList1,
                                        ArrayList<String> facts2, ArrayList<Integer> factsIdList2, ArrayList<Integer> factsTypeList2,
                                        int noOfFacts, String question,
                                        int questionId, ArrayList<String> answerOptions,
                                        ArrayList<Integer> optionsIdList, int noOfOptions, int answer1,
                                        int answer2, int userAnswer, int userConceptId)
    {
        this.story = story;
        this.storyId = storyId;
        this.labelText = labelText;

        this.conceptId1 = conceptId1;
        this.conceptId2 = conceptId2;
        this.concept1 = concept1;
        this.concept2 = concept2;

        this.facts1 = new String[facts1.size()];
        for(int i=0;i<facts1.size();i++)
            this.facts1[i] = facts1.get(i);
        this.factsIdList1 = new int[factsIdList1.size()];
        for(int i=0;i<this.factsIdList1.length;i++)
            this.factsIdList1[i] = factsIdList1.get(i);
        this.factsTypeList1 = new int[factsTypeList1.size()];
        for(int i=0;i<this.factsTypeList1.length;i++)
            this.factsTypeList1[i] = factsTypeList1.get(i);

        this.facts2 = new String[facts2.size()];
        for(int i=0;i<facts2.size();i++)
            this.facts2[i] = facts2.get(i);
        this.factsIdList2 = new int[factsIdList2.size()];
        for(int i=0;i<this.factsIdList2.length;i++)
            this.factsIdList2[i] = factsIdList2.get(i);
        this.factsTypeList2 = new int[factsTypeList2.size()];
        for(int i=0;i<this.factsTypeList2.length;i++)
            this.factsTypeList2[i] = factsTypeList2.get(i);

        this.noOfFacts = noOfFacts;
        this.question = question;
        this.questionId = questionId;
        this.answerOptions = new String[answerOptions.size()];

        for(int i=0;i<answerOptions.size();i++)
            this.answerOptions[i] = answerOptions.get(i);
        this.optionsIdList = new int[optionsIdList.size()];
        for(int i=0;i<this.optionsIdList.length;i++)
            this.optionsIdList[i] = optionsIdList.get(i);

        this.noOfOptions = noOfOptions;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.userAnswer = userAnswer;
        this.userConceptId = userConceptId;

        // Allocated last from the noOfFacts set earlier, so each slot starts at 0 until
        // setUserInferredFactType fills it.
        this.userInferredFactsTypeList = new int[this.noOfFacts];
    }

    /**
     * Reads each field in exactly the order writeToParcel writes it, beginning with the shared
     * FactOptions pool; adding a field means inserting it at the same position in both methods.
     */
    public LifeGameFactsGameWithConcept(Parcel in)
    {
        // Overwrites the static pool for every instance of this class each time any instance is
        // rebuilt from a Parcel.
        factOptions = in.readParcelable(LifeGameFactsGame.FactOptions.class.getClassLoader());
        story = in.readString();
        storyId = in.readInt();
        labelText = in.readString();
        conceptId1 = in.readInt();
        conceptId2 = in.readInt();
        concept1 = in.readString();
        concept2 = in.readString();
        facts1 = in.createStringArray();
        factsIdList1 = in.createIntArray();
        factsTypeList1 = in.createIntArray();
        facts2 = in.createStringArray();
        factsIdList2 = in.createIntArray();
        factsTypeList2 = in.createIntArray();
        noOfFacts = in.readInt();
        question = in.readString();
        questionId = in.readInt();
        answerOptions = in.createStringArray();
        optionsIdList = in.createIntArray();
        noOfOptions = in.readInt();
        answer1 = in.readInt();
        answer2 = in.readInt();
        userAnswer = in.readInt();
        // userConceptId is read before userInferredFactsTypeList to match the write order, which
        // differs from the order the fields are declared in.
        userConceptId = in.readInt();
        userInferredFactsTypeList = in.createIntArray();
    }

    public static final Creator<LifeGameFactsGameWithConcept> CREATOR = new Creator<LifeGameFactsGameWithConcept>()
    {
        @Override
        public LifeGameFactsGameWithConcept createFromParcel(Parcel in)
        {
            return new LifeGameFactsGameWithConcept(in);
        }

        @Override
        public LifeGameFactsGameWithConcept[] newArray(int size)
        {
            return new LifeGameFactsGameWithConcept[size];
        }
    };

    /**
     * Replaces the pool seen by every instance of this class, including ones already created or
     * unparcelled.
     */
    public static void setFactOptions(LifeGameFactsGame.FactOptions factOptions)
    {
        LifeGameFactsGameWithConcept.factOptions = factOptions;
    }

    public String getStory()
    {
        return story;
    }

    public int getStoryId()
    {
        return storyId;
    }

    public String getLabelText()
    {
        return labelText;
    }

    public int getConceptId1()
    {
        return conceptId1;
    }

    public int getConceptId2()
    {
        return conceptId2;
    }

    public String getConcept1()
    {
        return concept1;
    }

    public String getConcept2()
    {
        return concept2;
    }

    /**
     * Array getters hand out the internal array rather than a copy, so a caller's changes alter
     * this round and what is later parcelled.
     */
    public String[] getFacts1()
    {
        return facts1;
    }

    public int[] getFactsIdList1()
    {
        return factsIdList1;
    }

    public int[] getFactsTypeList1()
    {
        return factsTypeList1;
    }

    public String[] getFacts2()
    {
        return facts2;
    }

    public int[] getFactsIdList2()
    {
        return factsIdList2;
    }

    public int[] getFactsTypeList2()
    {
        return factsTypeList2;
    }

    public int getNoOfFacts()
    {
        return noOfFacts;
    }

    public String getQuestion()
    {
        return question;
    }

    public int getQuestionId()
    {
        return questionId;
    }

    public String[] getAnswerOptions()
    {
        return answerOptions;
    }

    public int[] getOptionsIdList()
    {
        return optionsIdList;
    }

    public int getNoOfOptions()
    {
        return noOfOptions;
    }

    public int getAnswer1()
    {
        return answer1;
    }

    public int getAnswer2()
    {
        return answer2;
    }

    public LifeGameFactsGame.FactOptions getFactOptions()
    {
        return factOptions;
    }

    public int getUserAnswer()
    {
        return userAnswer;
    }

    public int[] getUserInferredFactsTypeList()
    {
        return userInferredFactsTypeList;
    }

    public int getUserConceptId()
    {
        return userConceptId;
    }

    public void setUserAnswer(int userAnswer)
    {
        this.userAnswer = userAnswer;
    }

    public void setUserConceptId(int userConceptId)
    {
        this.userConceptId = userConceptId;
    }

    /**
     * index must lie in 0..noOfFacts-1, or ArrayIndexOutOfBoundsException is thrown.
     */
    public void setUserInferredFactType(int index, int userAnswer)
    {
        this.userInferredFactsTypeList[index] = userAnswer;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The current static pool is written first, along with its class name, so the reader can
        // pick FactOptions.CREATOR; a null pool is written as a null marker and read back as null.
        dest.writeParcelable(factOptions, flags);
        dest.writeString(story);
        dest.writeInt(storyId);
        dest.writeString(labelText);
        dest.writeInt(conceptId1);
        dest.writeInt(conceptId2);
        dest.writeString(concept1);
        dest.writeString(concept2);
        dest.writeStringArray(facts1);
        dest.writeIntArray(factsIdList1);
        dest.writeIntArray(factsTypeList1);
        dest.writeStringArray(facts2);
        dest.writeIntArray(factsIdList2);
        dest.writeIntArray(factsTypeList2);
        dest.writeInt(noOfFacts);
        dest.writeString(question);
        dest.writeInt(questionId);
        dest.writeStringArray(answerOptions);
        dest.writeIntArray(optionsIdList);
        dest.writeInt(noOfOptions);
        // Both answer values are written before the player's own answer fields, matching the reads
        // in the Parcel constructor.
        dest.writeInt(answer1);
        dest.writeInt(answer2);
        dest.writeInt(userAnswer);
        dest.writeInt(userConceptId);
        dest.writeIntArray(userInferredFactsTypeList);
    }
}
