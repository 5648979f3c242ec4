package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * This is the bundle class which is used to transfer word association questions

 *

 * variable:-

 *  imageName: image name which is shown as question visual support

 *  word: associated word

 */
public class LifeGameWordAssociation implements Parcelable {
    private final String imageName;
    private final String word;

    /**
     * Reads imageName before word, which must match the order in writeToParcel.
     */
    public LifeGameWordAssociation(Parcel in) {
        imageName = in.readString();
        word = in.readString();
    }

    /**
     * img becomes the image name and l becomes the associated word.
     */
    public LifeGameWordAssociation(String img, String l){
        imageName = img;
        word = l;
    }

    public int describeContents() {
        return 0;
    }

    public String getImageName(){return imageName;}

    public String getWord(){return word;}

    public static final Creator CREATOR = new Creator() {
        public LifeGameWordAssociation[] newArray(int size) {
            return new LifeGameWordAssociation[size];
        }

        public LifeGameWordAssociation createFromParcel(Parcel in) {
            return new LifeGameWordAssociation(in);
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageName);
        dest.writeString(word);
    }
}
