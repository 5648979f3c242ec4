/*
 * Holds one row for a list of diverse concepts and their shared properties, and carries it between
 * Android components as a Parcelable. One constructor makes a concept entry with its id and text;
 * the other makes a shared-property entry with its id, text and button ids. Each starts with an
 * empty sharedPropertyList, which callers fill through the getter because it returns the field
 * itself. writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * nested entries in the list are written and rebuilt through that same pair.
 */
package com.dralera.dharmalife.science.customview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CustomDiverseSharedClass implements Parcelable {

    private int diverseConceptId;
    private int sharedPropertyId;
    private int editStructureId;
    private int removeStructureId;
    private int editTextId;
    private int editButtonId;
    private int deleteButtonId;
    private String diverseConceptText;
    private String sharedPropertyText;
    /**
     * Final, so the list is never replaced; entries are added by changing the list that the getter
     * returns.
     */
    private final ArrayList<CustomDiverseSharedClass> sharedPropertyList;

    // Diverse concept entry
    public CustomDiverseSharedClass(int diverseConceptId, String diverseConceptText) {
        this.diverseConceptId = diverseConceptId;
        this.diverseConceptText = diverseConceptText;
        this.sharedPropertyList = new ArrayList<>();
    }

    // Shared property entry
    public CustomDiverseSharedClass(int sharedPropertyId, String sharedPropertyText, int editButtonId, int deleteButtonId) {
        this.sharedPropertyId = sharedPropertyId;
        this.sharedPropertyText = sharedPropertyText;
        this.editButtonId = editButtonId;
        this.deleteButtonId = deleteButtonId;
        this.sharedPropertyList = new ArrayList<>();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later value. editStructureId and removeStructureId are not in the
     * parcel, so a rebuilt object has them at 0.
     */
    public CustomDiverseSharedClass(Parcel in) {
        diverseConceptId = in.readInt();
        sharedPropertyId = in.readInt();
        editTextId = in.readInt();
        editButtonId = in.readInt();
        deleteButtonId = in.readInt();
        diverseConceptText = in.readString();
        sharedPropertyText = in.readString();
        sharedPropertyList = new ArrayList<>();
        // Each nested entry is recreated through CREATOR, using this class's loader to find the
        // type.
        in.readList(sharedPropertyList, CustomDiverseSharedClass.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public CustomDiverseSharedClass createFromParcel(Parcel in) {
            return new CustomDiverseSharedClass(in);
        }

        @Override
        public CustomDiverseSharedClass[] newArray(int size) {
            return new CustomDiverseSharedClass[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public int getDeleteButtonId() {
        return deleteButtonId;
    }

    public int getDiverseConceptId() {
        return diverseConceptId;
    }

    public String getDiverseConceptText() {
        return diverseConceptText;
    }

    public int getEditButtonId() {
        return editButtonId;
    }

    public int getEditStructureId() {
        return editStructureId;
    }

    public int getRemoveStructureId() {
        return removeStructureId;
    }

    public int getSharedPropertyId() {
        return sharedPropertyId;
    }

    public ArrayList<CustomDiverseSharedClass> getSharedPropertyList() {
        return sharedPropertyList;
    }

    public String getSharedPropertyText() {
        return sharedPropertyText;
    }

    public void setDiverseConceptId(int diverseConceptId) {
        this.diverseConceptId = diverseConceptId;
    }

    public void setDiverseConceptText(String diverseConceptText) {
        this.diverseConceptText = diverseConceptText;
    }

    public void setEditStructureId(int editStructureId) {
        this.editStructureId = editStructureId;
    }

    public void setRemoveStructureId(int removeStructureId) {
        this.removeStructureId = removeStructureId;
    }

    public void setSharedPropertyText(String sharedPropertyText) {
        this.sharedPropertyText = sharedPropertyText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(diverseConceptId);
        dest.writeInt(sharedPropertyId);
        dest.writeInt(editTextId);
        dest.writeInt(editButtonId);
        dest.writeInt(deleteButtonId);
        dest.writeString(diverseConceptText);
        dest.writeString(sharedPropertyText);
        // Elements are written as Parcelable values, so each nested entry's writeToParcel runs in
        // turn.
        dest.writeList(sharedPropertyList);
    }
}
