/*
 * Stores and reads the order of screens visited in each logged user run, using raw SQL on the
 * app's writable SQLite database with integer ids joined straight into the query text. A run is
 * keyed by a user constant id: life_user_log_status rows carry its status, timestamp and log id,
 * and life_user_log_order rows rank its screens by order_id. setInitailUserLogOrderId seeds a run
 * with its starting screen below the current lowest order id, and updateUserLogOrder appends a
 * screen above the highest one unless that exact screen row already exists. getLogDatesArray and
 * getUserLogOrderIdsArray turn rows into UserLogDate and DUIUserLogScreen objects, and several
 * integer lookups return -1 when their query throws.
 */
package dharma.dynamic_uix.prelog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import dharma.common.DUIAppCommon;

import java.util.ArrayList;

public class PreviouseLog {
    /**
     * Reports whether the button for this trait and action carries a log_flag or record_flag
     * argument, by looking for any matching row in life_argument_values; a query failure leaves
     * the answer false.
     */
    public static boolean checkForCanLogUserData(int trait_id, int trait_action_id, @SuppressLint("UnknownNullness") Context context) {
        String str = "SELECT 1 FROM life_argument_values WHERE argument_id in (SELECT event_action_arguments_id FROM life_button WHERE trait_id = " + trait_id + " AND trait_action_id = " + trait_action_id + ") AND ( argument_key_name = 'log_flag' OR argument_key_name = 'record_flag')";
        Cursor cur = null;
        boolean canLog = false;
        try {
            cur = DUIAppCommon.getDUIWritableDatabase(context).rawQuery(str, null);
            if (cur != null) {
                // moveToFirst is true exactly when at least one matching argument row exists, so
                // the selected constant 1 is never read.
                canLog = cur.moveToFirst();
                cur.close();
            }
        } catch (Exception ex) {
            if (cur != null) {
                cur.close();
            }
        }

        return canLog;
    }

    /**
     * Returns the trait_screen_id recorded for this level and sub level in life_user_record_flag,
     * or -1 when no row matches; if several rows match, the loop leaves the last row's value.
     */
    private static int getInitailScreenIdForSubLevel(int trait_id, int trait_action_id, int level_id, int sub_level_id, Context context) {
        Cursor cur = null;
        int screen_id = -1;
        String str = "SELECT trait_screen_id FROM life_user_record_flag " +
                " WHERE trait_id = " + trait_id +
                " AND trait_action_id = " + trait_action_id +
                " AND level_id = " + level_id +
                " AND sub_level_id = " + sub_level_id;
        try {
            cur = DUIAppCommon.getDUIWritableDatabase(context).rawQuery(str, null);

            if (cur.moveToFirst()) {
                do {
                    screen_id = cur.getInt(cur.getColumnIndex("trait_screen_id"));
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception ex) {
            cur.close();
        }

        return screen_id;
    }

    /**
     * Gives an order id one below the smallest already stored for the user constant, so a seeded
     * starting screen sorts ahead of every screen recorded so far.
     */
    private static int getInitailUserLogOrderId(Context context, int user_log_constant_id) {
        Cursor cur = null;
        int min_order_id = 0;
        String str = "SELECT MIN(order_id) min_order_id FROM " +
                "life_user_log_order" + " WHERE " +
                "user_log_constant_id" + " = " + user_log_constant_id;
        try {
            // MIN over no rows still produces one result row, so moveToFirst succeeds even for a
            // user constant with no order rows yet.
            cur = DUIAppCommon.getDUIWritableDatabase(context).rawQuery(str, null);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    min_order_id = cur.getInt(cur.getColumnIndex("min_order_id"));
                    // For example, existing order ids 3, 4 and 5 give a minimum of 3, and the
                    // seeded row gets 2.
                    min_order_id--;
                    cur.close();
                }
            }
        } catch (Exception ex) {
            if (cur != null) {
                cur.close();
            }
            return -1;
        }

        return min_order_id;
    }

    /**
     * Lists the runs with log_status = 1 for one trait, action, level and sub level, one
     * UserLogDate per distinct row; the query has no ORDER BY, and LifeReportGen pairs these
     * entries with record flag log ids by position.
     */
    public static ArrayList<UserLogDate> getLogDatesArray(Context context,
                                                          int trait_id,
                                                          int trait_action_id,
                                                          int level_id,
                                                          int sub_level_id) {
        Cursor cur = null;
        ArrayList<UserLogDate> dates_array = new ArrayList<>();
        String str = "SELECT DISTINCT log_timestamp" +
                ", user_constant_id" +
                ", log_status" +
                ",  log_id" +
                "  FROM life_user_log_status" +
                " WHERE trait_id = " + trait_id +
                " AND trait_action_id = " + trait_action_id +
                " AND level_id = " + level_id +
                " AND sub_level_id = " + sub_level_id +
                " AND  log_status = 1";
        try {
            cur = DUIAppCommon.getDUIWritableDatabase(context).rawQuery(str, null);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        int user_constant_id = cur.getInt(cur.getColumnIndex("user_constant_id"));
                        int log_status = cur.getInt(cur.getColumnIndex("log_status"));
                        String timestamp = cur.getString(cur.getColumnIndex("log_timestamp"));
                        int log_id = cur.getInt(cur.getColumnIndex("log_id"));

                        // If a read throws partway through, the entries collected so far are still
                        // returned.
                        dates_array.add(new UserLogDate(timestamp, user_constant_id, log_status, log_id));
                    } while (cur.moveToNext());
                    cur.close();
                }
            }
        } catch (Exception ex) {
            if (cur != null) {
                cur.close();
            }
        }

        return dates_array;
    }

    /**
     * Gives an order id one above the largest stored for the user constant; updateUserLogOrder
     * uses it to append a newly visited screen at the end of the run.
     */
    public static int getNextUserLogOrderId(Context context, int user_log_constant_id) {
        Cursor cur = null;
        int max_order_id = 0;
        String str = "SELECT MAX(order_id) max_order_id FROM " +
                "life_user_log_order" + " WHERE " +
                "user_log_constant_id" + " = " + user_log_constant_id;
        try {
            cur = DUIAppCommon.getDUIWritableDatabase(context).rawQuery(str, null);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    max_order_id = cur.getInt(cur.getColumnIndex("max_order_id"));
                    // For example, stored order ids 0, 1 and 4 give a maximum of 4, so the next
                    // screen gets 5.
                    max_order_id++;
                    cur.close();
                }
            }
        } catch (Exception ex) {
            if (cur != null) {
                cur.close();
            }
            return -1;
        }

        return max_order_id;
    }

    /**
     * Returns the largest user_constant_id among status rows matching this level and log_status;
     * setInitailUserLogOrderId treats that id as the run to seed.
     */
    private static int getUserConstantIdForLevel(int trait_id,
                                                 int trait_action_id,
                                                 int level_id,
                                                 int sub_level_id,
                                                 int log_status,
                                                 Context context) {
        Cursor cur = null;
        int max_user_const_id = 0;

        String str = "SELECT MAX(user_constant_id) max_user_constant_id" +
                " FROM life_user_log_status" +
                " WHERE trait_id = " + trait_id +
                " AND trait_action_id = " + trait_action_id +
                " AND level_id = " + level_id +
                " AND sub_level_id = " + sub_level_id +
                " AND  log_status = " + log_status;
        try {
            cur = DUIAppCommon.getDUIWritableDatabase(context).rawQuery(str, null);
            if (cur != null && cur.moveToFirst()) {
                max_user_const_id = cur.getInt(cur.getColumnIndex("max_user_constant_id"));
                cur.close();
            }
        } catch (Exception ex) {
            if (cur != null) {
                cur.close();
            }
            return -1;
        }

        return max_user_const_id;
    }

    /**
     * Finds the order_id of the row for this exact screen within the run, or -1 when none exists;
     * updateUserLogOrder reads -1 as "screen not yet recorded". With duplicate rows the last one
     * read wins.
     */
    public static int getUserLogOrderDetails(Context context,
                                             int user_log_constant_id,
                                             int trait_id,
                                             int trait_action_id,
                                             int screen_id,
                                             int level_id,
                                             int sub_level_id) {
        Cursor cur = null;
        int order_id = -1;
        String str = "SELECT order_id" +
                " FROM life_user_log_order" +
                " WHERE trait_id = " + trait_id +
                " AND trait_action_id = " + trait_action_id +
                " AND screen_id = " + screen_id +
                " AND level_id = " + level_id +
                " AND sub_level_id = " + sub_level_id +
                " AND user_log_constant_id = " + user_log_constant_id;
        try {
            cur = DUIAppCommon.getDUIWritableDatabase(context).rawQuery(str, null);
            if (cur != null && cur.moveToFirst()) {
                do {
                    order_id = cur.getInt(cur.getColumnIndex("order_id"));
                } while (cur.moveToNext());
                cur.close();
            }
        } catch (Exception ex) {
            if (cur != null) {
                cur.close();
            }
            return -1;
        }

        return order_id;
    }

    /**
     * Returns the run's screens sorted by order_id; log_id plays no part in the query and is only
     * copied onto each entry so later screen loading uses that log.
     */
    public static ArrayList<DUIUserLogScreen> getUserLogOrderIdsArray(Context context, int user_constant_id, int log_id) {
        Cursor cur = null;
        ArrayList<DUIUserLogScreen> order_ids = new ArrayList<>();

        String str = "SELECT trait_id, " +
                "trait_action_id, " +
                "screen_id, " +
                "level_id, " +
                "sub_level_id" +
                " FROM life_user_log_order" +
                " WHERE user_log_constant_id = " + user_constant_id + " ORDER BY order_id";
        try {
            cur = DUIAppCommon.getDUIWritableDatabase(context).rawQuery(str, null);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        int fetched_trait_id = cur.getInt(cur.getColumnIndex("trait_id"));
                        int fetched_trait_action_id = cur.getInt(cur.getColumnIndex("trait_action_id"));
                        int fetched_screen_id = cur.getInt(cur.getColumnIndex("screen_id"));
                        int fetched_level_id = cur.getInt(cur.getColumnIndex("level_id"));
                        int fetched_sub_level_id = cur.getInt(cur.getColumnIndex("sub_level_id"));

                        DUIUserLogScreen us = new DUIUserLogScreen();
                        us.traitId = fetched_trait_id;
                        us.traitActionId = fetched_trait_action_id;
                        us.screenId = fetched_screen_id;
                        us.logId = log_id;
                        us.levelId = fetched_level_id;
                        us.subLevelId = fetched_sub_level_id;

                        order_ids.add(us);
                    } while (cur.moveToNext());
                    cur.close();
                }
            }
        } catch (Exception ex) {
            if (cur != null) {
                cur.close();
            }
        }

        return order_ids;
    }

    /**
     * Seeds the order table for the newest run at this level with its initial screen, combining
     * three lookups into one insert; unlike updateUserLogOrder, an execSQL failure here propagates
     * to the caller.
     */
    public static void setInitailUserLogOrderId(int trait_id, int trait_action_id, int level_id, int sub_level_id, int log_status, Context context) {
        int user_constant_id = getUserConstantIdForLevel(trait_id, trait_action_id, level_id, sub_level_id, log_status, context);

        // The insert names no columns, so the values must follow the table's column order: user
        // constant, order id, trait, action, screen, level, sub level.
        String str = "INSERT INTO life_user_log_order VALUES ( " + user_constant_id + ", " + getInitailUserLogOrderId(context, user_constant_id) + ", " + trait_id + ", " + trait_action_id + ", " + getInitailScreenIdForSubLevel(trait_id, trait_action_id, level_id, sub_level_id, context) + ", " + level_id + ", " + sub_level_id + " )";
        DUIAppCommon.getDUIWritableDatabase(context).execSQL(str);
    }

    /**
     * Records that the run visited a screen; a revisit finds the existing row and keeps the
     * screen's first position instead of adding a second entry.
     */
    public static void updateUserLogOrder(Context context,
                                          int user_constant_id,
                                          int trait_id,
                                          int trait_action_id,
                                          int screen_id,
                                          int level_id,
                                          int sub_level_id) {
        int order_id = PreviouseLog.getUserLogOrderDetails(context,
                user_constant_id,
                trait_id,
                trait_action_id,
                screen_id,
                level_id,
                sub_level_id);

        // -1 covers both "no row for this screen" and a failed lookup, and in either case an
        // append is attempted.
        if (order_id == -1) {
            try {
                String str = "INSERT INTO life_user_log_order" +
                        " VALUES ( " + user_constant_id +
                        ", " + PreviouseLog.getNextUserLogOrderId(context, user_constant_id) +
                        ", " + trait_id +
                        ", " + trait_action_id +
                        ", " + screen_id +
                        ", " + level_id +
                        ", " + sub_level_id + " )";
                // Insert failures are caught and dropped here, so the caller gets no signal that
                // the screen was not stored.
                DUIAppCommon.getDUIWritableDatabase(context).execSQL(str);
            } catch (Exception ex) {
            }
        }
    }
}
