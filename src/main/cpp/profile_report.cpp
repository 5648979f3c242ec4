// LifeScienceEngine: profile, countries and continents, notes, the mentor report file, the db-sync
// (backup/restore) JSON and the cloud backup metadata.
#include "engine.h"
#include "com_dralera_database_LifeProfile.h"
#include "com_dralera_database_LifeUserNotes.h"
#include "com_dralera_database_LifeCloud.h"
#include "com_dralera_database_LifeReport.h"
#include "com_dralera_database_LifeUser.h"
#include "com_dralera_database_common_Common.h"
#include <cstdio>
#include <cctype>

using namespace engine;

static const int INVALID_VAL = -999;   // LifeLiteral.CONSTANT_INVALID_VAL: "keep the stored value"

static int profileInt(JNIEnv* env, const char* column) {
    Db db(env);
    std::string sql = std::string("SELECT ") + column + " FROM user_profile WHERE id = 1";
    return qInt(db, sql.c_str(), {}, INVALID_VAL);
}

static float profileFloat(JNIEnv* env, const char* column) {
    Db db(env);
    std::string sql = std::string("SELECT ") + column + " FROM user_profile WHERE id = 1";
    Stmt q(db, sql.c_str());
    return q.step() ? (float) q.d(0) : 0.0f;
}

static std::string profileStr(JNIEnv* env, const char* column) {
    Db db(env);
    std::string sql = std::string("SELECT ") + column + " FROM user_profile WHERE id = 1";
    return qStr(db, sql.c_str());
}

// 64-bit FNV-1a of the text, as 16 hex digits: the client id sent with the mentor verification.
static std::string hashcode(const std::string& text) {
    unsigned long long h = 1469598103934665603ULL;
    for (unsigned char c : text) {
        h ^= c;
        h *= 1099511628211ULL;
    }
    char out[17];
    snprintf(out, sizeof out, "%016llx", h);
    return out;
}

static std::string lower(std::string s) {
    for (char& c : s) c = (char) tolower((unsigned char) c);
    return s;
}

extern "C" {

// ---- LifeProfile -------------------------------------------------------------------------------

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeProfile_getHashcodeNative(JNIEnv* env, jclass) {
    return jstr(env, hashcode(profileStr(env, "email")));
}

// Position 0 is the prompt; every other position is the continent with that id.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeProfile_getAllContinentsNative(JNIEnv* env, jclass, jobject list) {
    Db db(env);
    listAdd(env, list, jstr(env, "Select Continent"));
    Stmt q(db, "SELECT name FROM continents ORDER BY continent_id");
    int n = 0;
    while (q.step()) { listAdd(env, list, jstr(env, q.s(0))); n++; }
    return n;
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeProfile_updateUserProfileNative(JNIEnv* env, jobject,
        jint birthYear, jint gender, jint privacy, jint weekendDay, jfloat latitude, jint conversion, jfloat longitude,
        jint scienceUpdate, jint breathLeftWeightage, jstring email, jstring mentorEmail,
        jint game1, jint game2, jint game3, jint game4, jint game5, jint game6, jint game7, jint game8, jint game9,
        jint game10, jint game11, jint gratification, jint tableTop, jint pdspcFirst, jint pdspcSecond) {
    Db db(env);
    // Game order: game1..game11 are bicycle, espresso, crossword, space, selection, clipboard, climber,
    // cards, fact-full, swipe, pirates; then the gratification (dissolve) and table-top games.
    const char* intColumns[] = {"birth_year", "gender", "privacy", "weekend_day", "conversion_unit", "science_update",
                                "breath_left_weightage", "bicycle_switch", "espresso_switch", "crossword_switch",
                                "space_switch", "selection_switch", "clipboard_switch", "climber_switch", "cards_switch",
                                "factfull_switch", "swipe_switch", "pirate_switch", "dissolve_switch", "tabletop_switch",
                                "pdspc_first", "pdspc_second"};
    int values[] = {birthYear, gender, privacy, weekendDay, conversion, scienceUpdate, breathLeftWeightage,
                    game1, game2, game3, game4, game5, game6, game7, game8, game9, game10, game11, gratification,
                    tableTop, pdspcFirst, pdspcSecond};
    db.exec("BEGIN");
    for (size_t i = 0; i < sizeof values / sizeof values[0]; i++) {
        if (values[i] == INVALID_VAL) continue;
        std::string sql = std::string("UPDATE user_profile SET ") + intColumns[i] + " = ?1 WHERE id = 1";
        Stmt(db, sql.c_str()).bind(1, values[i]).run();
    }
    Stmt(db, "UPDATE user_profile SET latitude = ?1, longitude = ?2, email = ?3, mentor_email = ?4 WHERE id = 1")
        .bind(1, (double) latitude).bind(2, (double) longitude).bind(3, str(env, email)).bind(4, str(env, mentorEmail)).run();
    db.exec("COMMIT");
}

#define PROFILE_INT(name, column) \
    JNIEXPORT jint JNICALL Java_com_dralera_database_LifeProfile_##name(JNIEnv* env, jobject) { return profileInt(env, column); }
PROFILE_INT(getUserBirthYearNative, "birth_year")
PROFILE_INT(getUserGenderNative, "gender")
PROFILE_INT(getUserPrivacyStatusNative, "privacy")
PROFILE_INT(getFoodTypeNative, "food_type")
PROFILE_INT(getFoodConversionUnitNative, "conversion_unit")
PROFILE_INT(getBicycleGameSwitchValNative, "bicycle_switch")
PROFILE_INT(getEspressoGameSwitchValNative, "espresso_switch")
PROFILE_INT(getCrosswordGameSwitchValNative, "crossword_switch")
PROFILE_INT(getSpaceGameSwitchValNative, "space_switch")
PROFILE_INT(getTableTopGameSwitchValNative, "tabletop_switch")
PROFILE_INT(getSelectionGameSwitchValNative, "selection_switch")
PROFILE_INT(getClipboardGameSwitchValNative, "clipboard_switch")
PROFILE_INT(getClimberGameSwitchValNative, "climber_switch")
PROFILE_INT(getCardsGameSwitchValNative, "cards_switch")
PROFILE_INT(getFactFullGameSwitchValNative, "factfull_switch")
PROFILE_INT(getSwipeGameSwitchValNative, "swipe_switch")
PROFILE_INT(getPirateGameSwitchValNative, "pirate_switch")
PROFILE_INT(getDissolveGameSwitchValNative, "dissolve_switch")

JNIEXPORT jfloat JNICALL Java_com_dralera_database_LifeProfile_getUserLatitudeNative(JNIEnv* env, jobject) {
    return profileFloat(env, "latitude");
}

JNIEXPORT jfloat JNICALL Java_com_dralera_database_LifeProfile_getUserLongitudeNative(JNIEnv* env, jobject) {
    return profileFloat(env, "longitude");
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeProfile_getEmailNative(JNIEnv* env, jobject) {
    return jstr(env, profileStr(env, "email"));
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeProfile_getMentorEmailNative(JNIEnv* env, jobject) {
    return jstr(env, profileStr(env, "mentor_email"));
}

// The continent id, which is also its position in getAllContinents (0: none chosen).
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeProfile_getUserContinentNative(JNIEnv* env, jclass) {
    return profileInt(env, "continent_id");
}

// Billable once the 30-day trial that starts at the install date is over.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeProfile_isBillableNative(JNIEnv* env, jclass) {
    Db db(env);
    return qInt(db, "SELECT julianday(date('now', 'localtime')) - julianday(substr(ts, 1, 10)) > 30 FROM app_dates WHERE kind = 1",
                {}, 0) == 1 ? 1 : 0;
}

// ---- Common: countries and continents ----------------------------------------------------------

JNIEXPORT jint JNICALL Java_com_dralera_database_common_Common_updateUserCountryNative(JNIEnv* env, jclass, jint countryId, jint continentId) {
    Db db(env);
    return Stmt(db, "UPDATE user_profile SET country_id = ?1, continent_id = ?2 WHERE id = 1")
               .bind(1, countryId).bind(2, continentId).run() ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_com_dralera_database_common_Common_getContinentIdNative(JNIEnv* env, jclass) {
    return profileInt(env, "continent_id");
}

// Adds the user's country name, or "" when none is chosen; returns the country id (0: none).
JNIEXPORT jint JNICALL Java_com_dralera_database_common_Common_getUserCountryNative(JNIEnv* env, jclass, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT p.country_id, c.name FROM user_profile p LEFT JOIN countries c ON c.country_id = p.country_id WHERE p.id = 1");
    int id = 0;
    std::string name;
    if (q.step()) { id = q.i(0); name = q.s(1); }
    listAdd(env, list, jstr(env, name));
    return id;
}

JNIEXPORT void JNICALL Java_com_dralera_database_common_Common_getCountriesListNative(JNIEnv* env, jclass, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT country_id, name, continent_id FROM countries ORDER BY name");
    while (q.step()) {
        jstring name = jstr(env, q.s(1));
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameCountriesList", "(ILjava/lang/String;I)V",
                                  q.i(0), name, q.i(2)));
        env->DeleteLocalRef(name);
    }
}

// ---- LifeUserNotes -----------------------------------------------------------------------------

JNIEXPORT void JNICALL Java_com_dralera_database_LifeUserNotes_addNoteNative(JNIEnv* env, jclass, jstring note) {
    Db db(env);
    Stmt(db, "INSERT INTO user_notes (ts, note) VALUES (?1, ?2)").bind(1, nowTs()).bind(2, str(env, note)).run();
}

// Oldest first; the list adapter shows the newest on top.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeUserNotes_getNotesNative(JNIEnv* env, jclass, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT ts, note FROM user_notes ORDER BY note_id");
    while (q.step()) {
        jstring ts = jstr(env, q.s(0)), note = jstr(env, q.s(1));
        jobject o = newObj(env, "com/dralera/database/LifeUserNotes", "(Ljava/lang/String;Ljava/lang/String;)V", ts, note);
        if (env->ExceptionCheck()) env->ExceptionClear();
        else listAdd(env, list, o);
        env->DeleteLocalRef(ts);
        env->DeleteLocalRef(note);
    }
}

// ---- LifeUser: report permission and hashcode ----------------------------------------------------

// The last report's date: LifeDBUpdater stores it (kind 2) when the database is installed, and the
// settings screen (kind 0) when a report has been mailed.
#define LAST_REPORT "COALESCE((SELECT MAX(ts) FROM app_dates WHERE kind IN (0, 2)), '')"

// A report can be made when the user has logged something since the last report.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_canGenerateReportNative(JNIEnv* env, jobject) {
    Db db(env);
    return qInt(db, "SELECT EXISTS (SELECT 1 FROM action_done WHERE action_time_stamp >= " LAST_REPORT ")", {}, 0);
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeUser_generateHashcodeToLowerNative(JNIEnv* env, jclass, jstring text) {
    return jstr(env, hashcode(lower(str(env, text))));
}

// ---- LifeReport: the mentor report file ----------------------------------------------------------

// Called by SUICommon.generateReport as (dbPath, outFile, newDbVersion, oldAppVersion, deviceInfo,
// installDate, currentDate, weekDay, userLogJson, subscriptionDate, subscriptionType). Writes the
// report as JSON: its header, the profile, the traits, the logs since the last report and the notes.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_generateReportFileNative(JNIEnv* env, jclass,
        jstring dbPath, jstring outFile, jstring newDbVersion, jstring oldAppVersion, jstring deviceInfo,
        jstring installDate, jstring currentDate, jint weekDay, jstring userLogJson, jstring subscriptionDate,
        jstring subscriptionType) {
    std::string path = str(env, dbPath);
    Db db = path.empty() ? Db(env) : Db(path);
    if (!db.ok()) return -1;
    Stmt q(db,
           "SELECT json_object("
           " 'report', json_object('db_version', ?1, 'app_version', ?2, 'device', ?3, 'installed', ?4,"
           "  'generated', ?5, 'week_day', ?6, 'subscription_date', ?7, 'subscription_type', ?8),"
           " 'profile', (SELECT json_object('email', p.email, 'mentor_email', p.mentor_email,"
           "  'continent', (SELECT name FROM continents WHERE continent_id = p.continent_id),"
           "  'country', (SELECT name FROM countries WHERE country_id = p.country_id))"
           "  FROM user_profile p WHERE p.id = 1),"
           " 'traits', (SELECT json_group_array(json_object('trait', COALESCE(s.name, o.name), 'initial', u.initial_val,"
           "  'current', u.current_val, 'since', u.start_ts))"
           "  FROM user_objectives u JOIN objectives o ON o.objective_id = u.objective_id"
           "  LEFT JOIN objective_synonyms s ON s.synonym_id = u.synonym_id),"
           " 'logs', (SELECT json_group_array(json_object('action', COALESCE(n.display_name, d.action_id),"
           "  'time', d.action_time_stamp, 'value', d.action_value, 'unit', (SELECT name FROM units WHERE unit_id = d.unit_id)))"
           "  FROM action_done d LEFT JOIN action_names n ON n.action_id = d.action_id"
           "  WHERE d.action_time_stamp >= " LAST_REPORT
           "  ORDER BY d.action_time_stamp),"
           " 'notes', (SELECT json_group_array(json_object('time', ts, 'note', note)) FROM user_notes),"
           " 'user_log', CASE WHEN json_valid(?9) THEN json(?9) ELSE ?9 END)");
    q.bind(1, str(env, newDbVersion)).bind(2, str(env, oldAppVersion)).bind(3, str(env, deviceInfo))
     .bind(4, str(env, installDate)).bind(5, str(env, currentDate)).bind(6, (int) weekDay)
     .bind(7, str(env, subscriptionDate)).bind(8, str(env, subscriptionType)).bind(9, str(env, userLogJson));
    if (!q.step()) return -1;
    return writeFile(str(env, outFile), q.s(0)) ? 0 : -1;
}

// ---- LifeReport: db-sync JSON (the Drive backup) -------------------------------------------------

static std::string dbVersion(JNIEnv* env) {
    jclass c = env->FindClass("dharma/common/LifeDBUpdater");
    if (!c) { env->ExceptionClear(); return ""; }
    jfieldID f = env->GetStaticFieldID(c, "LIFE_CURRENT_DB_VERSION", "Ljava/lang/String;");
    std::string v = f ? str(env, (jstring) env->GetStaticObjectField(c, f)) : "";
    if (!f) env->ExceptionClear();
    env->DeleteLocalRef(c);
    return v;
}

// Writes the user's data of database dbName (the app's database when empty) to filePath, with the
// date the data starts at (the install date) and the previous backup's date.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_createDbsyncJsonFileNative(JNIEnv* env, jclass,
        jstring dbName, jstring filePath, jstring lastSync, jstring startTs) {
    std::string path = str(env, dbName);
    Db db = path.empty() ? Db(env) : Db(path);
    if (!db.ok()) return -1;
    Stmt q(db, "SELECT json_set(?1, '$.start', ?2, '$.last_sync', ?3)");
    q.bind(1, dumpUserData(db, dbVersion(env))).bind(2, str(env, startTs)).bind(3, str(env, lastSync));
    if (!q.step()) return -1;
    return writeFile(str(env, filePath), q.s(0)) ? 0 : -1;
}

// Called as (backup JSON path, DB version): replaces the user's data with the backup's and returns the
// date the backup's data starts at, or null when the file is not such a backup. The data carries its
// columns by name, so a backup of another DB version loads into the columns both have.
JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeReport_readDbsyncJsonFileNative(JNIEnv* env, jclass,
        jstring jsonPath, jstring version) {
    std::string json;
    if (!readFile(str(env, jsonPath), json)) return nullptr;
    Db db(env);
    std::string start;
    {
        Stmt q(db, "SELECT CASE WHEN json_valid(?1) THEN json_extract(?1, '$.start') END");
        q.bind(1, json);
        if (q.step() && !q.isNull(0)) start = q.s(0);
    }
    if (start.empty() || !loadUserData(db, json)) return nullptr;
    return jstr(env, start);
}

// ---- LifeCloud: the backup metadata file ---------------------------------------------------------

// The metadata file: {"backups":[{"name","start","end","updated","traits":[{"name","initial","current"}]}]}.
// Writes (or replaces) the entry for the backup named entryName from the current data, drops the
// entries named in deleteMarked and returns the number of entries kept.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeCloud_dhlifecloudUpdateMetadataNative(JNIEnv* env, jclass,
        jstring metadataPath, jstring entryName, jobject deleteMarked) {
    std::string path = str(env, metadataPath), name = str(env, entryName), old;
    if (!readFile(path, old)) old = "{}";
    std::string dropped = "[]";
    Db db(env);
    for (int i = 0, n = deleteMarked ? listSize(env, deleteMarked) : 0; i < n; i++) {
        jstring s = (jstring) listGet(env, deleteMarked, i);
        Stmt a(db, "SELECT json_insert(?1, '$[#]', ?2)");
        a.bind(1, dropped).bind(2, str(env, s));
        if (a.step()) dropped = a.s(0);
        env->DeleteLocalRef(s);
    }
    Stmt q(db,
           "SELECT json_object('backups', json("
           " (SELECT json_group_array(json(value)) FROM ("
           "   SELECT value FROM json_each(CASE WHEN json_valid(?1) THEN ?1 ELSE '{}' END, '$.backups')"
           "   WHERE json_extract(value, '$.name') <> ?2"
           "    AND json_extract(value, '$.name') NOT IN (SELECT value FROM json_each(?3))"
           "   UNION ALL"
           "   SELECT json_object('name', ?2,"
           "    'start', COALESCE((SELECT ts FROM app_dates WHERE kind = 1), ?4), 'end', ?4, 'updated', ?4,"
           "    'traits', (SELECT json_group_array(json_object('name', COALESCE(s.name, o.name),"
           "     'initial', u.initial_val, 'current', u.current_val))"
           "     FROM user_objectives u JOIN objectives o ON o.objective_id = u.objective_id"
           "     LEFT JOIN objective_synonyms s ON s.synonym_id = u.synonym_id))"
           "   WHERE ?2 NOT IN (SELECT value FROM json_each(?3))))))");
    q.bind(1, old).bind(2, name).bind(3, dropped).bind(4, nowTs());
    if (!q.step() || !writeFile(path, q.s(0))) return -1;
    Stmt count(db, "SELECT json_array_length(?1, '$.backups')");
    count.bind(1, q.s(0));
    return count.step() ? count.i(0) : 0;
}

// Reads the metadata file into one LifeCloudMetadata per backup; returns their number (-1: no file).
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeCloud_dhlifecloudReadMetadataNative(JNIEnv* env, jclass,
        jstring filePath, jobject list) {
    std::string json;
    if (!readFile(str(env, filePath), json)) return -1;
    Db db(env);
    Stmt q(db, "SELECT json_extract(value, '$.name'), json_extract(value, '$.start'), json_extract(value, '$.end'),"
               " json_extract(value, '$.updated'), json_extract(value, '$.traits')"
               " FROM json_each(CASE WHEN json_valid(?1) THEN ?1 ELSE '{}' END, '$.backups')");
    q.bind(1, json);
    int n = 0;
    while (q.step()) {
        jobject traits = newList(env);
        Stmt t(db, "SELECT json_extract(value, '$.name'), json_extract(value, '$.initial'), json_extract(value, '$.current')"
                   " FROM json_each(?1)");
        t.bind(1, q.s(4));
        while (t.step()) {
            jstring traitName = jstr(env, t.s(0));
            listAdd(env, traits, newObj(env, "com/dralera/database/LifeCloudMetadataTrait", "(Ljava/lang/String;DD)V",
                                        traitName, t.d(1), t.d(2)));
            env->DeleteLocalRef(traitName);
        }
        jstring a = jstr(env, q.s(0)), b = jstr(env, q.s(1)), c = jstr(env, q.s(2)), d = jstr(env, q.s(3));
        listAdd(env, list, newObj(env, "com/dralera/database/LifeCloudMetadata",
                                  "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)V",
                                  a, b, c, d, traits));
        env->DeleteLocalRef(a); env->DeleteLocalRef(b); env->DeleteLocalRef(c); env->DeleteLocalRef(d);
        env->DeleteLocalRef(traits);
        n++;
    }
    return n;
}

}  // extern "C"
