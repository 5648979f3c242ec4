package com.dralera.database.games;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/*
 * This is the bundle class which is used to show a visual image for a word association task to user

 *

 * variable:-

 *  image: image file name

 *  options: array of answer options

 *  answer: original answer of image file

 */
public class LifeGameWordAssociationQuestions implements Parcelable {
    private final String image;
    private final String[] options;
    private final String answer;

    /**
     * Reads the image, then the options array, then the answer, the same order writeToParcel uses.
     */
    public LifeGameWordAssociationQuestions(Parcel in) {
        image = in.readString();
        options = in.createStringArray();
        answer = in.readString();
    }

    /**
     * The options array is stored as given, not copied, so the caller and this object share it.
     */
    public LifeGameWordAssociationQuestions(@SuppressLint("UnknownNullness") String imageName, String[] o, String ans){
        image = imageName;
        options = o;
        answer = ans;
    }

    public int describeContents() {
        return 0;
    }

    public String getAnswer() {return answer;}

    public String getImageName(){return image;}

    /**
     * Returns the shared array directly.
     */
    public String[] getOptions(){return options;}

    public static final Parcelable.Creator CREATOR = new Creator() {
        public LifeGameWordAssociationQuestions[] newArray(int size) {
            return new LifeGameWordAssociationQuestions[size];
        }

        public LifeGameWordAssociationQuestions createFromParcel(Parcel in) {
            return new LifeGameWordAssociationQuestions(in);
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeStringArray(options);
        dest.writeString(answer);
    }

}
