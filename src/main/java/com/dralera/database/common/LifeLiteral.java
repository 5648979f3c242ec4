/*
 * Holds the shared numeric codes for levels, logs, user modes, action groups, habit filters and
 * types, weekdays, units and status results. It also holds the mutable static state the database
 * layer shares: the database name and paths, the application Context, and the readable and
 * writable database handles that DbOps opens and closes. Every member is static, so all code reads
 * and writes the same values. CONTEXT has to be assigned before DbOps() runs, because that
 * constructor passes it to SQLiteOpenHelper and opens both handles.
 */
package com.dralera.database.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dharma.common.LifeDBUpdater;

public class LifeLiteral
{
    // LevelSettings
    public static final int CREATE_LEVEL_NEW_INSTRUCTION = 1;
    public static final int CREATE_LEVEL_EDIT_INSTRUCTION = 2;
    public static final int CREATE_LEVEL_PLAY_INSTRUCTION = 3;

    // Level Type
    public static final int LEVEL_TYPE__INSTRUCTION = 0;
    public static final int LEVEL_TYPE__PLAY = 1;
    public static final int LEVEL_TYPE__CREATE = 2;

    // File Types
    public static final int FILE_TYPE__INTRO = 1;
    public static final int FILE_TYPE__INFO = 2;

    // Game Log Types
    public static final int LOG_TYPE__PLAY = 0;
    public static final int LOG_TYPE__CREATE_PLAY = 1;
    public static final int LOG_TYPE__ANIMATED_GAME_PLAY_1 = 2;
    public static final int LOG_TYPE__ANIMATED_GAME_PLAY_2 = 3;
    public static final int LOG_TYPE__CREATE = 100;

    /**
     * USER_MODE values 0 to 3 follow the same order and numbers as LOG_TYPE__PLAY through
     * LOG_TYPE__ANIMATED_GAME_PLAY_2, while LOG_TYPE__CREATE is 100, outside that range.
     */
    public static final int USER_MODE__STANDARD_GAME_PLAY = 0;
    public static final int USER_MODE__STANDARD_GAME_CREATE_PLAY = 1;
    public static final int USER_MODE__ANIMATED_GAME_PLAY_1 = 2;
    public static final int USER_MODE__ANIMATED_GAME_PLAY_2 = 3;


    // Action Group names
    public static final int GENERIC_GAME_ACTION_GROUP = 11;

    /**
     * Action group ids here and in the groups below are all distinct, spread over the 11 to 15,
     * 202 to 208, 504 to 522 and 602 to 605 ranges; they are not declared in value order, so a new
     * id must be checked against every existing one.
     */
    public static final int ESPRESSO_GAME_ACTION_GROUP = 504;
    public static final int WEIGHING_GAME_ACTION_GROUP = 506;
    public static final int BIAS_TESTER_GAME_ACTION_GROUP = 505;
    public static final int CROSSWORD_GAME_ACTION_GROUP = 508;
    public static final int LEARNING_GAME_ACTION_GROUP = 507;
    public static final int EXTENDED_ESPRESSO_GAME_ACTION_GROUP = 509;
    public static final int EXTENDED_BIAS_TESTER_GAME_ACTION_GROUP = 510;

    // Concept based action group
    public static final int CONCEPT_BASED_ESPRESSO_GAME_ACTION_GROUP = 513;
    public static final int CONCEPT_BASED_FACT_GAME_ACTION_GROUP = 515;
    public static final int CONCEPT_BASED_SELECTION_GAME_ACTION_GROUP = 516;
    public static final int CONCEPT_BASED_CROSSWORD_GAME_ACTION_GROUP = 517;
    public static final int CONCEPT_BASED_BIAS_TESTER_GAME_ACTION_GROUP = 518;
    public static final int CONCEPT_BASED_TYPE2_ESPRESSO_GAME_ACTION_GROUP = 520;

    public static final int RECOLLECT_BRAIN_ACTION_GROUP = 519;
    public static final int CREATIVITY_SHARED_PROPERTY_GAME_ACTION_GROUP = 514;

    //Advisor game
    public static final int ADVISOR_GAME_ACTION_GROUP = 521;
    public static final int BAKER_GAME_ACTION_GROUP = 522;

    // Story based action group
    public static final int STORY_BASED_CROSSWORD_GAME_ACTION_GROUP = 511;
    public static final int STORY_BASED_ESPRESSO_GAME_ACTION_GROUP = 512;

    //Journal Screen Action groups
    public static final int RECORD_REAL_WORLD_ACTION_GROUP = 604;
    public static final int RECOLLECT_REAL_WORLD_ACTION_GROUP = 605;
    public static final int REFLECT_REAL_WORLD_ACTION_GROUP = 602;
    public static final int REMIND_REAL_WORLD_ACTION_GROUP = 603;
    public static final int JOURNAL_ACTION_GROUP = 202;
    public static final int JOURNAL_WEIGHING_ACTION_GROUP = 204;
    public static final int JOURNAL_BIAS_ACTION_GROUP = 203;
    public static final int JOURNAL_BIAS2_ACTION_GROUP = 205;
    public static final int JOURNAL_WEIGHING2_ACTION_GROUP = 206;
    public static final int JOURNAL_WEIGHING3_ACTION_GROUP = 207;


    // Mind habits Settings
    public static final int RECOLLECT_MIND_ACTION_GROUP = 208;

    public static final int SELECTION_GAME_ACTION_GROUP = 15;
    public static final int FACT_GAME_ACTION_GROUP = 14;
    /**
     * Several of these instruction constants share the value 2, 3 or 4, so a value alone does not
     * tell which constant produced it.
     */
    public static final int CROSSWORD_INSTRUCTION = 2;
    public static final int ESPRESSO_INSTRUCTION = 2;
    public static final int COMMON_INSTRUCTION = 1;
    public static final int SELECTION_INSTRUCTION = 2;
    public static final int FACT_FULL_INSTRUCTION = 2;
    public static final int CLIPBOARD_INSTRUCTION = 2;
    public static final int CARDS_INSTRUCTION = 3;
    public static final int TABLE_TOP_INSTRUCTION = 3;
    public static final int CLIMBER_INSTRUCTION = 4;
    public static final int PIRATE_INSTRUCTION = 4;
    public static final int BICYCLE_INSTRUCTION = 4;
    public static final int SPACE_INSTRUCTION = 3;
    public static final int SWIPE_INSTRUCTION = 3;
    public static final int DISSOLVE_INSTRUCTION = 3;

    /**
     * Compile-time boolean constants such as this and DEBUG_JAVA_BACKEND are inlined by the Java
     * compiler, so changing one requires recompiling the code that reads it.
     */
    public static final boolean CONSELOR_EDITION_VERSION = false;
    /**
     * Habit filter codes run from 0 to 6 with no repeats, but not in declaration order: ALL_HABITS
     * is 4.
     */
    public static final int ALL_HABITS = 4;
    public static final int ONLY_FOOD_HABITS = 2;
    public static final int INCLUDE_FOOD_HABITS = 1;
    public static final int EXCLUDE_FOOD_HABITS = 0;
    public static final int EXCLUDE_FOOD_AND_MIND_HABITS = 3;
    public static final int EXCLUDE_FOOD_AND_BRAIN_HABITS = 5;
    public static final int EXCLUDE_FOOD_AND_BRAIN_AND_GRADUAL_HABITS = 6;

    //Habit Types
    public static final int GRADUAL_EXPOSURE_TYPE = 6;
    /**
     * GRADUAL_EXPOSURE_TYPE above takes 6, completing habit type codes 1 to 6 with the ones below.
     */
    public static final int INFORMATION_TYPE = 1;
    public static final int PSYCHOLOGY_TYPE = 2;
    public static final int PHYSICAL_TYPE = 3;
    public static final int FOOD_TYPE = 4;
    public static final int BRAIN_TYPE = 5;

    /**
     * Monday-based day numbers 0 to 6, the same numbering LifeTimestamp.getWeekDay returns, so its
     * result can be compared with these directly.
     */
    public static final int SUNDAY = 6;
    public static final int SATURDAY = 5;
    public static final int FRIDAY = 4;
    public static final int THURSDAY = 3;
    public static final int WEDNESDAY = 2;
    public static final int TUESDAY = 1;
    public static final int MONDAY = 0;
    public static final int DAYS_IN_WEEK = 7;
    public static final int HOURS_IN_DAY = 24;

    // Time Units
    public static final int HOUR_UNIT = 1;
    public static final int MINUTE_UNIT = 2;

    public static final int BREAKFAST = 1;
    public static final int MORNING_SNACK = 2;
    public static final int LUNCH = 3;
    public static final int AFTERNOON_SNACK = 4;
    public static final int DINNER = 5;

    public static final int KILOGRAM_UNIT = 24;
    public static final int SECOND_UNIT = 13;
    public static final int TIMES_UNIT = 16;

    /**
     * Status results: negative for error, zero for success.
     */
    public static final int STATUS_ERR = -1;
    public static final int STATUS_OK = 0;

    /**
     * Same value as the non-final CONSTANT_INVALID_VAL below; reassigning that field would make
     * the two differ.
     */
    public static final int INVALID_VAL = -999;

    public static final int FLAG_ID__LOG_FILE = 1;
    public static final int FLAG_ID__MENTOR_VALIDATION = 2;

    public static final int POINTS_PER_OBJECTIVE = 100;

    public static final boolean DEBUG_JAVA_BACKEND = false;

    public static final boolean DH_SUCCESS = false;
    public static final boolean DH_SUCCESS_MENTOR = false;
    public static final int POSITIVE = 1;
    public static final int NEGATIVE = 0;
    public static final int PERFORMANCE_MESSAGES_NOT_MASTERED = 1;
    public static final int PERFORMANCE_MESSAGES_MASTERED = 2;
    public static final int PERFORMANCE_MESSAGES_NO_MSG = 0;


    /**
     * Computed once from LifeDBUpdater.getNewDBName() when this class initializes, and read by
     * DbOps for every helper it creates.
     */
    public static final String DB_NAME = LifeDBUpdater.getNewDBName();
    /**
     * DB_PATH and FILES_PATH are hard-coded absolute directories under the app's package data
     * directory and, not being final, can be reassigned at run time.
     */
    @SuppressLint("SdCardPath")
    public static String DB_PATH = "/data/data/com.dralera.dharmalife.science/databases/";
    @SuppressLint("SdCardPath")
    public static String FILES_PATH = "/data/data/com.dralera.dharmalife.science/files/";
    /**
     * Holds the Context that DbOps() passes to SQLiteOpenHelper; null until some code assigns it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context CONTEXT = null;
    /**
     * Shared handles set by the no-argument DbOps constructor only while null, and closed by
     * DbOps.dbClose without being reset.
     */
    public static SQLiteDatabase lifeWritableDB = null;
    public static SQLiteDatabase lifeReadableDB = null;
    /**
     * No initializer, so it stays null until assigned.
     */
    public static String staticReportFilePath;
    public static final String staticReportFileName = "DharmaLife_log_error.txt";

    public static int CONSTANT_INVALID_VAL = -999;
    /**
     * Mutable static starting at 30, so a change by any code is seen by all readers.
     */
    public static int dailyRecommendedCumulativeLogTime = 30;

}
