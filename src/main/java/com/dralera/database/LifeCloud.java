/*
 * Static wrappers over native code that reads and updates cloud backup metadata files, loading the
 * native library when the class is initialised.
 */
package com.dralera.database;

import android.annotation.SuppressLint;

import java.util.ArrayList;

public class LifeCloud {
    private static native int dhlifecloudReadMetadataNative(String filePath, ArrayList<LifeCloudMetadata> metadata);

    private static native int dhlifecloudUpdateMetadataNative(String metadataPath, String entryName, ArrayList<String> deleteMarked);

    /**
     * The native status is discarded; callers see only the entries native code added to the new
     * list, or an empty list if it added none.
     */
    public static ArrayList<LifeCloudMetadata> dhlifecloudReadMetadata(String filePath) {
        ArrayList<LifeCloudMetadata> metadata = new ArrayList<>();

        dhlifecloudReadMetadataNative(filePath, metadata);

        return metadata;
    }

    /**
     * Returns the native status unchanged.
     */
    public static int dhlifecloudUpdateMetadata(@SuppressLint("UnknownNullness") String metadataPath, String entryName, ArrayList<String> deleteMarked) {
        return dhlifecloudUpdateMetadataNative(metadataPath, entryName, deleteMarked);
    }

    static {
        System.loadLibrary("LifeScienceEngine");
    }
}
