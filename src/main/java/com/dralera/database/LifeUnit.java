/*
 * Wraps a unit id that reset can change; getUnitName asks native code on every call and caches
 * nothing.
 */
package com.dralera.database;

public class LifeUnit {
    private int unitId;

    public LifeUnit(int unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return getUnitNameNative(this.unitId);
    }

    public int getId() {
        return unitId;
    }

    public void reset(int unitId) {
        this.unitId = unitId;
    }

    public native String getUnitNameNative(int unitId);

    static {
        System.loadLibrary("LifeScienceEngine");
    }

}
