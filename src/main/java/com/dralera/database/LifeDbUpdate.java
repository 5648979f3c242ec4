package com.dralera.database;

import android.annotation.SuppressLint;

public class LifeDbUpdate {
    private static native int writeJsonFileForDbUpdateNative(String jsonPath, String oldDbPath, String oldDbVersion);

    private static native int readJsonFileForDbUpdateNative(String jsonPath, String newDbPath, String newDbVersion);

    /**
     * Writes the JSON file used for the DB update, then reads the JSON file into the database
     * @param jsonPath : pathname of the JSON file that is written and then read
     * @param oldDbPath : pathname of the database the data is written from
     * @param newDbPath : pathname of the database the data is read into
     * @param oldDbVersion : version of the old database
     * @param newDbVersion : version of the new database
     */
    public static void updateDbFromFile(String jsonPath, String oldDbPath, String newDbPath, @SuppressLint("UnknownNullness") String oldDbVersion, String newDbVersion) {
        // The write must run first because the read step loads the JSON it produces. Both native
        // results are dropped, so the read still runs if the write fails.
        writeJsonFileForDbUpdateNative(jsonPath, oldDbPath, oldDbVersion);
        readJsonFileForDbUpdateNative(jsonPath, newDbPath, newDbVersion);
    }

    static {
        System.loadLibrary("LifeScienceEngine");
    }
}
