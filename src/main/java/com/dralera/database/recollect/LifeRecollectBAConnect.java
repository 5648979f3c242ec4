/*
 * Holds one BA Connect question together with the user's attempt at it, and carries it between
 * Android components as a Parcel. An object is built in one of three ways: from list arguments
 * that are copied into arrays, from a Parcel, or by the no-argument constructor, which leaves
 * sentinel values of -1 and null. writeToParcel and the Parcel constructor write and read the
 * fifteen fields in one fixed order, and the CREATOR calls that constructor, so any change to one
 * sequence must be made in the other. The array getters hand out the stored arrays themselves, not
 * copies.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Contains each question of the BA Connect exercise, along
 * with the attempt at that question by the user.
 */
public class LifeRecollectBAConnect implements Parcelable {
    //Level no
    private int levelNo;

    //Complexity no for the level
    private int complexityNo;

    //Recollect question id
    private int questionId;

    //Question asked to user
    private String question;

    //Number of options for the question
    private int noOfOptions;

    //Option ids for the options for question
    private int[] optionsId;

    //Option type for each option
    private int[] optionsType;

    //Options for each question
    private String[] options;

    //Correct answer to the question
    private String correctAnswers;

    //User answer(s) (comma separated as integer ids)
    private String userAnswers;

    //Whether the question was skipped by the user
    private int isSkipped;

    //Whether the question was answered correctly by the user
    private int isCorrect;

    //Option id selected by the user
    private int userSelectedOptionId;

    //User comment on this question
    private String userComment;

    //Log time of the question attempted by the user
    private String logTime;

    //Parcelable
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        // Parcel calls this to rebuild an object; it delegates to the Parcel constructor, which
        // must read the fields in the order writeToParcel wrote them.
        public LifeRecollectBAConnect createFromParcel(Parcel in) {
            return new LifeRecollectBAConnect(in);
        }
        public LifeRecollectBAConnect[] newArray(int size) {
            return new LifeRecollectBAConnect[size];
        }
    };

    /**
     * Sets every field to its unset value through initValues, so an object made here has null
     * arrays and a null userAnswers.
     */
    public LifeRecollectBAConnect() {
        initValues();
    }

    /**
     * Copies each list element by element into a new array, so later changes to the caller's lists
     * do not reach this object; a null list, or a null Integer element being unboxed, throws
     * during the copy. noOfOptions is stored as given, separately from options.size().
     */
    public LifeRecollectBAConnect(int levelNo, int complexityNo, int questionId, String question, int noOfOptions, ArrayList<Integer> optionsId, ArrayList<Integer> optionsType, ArrayList<String> options, String correctAnswers, String userAnswers, int isSkipped, int isCorrect, int userSelectedOptionId, String userComment, String logTime) {
        this.levelNo = levelNo;
        this.complexityNo = complexityNo;
        this.questionId = questionId;
        this.question = question;
        this.noOfOptions = noOfOptions;
        this.options = new String[options.size()];
        for(int i = 0;i < options.size();i++) {
            this.options[i] = options.get(i);
        }
        this.optionsId = new int[optionsId.size()];
        for(int i = 0;i < this.optionsId.length;i++) {
            this.optionsId[i] = optionsId.get(i);
        }
        this.optionsType = new int[optionsType.size()];
        for(int i = 0;i < this.optionsType.length;i++) {
            this.optionsType[i] = optionsType.get(i);
        }
        this.correctAnswers = correctAnswers;
        this.userAnswers = userAnswers;
        this.isSkipped = isSkipped;
        this.isCorrect = isCorrect;
        this.userSelectedOptionId = userSelectedOptionId;
        this.userComment = userComment;
        this.logTime = logTime;
    }

    /**
     * Uses -1 for every int and null for every reference as the unset marker, and these values
     * pass through the parcel unchanged.
     */
    private void initValues() {
        levelNo = -1;
        complexityNo = -1;
        questionId = -1;
        question = null;
        noOfOptions = -1;
        optionsId = null;
        optionsType = null;
        options = null;
        correctAnswers = null;
        userAnswers = null;
        isSkipped = -1;
        isCorrect = -1;
        userSelectedOptionId = -1;
        userComment = null;
        logTime = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public int getComplexityNo() {
        return complexityNo;
    }

    public String getCorrectAnswers() {
        return correctAnswers;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public int getIsSkipped() {
        return isSkipped;
    }

    public int getLevelNo() {
        return levelNo;
    }

    public String getLogTime() {
        return logTime;
    }

    public int getNoOfOptions() {
        return noOfOptions;
    }

    /**
     * Returns the stored array itself, so writes into it change this object; it is null on an
     * object from the no-argument constructor.
     */
    public int[] getOptionId() {
        return optionsId;
    }

    public int[] getOptionType() {
        return optionsType;
    }

    /**
     * Also returns the stored array directly rather than a copy.
     */
    public String[] getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public int getQuestionId() {
        return questionId;
    }

    /**
     * Splits the comma-separated userAnswers and parses each piece as an int, so "3,12" gives [3,
     * 12]. userAnswers must be non-null, and each piece must be a plain integer: a space, as in
     * "3, 12", makes Integer.parseInt throw NumberFormatException. A new list is built on each
     * call.
     */
    public ArrayList<Integer> getUserAnswers() {
        ArrayList<Integer> userAnswerIds = new ArrayList<>();

        String[] userAnswerSplits = userAnswers.split(",");
        for(int i = 0;i < userAnswerSplits.length;i++) {
            userAnswerIds.add(Integer.parseInt(userAnswerSplits[i]));
        }

        return userAnswerIds;
    }

    public String getUserComment() {
        return userComment;
    }

    public int getUserSelectedOptionId() {
        return userSelectedOptionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format; the Parcel constructor reads the same sequence, and
        // any mismatch shifts every field that follows.
        dest.writeInt(levelNo);
        dest.writeInt(complexityNo);
        dest.writeInt(questionId);
        dest.writeString(question);
        dest.writeInt(noOfOptions);
        // A null array is written as a length of -1 and comes back as null from createIntArray, so
        // unset arrays survive the round trip.
        dest.writeIntArray(optionsId);
        dest.writeIntArray(optionsType);
        dest.writeStringArray(options);
        dest.writeString(correctAnswers);
        dest.writeString(userAnswers);
        dest.writeInt(isSkipped);
        dest.writeInt(isCorrect);
        dest.writeInt(userSelectedOptionId);
        dest.writeString(userComment);
        dest.writeString(logTime);
    }

    //Parcelable
    public LifeRecollectBAConnect(Parcel in) {
        levelNo = in.readInt();
        complexityNo = in.readInt();
        questionId = in.readInt();
        question = in.readString();
        noOfOptions = in.readInt();
        // createIntArray allocates a fresh array of the written length for this object.
        optionsId = in.createIntArray();
        optionsType = in.createIntArray();
        options = in.createStringArray();
        correctAnswers = in.readString();
        userAnswers = in.readString();
        isSkipped = in.readInt();
        isCorrect = in.readInt();
        userSelectedOptionId = in.readInt();
        userComment = in.readString();
        logTime = in.readString();
    }
}
