package com.dralera.dharmalife.science;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.dralera.database.common.LifeLiteral;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import com.badlogic.gdx.backends.android.AndroidApplication;

import gdxhost.GdxGamesAudioHost;
import gdxhost.GdxGamesDriver;
import standin.DriveServerStandIn;
import standin.GoogleSignInStandIn;
import standin.LicenceServerStandIn;

/**
 * The app's start under Robolectric (its host here): launches the manifest's launcher activity on a
 * fresh install, lets the main looper run, prints what each screen shows and saves a screenshot of it.
 * Left out of the test run; started by the README's command:
 *
 *   mvn -q -o test -Dtest=AppStart [-Dsteps="drawer Settings; back; click trait_btn"]
 *
 * Steps (separated by ';'): click ID|TEXT, hold ID|TEXT (long press), type ID|TEXT|HINT TEXT (or NAME = TEXT), set
 * ID|TEXT VALUE or NAME = VALUE (a seek bar's position, a number picker's value, a time picker's HH:MM), drawer TITLE, menu TITLE|ID
 * (a shown popup menu's item, or else the options menu's), back, allow / deny (the permission dialog), signin
 * (the sign-in stand-in signs its Google account in), wait SECONDS or frames SECONDS (time passes: a libGDX
 * game's frames are drawn, due reminders come), notification TEXT (taps it), tap X Y and drag X1 Y1 X2 Y2 (a
 * libGDX game's 480x800 surface), update (the app is updated from database version 3.3), show.
 * Screenshots go to target/start/NN.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    /**
     * Numbers the screenshots in step order: 00 is the start, then one per step; "%02d" pads to
     * two digits, and 100 or more gives three.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // What can't be had here, on this machine: video thumbnails, the licence servers (they refuse),
        // Google Play's store (nothing bought) and Drive.
        serveMedia(null);
        LicenceServerStandIn.start();
        DriveServerStandIn.start();
        SubscriptionTestStore.install();
        // Every sound reports 300 ms and no preparation delay, so it plays and completes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0)); // sounds play
        // All of these are installed before startApp, so the first screen already finds them.
        GdxGamesAudioHost.start().useAsProxy();
        startApp();
        show("start");
        // With no property set, the loop runs no steps and only the start is shown.
        String steps = System.getProperty("steps", "");
        // Each step is trimmed; empty steps, as from a trailing ";", are skipped.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            // Splits the verb from the rest: "click trait_btn" gives "click" and "trait_btn"; a
            // verb alone gets an empty argument.
            String[] w = step.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            switch (w[0]) {
                case "click": click(arg); break;
                case "hold": longClick(arg); break;
                case "drawer": drawer(arg); break;
                case "back": back(); break;
                case "type":
                case "set": {
                    // "NAME = TEXT" names the box or picker in several words; else its first word names it.
                    String[] t = arg.contains(" = ") ? arg.split(" = ", 2) : arg.split("\\s+", 2);
                    // Example: "type name_edit Hello world" types "Hello world" into name_edit;
                    // "User name = Jo" names the box "User name". A set step needs a value after
                    // its name, or t[1] throws.
                    if (w[0].equals("type")) {
                        type(t[0], t.length > 1 ? t[1] : "");
                    } else {
                        set(t[0], t[1]);
                    }
                    break;
                }

                case "menu": menu(arg); break;
                case "allow": answerPermission(true); break;
                case "deny": answerPermission(false); break;
                case "wait":
                // Both take seconds as a number; any other argument throws NumberFormatException.
                case "frames": pass(Float.parseFloat(arg)); break;
                case "notification": tapNotification(arg); break;
                case "update": update(); break;
                case "tap":
                case "drag": {
                    // Four numbers make a drag; any other count of two or more taps at the first
                    // two; fewer than two throws.
                    String[] p = arg.split("\\s+");
                    float[] xy = new float[p.length];
                    for (int i = 0; i < p.length; i++) {
                        xy[i] = Float.parseFloat(p[i]);
                    }
                    if (xy.length == 4) {
                        game().drag(xy[0], xy[1], xy[2], xy[3], 10);
                    } else {
                        game().tap(xy[0], xy[1]);
                    }
                    // Settled after the gesture so activities the game starts are followed.
                    settle();
                    break;
                }
                case "signin": GoogleSignInStandIn.signIn(RuntimeEnvironment.getApplication()); break;
                // Does nothing itself, as every step is followed by show.
                case "show": break;
                // An unknown verb ends the run; screenshots of earlier steps stay.
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            show(step);
        }
    }

    /** The libGDX game on top, run by the stand-in GL thread (its screen draws nothing). */
    private GdxGamesDriver game() {
        // Checked before the cast, so the failure lists what the screen shows instead.
        if (!(top() instanceof AndroidApplication)) {
            throw new AssertionError("no libGDX game on top\n" + screenText());
        }
        return GdxGamesDriver.of((AndroidApplication) top());
    }

    private void show(String step) throws Exception {
        // shot is raised after use, so the start gets 00.
        File png = screenshot(new File(String.format("target/start/%02d.png", shot++)));
        StringBuilder shown = new StringBuilder(screenText());
        // Active notifications are listed after the screen's text, whichever screen is on top.
        for (StatusBarNotification n : notifications().getActiveNotifications()) {
            shown.append("  [notification] ").append(notificationText(n.getNotification())).append('\n');
        }
        System.out.println("\n>> " + step + "\n" + shown + "   (screenshot " + png.getPath() + ")");
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String notificationText(Notification n) {
        // A missing title or text shows as "null".
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** The user taps the notification that shows this text: its intent opens (it goes, when it cancels itself). */
    private void tapNotification(String text) throws Exception {
        for (StatusBarNotification n : notifications().getActiveNotifications()) {
            // Matches ignoring case anywhere in "title: text"; the first match wins.
            if (notificationText(n.getNotification()).toLowerCase().contains(text.toLowerCase())) {
                // Cancelled only with FLAG_AUTO_CANCEL, as the system does on a tap.
                if ((n.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    notifications().cancel(n.getTag(), n.getId());
                }
                // Sent before settling, so the activity it starts is followed onto the stack.
                n.getNotification().contentIntent.send();
                settle();
                return;
            }
        }
        throw new AssertionError("no notification " + text);
    }

    /**
     * The user updates the app from database version 3.3: the app is closed, its database file and recorded
     * version become those of 3.3 (the user's data stays in it), and the app starts again.
     */
    private void update() {
        // The app is closed first so the database file is not open while it is renamed.
        closeApp();
        Context context = RuntimeEnvironment.getApplication();
        File db = new File(LifeLiteral.DB_PATH + LifeLiteral.DB_NAME);
        // renameTo gives false when no database was installed, which fails the run.
        if (!db.renameTo(context.getDatabasePath("LifeSciDB_v3.3.db"))) {
            throw new AssertionError("no installed database " + db);
        }
        // commit writes at once, unlike apply, so the restarted app reads version 3.3.
        context.getSharedPreferences("life_preferences", Context.MODE_PRIVATE).edit()
                .putString("life_new_db_ver_no", "3.3").commit();
        startApp();
    }
}
