/*
 * Holds an image name, a set of option texts, an option count and one answer value as a record
 * that is fixed once built and can be passed through a Parcel. The list constructor copies the
 * options into an array, and the Parcel constructor reads the four fields back in writeToParcel's
 * order.
 */
package com.dralera.database.games;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameSocialCognition implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public LifeGameSocialCognition createFromParcel(Parcel source) {
            return new LifeGameSocialCognition(source);
        }

        @Override
        public LifeGameSocialCognition[] newArray(int size) {
            return new LifeGameSocialCognition[size];
        }
    };
    private final String[] options;
    private final String imageName;
    /**
     * noOfOptions is stored as given and is not checked against options.length; answer is a single
     * int.
     */
    private final int noOfOptions, answer;

    /**
     * The order must match writeToParcel: image name, options, count, answer.
     */
    public LifeGameSocialCognition(Parcel parcel) {
        imageName = parcel.readString();
        options = parcel.createStringArray();
        noOfOptions = parcel.readInt();
        answer = parcel.readInt();
    }

    public LifeGameSocialCognition(@SuppressLint("UnknownNullness") String imageName, ArrayList<String> options, int noOfOptions, int answer) {
        this.imageName = imageName;
        this.options = new String[options.size()];
        for (int i = 0; i < options.size(); i++) this.options[i] = options.get(i);
        this.noOfOptions = noOfOptions;
        this.answer = answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressLint("UnknownNullness")
    public String getImageName() {
        return imageName;
    }

    /**
     * The field is final, but the caller gets the internal array itself, so its elements can still
     * be changed from outside.
     */
    public String[] getOptions() {
        return options;
    }

    public int getNoOfOptions() {
        return noOfOptions;
    }

    public int getAnswer() {
        return answer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageName);
        dest.writeStringArray(options);
        dest.writeInt(noOfOptions);
        dest.writeInt(answer);
    }
}
