/*
 * Holds one crossword concept row (group, concept id, text and type) with a selection flag, and
 * carries it across Android Parcel boundaries. The Parcel constructor and CREATOR rebuild an
 * object from the fields writeToParcel wrote, in the same order.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeGameCrosswordConcepts implements Parcelable {

    private final int groupId, conceptId, conceptType;
    private final String concept;
    /**
     * Starts at 0. wordSelected sets it to 1 and nothing here resets it, so the flag only moves
     * one way until the object is rebuilt.
     */
    private int isUserSelected = 0;

    public LifeGameCrosswordConcepts(int groupId, int conceptId, String concept, int conceptType) {
        this.groupId = groupId;
        this.conceptId = conceptId;
        this.conceptType = conceptType;
        this.concept = concept;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, which is the main constructor's
     * argument order with isUserSelected appended. Changing one side alone shifts every later
     * value.
     */
    public LifeGameCrosswordConcepts(Parcel in) {
        groupId = in.readInt();
        conceptId = in.readInt();
        concept = in.readString();
        conceptType = in.readInt();
        isUserSelected = in.readInt();
    }

    public static final Creator<LifeGameCrosswordConcepts> CREATOR = new Creator<LifeGameCrosswordConcepts>() {
        @Override
        public LifeGameCrosswordConcepts createFromParcel(Parcel in) {
            return new LifeGameCrosswordConcepts(in);
        }

        @Override
        public LifeGameCrosswordConcepts[] newArray(int size) {
            return new LifeGameCrosswordConcepts[size];
        }
    };

    public String getConcept() {
        return concept;
    }

    public int getConceptId() {
        return conceptId;
    }

    public int getConceptType() {
        return conceptType;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * Returns the flag as an int, 0 or 1, rather than as a boolean.
     */
    public int isSelected() {
        return isUserSelected;
    }

    public void wordSelected(){
        isUserSelected = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeInt(conceptId);
        dest.writeString(concept);
        dest.writeInt(conceptType);
        dest.writeInt(isUserSelected);
    }
}
