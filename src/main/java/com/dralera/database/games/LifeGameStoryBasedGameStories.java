/*
 * Pairs a story id with its text as a value that is fixed once built, and writes and reads it
 * through a Parcel with the id before the text.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeGameStoryBasedGameStories implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        @Override
        public LifeGameStoryBasedGameStories createFromParcel(Parcel source) {
            return new LifeGameStoryBasedGameStories(source);
        }

        @Override
        public LifeGameStoryBasedGameStories[] newArray(int size) {
            return new LifeGameStoryBasedGameStories[size];
        }
    };
    private final String story;
    private final int storyId;

    public LifeGameStoryBasedGameStories(int storyId, String story) {
        this.storyId = storyId;
        this.story = story;
    }

    /**
     * Reads the int before the string, matching writeToParcel; if either side swapped them, each
     * value would be read as the wrong type.
     */
    public LifeGameStoryBasedGameStories(Parcel parcel) {
        storyId = parcel.readInt();
        story = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStoryId() {
        return storyId;
    }

    public String getStory() {
        return story;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(storyId);
        dest.writeString(story);
    }
}
