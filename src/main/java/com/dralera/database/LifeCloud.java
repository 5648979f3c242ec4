package com.dralera.database;

import android.annotation.SuppressLint;

import java.util.ArrayList;

public class LifeCloud {
    private static native int dhlifecloudReadMetadataNative(String filePath, ArrayList<LifeCloudMetadata> metadata);

    private static native int dhlifecloudUpdateMetadataNative(String fileSearchFilter, String favouriteEntry, ArrayList<String> deleteMarked);

    /**
     * The native return code is dropped; a failed read gives an empty list.
     */
    public static ArrayList<LifeCloudMetadata> dhlifecloudReadMetadata(String filePath) {
        ArrayList<LifeCloudMetadata> metadata = new ArrayList<>();

        dhlifecloudReadMetadataNative(filePath, metadata);

        return metadata;
    }

    /**
     * Arguments pass through in order, so favouriteEntry reaches the native search-filter
     * parameter.
     */
    public static int dhlifecloudUpdateMetadata(@SuppressLint("UnknownNullness") String favouriteEntry, String predefinedFavouriteEntry, ArrayList<String> deleteMarked) {
        return dhlifecloudUpdateMetadataNative(favouriteEntry, predefinedFavouriteEntry, deleteMarked);
    }

    static {
        System.loadLibrary("LifeScienceEngine");
    }
}
