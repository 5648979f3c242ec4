package com.dralera.database;

import android.annotation.SuppressLint;

public class LifeDbUpdate {
    private static native int writeJsonFileForDbUpdateNative(String appDbName, String jsonFileDirectory, String jsonFileListPathname);

    private static native int readJsonFileForDbUpdateNative(String appDbName, String predefinedDbName, String jsonFileName);

    /**
     * Writes the JSON file used for the DB update, then reads the JSON file into the database
     * @param appDbName : name of app database
     * @param jsonFileDirectory : directory of the JSON file
     * @param predefinedDbName : name of predefined database
     * @param jsonFileListPathname : pathname of the JSON file list
     * @param jsonFileName : name of the JSON file to be read
     */
    public static void updateDbFromFile(String appDbName, String jsonFileDirectory, String predefinedDbName, @SuppressLint("UnknownNullness") String jsonFileListPathname, String jsonFileName) {
        // The write must run first because the read step loads the JSON it produces. Both native
        // results are dropped, so the read still runs if the write fails.
        writeJsonFileForDbUpdateNative(appDbName, jsonFileDirectory, jsonFileListPathname);
        readJsonFileForDbUpdateNative(appDbName, predefinedDbName, jsonFileName);
    }

    static {
        System.loadLibrary("LifeScienceEngine");
    }
}
