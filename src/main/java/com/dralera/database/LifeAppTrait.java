/*
 * Holds one app trait (objective id, name, scale position, implemented flag) as read-only fields.
 * getAppTraits builds a fresh nested list for each call and lets native code fill it, so the
 * grouping into inner lists is set by native code.
 */
package com.dralera.database;

import java.util.ArrayList;

public class LifeAppTrait {
    private final int objectiveId;
    private final String objectiveName;
    private final int scalePosition;
    private final int isImplemented;

    LifeAppTrait(int objectiveId, String objectiveName, int scalePosition,
                 int isImplemented) {
        this.objectiveId = objectiveId;
        this.objectiveName = objectiveName;
        this.scalePosition = scalePosition;
        this.isImplemented = isImplemented;
    }

    /**
     * Gets list of traits from the app db.
     * @param parentId : parent of appTraits to be fetched.
     * @return list of all app traits
     */
    public static ArrayList<ArrayList<LifeAppTrait>> getAppTraits(int parentId) {
        ArrayList<ArrayList<LifeAppTrait>> appTraits = new ArrayList<>();
        // The outer list is new on every call; if native code adds nothing, an empty list is
        // returned.
        getAppTraitsNative(parentId, appTraits);
        return appTraits;
    }

    private static native void getAppTraitsNative(int parentId, ArrayList<ArrayList<LifeAppTrait>> appTrait);

    public int getIsImplemented() {
        return isImplemented;
    }

    public int getObjectiveId() {
        return objectiveId;
    }

    public String getObjectiveName() {
        return objectiveName;
    }

    public int getScalePosition() {
        return scalePosition;
    }

    static {
        System.loadLibrary("LifeScienceEngine");
    }
}
