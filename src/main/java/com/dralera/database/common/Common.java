/*
 * Bridges Java callers to the LifeScienceEngine native library. The static block loads the library
 * when the class initializes, and each static wrapper forwards to one native method. The wrappers
 * add only small Java-side steps, such as appending a newline to log text or creating the list the
 * native side fills. getBaseActionId resolves split actions through LifeGames, and escapeJSON is a
 * pure string helper with no native calls.
 */
package com.dralera.database.common;

import com.dralera.database.LifeGames;
import com.dralera.database.games.LifeGameBaseActionsDetails;
import com.dralera.database.games.LifeGameCountriesList;

import java.util.ArrayList;

public class Common
{
    /**
     * Runs once at class initialization, so the library is loaded before any native method of this
     * class can be invoked; if loading fails, the class cannot initialize.
     */
    static
    {
        System.loadLibrary("LifeScienceEngine");
    }

    public static native int updateUserCountryNative(int countryId, int continentId);

    private static native int getUserFlagValueNative(int flagId);

    private static native void setUserFlagValueNative(int flagId, int flagValue);

    private static native int getContinentIdNative();

    private static native void logActivityNative(String activity);

    public static native int getUserCountryNative(ArrayList<String> countryName);

    public static native int getPointsNative();

    public static native String getFullyQualifiedActionNameNative(int groupId, int actionId);

    public static native void getCountriesListNative (ArrayList<LifeGameCountriesList> countriesList);

    public static void updateUserCountry(int countryId, int continentId)
    {
        updateUserCountryNative(countryId, continentId);
    }

    public static int getContinentId()
    {
        return getContinentIdNative();
    }

    /**
     * Returns the base action id of the first entry LifeGames reports for the given id, or the id
     * itself when that list is empty, so an action with no base info maps to itself.
     */
    public static int getBaseActionId(int splitActionId)
    {
        ArrayList<LifeGameBaseActionsDetails> splitIds = new ArrayList<LifeGameBaseActionsDetails>();
        splitIds.addAll(LifeGames.getBaseActionInfo(splitActionId));
        if(splitIds.size() > 0)
        {
            return splitIds.get(0).getBaseActionId();
        }
        return splitActionId;
    }

    /**
     * Each call passes the text plus one trailing newline to the native logger.
     */
    public static void logActivity(String activity)
    {
        activity = activity + "\n";
        logActivityNative(activity);
    }

    public static int getUserCountry(ArrayList<String> countryName)
    {
        return getUserCountryNative(countryName);
    }

    public static int getPoints()
    {
        return getPointsNative();
    }

    public static String getFullyQualifiedActionName(int groupId, int actionId)
    {
        return getFullyQualifiedActionNameNative(groupId, actionId);
    }

    /**
     * Creates an empty list and lets the native side add entries to it; the caller gets that same
     * list, which stays empty if nothing is added.
     */
    public static ArrayList<LifeGameCountriesList> getCountriesList()
    {
        ArrayList<LifeGameCountriesList> countriesList = new ArrayList<LifeGameCountriesList>();
        getCountriesListNative(countriesList);

        return countriesList;
    }

    public static int getUserFlagValue(int flagId)
    {
        return getUserFlagValueNative(flagId);
    }

    public static void setUserFlagValue(int flagId, int flagValue)
    {
        setUserFlagValueNative(flagId, flagValue);
    }

    public static String escapeJSON(String s)
    {
        // Null and empty input both give an empty string, never null.
        if (s == null || s.length() == 0)
        {
            return "";
        }

        char c;
        int i;
        int len = s.length();
        StringBuilder sb = new StringBuilder(len + 4);
        String t;

        for (i = 0; i < len; i += 1)
        {
            c = s.charAt(i);
            switch (c)
            {
                // Backslash, double quote and forward slash are written with a leading backslash,
                // so the input a/b becomes a\/b.
                case '\\':
                case '"':
                case '/':
                    sb.append('\\');
                    sb.append(c);
                    break;
                case '\b':
                    sb.append("");
                    break;
                case '\t':
                    sb.append("");
                    break;
                case '\n':
                    sb.append("");
                    break;
                case '\f':
                    sb.append("");
                    break;
                case '\r':
                    sb.append("");
                    break;
                // Characters from space upward are copied as they are.
                default:
                    if (c < ' ')
                    {
                        t = "000" + Integer.toHexString(c);
                        sb.append("");
                        sb.append(t.substring(t.length() - 4));
                    }
                    else
                    {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

}
