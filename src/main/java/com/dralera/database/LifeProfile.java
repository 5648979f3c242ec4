/*
 * Exposes the user profile held by the LifeScienceEngine native library through thin Java
 * wrappers. Each public method forwards its arguments to one private native method and returns the
 * result; isBillable and getAllContinents are the only ones that change it along the way. Profile
 * fields are written together through updateUserProfile and read back one at a time through
 * instance getters. Continent, install or report date, billing and weekly rewiring calls are
 * static and need no instance. List results come from an empty ArrayList that Java creates and
 * native code fills.
 */
package com.dralera.database;

import com.dralera.database.games.LifeWeeklyRewiringTime;

import java.util.ArrayList;

/**
 * Mixes static natives with instance natives; the instance getters and updateUserProfile need a
 * LifeProfile object as receiver even though the class declares no fields.
 */
public class LifeProfile {


    static {
        // If the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError, class
        // initialization fails, and every later use of LifeProfile fails as well.
        System.loadLibrary("LifeScienceEngine");
    }


    private static native String getHashcodeNative();
    public static String getHashcode() {
        return getHashcodeNative();
    }

    private static native int getAllContinentsNative(ArrayList<String> continents);
    public static ArrayList<String> getAllContinents() {

        // A new list is made on each call, so callers never share one; if native code adds
        // nothing, the caller gets an empty list rather than null.
        ArrayList<String> value = new ArrayList<String>();

        // The int returned by the native call is ignored, so any status it carries never reaches
        // the caller.
        getAllContinentsNative(value);

        return value;
    }

    /**
     * Takes 26 arguments, bound purely by position: 11 scalar profile fields, 11 numbered game
     * switches, gratificationSwitch, tableTopSwitch, then pdspcfirst and pdspcsecond.
     */
    private native void updateUserProfileNative(int birthYear,
                                               int gender,
                                               int privacy,
                                               int weekendDay,
                                               float latitude,
                                               int conversion,
                                               float longitude,
                                               int scienceUpdate,
                                               int breathLeftWeightage,
                                               String email,
                                               String mentorEmail,
                                               int game1Switch,
                                               int game2Switch,
                                               int game3Switch,
                                               int game4Switch,
                                               int game5Switch,
                                               int game6Switch,
                                               int game7Switch,
                                               int game8Switch,
                                               int game9Switch,
                                               int game10Switch,
                                               int game11Switch,
                                               int gratificationSwitch,
                                               int tableTopSwitch,
                                               int pdspcfirst,
                                               int pdspcsecond);



    /**
     * These readers are non-static natives, so they run against the LifeProfile instance used to
     * call them, unlike getUserContinentNative.
     */
    private native int getUserBirthYearNative();
    private native int getUserGenderNative();
    private native int getUserPrivacyStatusNative();
    private native int getFoodTypeNative();
    private native float getUserLatitudeNative();
    private native int getFoodConversionUnitNative();
    private native float getUserLongitudeNative();
    private native String getEmailNative();
    private native String getMentorEmailNative();

    /**
     * There are 13 per-game switch readers, matching the 13 switch slots of updateUserProfile
     * (game1 to game11, gratification, tableTop). Nothing in this class pairs a reader with a
     * numbered slot; that pairing lives in native code.
     */
    private native int getBicycleGameSwitchValNative();

    private native int getEspressoGameSwitchValNative();

    private native int getCrosswordGameSwitchValNative();

    private native int getSpaceGameSwitchValNative();

    private native int getTableTopGameSwitchValNative();

    private native int getSelectionGameSwitchValNative();

    private native int getClipboardGameSwitchValNative();

    private native int getClimberGameSwitchValNative();

    private native int getCardsGameSwitchValNative();

    private native int getFactFullGameSwitchValNative();

    private native int getSwipeGameSwitchValNative();
    private native int getPirateGameSwitchValNative();
    private native int getDissolveGameSwitchValNative();

    /**
     * Height and weight have no parameter in updateUserProfile, so they cannot be written through
     * this class.
     */
    private native float getUserHeightNative();
    private native float getUserWeightNative();

    private static native int getUserContinentNative();

    /**
     * Static, unlike the other profile readers, so it can be called without creating a
     * LifeProfile.
     */
    public static int getUserContinent() {
        return getUserContinentNative();
    }

    private static native void insertInstallOrLastReportDateNative(String date, int value);
    /**
     * The date goes to native code as a String with no parsing or format check in Java; value is
     * forwarded unchanged.
     */
    public static void insertInstallOrLastReportDate(String date, int value) {
        insertInstallOrLastReportDateNative(date, value);
    }

    private static native int isBillableNative();

    /**
     * Only a native flag of exactly 1 gives true; 0, 2 or -1 all give false, so any other positive
     * value does not count as billable.
     */
    public static boolean isBillable() {

        boolean value = false;

        int flag = isBillableNative();

        if (flag == 1)
            value = true;

        return value;
    }

    private static native void getWeeklyRestrictedCumulativeRewiringTimeNative(int days, ArrayList<LifeWeeklyRewiringTime> value);
    /**
     * days is forwarded without range checking; for example, days = 0 or days = -7 reach native
     * code as they are.
     */
    public static ArrayList<LifeWeeklyRewiringTime> getWeeklyRestrictedCumulativeRewiringTime(int days) {

        // Created per call and filled by native code, so an empty result is an empty list and
        // never null.
        ArrayList<LifeWeeklyRewiringTime> value = new ArrayList<LifeWeeklyRewiringTime>();
        getWeeklyRestrictedCumulativeRewiringTimeNative(days, value);

        return value;
    }




    /**
     * Returns the native value directly; the local variable adds no conversion.
     */
    public int getUserBirthYear() {
        int by = getUserBirthYearNative();
        return by;
    }

    public int getUserGender() {
        return getUserGenderNative();
    }

    public int getUserPrivacyStatus() {
        return getUserPrivacyStatusNative();
    }


    public int getFoodType() {
        return getFoodTypeNative();
    }

    public int getFoodConversionUnit() {
        return getFoodConversionUnitNative();
    }
    public float getUserLatitude() {return getUserLatitudeNative(); }
    public float getUserLongitude() {return getUserLongitudeNative(); }
    public String getEmail() { return getEmailNative(); }
    public String getMentorEmail() {return getMentorEmailNative(); }

    public int getBicycleGameSwitchVal() {return getBicycleGameSwitchValNative(); }

    public int getEspressoGameSwitchVal() {return getEspressoGameSwitchValNative(); }

    public int getCrosswordGameSwitchVal() {return getCrosswordGameSwitchValNative(); }

    public int getSpaceGameSwitchVal() {return getSpaceGameSwitchValNative(); }

    public int getTableTopGameSwitchVal() {return getTableTopGameSwitchValNative(); }

    public int getSelectionGameSwitchVal() {return getSelectionGameSwitchValNative(); }

    public int getClipboardGameSwitchVal() {return getClipboardGameSwitchValNative(); }

    public int getClimberGameSwitchVal() {return getClimberGameSwitchValNative(); }

    public int getCardsGameSwitchVal() {return getCardsGameSwitchValNative(); }

    public int getFactFullGameSwitchVal() {return getFactFullGameSwitchValNative(); }

    public int getSwipeGameSwitchVal() {return getSwipeGameSwitchValNative(); }
    public int getPirateGameSwitchVal() {return getPirateGameSwitchValNative(); }
    public int getDissolveGameSwitchVal() {return getDissolveGameSwitchValNative(); }

    public float getUserHeight() {return getUserHeightNative(); }
    public float getUserWeight() {return getUserWeightNative(); }


    /**
     * Arguments are forwarded positionally in the same order as the native declaration. latitude
     * and longitude are separated by conversion, and all switch values are plain ints, so swapping
     * two of them still compiles.
     */
    public void updateUserProfile(int birthYear,
                                  int gender,
                                  int privacy,
                                  int weekendDay,
                                  float latitude,
                                  int conversion,
                                  float longitude,
                                  int scienceUpdate,
                                  int breathLeftWeightage,
                                  String email,
                                  String mentorEmail,
                                  int game1Switch,
                                  int game2Switch,
                                  int game3Switch,
                                  int game4Switch,
                                  int game5Switch,
                                  int game6Switch,
                                  int game7Switch,
                                  int game8Switch,
                                  int game9Switch,
                                  int game10Switch,
                                  int game11Switch,
                                  int gratificationSwitch,
                                  int tableTopSwitch,
                                  int pdspcfirst,
                                  int pdspcsecond
    ) {

        // The call returns void, so a failed write is not reported back to the caller.
        updateUserProfileNative(birthYear, gender, privacy, weekendDay, latitude, conversion, longitude,
                scienceUpdate, breathLeftWeightage, email, mentorEmail, game1Switch, game2Switch, game3Switch, game4Switch, game5Switch, game6Switch,
                game7Switch, game8Switch, game9Switch, game10Switch, game11Switch, gratificationSwitch, tableTopSwitch, pdspcfirst, pdspcsecond );

    }


}
