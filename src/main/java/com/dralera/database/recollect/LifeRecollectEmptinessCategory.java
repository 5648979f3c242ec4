/*
 * Pairs an activity category id with its name, and parcels both as an int followed by a string.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

//Activity category
public class LifeRecollectEmptinessCategory implements Parcelable {
    //Activity category id
    private int categoryId;

    //Activity category name
    private String category;

    //Parcelable
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public LifeRecollectEmptinessCategory createFromParcel(Parcel in) {
            return new LifeRecollectEmptinessCategory(in);
        }
        public LifeRecollectEmptinessCategory[] newArray(int size) {
            return new LifeRecollectEmptinessCategory[size];
        }
    };

    /**
     * Starts from -1 and null via initValues.
     */
    public LifeRecollectEmptinessCategory() {
        initValues();
    }

    /**
     * Assigns both fields directly without calling initValues.
     */
    public LifeRecollectEmptinessCategory(int categoryId, String category) {
        this.categoryId = categoryId;
        this.category = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategory() {
        return category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * This is public, so callers can also reset an existing object to -1 and null.
     */
    public void initValues() {
        categoryId = -1;
        category = null;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the int before the string, matching this order, and the
        // CREATOR sends reads to it.
        dest.writeInt(categoryId);
        dest.writeString(category);
    }

    //Parcelable
    public LifeRecollectEmptinessCategory(Parcel in) {
        categoryId = in.readInt();
        category = in.readString();
    }
}
