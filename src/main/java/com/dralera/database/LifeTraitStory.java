/*
 * Immutable record of one story's id, title, file path and disabled state. localData is always
 * true, so each getter returns the stored value. disabled is true only when disabledFlag is
 * exactly 1, so 0 and 2 both mean enabled.
 */
package com.dralera.database;

public class LifeTraitStory {
    private final String storyTitle;
    private final String storyFilePath;
    private final boolean disabled;
    private final int storyId;
    private final boolean localData;

    public LifeTraitStory(int storyId, String storyTitle, String storyFilePath, int disabledFlag) {
        this.storyId = storyId;
        this.storyTitle = storyTitle;
        this.storyFilePath = storyFilePath;
        this.disabled = disabledFlag == 1;
        this.localData = true;
    }

    public String getTitle() {
        return (localData ? storyTitle : null);
    }

    public int getId() {
        return (localData ? storyId : -1);
    }

    public boolean isDisabled() {
        return (localData ? disabled : true);
    }

    public String getFileName() {
        return (localData ? storyFilePath : null);
    }

    static {
        System.loadLibrary("LifeScienceEngine");
    }

}
