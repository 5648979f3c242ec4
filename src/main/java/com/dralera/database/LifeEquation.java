/*
 * Static wrapper that runs the native stats update and returns its int result.
 */
package com.dralera.database;

public class LifeEquation {
    public static int updateStats() {
        return updateStatsNative();
    }

    public static native int updateStatsNative();

    static {
        System.loadLibrary("LifeScienceEngine");
    }
}
