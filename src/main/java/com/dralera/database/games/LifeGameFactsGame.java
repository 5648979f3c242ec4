/*
 * Holds one round of a facts game built from a story: the story text and label, facts with id and
 * type arrays, a question with answer options and option ids, an answer value, the player's
 * answer, and one inferred type per fact. Instances travel between Android components as
 * Parcelables, and writeToParcel and the Parcel constructor must keep exactly the same field
 * order. The FactOptions pool is held in a static field, so every instance shares one pool.
 * Calling setFactOptions or unparcelling any instance replaces that pool for all of them.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameFactsGame implements Parcelable
{
    private String story;
    private int storyId;
    private String labelText;
    /**
     * Filled from separate lists in the constructor; nothing here checks that these three arrays
     * match each other or noOfFacts in length.
     */
    private String facts[];
    private int factsIdList[];
    private int factsTypeList[];
    /**
     * Stored as the caller gives it rather than derived from facts.size(), and it is the only
     * value userInferredFactsTypeList is sized from.
     */
    private int noOfFacts;
    private String question;
    private int questionId;
    private String answerOptions[];
    private int optionsIdList[];
    private int noOfOptions;
    private int answer;
    /**
     * Static, so it belongs to the class rather than to one game: the Parcel constructor and
     * setFactOptions overwrite it for every live instance, and writeToParcel writes whatever value
     * is current at that moment.
     */
    private static FactOptions factOptions;
    private int userAnswer;
    /**
     * One slot per fact, sized by noOfFacts, with each slot starting at 0 until
     * setUserInferredFactType stores a value there.
     */
    private int userInferredFactsTypeList[];

    /**
     * Copies each list into a fresh array, so later changes to the caller's lists do not reach
     * this object. A null list throws NullPointerException at size(), and a null element in an
     * Integer list throws when unboxed.
     */
    public LifeGameFactsGame(String story, int storyId, String labelText, ArrayList<String> facts,
                             ArrayList<Integer> factsIdList, ArrayList<Integer> factsTypeList, int noOfFacts,
                             String question, int questionId, ArrayList<String> answerOptions, ArrayList<Integer> optionsIdList,
                             int noOfOptions, int answer, int userAnswer)
    {
        this.story = story;
        this.storyId = storyId;
        this.labelText = labelText;
        this.facts = new String[facts.size()];
        for(int i=0;i<facts.size();i++)
            this.facts[i] = facts.get(i);
        this.factsIdList = new int[factsIdList.size()];
        for(int i=0;i<this.factsIdList.length;i++)
            this.factsIdList[i] = factsIdList.get(i);
        this.factsTypeList = new int[factsTypeList.size()];
        for(int i=0;i<this.factsTypeList.length;i++)
            this.factsTypeList[i] = factsTypeList.get(i);
        this.noOfFacts = noOfFacts;
        this.question = question;
        this.questionId = questionId;
        this.answerOptions = new String[answerOptions.size()];
        // Relies on noOfFacts having been assigned a few lines above; moving this line before that
        // assignment would allocate an empty array, because the field defaults to 0.
        this.userInferredFactsTypeList = new int[this.noOfFacts];
        for(int i=0;i<answerOptions.size();i++)
            this.answerOptions[i] = answerOptions.get(i);
        this.optionsIdList = new int[optionsIdList.size()];
        for(int i=0;i<this.optionsIdList.length;i++)
            this.optionsIdList[i] = optionsIdList.get(i);
        this.noOfOptions = noOfOptions;
        this.answer = answer;
        this.userAnswer = userAnswer;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. A change to one method must be
     * mirrored in the other, or every later field is read from the wrong position.
     */
    public LifeGameFactsGame(Parcel in)
    {
        // Assigns the static field, so unparcelling one game replaces the shared pool for every
        // other instance too; a null written by writeToParcel comes back as null.
        factOptions = in.readParcelable(FactOptions.class.getClassLoader());
        story = in.readString();
        storyId = in.readInt();
        labelText = in.readString();
        facts = in.createStringArray();
        factsIdList = in.createIntArray();
        factsTypeList = in.createIntArray();
        noOfFacts = in.readInt();
        question = in.readString();
        questionId = in.readInt();
        answerOptions = in.createStringArray();
        optionsIdList = in.createIntArray();
        noOfOptions = in.readInt();
        answer = in.readInt();
        userAnswer = in.readInt();
        userInferredFactsTypeList = in.createIntArray();
    }

    /**
     * Used by Android to rebuild instances from a Parcel; newArray only allocates an array of null
     * slots.
     */
    public static final Creator<LifeGameFactsGame> CREATOR = new Creator<LifeGameFactsGame>()
    {
        @Override
        public LifeGameFactsGame createFromParcel(Parcel in)
        {
            return new LifeGameFactsGame(in);
        }

        @Override
        public LifeGameFactsGame[] newArray(int size)
        {
            return new LifeGameFactsGame[size];
        }
    };

    /**
     * Sets the pool shared by every instance of this class; LifeGameFactsGameWithConcept keeps its
     * own separate static field, which this call does not touch.
     */
    public static void setFactOptions(FactOptions factOptions)
    {
        LifeGameFactsGame.factOptions = factOptions;
    }

    /**
     * Pool of options held as three arrays, with an id, a type and a text per position, and
     * parcelled in the same order it is read back.
     */
    public static class FactOptions implements Parcelable
    {
        private int optionId[];
        private int optionType[];
        private String option[];

        public FactOptions(ArrayList<Integer> optionId, ArrayList<Integer> optionType, ArrayList<String> option)
        {
            this.optionId = new int[optionId.size()];
            this.optionType = new int[optionType.size()];
            this.option = new String[option.size()];

            // The loop bound is option.size(), so optionId and optionType must hold at least that
            // many elements or get throws; if they are longer, their extra array slots stay 0.
            for(int i=0;i<option.size();i++)
            {
                this.optionId[i] = optionId.get(i);
                this.optionType[i] = optionType.get(i);
                this.option[i] = option.get(i);
            }
        }

        protected FactOptions(Parcel in)
        {
            optionId = in.createIntArray();
            optionType = in.createIntArray();
            option = in.createStringArray();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeIntArray(optionId);
            dest.writeIntArray(optionType);
            dest.writeStringArray(option);
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        public static final Creator<FactOptions> CREATOR = new Creator<FactOptions>()
        {
            @Override
            public FactOptions createFromParcel(Parcel in)
            {
                return new FactOptions(in);
            }

            @Override
            public FactOptions[] newArray(int size)
            {
                return new FactOptions[size];
            }
        };

        /**
         * Returns the internal array rather than a copy, so writes into it change the pool for
         * every game that shares it.
         */
        public int[] getOptionId()
        {
            return optionId;
        }

        public int[] getOptionType()
        {
            return optionType;
        }

        public String[] getOption()
        {
            return option;
        }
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

    /**
     * Like the other array getters, this hands out the internal array, so a caller writing into it
     * changes this game's state and what is later parcelled.
     */
    public String[] getFacts()
    {
        return facts;
    }

    public int[] getFactsIdList()
    {
        return factsIdList;
    }

    public int[] getFactsTypeList()
    {
        return factsTypeList;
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

    public int getAnswer()
    {
        return answer;
    }

    public FactOptions getFactOptions()
    {
        return factOptions;
    }

    public int getUserAnswer()
    {
        return userAnswer;
    }

    /**
     * Returns the live array, so its entries reflect every earlier setUserInferredFactType call.
     */
    public int[] getUserInferredFactsTypeList()
    {
        return userInferredFactsTypeList;
    }

    public void setUserAnswer(int userAnswer)
    {
        this.userAnswer = userAnswer;
    }

    /**
     * index must lie in 0..noOfFacts-1, or ArrayIndexOutOfBoundsException is thrown; the value is
     * stored as the player's type for that fact.
     */
    public void setUserInferredFactType(int index, int userAnswer)
    {
        this.userInferredFactsTypeList[index] = userAnswer;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeParcelable records the class name before the contents so that readParcelable can
        // find FactOptions.CREATOR. The value written is the shared static pool, not a
        // per-instance copy.
        dest.writeParcelable(factOptions, flags);
        dest.writeString(story);
        dest.writeInt(storyId);
        dest.writeString(labelText);
        dest.writeStringArray(facts);
        dest.writeIntArray(factsIdList);
        dest.writeIntArray(factsTypeList);
        dest.writeInt(noOfFacts);
        dest.writeString(question);
        dest.writeInt(questionId);
        dest.writeStringArray(answerOptions);
        dest.writeIntArray(optionsIdList);
        dest.writeInt(noOfOptions);
        dest.writeInt(answer);
        dest.writeInt(userAnswer);
        dest.writeIntArray(userInferredFactsTypeList);
    }
}
