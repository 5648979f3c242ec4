package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/*
 * This is the bundle class which is used to send user defined situation items related to a shared

 * characteristic concept

 *

 * variable:-

 *  questionId: curated concepts' generation items id

 *  options: array of situations belonging to a specific shared concept

 *  optionsId: array of each situations id

 *  optionType: array of each situation type

 */
public class LifeGameUserSituationItems implements Parcelable {
    /**
     * options, optionsId and optionType are kept as parallel arrays by index, with no length
     * check.
     */
    private int questionId;
    private String[] options;
    private int[] optionsId;
    private int[] optionType;

    /**
     * Field order here must mirror writeToParcel: int, string array, int array, int array.
     */
    public LifeGameUserSituationItems(Parcel in) {
        questionId = in.readInt();
        options = in.createStringArray();
        optionsId = in.createIntArray();
        optionType = in.createIntArray();
    }

    /**
     * Each list is copied into its own array, so later edits to the lists are not seen. A null
     * element in optId or optType throws on unboxing.
     */
    public LifeGameUserSituationItems(int qId, ArrayList<String> opt, ArrayList<Integer> optId, ArrayList<Integer> optType) {
        questionId = qId;
        options = new String[opt.size()];
        for(int i = 0; i < opt.size(); ++i){
            options[i] = opt.get(i);
        }

        optionsId = new int[optId.size()];
        for(int i = 0; i < optionsId.length; ++i){
            optionsId[i] = optId.get(i);
        }

        optionType = new int[optType.size()];
        for(int i = 0; i < optionType.length; ++i){
            optionType[i] = optType.get(i);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the internal array itself rather than a copy.
     */
    public int[] getOptionType() {return optionType;}

    public String[] getOptions() {return options;}

    public int[] getOptionsId() {return optionsId;}

    public int getQuestionId() {return questionId;}

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public LifeGameUserSituationItems[] newArray(int size) {
            return new LifeGameUserSituationItems[size];
        }

        public LifeGameUserSituationItems createFromParcel(Parcel in) {
            return new LifeGameUserSituationItems(in);
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionId);
        dest.writeStringArray(options);
        dest.writeIntArray(optionsId);
        dest.writeIntArray(optionType);
    }
}
