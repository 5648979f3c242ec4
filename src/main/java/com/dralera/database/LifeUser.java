/*
 * Java-side bridge to the native LifeScienceEngine library for a user's points, logged actions,
 * schedules, traits, habits, report flags and game scoring. Most public methods are thin wrappers.
 * They turn Java objects into primitives and strings, with timestamps sent as their toString text,
 * and then call a private native counterpart. List-returning methods share one pattern: Java
 * allocates empty ArrayLists, passes them in, and native code fills them. Because of this, the
 * shape of the result, such as 24 hourly buckets or 7 days of 24, is fixed here before the call.
 * The static block must load the library before any native method is used.
 */
package com.dralera.database;

import android.annotation.SuppressLint;

import com.dralera.database.common.Common;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeGameLevel;

import java.util.ArrayList;

public class LifeUser
{
	/**
	 * Runs once when the class is initialized, so the library is present before any static or
	 * instance native method below is called. A missing library makes loadLibrary throw
	 * UnsatisfiedLinkError, and class initialization fails.
	 */
	static
	{
		System.loadLibrary("LifeScienceEngine");
	}
	
	private native void addAppPointsNative(int nValue);
	/**
	 * Points are added through native code, while getAppPoints reads them back through
	 * Common.getPoints rather than through a native method of this class.
	 */
	public void addAppPoints(int nValue)
	{
		addAppPointsNative(nValue);
	}
	
	public int getAppPoints()
	{
		return Common.getPoints();
	}
	
	private native int addActionDoneNative(int nActionID, int nCategoryFlag, int nScheduledEventID, String szCompletedTime, float nActionValue, int nUnitID, int nWeekDay, int nLogID);
	/**
	 * Flattens a LifeActionDone into native arguments: the timestamp becomes its toString text and
	 * the unit is reduced to its id. Because of this, getActionTimeStamp and getUnit must not
	 * return null. The native int result is returned unchanged.
	 */
	public int addActionDone(LifeActionDone objActionDone, int nCategoryFlag)
	{
		return addActionDoneNative(objActionDone.getActionId(), nCategoryFlag, objActionDone.getScheduledEventId(), objActionDone.getActionTimeStamp().toString(), objActionDone.getActionValue(), objActionDone.getUnit().getId(), objActionDone.getWeekDay(), objActionDone.getLogId());
	}	
	
	private static native int canUpdateAlternateScreenSetNative(int nActionTypeID, int nCategoryFlag);	
	/**
	 * The caller's nController value is forwarded into the native nCategoryFlag position, and the
	 * native int comes back as-is.
	 */
	public static int canUpdateAlternateScreenSet(int nActionTypeID, int nController)
	{
		return canUpdateAlternateScreenSetNative(nActionTypeID, nController);
	}
	
	/**
	 * Builds a LifeAction for the id, with 1 as the second constructor argument. Returns true only
	 * when its sub-type is one of the twelve listed values: sub-type 508 gives true, 506 gives
	 * false. The Integer is unboxed for each comparison, so a null sub-type throws
	 * NullPointerException.
	 */
	public static boolean canHaveNewGames(int actionId){
        LifeAction action = new LifeAction(actionId, 1);
        Integer actionCategory = action.getActionSubType();
        // Action sub-types that come with playable game levels
        if(actionCategory == 505 ||
                actionCategory == 508 ||
                actionCategory == 504 ||
                actionCategory == 509 ||
                actionCategory == 510 ||
                actionCategory == 14 ||
                actionCategory == 515 ||
                actionCategory == 518 ||
                actionCategory == 513 ||
                actionCategory == 15 ||
                actionCategory == 516 ||
                actionCategory == 511
                ){
            return true;
        }
        else
            return false;
    }
	
	private native int addScheduleNative(int nActionID, String szScheduledTime, float nDuration, int nDuration_UnitID, int[] nWeekDayArray, int nArraySize, int nAlertFlag, String szAlertTime);	
	/**
	 * Converts a schedule into native arguments and returns the native int result unchanged. The
	 * alert flag is 1 only when toBeNotified is true, the weekdays are copied into an int array,
	 * and the alert time is sent only when the flag is 1.
	 */
	public int addSchedule(LifeActionSchedule objSchedule)
	{
		int nAlertFlag = 0;
		
		if(objSchedule.toBeNotified() == true)
			nAlertFlag = 1;
				 
		int[] nWeekDayArray;
		// Example: weekdays [1, 3, 5] give nArraySize 3 and nWeekDayArray {1, 3, 5}. An empty
		// weekday list gives a zero-length array and size 0.
		int nArraySize = objSchedule.getWeekDays().size();
		nWeekDayArray = new int[nArraySize];
		
		for(int i = 0; i < nArraySize; i++)
		{
			nWeekDayArray[i] = objSchedule.getWeekDays().get(i);
		}
		
		// Stays null when no alert is wanted, so getAlertTime is not read for unnotified schedules
		// and the native side receives a null string.
		String szAlertTime = null;
		
		if(1 == nAlertFlag)
			szAlertTime = objSchedule.getAlertTime().toString();
					
		return addScheduleNative(objSchedule.getActionId(), objSchedule.getScheduledTime().toString(), objSchedule.getDuration(), objSchedule.getDurationUnit(), nWeekDayArray, nArraySize, nAlertFlag, szAlertTime);
	}
	
	private native int addLifeObjectiveNative(int nTraitID, int nSynonymID, float nNumerator, String szCompetencyTitle, float nCompetencyInitialVal, float nInitialValueToAssign);
	/**
	 * Passes the trait's fields plus the caller's starting value to native code, casting
	 * getInitialVal to float to match the native signature. The annotation only silences lint's
	 * newer-API check and has no runtime effect.
	 */
	@SuppressLint("NewApi")
	public void addTrait(LifeTrait objTrait, float nInitialValueToAssign)
	{
		addLifeObjectiveNative(objTrait.getTraitId(), objTrait.getSynonymId(), (float)objTrait.getInitialVal(), objTrait.getCompetencyName(), objTrait.getCompetencyInitialVal(), nInitialValueToAssign);
	}
	
	/**
	 * True once app points reach 100: 100 gives true, 99 gives false.
	 */
	public boolean canAddNewTraits()
	{
		if((getAppPoints() >= 100))
		{
			return true;
		}
		
		return false;
	}
	
	private native void deferHabitNative(int nActionID, int nWeeks);
	/**
	 * Forwards the action id and week count unchanged; there is no return value to check.
	 */
	public void deferHabit(int nActionID, int nWeeks) 
	{
		deferHabitNative(nActionID, nWeeks);
	}
	
	private native int deleteActionDoneNative(int nActionLogID);
	/**
	 * Deletes by the entry's log id only, and the native int result is not returned to the caller.
	 */
	public void deleteActionDone(LifeActionDone objAction)
	{
		deleteActionDoneNative(objAction.getLogId());
	}
	
	private native int deleteLifeObjectiveNative(int nTraitID);
	/**
	 * The native int result is discarded, as in the other delete wrappers.
	 */
	public void deleteTrait(int nTraitID)
	{
		deleteLifeObjectiveNative(nTraitID);
	}
	
	private native int deleteScheduleNative(int nScheduleID);
	public void deleteScheduledEvent(int nScheduledEventID)
	{
		deleteScheduleNative(nScheduledEventID);
	}
	
	private native void getDailyScheduleNative(int nWeekNo, int nValue, ArrayList<ArrayList<LifeActionSchedule>> objDailySchedule);
	/**
	 * The buckets must exist before the native call, which fills them by position and receives -1
	 * as its second argument. The caller's week number goes first.
	 */
	public ArrayList<ArrayList<LifeActionSchedule>> getDailySchedule(int nWeekNo)
	{
		ArrayList<ArrayList<LifeActionSchedule>> objDailySchedule = new ArrayList<ArrayList<LifeActionSchedule>>();
		
		// One list per hour of the day
		for(int i = 0; i < 24; i++)
		{
			objDailySchedule.add(i, new ArrayList<LifeActionSchedule>());
		}
				
		getDailyScheduleNative(nWeekNo, -1, objDailySchedule);
		
		return objDailySchedule;
	}
	
	private native void getWeeklyScheduleNative(int nWeekNo, ArrayList<ArrayList<ArrayList<LifeActionSchedule>>> objWeeklySchedule);
	/**
	 * Takes no week argument: the native call always receives -1 as its week number. It gets 7 ×
	 * 24 = 168 prepared lists, indexed first by day and then by hour.
	 */
	public ArrayList<ArrayList<ArrayList<LifeActionSchedule>>> getWeeklySchedule()
	{
		ArrayList<ArrayList<ArrayList<LifeActionSchedule>>> objWeeklySchedule = new ArrayList<ArrayList<ArrayList<LifeActionSchedule>>>();
		
		// Days of the week, each holding one list per hour
		for(int i = 0; i < 7; i++)
		{
			objWeeklySchedule.add(i, new ArrayList<ArrayList<LifeActionSchedule>>());

			for(int j = 0; j < 24; j++)
			{
				objWeeklySchedule.get(i).add(j, new ArrayList<LifeActionSchedule>());
			}
		}
		
		getWeeklyScheduleNative(-1, objWeeklySchedule);
		
		return objWeeklySchedule;
	}
	
	private native void getUserLogForDayNative(int nWeekNo, int nValue, String szDate, ArrayList<ArrayList<LifeActionDone>> objDailyLog);
	/**
	 * Prepares 24 empty buckets and sends the date as its toString text, so objDate must be
	 * non-null. The native call receives -1 first and nWeekNo second.
	 */
	public ArrayList<ArrayList<LifeActionDone>> getUserLogForDay(int nWeekNo, LifeTimestamp objDate)
	{
		ArrayList<ArrayList<LifeActionDone>> objDailyLog = new ArrayList<ArrayList<LifeActionDone>>();
		
		for(int i = 0; i < 24; i++)
		{
			objDailyLog.add(i, new ArrayList<LifeActionDone>());
		}
		
		getUserLogForDayNative(-1, nWeekNo, objDate.toString(), objDailyLog);
		
		return objDailyLog;
	}
	
	private native void getUserLogForWeekNative(int nWeekNo, int nValue, String szDate, ArrayList<ArrayList<ArrayList<LifeActionDone>>> objWeeklyLog);
	/**
	 * Same argument order as getUserLogForDay, but with 7 × 24 = 168 prepared buckets indexed
	 * first by day and then by hour.
	 */
	public ArrayList<ArrayList<ArrayList<LifeActionDone>>> getUserLogForWeek(int nWeekNo, LifeTimestamp objDate)
	{
		ArrayList<ArrayList<ArrayList<LifeActionDone>>> objWeeklyLog = new ArrayList<ArrayList<ArrayList<LifeActionDone>>>();
		
		for(int i = 0; i < 7; i++)
		{
			objWeeklyLog.add(i, new ArrayList<ArrayList<LifeActionDone>>());

			for(int j = 0; j < 24; j++)
			{
				objWeeklyLog.get(i).add(j, new ArrayList<LifeActionDone>());
			}
		}
		
		getUserLogForWeekNative(-1, nWeekNo, objDate.toString(), objWeeklyLog);
		
		return objWeeklyLog;
	}
	
	private native int getAudioVideoListNative(int nValue, ArrayList<LifeVideo> objList);
	/**
	 * nActionID reaches the native nValue parameter. The list starts empty and holds whatever
	 * native code adds, so no matches gives an empty list rather than null. The native int result
	 * is ignored.
	 */
	public ArrayList<LifeVideo> getAudioVideoList(int nActionID)
	{ 
		ArrayList<LifeVideo> objList = new ArrayList<LifeVideo>();
		
		getAudioVideoListNative(nActionID, objList);
		
		return objList;
	} 
	
	private native void getTraitListNative(ArrayList<LifeTrait> objList);
	public ArrayList<LifeTrait> getTraitList()
	{
		ArrayList<LifeTrait> objList = new ArrayList<LifeTrait>();
		
		getTraitListNative(objList);
		
		return objList;
	}
	
	private native void getNotificationListNative(int nFirstValue, String szDate, int nSecondValue, ArrayList<LifeNotification> objList);
	/**
	 * Both integers are passed through unchanged around the date text; objDate must be non-null
	 * because its toString is called.
	 */
	public ArrayList<LifeNotification> getNotificationList(int nFirstValue, LifeTimestamp objDate, int nSecondValue)
	{
		ArrayList<LifeNotification> objList = new ArrayList<LifeNotification>();
		
		getNotificationListNative(nFirstValue, objDate.toString(), nSecondValue, objList);
		
		return objList;
	}
	
	private native int loadHormoneActionsNative();
	/**
	 * Loads data on the native side only; the native int result is discarded and nothing is
	 * returned.
	 */
	public void loadHormoneActions()
	{
		loadHormoneActionsNative();
	}
	
	private native int loadMindActionsPriorityNative();
	public void loadMindActionsPriority()
	{
		loadMindActionsPriorityNative();
	}
	
	private native void getMindHabitsListNative(int nValue, ArrayList<LifeHabit> objList);
	/**
	 * The trait id reaches the native nValue parameter; the list is filled natively and empty if
	 * nothing is added.
	 */
	public ArrayList<LifeHabit> getMindHabitsList(int nTraitID)
	{
		ArrayList<LifeHabit> objList = new ArrayList<LifeHabit>();
		
		getMindHabitsListNative(nTraitID, objList);
		
		return objList;
	}
	
	private native void getBrainHabitsListNative(int nValue, ArrayList<LifeHabit> objList);
	public ArrayList<LifeHabit> getBrainHabitsList(int nValue)
	{
		ArrayList<LifeHabit> objList = new ArrayList<LifeHabit>();
		
		getBrainHabitsListNative(nValue, objList);
		
		return objList;
	}
	
	private native void getPhysicalHabitsListNative(int nHormoneID, ArrayList<LifeHabit> objList);
	/**
	 * The hormone id is the only filter passed to native code.
	 */
	public ArrayList<LifeHabit> getPhysicalHabitsList(int nHormoneID)
	{
		ArrayList<LifeHabit> objList = new ArrayList<LifeHabit>();
		
		getPhysicalHabitsListNative(nHormoneID, objList);
		
		return objList;
	}
	
	private native void getHabitsListNative(int nValue, int nHormoneID, ArrayList<LifeHabit> objList);
	/**
	 * Always passes -1 as the first native argument, with the hormone id second.
	 */
	public ArrayList<LifeHabit> getAllHabits(int nHormoneID)
	{
		ArrayList<LifeHabit> objList = new ArrayList<LifeHabit>();
		
		getHabitsListNative(-1, nHormoneID, objList);
		
		return objList;
	}
	
	private native void getGradualHabitsListNative(int nValue, ArrayList<LifeHabit> objList);
	public ArrayList<LifeHabit> getGradualHabitsList(int nValue)
	{
		ArrayList<LifeHabit> objList = new ArrayList<LifeHabit>();
		
		getGradualHabitsListNative(nValue, objList);
		
		return objList;
	}
	
	private native void removeOldDataNative();
	/**
	 * Takes no arguments; which data counts as old is decided entirely on the native side.
	 */
	public void removeOldData()
	{
		removeOldDataNative();
	}
	
	private native int unlockHabitsNative();
	/**
	 * Unlike most wrappers here, this one returns the native int result to the caller.
	 */
	public int unlockHabits()
	{
		return unlockHabitsNative();
	}
	
	private native void getDeferredHabitsNative(int nDurationID, int nCategoryFlag, ArrayList<LifeAction> objDeferredHabits);
	/**
	 * Both ids go to native code in the order given, and the list comes back filled natively.
	 */
	public ArrayList<LifeAction> getDeferredHabits(int nDurationID, int nCategoryFlag)
	{
		ArrayList<LifeAction> objDeferredHabits = new ArrayList<LifeAction>();
		
		getDeferredHabitsNative(nDurationID, nCategoryFlag, objDeferredHabits);
		
		return objDeferredHabits;
	}
	
	private native int repopulateHabitNative(int nCategoryFlag, int nDurationID);
	/**
	 * Note the parameter order, category flag then duration id, which is the reverse of
	 * getDeferredHabits. The native int result is discarded.
	 */
	public void repopulateHabit(int nCategoryFlag, int nDurationID)
	{
		repopulateHabitNative(nCategoryFlag, nDurationID);
	}
	
	private native int getMaxLogDaysNative(String szLogDate, ArrayList<Integer> nMaxLogArr);
	/**
	 * Returns the integers native code appends for the given date text. The list is empty if none
	 * are added, and the native int result is discarded.
	 */
	public ArrayList<Integer> getMaxLogDays(LifeTimestamp objMaxLogDate)
	{
		ArrayList<Integer> nMaxLogArr = new ArrayList<Integer>();
		
		getMaxLogDaysNative(objMaxLogDate.toString(), nMaxLogArr);
		
		return nMaxLogArr;
	}
	
	private static native int getPerformanceMessageFlagNative(int nTraitID, int nActionID);
	public static int getPerformanceMessageFlag(int nTraitID, int nActionID)
	{
		return getPerformanceMessageFlagNative(nTraitID, nActionID);
	}
	
	private native int getLogFileFlagNative();
	public int getLogFileFlag()
	{
		return getLogFileFlagNative();
	}
	
	private static native int getIntroInfoFileNamesNative(int nDeviceType, int nOrientation, ArrayList<String> arrAppFileName);
	/**
	 * Unlike the other list methods, the caller supplies the list and native code fills it. The
	 * native int result is returned.
	 */
	public static int getIntroInfoFilenames(int nDeviceType, int nOrientation, ArrayList<String> arrAppFileName)
	{
		return getIntroInfoFileNamesNative(nDeviceType, nOrientation, arrAppFileName);
	}	
	
	private static native int getOldDBReportFileFlagNative();
	/**
	 * An instance method even though the native call it wraps is static; setOldDBReportFileFlag is
	 * the same, while unsetOldDBReportFileFlag is static.
	 */
	public int getOldDBReportFileFlag()
	{
		return getOldDBReportFileFlagNative();
	}
	
	private static native void setOldDBReportFileFlagNative();
	public void setOldDBReportFileFlag()
	{
		setOldDBReportFileFlagNative();
	}
	
	private static native void unsetOldDBReportFileFlagNative();
	public static void unsetOldDBReportFileFlag() 
	{
		unsetOldDBReportFileFlagNative();
    }
	
	/**
	 * Writes a fixed absolute path under the app's internal files directory into the shared static
	 * LifeLiteral.staticReportFilePath, so any later reader of that field sees this value.
	 */
	public static void initializeStaticReportFilepath()
    {
		LifeLiteral.staticReportFilePath = "/data/data/com.dralera.dharmalife.science/files/DharmaLife_log_error.txt";
    }
	
	private native int canGenerateReportNative();
	/**
	 * Only a native result of exactly 1 means true; 0, -1 or any other value gives false.
	 */
	public boolean canGenerateReport()
    {
    	if(1 == canGenerateReportNative())
    		return true;
    	else
    		return false;
    }
	
	private native static int recordAppVersionUpgradesNative(String szVersionNo, String szUpgradeInfo);
	/**
	 * Both strings are forwarded unchanged, and the native int result is returned.
	 */
	public static int recordAppVersionUpgrades(String szVersionNo, String szUpgradeInfo)
	{
		return recordAppVersionUpgradesNative(szVersionNo, szUpgradeInfo);
	}
	
	private native static String generateHashcodeToLowerNative(String szUnitStr);
	public static String generateHashcodeToLower(String szUnitStr)
	{
		return generateHashcodeToLowerNative(szUnitStr);
	}
	
	private native static String getHTMLContentNative(String szFileName, int nLength);
	/**
	 * Sends the file name together with its character count, for example "intro.html" with 10. A
	 * null name throws NullPointerException at length() before native code runs.
	 */
	public static String getHTMLContent(String szFileName)
	{
		return getHTMLContentNative(szFileName, szFileName.length());
	}
	
	private native static String getGameEncouragingStatementNative(float nScore);
	public static String getGameEncouragingStatement(float nScore)
	{
		return getGameEncouragingStatementNative(nScore);
	}
	
	private native static String getCreativityGameEncouragingStatementNative(float nScore);
	public static String getCreativityGamesEncouragingStatement(float nScore)
	{
		return getCreativityGameEncouragingStatementNative(nScore);
	}

	private native static int getGameLevelsNative(int nTraitID, int nActionID, ArrayList<LifeGameLevel> result);
	/**
	 * The native int result is ignored; the returned list holds whatever native code adds,
	 * possibly nothing.
	 */
	public static ArrayList<LifeGameLevel> getGameLevels(int nTraitID, int nActionID)
	{
		ArrayList<LifeGameLevel> result = new ArrayList<LifeGameLevel>();
		getGameLevelsNative(nTraitID, nActionID, result);
		return result;	
	}

	private native static int getGameLevelComplexityNative(int nTraitID, int nActionID, int nLevelID, ArrayList<Integer> nGameLevelComplexity);
	/**
	 * Each of the four complexity getters calls the native method afresh and reads one slot of its
	 * result: slot 0 here, 1 for scale, 2 for stimuli count and 3 for count. Reading all four
	 * makes four native calls. If native code adds fewer values than a slot needs, get throws
	 * IndexOutOfBoundsException.
	 */
	public static int getGameLevelComplexityNo(int nTraitID, int nActionID, int nLevelID)
	{
		ArrayList<Integer> gameLevelComplexity = new ArrayList<Integer>();
		getGameLevelComplexityNative(nTraitID, nActionID, nLevelID, gameLevelComplexity);
		return gameLevelComplexity.get(0);
	}

	/**
	 * Reads slot 1 of a fresh native result.
	 */
	public static int getGameLevelComplexityScale(int nTraitID, int nActionID, int nLevelID)
	{
		ArrayList<Integer> gameLevelComplexity = new ArrayList<Integer>();
		getGameLevelComplexityNative(nTraitID, nActionID, nLevelID, gameLevelComplexity);
		return gameLevelComplexity.get(1);
	}

	/**
	 * Reads slot 2 of a fresh native result.
	 */
	public static int getGameLevelComplexityStimuliCount(int nTraitID, int nActionID, int nLevelID)
	{
		ArrayList<Integer> gameLevelComplexity = new ArrayList<Integer>();
		getGameLevelComplexityNative(nTraitID, nActionID, nLevelID, gameLevelComplexity);
		return gameLevelComplexity.get(2);
	}

	/**
	 * Reads slot 3, so the native result must hold at least four values.
	 */
	public static int getGameLevelComplexityCount(int nTraitID, int nActionID, int nLevelID)
	{
		ArrayList<Integer> gameLevelComplexity = new ArrayList<Integer>();
		getGameLevelComplexityNative(nTraitID, nActionID, nLevelID, gameLevelComplexity);
		return gameLevelComplexity.get(3);
	}
	
	private native static String getGameGradeNative(float nScore);
	public static String getGameGrade(float nScore)
	{
		return getGameGradeNative(nScore);
	}
	
	private native static float getGamePassPercentageNative(int nCorrectCount, int nStimuliCount);
	/**
	 * Both counts are passed through unchanged, and the returned float comes straight from native
	 * code.
	 */
	public static float getGamePassPercentage(int nCorrectCount, int nStimuliCount)
	{
		return getGamePassPercentageNative(nCorrectCount, nStimuliCount);
	}
	
	private native static int[] computeTimedGameScoreNative(int nTotalTime, int nTimetaken, float nMaxPointsPerGame);
	/**
	 * Returns the native int array directly, without checking its length.
	 */
	public static int[] computeTimedGameScore(int nTotalTime, int nTimetaken, float nMaxPointsPerGame)
	{
		return computeTimedGameScoreNative(nTotalTime, nTimetaken, nMaxPointsPerGame);
	}
	
	private native static int getDailyCumulativeLogValueNative(int nActionID);
	/**
	 * Passes only the action id; the day being summed is not chosen on the Java side.
	 */
	public static int getDailyCumulativeLogValue(int nActionID)
	{
		return getDailyCumulativeLogValueNative(nActionID);
	}
}
