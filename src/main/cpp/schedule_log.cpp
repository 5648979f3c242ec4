// LifeScienceEngine: the schedule (events repeating on weekdays, their reminders) and the action log.
// Tables: schedule_events / schedule_event_days (30_schedule_log.sql), action_done (core).
// Timestamps cross JNI as "yyyy-MM-dd HH:mm"; weekdays are MONDAY=0 ... SUNDAY=6.
#include "engine.h"
#include "com_dralera_database_LifeAction.h"
#include "com_dralera_database_LifeActionDone.h"
#include "com_dralera_database_LifeActionSchedule.h"
#include "com_dralera_database_LifeUser.h"

#include <algorithm>
#include <cstdio>

using namespace engine;

namespace {

const int MAX_LOG_DAYS = 30;        // how far back the log screens go
const int UNIT_HOUR = 1, UNIT_MINUTE = 2, UNIT_SECOND = 13;

// A point in local time, counted in minutes from 1970-01-01 00:00 (no time zone arithmetic needed).
long long daysFromCivil(int y, int m, int d) {
    y -= m <= 2;
    const long long era = (y >= 0 ? y : y - 399) / 400;
    const unsigned yoe = (unsigned) (y - era * 400);
    const unsigned doy = (153 * (m + (m > 2 ? -3 : 9)) + 2) / 5 + d - 1;
    const unsigned doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
    return era * 146097 + (long long) doe - 719468;
}

void civilFromDays(long long z, int& y, int& m, int& d) {
    z += 719468;
    const long long era = (z >= 0 ? z : z - 146096) / 146097;
    const unsigned doe = (unsigned) (z - era * 146097);
    const unsigned yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
    const unsigned doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
    const unsigned mp = (5 * doy + 2) / 153;
    d = (int) (doy - (153 * mp + 2) / 5 + 1);
    m = (int) (mp < 10 ? mp + 3 : mp - 9);
    y = (int) (yoe + era * 400 + (m <= 2));
}

// Parses "yyyy-MM-dd HH:mm" (the time may be missing); false for anything else.
bool toMinutes(const std::string& ts, long long& out) {
    int y, mo, d, h = 0, mi = 0;
    int n = sscanf(ts.c_str(), "%d-%d-%d %d:%d", &y, &mo, &d, &h, &mi);
    if ((n != 3 && n != 5) || mo < 1 || mo > 12 || d < 1 || d > 31 || h < 0 || h > 23 || mi < 0 || mi > 59)
        return false;
    out = daysFromCivil(y, mo, d) * 1440 + h * 60 + mi;
    return true;
}

std::string fromMinutes(long long t) {
    long long day = t >= 0 ? t / 1440 : (t - 1439) / 1440;
    int mins = (int) (t - day * 1440);
    int y, m, d;
    civilFromDays(day, y, m, d);
    char b[32];
    snprintf(b, sizeof b, "%04d-%02d-%02d %02d:%02d", y, m, d, mins / 60, mins % 60);
    return b;
}

long long dayOf(long long t) { return t >= 0 ? t / 1440 : (t - 1439) / 1440; }
int minuteOfDay(long long t) { return (int) (t - dayOf(t) * 1440); }
int weekDayOfDay(long long day) { return (int) (((day % 7) + 7 + 3) % 7); }   // 1970-01-01 was a Thursday

jobject newChecked(JNIEnv* env, jobject o) {
    if (env->ExceptionCheck()) {   // the constructors throw ParseException on a bad timestamp
        env->ExceptionClear();
        return nullptr;
    }
    return o;
}

// One scheduled event as stored.
struct Event {
    int id, actionId, unit, isAlert;
    double duration;
    long long start, alertOffset;     // alertOffset: minutes before the start
    std::string name;
};

std::vector<Event> loadEvents(Db& db, int weekDay) {
    std::vector<Event> events;
    Stmt q(db,
           "SELECT e.event_id, e.action_id, e.duration, e.duration_unit, e.is_alert, e.start_ts, e.alert_ts,"
           " COALESCE(a.display_name, '') FROM schedule_events e"
           " JOIN schedule_event_days d ON d.event_id = e.event_id"
           " LEFT JOIN action_names a ON a.action_id = e.action_id"
           " WHERE d.week_day = ?1 ORDER BY substr(e.start_ts, 12), e.event_id");
    q.bind(1, weekDay);
    while (q.step()) {
        Event e;
        e.id = q.i(0);
        e.actionId = q.i(1);
        e.duration = q.d(2);
        e.unit = q.i(3);
        e.isAlert = q.i(4);
        long long alert = 0;
        if (!toMinutes(q.s(5), e.start))
            continue;
        e.alertOffset = e.isAlert == 1 && toMinutes(q.s(6), alert) ? ((e.start - alert) % 1440 + 1440) % 1440 : 0;
        e.name = q.s(7);
        events.push_back(e);
    }
    return events;
}

// The events of one weekday into 24 hour slots, each as LifeActionSchedule on the given date.
void fillDay(JNIEnv* env, Db& db, int weekDay, long long day, jobject hours) {
    if (listSize(env, hours) < 24)
        return;
    for (const Event& e : loadEvents(db, weekDay)) {
        long long start = day * 1440 + minuteOfDay(e.start);
        jstring name = jstr(env, e.name);
        jstring startTs = jstr(env, fromMinutes(start));
        jstring alertTs = jstr(env, fromMinutes(start - e.alertOffset));
        jobject o = newChecked(env, newObj(env, "com/dralera/database/LifeActionSchedule",
                                           "(IILjava/lang/String;Ljava/lang/String;FIIILjava/lang/String;)V",
                                           e.id, e.actionId, name, startTs, (double) e.duration, e.unit, weekDay,
                                           e.isAlert, alertTs));
        if (o) {
            jobject slot = listGet(env, hours, minuteOfDay(e.start) / 60);
            listAdd(env, slot, o);
            env->DeleteLocalRef(slot);
        }
        env->DeleteLocalRef(name);
        env->DeleteLocalRef(startTs);
        env->DeleteLocalRef(alertTs);
    }
}

// This week's date (Monday first) of a weekday, as a day number.
long long dayInThisWeek(int weekDay) {
    long long now = 0;
    toMinutes(nowTs(), now);
    long long today = dayOf(now);
    return today - weekDayOfDay(today) + weekDay;
}

bool validDays(const std::vector<int>& days) {
    if (days.empty())
        return false;
    for (int d : days)
        if (d < 0 || d > 6)
            return false;
    return true;
}

// Writes an event's row and its weekdays; eventId -1 inserts. Returns the event id or -1.
int saveEvent(Db& db, int eventId, int actionId, const std::string& start, double duration, int unit,
              const std::vector<int>& days, int isAlert, const std::string& alert) {
    long long s = 0, a = 0;
    if (!toMinutes(start, s) || !validDays(days) || duration < 0 || (isAlert == 1 && !toMinutes(alert, a)))
        return -1;
    if (qInt(db, "SELECT COUNT(*) FROM action_names WHERE action_id = ?1", {actionId}, 0) == 0)
        return -1;
    db.exec("BEGIN");
    bool ok;
    if (eventId < 0) {
        ok = Stmt(db, "INSERT INTO schedule_events (action_id, start_ts, duration, duration_unit, is_alert, alert_ts)"
                      " VALUES (?1, ?2, ?3, ?4, ?5, ?6)")
                 .bind(1, actionId).bind(2, fromMinutes(s)).bind(3, duration).bind(4, unit)
                 .bind(5, isAlert == 1 ? 1 : 0).bind(6, fromMinutes(isAlert == 1 ? a : s)).run();
        eventId = (int) db.lastId();
    } else {
        ok = Stmt(db, "UPDATE schedule_events SET action_id = ?1, start_ts = ?2, duration = ?3, duration_unit = ?4,"
                      " is_alert = ?5, alert_ts = ?6 WHERE event_id = ?7")
                 .bind(1, actionId).bind(2, fromMinutes(s)).bind(3, duration).bind(4, unit)
                 .bind(5, isAlert == 1 ? 1 : 0).bind(6, fromMinutes(isAlert == 1 ? a : s)).bind(7, eventId).run()
             && db.changes() == 1;
        ok = ok && Stmt(db, "DELETE FROM schedule_event_days WHERE event_id = ?1").bind(1, eventId).run();
    }
    for (int d : days)
        ok = ok && Stmt(db, "INSERT OR IGNORE INTO schedule_event_days (event_id, week_day) VALUES (?1, ?2)")
                       .bind(1, eventId).bind(2, d).run();
    db.exec(ok ? "COMMIT" : "ROLLBACK");
    return ok ? eventId : -1;
}

// A logged entry or a scheduled, not yet logged one, as LifeActionDone.
struct LogEntry {
    int logId, eventId, actionId, unit, weekDay, isLogged;
    double value;
    long long ts;
};

// The day's log (day number) into 24 hour slots: the entries logged that day, then the events
// scheduled that day (from the day they were made) that no entry of that day was logged for.
void fillLogDay(JNIEnv* env, Db& db, long long day, jobject hours) {
    if (listSize(env, hours) < 24)
        return;
    std::vector<LogEntry> entries;
    std::string dayStr = fromMinutes(day * 1440).substr(0, 10);
    {
        Stmt q(db,
               "SELECT d.log_id, d.scheduled_event_id, d.action_id, d.action_value, d.unit_id, d.action_time_stamp,"
               " COALESCE(a.unit_id, d.unit_id) FROM action_done d LEFT JOIN action_names a ON a.action_id = d.action_id"
               " WHERE substr(d.action_time_stamp, 1, 10) = ?1 ORDER BY d.action_time_stamp, d.log_id");
        q.bind(1, dayStr);
        while (q.step()) {
            LogEntry e{q.i(0), q.i(1), q.i(2), q.i(4), weekDayOfDay(day), 1, q.d(3), 0};
            if (!toMinutes(q.s(5), e.ts))
                continue;
            // Minute-valued logs are written in seconds (PhysicalLogActivity); shown in the action's unit.
            int actionUnit = q.i(6);
            if (e.unit == UNIT_SECOND && (actionUnit == UNIT_MINUTE || actionUnit == UNIT_HOUR)) {
                e.value /= 60;
                e.unit = UNIT_MINUTE;
            }
            entries.push_back(e);
        }
    }
    for (const Event& ev : loadEvents(db, weekDayOfDay(day))) {
        if (dayOf(ev.start) > day)
            continue;
        Stmt c(db, "SELECT COUNT(*) FROM action_done WHERE scheduled_event_id = ?1 AND substr(action_time_stamp, 1, 10) = ?2");
        c.bind(1, ev.id).bind(2, dayStr);
        if (c.step() && c.i(0) == 0)
            entries.push_back(LogEntry{-1, ev.id, ev.actionId, ev.unit, weekDayOfDay(day), 0, ev.duration,
                                       day * 1440 + minuteOfDay(ev.start)});
    }
    for (const LogEntry& e : entries) {
        Stmt a(db, "SELECT display_name, action_subtype, min_unit_value, max_unit_value, unit_value_differ_factor"
                   " FROM action_names WHERE action_id = ?1");
        a.bind(1, e.actionId);
        bool known = a.step();
        jstring name = jstr(env, known ? a.s(0) : "");
        jstring ts = jstr(env, fromMinutes(e.ts));
        jobject o = newChecked(env, newObj(env, "com/dralera/database/LifeActionDone",
                                           "(IIILjava/lang/String;FILjava/lang/String;IIIFFI)V",
                                           e.logId, e.eventId, e.actionId, name, e.value, e.unit, ts, e.weekDay,
                                           e.isLogged, known ? a.i(1) : 0, known ? a.d(2) : 0.0,
                                           known ? a.d(3) : 0.0, known ? a.i(4) : 1));
        if (o) {
            jobject slot = listGet(env, hours, minuteOfDay(e.ts) / 60);
            listAdd(env, slot, o);
            env->DeleteLocalRef(slot);
        }
        env->DeleteLocalRef(name);
        env->DeleteLocalRef(ts);
    }
}

}  // namespace

extern "C" {

// ---- schedule -------------------------------------------------------------------------------

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_addScheduleNative(JNIEnv* env, jobject, jint actionId,
        jstring start, jfloat duration, jint unit, jintArray weekDays, jint count, jint isAlert, jstring alert) {
    std::vector<int> days;
    if (weekDays) {
        jsize n = std::min<jsize>(count, env->GetArrayLength(weekDays));
        days.resize(n > 0 ? n : 0);
        if (n > 0)
            env->GetIntArrayRegion(weekDays, 0, n, days.data());
    }
    Db db(env);
    return saveEvent(db, -1, actionId, str(env, start), duration, unit, days, isAlert, str(env, alert)) > 0 ? 0 : -1;
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeActionSchedule_updateScheduledEventNative(JNIEnv* env, jobject,
        jint actionId, jint eventId, jstring start, jfloat duration, jint unit, jobject weekDays, jint isAlert, jstring alert) {
    std::vector<int> days;
    int n = weekDays ? listSize(env, weekDays) : 0;
    for (int i = 0; i < n; i++) {
        jobject d = listGet(env, weekDays, i);
        days.push_back(callInt(env, d, "intValue"));
        env->DeleteLocalRef(d);
    }
    if (eventId < 0)
        return;
    Db db(env);
    saveEvent(db, eventId, actionId, str(env, start), duration, unit, days, isAlert, str(env, alert));
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_deleteScheduleNative(JNIEnv* env, jobject, jint eventId) {
    Db db(env);
    db.exec("BEGIN");
    Stmt(db, "DELETE FROM schedule_event_days WHERE event_id = ?1").bind(1, eventId).run();
    Stmt(db, "DELETE FROM schedule_events WHERE event_id = ?1").bind(1, eventId).run();
    int deleted = db.changes();
    db.exec("COMMIT");
    return deleted == 1 ? 0 : -1;
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeActionSchedule_fillWeekDayListNative(JNIEnv* env, jobject,
        jint eventId, jobject days) {
    Db db(env);
    Stmt q(db, "SELECT week_day FROM schedule_event_days WHERE event_id = ?1 ORDER BY week_day");
    q.bind(1, eventId);
    while (q.step())
        listAdd(env, days, boxInt(env, q.i(0)));
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeActionSchedule_getActionNameNative(JNIEnv* env, jobject,
        jint actionId) {
    Db db(env);
    return jstr(env, qStr(db, "SELECT display_name FROM action_names WHERE action_id = ?1", {actionId}, ""));
}

// nWeekNo: the weekday (0..6); the events carry this week's date of that day.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_getDailyScheduleNative(JNIEnv* env, jobject, jint weekDay,
        jint, jobject hours) {
    if (weekDay < 0 || weekDay > 6)
        return;
    Db db(env);
    fillDay(env, db, weekDay, dayInThisWeek(weekDay), hours);
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_getWeeklyScheduleNative(JNIEnv* env, jobject, jint,
        jobject week) {
    Db db(env);
    for (int day = 0; day < 7 && day < listSize(env, week); day++) {
        jobject hours = listGet(env, week, day);
        fillDay(env, db, day, dayInThisWeek(day), hours);
        env->DeleteLocalRef(hours);
    }
}

// The first start time of the action on a weekday, on today's date; now when it is not scheduled then.
JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeAction_getActionScheduledTimeNative(JNIEnv* env, jobject,
        jint actionId, jint weekDay) {
    Db db(env);
    long long now = 0;
    toMinutes(nowTs(), now);
    for (const Event& e : loadEvents(db, weekDay))
        if (e.actionId == actionId)
            return jstr(env, fromMinutes(dayOf(now) * 1440 + minuteOfDay(e.start)));
    return jstr(env, nowTs());  // not scheduled that day: the log defaults to now
}

// The next reminders from szDate on (within a week), earliest first; nSecondValue of them (all if <= 0).
JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_getNotificationListNative(JNIEnv* env, jobject, jint,
        jstring from, jint count, jobject list) {
    long long now = 0;
    if (!toMinutes(str(env, from), now))
        return;
    Db db(env);
    struct Alert { long long at; int weekDay; Event e; };
    std::vector<Alert> alerts;
    long long today = dayOf(now);
    for (int k = 0; k <= 8; k++) {
        int wd = weekDayOfDay(today + k);
        for (const Event& e : loadEvents(db, wd)) {
            if (e.isAlert != 1)
                continue;
            long long at = (today + k) * 1440 + minuteOfDay(e.start) - e.alertOffset;
            if (at >= now)
                alerts.push_back(Alert{at, wd, e});
        }
    }
    std::stable_sort(alerts.begin(), alerts.end(), [](const Alert& a, const Alert& b) { return a.at < b.at; });
    if (count > 0 && (int) alerts.size() > count)
        alerts.resize(count);
    for (const Alert& a : alerts) {
        int traitId = -1, synonymId = -1;
        Stmt t(db, "SELECT u.objective_id, u.synonym_id FROM trait_actions t"
                   " JOIN user_objectives u ON u.objective_id = t.objective_id WHERE t.action_id = ?1"
                   " ORDER BY u.position LIMIT 1");
        t.bind(1, a.e.actionId);
        if (t.step()) {
            traitId = t.i(0);
            synonymId = t.i(1);
        } else {
            traitId = a.e.actionId / 1000;
        }
        jstring name = jstr(env, a.e.name);
        jstring ts = jstr(env, fromMinutes(a.at));
        jobject o = newChecked(env, newObj(env, "com/dralera/database/LifeNotification",
                                           "(IIIILjava/lang/String;IILjava/lang/String;)V",
                                           traitId, synonymId, a.e.actionId, a.e.id, name, a.weekDay, 1, ts));
        if (o)
            listAdd(env, list, o);
        env->DeleteLocalRef(name);
        env->DeleteLocalRef(ts);
    }
}

// ---- log ------------------------------------------------------------------------------------

// Returns the new log id, or -1 when the entry is refused.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_addActionDoneNative(JNIEnv* env, jobject, jint actionId,
        jint categoryFlag, jint eventId, jstring completed, jfloat value, jint unit, jint weekDay, jint logId) {
    long long ts = 0;
    std::string when = str(env, completed);
    if (!toMinutes(when, ts) || value < 0)
        return -1;
    Db db(env);
    Stmt ins(db, logId > 0
                     ? "INSERT OR REPLACE INTO action_done (action_id, category_flag, scheduled_event_id, action_time_stamp,"
                       " action_value, unit_id, week_day, log_id) VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8)"
                     : "INSERT INTO action_done (action_id, category_flag, scheduled_event_id, action_time_stamp,"
                       " action_value, unit_id, week_day) VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7)");
    ins.bind(1, actionId).bind(2, categoryFlag).bind(3, eventId).bind(4, fromMinutes(ts)).bind(5, (double) value)
        .bind(6, unit).bind(7, weekDay >= 0 && weekDay <= 6 ? weekDay : weekDayOfDay(dayOf(ts)));
    if (logId > 0)
        ins.bind(8, logId);
    if (!ins.run())
        return -1;
    return (jint) db.lastId();
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeActionDone_updateUserLogNative(JNIEnv* env, jobject, jint logId,
        jstring timestamp, jfloat value, jint unit) {
    long long ts = 0;
    if (!toMinutes(str(env, timestamp), ts) || value < 0)
        return -1;
    Db db(env);
    bool ok = Stmt(db, "UPDATE action_done SET action_time_stamp = ?1, action_value = ?2, unit_id = ?3, week_day = ?4"
                       " WHERE log_id = ?5")
                  .bind(1, fromMinutes(ts)).bind(2, (double) value).bind(3, unit).bind(4, weekDayOfDay(dayOf(ts)))
                  .bind(5, logId).run();
    return ok && db.changes() == 1 ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_deleteActionDoneNative(JNIEnv* env, jobject, jint logId) {
    Db db(env);
    bool ok = Stmt(db, "DELETE FROM action_done WHERE log_id = ?1").bind(1, logId).run();
    return ok && db.changes() == 1 ? 0 : -1;
}

// szDate: the day; its entries by hour.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_getUserLogForDayNative(JNIEnv* env, jobject, jint, jint,
        jstring date, jobject hours) {
    long long t = 0;
    if (!toMinutes(str(env, date), t))
        return;
    Db db(env);
    fillLogDay(env, db, dayOf(t), hours);
}

// szDate: the first of seven days; day slot i is szDate + i days.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_getUserLogForWeekNative(JNIEnv* env, jobject, jint, jint,
        jstring date, jobject week) {
    long long t = 0;
    if (!toMinutes(str(env, date), t))
        return;
    Db db(env);
    for (int i = 0; i < 7 && i < listSize(env, week); i++) {
        jobject hours = listGet(env, week, i);
        fillLogDay(env, db, dayOf(t) + i, hours);
        env->DeleteLocalRef(hours);
    }
}

// [0] the days the log shows (install day to today, at most MAX_LOG_DAYS), [1] the weeks that takes.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_getMaxLogDaysNative(JNIEnv* env, jobject, jstring logDate,
        jobject out) {
    long long from = 0, now = 0;
    toMinutes(nowTs(), now);
    int days = toMinutes(str(env, logDate), from) ? (int) (dayOf(now) - dayOf(from)) + 1 : 1;
    days = std::max(1, std::min(MAX_LOG_DAYS, days));
    listAdd(env, out, boxInt(env, days));
    listAdd(env, out, boxInt(env, (days + 6) / 7));
    return 0;
}

// The total logged today for an action.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_getDailyCumulativeLogValueNative(JNIEnv* env, jclass,
        jint actionId) {
    Db db(env);
    Stmt q(db, "SELECT COALESCE(SUM(action_value), 0) FROM action_done WHERE action_id = ?1"
               " AND substr(action_time_stamp, 1, 10) = ?2");
    q.bind(1, actionId).bind(2, nowTs().substr(0, 10));
    return q.step() ? (jint) q.d(0) : 0;
}

}  // extern "C"
