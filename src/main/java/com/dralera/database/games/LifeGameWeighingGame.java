package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/*
 * This is the bundle class which is used to transfer weighing scale question data

 *

 * variable:-

 *  question: weight scale question scenario

 *  questionId: question scenario id

 *  options: array of available options

 *  optionsId: array of each options id

 *  optionType: array of each options type

 *  noOfOptions: length of options array

 *  scalePosition: initial scale position

 *  userSelectedOptions: array of user selected options, -5 until answered, then -1 for skipped,

 *  0 for the left selection and 1 for the right selection

 */
public class LifeGameWeighingGame implements Parcelable {
    /**
     * With these values SCALE_LEFT_BOTTOM is 0 + 1 = 1 and SCALE_RIGHT_BOTTOM is 2 + 1 = 3, so the
     * three scale states are 1, 2 and 3.
     */
    private final static int LEFT_REWIRING_PLATE = 0;
    private final static int RIGHT_WIRING_PLATE = 1;
    public final static int SCALE_BALANCED = 2;
    public final static int SCALE_LEFT_BOTTOM = LEFT_REWIRING_PLATE + RIGHT_WIRING_PLATE;
    public final static int SCALE_RIGHT_BOTTOM = SCALE_BALANCED + RIGHT_WIRING_PLATE;

    private final String question;
    private final int questionId;
    private final String[] options;
    private final int[] optionsId;
    private final int[] optionType;
    private final int noOfOptions;
    private final int scalePosition;
    private final int[] userSelectedOptions;
    /**
     * finalScalePosition is not written to the parcel, so it reads back as 0 after unparceling.
     */
    private int finalScalePosition;

    /**
     * Reads eight values in the same order writeToParcel writes them; finalScalePosition is not
     * among them.
     */
    public LifeGameWeighingGame(Parcel in) {
        question = in.readString();
        questionId = in.readInt();
        options = in.createStringArray();
        optionsId = in.createIntArray();
        optionType = in.createIntArray();
        noOfOptions = in.readInt();
        scalePosition = in.readInt();
        userSelectedOptions = in.createIntArray();
    }

    /**
     * noOfOptions is taken as given and not checked against option.size(). It alone sets the
     * length of userSelectedOptions.
     */
    public LifeGameWeighingGame(String question,
                                int questionId,
                                ArrayList<String> option,
                                ArrayList<Integer> optionId,
                                ArrayList<Integer> optionType,
                                int noOfOptions,
                                int scalePos){
        this.question = question;
        this.questionId = questionId;

        this.options = new String[option.size()];
        for(int i = 0; i < option.size(); ++i){
            this.options[i] = option.get(i);
        }

        this.optionsId = new int[optionId.size()];
        for(int i = 0; i < this.optionsId.length; ++i){
            this.optionsId[i] = optionId.get(i);
        }

        this.optionType = new int[optionType.size()];
        for(int i = 0; i < this.optionType.length; ++i){
            this.optionType[i] = optionType.get(i);
        }

        this.noOfOptions = noOfOptions;
        this.scalePosition = scalePos;

        // Every slot starts at -5, meaning unanswered. A negative noOfOptions throws
        // NegativeArraySizeException.
        userSelectedOptions = new int[this.noOfOptions];
        for(int i = 0; i < this.noOfOptions; ++i) {
            userSelectedOptions[i] = -5;
        }
    }

    public int describeContents() {
        return 0;
    }

    public int getFinalScalePosition() {return finalScalePosition;}

    public int getNoOfOptions() {return noOfOptions;}

    public int[] getOptionType() {return optionType;}

    public String[] getOptions() {return options;}

    public int[] getOptionsId() {return optionsId;}

    public  String getQuestion() {return question;}

    public int getQuestionId() {return  questionId;}

    public int getScalePosition() {return scalePosition;}

    /**
     * Returns the live array, so changes made through it persist and are parceled.
     */
    public int[] getUserSelectedOptions() {return userSelectedOptions;}

    public static final Parcelable.Creator CREATOR = new Creator() {
        public LifeGameWeighingGame[] newArray(int size) {
            return new LifeGameWeighingGame[size];
        }

        public LifeGameWeighingGame createFromParcel(Parcel in) {
            return new LifeGameWeighingGame(in);
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeInt(questionId);
        dest.writeStringArray(options);
        dest.writeIntArray(optionsId);
        dest.writeIntArray(optionType);
        dest.writeInt(noOfOptions);
        dest.writeInt(scalePosition);
        dest.writeIntArray(userSelectedOptions);
    }

    /*
     * to change the final scale balance position
     */
    public void setFinalScalePosition(int position){ finalScalePosition = position; }

    /*
     * marks every option as skipped, then the left and right selections as 0 and 1;
     * ignored when either selection is -5
     */
    public void setUserAnswer(int left, int right){
        // An index outside 0..noOfOptions-1 throws ArrayIndexOutOfBoundsException. This happens
        // only after every slot has already been set to -1.
        if(left != -5 && right != -5){
            for(int i = 0; i < noOfOptions; ++i){
                userSelectedOptions[i] = -1;
            }
            // Writing right after left means that if left equals right, that slot ends up as 1.
            userSelectedOptions[left] = 0;
            userSelectedOptions[right] = 1;
        }
    }
}
