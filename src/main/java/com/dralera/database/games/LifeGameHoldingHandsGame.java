/*
 * Holds one round of a game built around a purpose and two concepts: the purpose id, text and
 * solution text, and for each concept its id, name, and arrays of option ids, option texts, option
 * types and answer values. The player's picks for each concept go into their own index array,
 * sized to that concept's answer count. A skipped flag records whether answerSkipped was called.
 * Instances travel between Android components as Parcelables, with writeToParcel and the Parcel
 * constructor using the same field order; unlike the two facts games, this class keeps no static
 * state.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameHoldingHandsGame implements Parcelable
{
    private int purposeId;
    private String purpose;
    private String solutionText;
    private int conceptId1;
    private int conceptId2;
    private String concept1;
    private String concept2;
    private int conceptOptionsId1[];
    private int conceptOptionsId2[];
    private String conceptOptions1[];
    private String conceptOptions2[];
    private int conceptOptionsType1[];
    private int conceptOptionsType2[];
    private int conceptAnswers1[];
    private int conceptAnswers2[];
    /**
     * Both player arrays are sized from the answer lists in the constructor, one slot per answer
     * value, and each slot starts at 0.
     */
    private int userConcept1AnswerIdx[];
    private int userConcept2AnswerIdx[];

    /**
     * 0 until answerSkipped is called, then 1; stored as an int so it goes through the Parcel with
     * writeInt.
     */
    private int skipped;

    /**
     * Copies each list into a new array so the caller's lists can change later without affecting
     * this round. A null list, or a null element in an Integer list, throws NullPointerException.
     */
    public LifeGameHoldingHandsGame(int purposeId, String purpose, String solutionText,
                                    int conceptId1, int conceptId2, String concept1, String concept2,
                                    ArrayList<Integer> conceptOptionsId1, ArrayList<Integer> conceptOptionsId2,
                                    ArrayList<String> conceptOptions1, ArrayList<String> conceptOptions2,
                                    ArrayList<Integer> conceptOptionsType1, ArrayList<Integer> conceptOptionsType2,
                                    ArrayList<Integer> conceptAnswers1, ArrayList<Integer> conceptAnswers2)
    {
        this.purposeId = purposeId;
        this.purpose = purpose;
        this.solutionText = solutionText;
        this.conceptId1 = conceptId1;
        this.conceptId2 = conceptId2;
        this.concept1 = concept1;
        this.concept2 = concept2;

        this.conceptOptionsId1 = new int[conceptOptionsId1.size()];
        for(int i=0;i<this.conceptOptionsId1.length;i++)
            this.conceptOptionsId1[i] = conceptOptionsId1.get(i);
        this.conceptOptionsId2 = new int[conceptOptionsId2.size()];
        for(int i=0;i<this.conceptOptionsId2.length;i++)
            this.conceptOptionsId2[i] = conceptOptionsId2.get(i);

        this.conceptOptions1 = new String[conceptOptions1.size()];
        for(int i=0;i<conceptOptions1.size();i++)
            this.conceptOptions1[i] = conceptOptions1.get(i);
        this.conceptOptions2 = new String[conceptOptions2.size()];
        for(int i=0;i<conceptOptions2.size();i++)
            this.conceptOptions2[i] = conceptOptions2.get(i);

        this.conceptOptionsType1 = new int[conceptOptionsType1.size()];
        for(int i=0;i<this.conceptOptionsType1.length;i++)
            this.conceptOptionsType1[i] = conceptOptionsType1.get(i);
        this.conceptOptionsType2 = new int[conceptOptionsType2.size()];
        for(int i=0;i<this.conceptOptionsType2.length;i++)
            this.conceptOptionsType2[i] = conceptOptionsType2.get(i);

        this.conceptAnswers1 = new int[conceptAnswers1.size()];
        this.conceptAnswers2 = new int[conceptAnswers2.size()];
        for(int i=0;i<this.conceptAnswers1.length;i++)
            this.conceptAnswers1[i] = conceptAnswers1.get(i);
        for(int i=0;i<this.conceptAnswers2.length;i++)
            this.conceptAnswers2[i] = conceptAnswers2.get(i);
        // Sized from the answer lists, not the option lists, so a concept with 2 answer values
        // gets 2 player slots however many options it offers.
        this.userConcept1AnswerIdx = new int[conceptAnswers1.size()];
        this.userConcept2AnswerIdx = new int[conceptAnswers2.size()];

        // A round built here always starts as not skipped.
        this.skipped = 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with the skipped flag last.
     */
    public LifeGameHoldingHandsGame(Parcel in)
    {
        purposeId = in.readInt();
        purpose = in.readString();
        solutionText = in.readString();
        conceptId1 = in.readInt();
        conceptId2 = in.readInt();
        concept1 = in.readString();
        concept2 = in.readString();
        conceptOptionsId1 = in.createIntArray();
        conceptOptionsId2 = in.createIntArray();
        conceptOptions1 = in.createStringArray();
        conceptOptions2 = in.createStringArray();
        conceptOptionsType1 = in.createIntArray();
        conceptOptionsType2 = in.createIntArray();
        conceptAnswers1 = in.createIntArray();
        conceptAnswers2 = in.createIntArray();
        userConcept1AnswerIdx = in.createIntArray();
        userConcept2AnswerIdx = in.createIntArray();
        skipped = in.readInt();
    }

    public static final Creator<LifeGameHoldingHandsGame> CREATOR = new Creator<LifeGameHoldingHandsGame>()
    {
        @Override
        public LifeGameHoldingHandsGame createFromParcel(Parcel in)
        {
            return new LifeGameHoldingHandsGame(in);
        }

        @Override
        public LifeGameHoldingHandsGame[] newArray(int size)
        {
            return new LifeGameHoldingHandsGame[size];
        }
    };

    public String getPurpose()
    {
        return purpose;
    }

    public String getSolutionText()
    {
        return solutionText;
    }

    public String getConcept1()
    {
        return concept1;
    }

    public String getConcept2()
    {
        return concept2;
    }

    public int[] getConceptOptionsId1()
    {
        return conceptOptionsId1;
    }

    public int[] getConceptOptionsId2()
    {
        return conceptOptionsId2;
    }

    public String[] getConceptOptions1()
    {
        return conceptOptions1;
    }

    public String[] getConceptOptions2()
    {
        return conceptOptions2;
    }

    public int[] getConceptOptionsType1()
    {
        return conceptOptionsType1;
    }

    public int[] getConceptOptionsType2()
    {
        return conceptOptionsType2;
    }

    public int[] getUserConcept1AnswerIdx()
    {
        return userConcept1AnswerIdx;
    }

    public int[] getUserConcept2AnswerIdx()
    {
        return userConcept2AnswerIdx;
    }

    public int getPurposeId()
    {
        return purposeId;
    }

    public int getConceptId1()
    {
        return conceptId1;
    }

    public int getConceptId2()
    {
        return conceptId2;
    }

    /**
     * Copies the player's choices in list order into userConcept1AnswerIdx. More entries than
     * conceptAnswers1 has throws ArrayIndexOutOfBoundsException, and fewer leave the remaining
     * slots with their earlier values. For example, the list [4] against 2 answers sets slot 0 to
     * 4 and keeps slot 1; a null element throws when unboxed.
     */
    public void setUserConcept1Answer(ArrayList<Integer> userAnswer)
    {
        int i=0;
        for(Integer option:userAnswer)
            this.userConcept1AnswerIdx[i++] = option;
    }

    /**
     * Works like setUserConcept1Answer but fills userConcept2AnswerIdx, so the list may hold at
     * most as many entries as conceptAnswers2.
     */
    public void setUserConcept2Answer(ArrayList<Integer> userAnswer)
    {
        int i=0;
        for(Integer option:userAnswer)
            this.userConcept2AnswerIdx[i++] = option;
    }

    public int[] getConceptAnswers1()
    {
        return conceptAnswers1;
    }

    public int[] getConceptAnswers2()
    {
        return conceptAnswers2;
    }

    /**
     * One-way: no method here sets skipped back to 0, and the flag survives parcelling.
     */
    public void answerSkipped()
    {
        this.skipped = 1;
    }

    /**
     * Returns 1 after answerSkipped and 0 otherwise, as an int rather than a boolean.
     */
    public int isAnswerSkipped()
    {
        return skipped;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The field order here must match the Parcel constructor, since a Parcel stores values by
        // position with no field names.
        dest.writeInt(purposeId);
        dest.writeString(purpose);
        dest.writeString(solutionText);
        dest.writeInt(conceptId1);
        dest.writeInt(conceptId2);
        dest.writeString(concept1);
        dest.writeString(concept2);
        dest.writeIntArray(conceptOptionsId1);
        dest.writeIntArray(conceptOptionsId2);
        dest.writeStringArray(conceptOptions1);
        dest.writeStringArray(conceptOptions2);
        dest.writeIntArray(conceptOptionsType1);
        dest.writeIntArray(conceptOptionsType2);
        dest.writeIntArray(conceptAnswers1);
        dest.writeIntArray(conceptAnswers2);
        dest.writeIntArray(userConcept1AnswerIdx);
        dest.writeIntArray(userConcept2AnswerIdx);
        dest.writeInt(skipped);
    }
}
