/*
 * Holds three fixed lookup tables, for triggers, validations and level types, each an id array
 * paired by position with a name array, and passes them between Android components as a
 * Parcelable. The list constructor copies each ArrayList into a plain array. The Parcel
 * constructor and writeToParcel read and write the same six arrays in the same order, so the two
 * must always be changed together. Getters hand out the stored arrays directly.
 */
package com.dralera.database.realworld;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeCreativityRealWorldFixedData implements Parcelable {

    private final int[] triggerIds;
    private final String[] triggersList;

    private final int[] validationIds;
    private final String[] validationList;

    private final int[] levelTypes;
    private final String[] levelTypeNames;

    public LifeCreativityRealWorldFixedData(ArrayList<Integer> triggerIdsIn, ArrayList<String> triggersListIn,
                                            ArrayList<Integer> validationIdsIn,
                                            ArrayList<String> validationListIn,
                                            ArrayList<Integer> levelTypesIn, ArrayList<String> levelTypeNamesIn) {

        // Each array is sized from its own list, so nothing ties an id array to the length of its
        // name array; for example, 3 trigger ids and 4 trigger names give arrays of 3 and 4. A
        // null element in an Integer list throws NullPointerException when it is unboxed here.
        triggerIds = new int[triggerIdsIn.size()];
        for (int i = 0; i < triggerIds.length; i++) {
            triggerIds[i] = triggerIdsIn.get(i);
        }

        triggersList = new String[triggersListIn.size()];
        for (int i = 0; i < triggersListIn.size(); i++) {
            triggersList[i] = triggersListIn.get(i);
        }

        validationIds = new int[validationIdsIn.size()];
        for (int i = 0; i < validationIds.length; i++) {
            validationIds[i] = validationIdsIn.get(i);
        }

        validationList = new String[validationListIn.size()];
        for (int i = 0; i < validationListIn.size(); i++) {
            validationList[i] = validationListIn.get(i);
        }

        levelTypes = new int[levelTypesIn.size()];
        for (int i = 0; i < levelTypes.length; i++) {
            levelTypes[i] = levelTypesIn.get(i);
        }

        levelTypeNames = new String[levelTypeNamesIn.size()];
        for (int i = 0; i < levelTypeNamesIn.size(); i++) {
            levelTypeNames[i] = levelTypeNamesIn.get(i);
        }
    }

    /**
     * CONSTRUCTOR
     */

    public LifeCreativityRealWorldFixedData(Parcel in) {
        // Reads back in exactly the order writeToParcel writes: an int array then a string array,
        // for triggers, then validations, then level types. Reordering either side would read a
        // string array where an int array is expected.
        triggerIds = in.createIntArray();
        triggersList = in.createStringArray();

        validationIds = in.createIntArray();
        validationList = in.createStringArray();

        levelTypes = in.createIntArray();
        levelTypeNames = in.createStringArray();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires additional static object called CREATOR, use to
     * unpack the parcel
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public LifeCreativityRealWorldFixedData createFromParcel(Parcel in) {
            return new LifeCreativityRealWorldFixedData(in);
        }

        @Override
        public LifeCreativityRealWorldFixedData[] newArray(int size) {
            return new LifeCreativityRealWorldFixedData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the parcel layout that the Parcel constructor consumes.
        dest.writeIntArray(triggerIds);
        dest.writeStringArray(triggersList);
        dest.writeIntArray(validationIds);
        dest.writeStringArray(validationList);
        dest.writeIntArray(levelTypes);
        dest.writeStringArray(levelTypeNames);
    }

    /**
     * @return trigger Ids
     */
    public int[] getTriggerIds() {
        // Returns the stored array itself, so changes made by the caller alter this object even
        // though the field is final.
        return triggerIds;
    }

    /**
     * @return triggers List
     */
    public String[] getTriggersList() {
        return triggersList;
    }

    /**
     * @return validationList ids
     */
    public int[] getValidationIds() {
        return validationIds;
    }

    /**
     * @return validationList
     */
    public String[] getValidationList() {
        return validationList;
    }

    /**
     * @return level types ids
     */
    public int[] getLevelTypes() {
        return levelTypes;
    }

    /**
     * @return level types
     */
    public String[] getLevelNames() {
        return levelTypeNames;
    }
}
