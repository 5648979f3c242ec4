package com.dralera.dharmalife.science;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.pm.PackageManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dralera.database.LifeTrait;
import com.dralera.database.LifeUser;
import androidx.viewpager.widget.ViewPager;

import com.dralera.database.common.LifeLiteral;
import com.dralera.dharmalife.science.notifications.NotificationJobService;
import com.google.android.material.navigation.NavigationView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import gdxhost.GdxGamesDriver;

/**
 * Runs the app the way a user does, under Robolectric: starts MainActivity on a fresh install, follows
 * every activity the app starts (results go back to the caller), and finds views by id name or by the
 * text they show, in the top activity or its showing dialog. Used by the tests and by {@link AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Screen> screens = new ArrayDeque<>();
    private final Map<JobInfo, Long> jobsDue = new IdentityHashMap<>();
    private HttpServer mediaServer;

    @Before
    public void freshStatics() {
        // The app keeps its database handles in static fields; every test is a fresh install.
        LifeLiteral.lifeReadableDB = null;
        LifeLiteral.lifeWritableDB = null;
    }

    /**
     * Serves src/main/assets/media/ on this machine, where the seeded video thumbnails point
     * (http://localhost:8391/media/...); the file named "missing" answers 404.
     */
    protected void serveMedia(String missing) throws Exception {
        mediaServer = HttpServer.create(new InetSocketAddress("localhost", 8391), 0);
        mediaServer.createContext("/media/", exchange -> {
            File f = new File("src/main/assets" + exchange.getRequestURI().getPath());
            if (!f.isFile() || f.getName().equals(missing)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(f.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        mediaServer.start();
    }

    @After
    public void closeDatabases() {
        if (mediaServer != null) mediaServer.stop(0);
        if (LifeLiteral.lifeReadableDB != null) LifeLiteral.lifeReadableDB.close();
        if (LifeLiteral.lifeWritableDB != null) LifeLiteral.lifeWritableDB.close();
    }

    /** The app is closed (each screen destroyed, the database closed), as before an update. */
    protected void closeApp() {
        while (!screens.isEmpty()) {
            Screen s = screens.pop();
            if (!s.stopped) {
                s.controller.pause().stop();
            }
            s.controller.destroy();
        }
        LifeLiteral.lifeReadableDB.close();
        LifeLiteral.lifeWritableDB.close();
        freshStatics();
    }

    /** Starts the launcher activity and everything it starts at once. */
    protected MainActivity startApp() {
        return startApp(new Intent());
    }

    protected MainActivity startApp(Intent intent) {
        intent.setClassName("com.dralera.dharmalife.science", MainActivity.class.getName());
        screens.push(new Screen(Robolectric.buildActivity(MainActivity.class, intent).setup(), -1));
        settle();
        return screens.peekLast().controller.get() instanceof MainActivity
                ? (MainActivity) screens.peekLast().controller.get() : null;
    }

    /** The user rates the trait (as RateTraitActivity stores it). */
    protected void addTrait(int traitId) {
        new LifeUser().addTrait(new LifeTrait(traitId, traitId, 50, "competencyName", 50), 50);
    }

    /** A fresh install whose user has rated the trait, on the home screen that shows it. */
    protected void startWithTrait(int traitId) {
        startApp();
        addTrait(traitId);
        startApp();
    }

    /** Opens a habit's screen with the extras SelectedHabitActivity's start button gives it. */
    protected void open(Class<? extends Activity> screen, int traitId, int actionId, int subType) {
        Intent intent = new Intent(top(), screen).putExtra("traitId", traitId).putExtra("actionId", actionId)
                .putExtra("title", "Action").putExtra("actionType", 2).putExtra("actionSubType", subType);
        top().startActivity(intent);
        settle();
        assertTrue(screenText(), screen.isInstance(top()));
    }

    /** The first column of the query's first row in the app's database (null when there is none). */
    String one(String sql) {
        try (Cursor c = LifeLiteral.lifeReadableDB.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The query's first number (-1 when there is no row). */
    int count(String sql) {
        try (Cursor c = LifeLiteral.lifeReadableDB.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** Runs a scheduled job as the system would at its time: the job service, then the service it starts. */
    protected Notification fire(JobInfo job) {
        JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class,
                ClassParameter.from(IBinder.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, job.getId()), ClassParameter.from(PersistableBundle.class, job.getExtras()),
                ClassParameter.from(Bundle.class, null), ClassParameter.from(ClipData.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(Uri[].class, null), ClassParameter.from(String[].class, null),
                ClassParameter.from(Network.class, null));
        Robolectric.buildService(NotificationJobService.class).create().get().onStartJob(params);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        NotificationJobService service = Robolectric.buildService(NotificationJobService.class, started).create().startCommand(0, 1).get();
        assertTrue("the reminder's service stops once it has posted", shadowOf(service).isStoppedBySelf());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        return posted.get(posted.size() - 1);
    }

    /** The activity on top (the one the user sees). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T top() {
        return (T) screens.peek().controller.get();
    }

    /** Lets the main looper and background tasks run, follows started activities, drops finished ones. */
    protected void settle() {
        for (int round = 0; round < 50; round++) {
            idle();
            if (!followStarted() && !dropFinished()) {
                return;
            }
        }
    }

    protected void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            realSleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void realSleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private boolean followStarted() {
        boolean started = false;
        Activity top = top();
        ShadowActivity shadow = shadowOf(top);
        Intent next;
        while ((next = shadow.getNextStartedActivity()) != null) {
            int requestCode = -1;
            ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(next)) {
                requestCode = shadow.getNextStartedActivityForResult().requestCode;
            }
            Class<? extends Activity> cls = activityClass(next);
            if (cls == null) {
                continue; // another app's screen (mail app, settings): not part of this app
            }
            // As on a device: the caller pauses, the new screen comes up, then the caller stops.
            Screen caller = screens.peek();
            if (!caller.stopped) {
                caller.controller.pause();
            }
            Screen screen = new Screen(Robolectric.buildActivity(cls, next).setup(), requestCode);
            if (!caller.stopped) {
                caller.controller.stop();
                caller.stopped = true;
            }
            if (caller.controller.get().isFinishing()) {
                screens.pop();                  // a caller that finished itself is gone
                caller.controller.destroy();
            }
            screens.push(screen);
            started = true;
            top = top();
            shadow = shadowOf(top);
        }
        return started;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private boolean dropFinished() {
        boolean dropped = false;
        while (screens.size() > 1 && top().isFinishing()) {
            Screen done = screens.pop();
            Activity child = done.controller.get();
            int resultCode = shadowOf(child).getResultCode();
            Intent data = shadowOf(child).getResultIntent();
            if (!done.stopped) {
                done.controller.pause().stop();
            }
            done.controller.destroy();
            Screen caller = screens.peek();
            if (done.requestCode >= 0) {
                shadowOf(caller.controller.get()).callOnActivityResult(done.requestCode, resultCode, data);
            }
            if (!caller.controller.get().isFinishing()) {
                caller.controller.restart().resume();
                caller.stopped = false;
            }
            dropped = true;
        }
        return dropped;
    }

    /** The user turns the device: the top screen is recreated as on a configuration change, its state saved and restored. */
    protected void rotate() {
        screens.peek().controller.recreate();
        settle();
    }

    /** Something covers the top screen for a moment (another app's window): it is paused, then resumed. */
    protected void pauseAndResume() {
        screens.peek().controller.pause().resume();
        settle();
    }

    /** The user presses back. */
    protected void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    /** The views to search: the showing dialog first, then the top activity. */
    protected List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /**
     * The view with this id name (R.id.<name>) or number, or else the view whose text (or an edit box's hint) is this: one that the user sees
     * (on a pager's current page) before one that is not shown.
     */
    protected View find(String idOrText) {
        int id = idOrText.matches("\\d+") ? Integer.parseInt(idOrText) : top().getResources().getIdentifier(idOrText, "id", top().getPackageName());
        for (View root : roots()) {
            List<View> found = new ArrayList<>();
            if (id != 0) {
                collect(root, v -> v.getId() == id, false, found);
            }
            if (found.isEmpty()) {
                collect(root, v -> v instanceof TextView && (idOrText.equalsIgnoreCase(shown((TextView) v))
                        || idOrText.equalsIgnoreCase(String.valueOf(((TextView) v).getHint()).trim())), true, found);
            }
            if (!found.isEmpty()) {
                return found.stream().filter(AppTestBase::shows).findFirst().orElse(found.get(0));
            }
        }
        return null;
    }

    private static void collect(View v, java.util.function.Predicate<View> match, boolean visibleOnly, List<View> found) {
        if (visibleOnly && v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (match.test(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), match, visibleOnly, found);
            }
        }
    }

    /** True when the user sees the view: it and its parents are visible, on a page each pager shows. */
    protected static boolean shows(View v) {
        if (v == null || !v.isShown()) {
            return false;
        }
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.getParent() instanceof ViewPager && (c.getRight() <= ((View) c.getParent()).getScrollX()
                    || c.getLeft() >= ((View) c.getParent()).getScrollX() + ((View) c.getParent()).getWidth())) {
                return false;
            }
        }
        return true;
    }

    /** The text a view shows, on one line. */
    private static String shown(TextView v) {
        return v.getText().toString().replaceAll("\\s+", " ").trim();
    }

    /** Scrolls the screen's lists, then turns its pagers' pages (habit tiles come six a page), until it shows the text, as a user swipes. */
    protected void scrollTo(String text) {
        scrollLists(text);
        List<View> pagers = new ArrayList<>();
        collect(top().getWindow().getDecorView(), v -> v instanceof ViewPager, false, pagers);
        for (View v : pagers) {
            ViewPager pager = (ViewPager) v;
            for (int i = 0; !shows(find(text)) && pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i, false);
                settle();
                scrollLists(text);
            }
        }
    }

    private void scrollLists(String text) {
        List<View> lists = new ArrayList<>();
        collect(top().getWindow().getDecorView(), v -> v instanceof AbsListView && shows(v), false, lists);
        for (View v : lists) {
            AbsListView list = (AbsListView) v;
            for (int i = 0; !shows(find(text)) && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                list.setSelection(i);
                settle();
            }
        }
    }

    /**
     * Taps the view that shows (a pager turned to its page first), or the nearest tappable view around it (a list
     * row without one through its list). A disabled control takes no tap.
     */
    protected void click(String idOrText) {
        if (!shows(find(idOrText))) {
            scrollTo(idOrText);
        }
        View v = find(idOrText);
        if (!shows(v)) {
            throw new AssertionError("nothing shown to tap: " + idOrText + "\n" + screenText());
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (!target.isEnabled()) {
            System.out.println("(" + idOrText + " is disabled: the tap does nothing)");
            return;
        }
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            (target.isClickable() ? target : v).performClick();
        }
        settle();
    }

    /** Taps the list row that shows this text. */
    protected void clickRow(String text) {
        View v = find(text);
        assertNotNull(screenText(), v);
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** Taps a view whose screen writes in the background (LogActionAsyncTask) and closes when done. */
    protected void clickAndWaitForClose(String idOrText) {
        Activity screen = top();
        click(idOrText);
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            idle();
        }
        settle();
    }

    /** Lets the app work (background tasks, a server's answer) until the screen shows the text. */
    protected void waitFor(String text) {
        for (int i = 0; i < 100 && !screenText().contains(text); i++) {
            settle();
        }
    }

    /** Taps the tile or row that shows this text (the clickable view around it). */
    protected void tap(String text) {
        View v = find(text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** Taps an item of the top screen's options menu (its action bar). */
    protected void menu(int itemId) {
        Activity activity = top();
        shadowOf(activity).clickMenuItem(itemId);
        settle();
    }

    /**
     * Picks the item with this title or id name from the popup menu that shows, or else from the top screen's
     * options menu (its overflow, opened).
     */
    protected void menu(String titleOrId) {
        Activity a = top();
        PopupMenu popup = shownPopup();
        Menu menu = popup != null ? popup.getMenu() : new PopupMenu(a, a.getWindow().getDecorView()).getMenu();
        if (popup == null) {
            a.onCreateOptionsMenu(menu);
            a.onPrepareOptionsMenu(menu);
        }
        int id = a.getResources().getIdentifier(titleOrId, "id", a.getPackageName());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.isEnabled()
                    && ((id != 0 && item.getItemId() == id) || titleOrId.equalsIgnoreCase(String.valueOf(item.getTitle())))) {
                if (popup != null) {
                    popup.dismiss();
                    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                } else {
                    a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                }
                settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + titleOrId + "\n" + screenText());
    }

    private static PopupMenu shownPopup() {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        return popup != null && shadowOf(popup).isShowing() ? popup : null;
    }

    /** The user answers the permission dialog of the top screen: Allow, or Deny. */
    protected void answerPermission(boolean allow) {
        Activity a = top();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        if (asked == null) {
            throw new AssertionError("no permission asked for\n" + screenText());
        }
        int[] results = new int[asked.requestedPermissions.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked.requestedPermissions);
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        settle();
    }

    /**
     * Time passes as on a device: a libGDX game on top draws frames of 1/30 s, each taking about as long in real
     * time (the games' own timers run on the real clock); any other screen's main looper clock runs on from one
     * timed message to the next (background threads get up to a second of real time for each); scheduled jobs
     * (reminders) run when they come due.
     */
    protected void pass(float seconds) {
        if (top() instanceof AndroidApplication) {
            AndroidApplication game = top();
            for (int frame = 0; frame < seconds * 30 && !game.isFinishing(); frame++) {
                GdxGamesDriver.of(game).frame(1 / 30f);
                realSleep(25);
            }
            settle();
            runDueJobs();
            return;
        }
        long end = SystemClock.uptimeMillis() + (long) (seconds * 1000);
        for (long now = SystemClock.uptimeMillis(); now < end; now = SystemClock.uptimeMillis()) {
            long next = Math.min(end, runDueJobs());
            // on to the next timed message (at least a second on, those within it run in order), due job or the end
            long task = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            long to = task <= now ? next : Math.min(next, Math.max(task, now + 1000));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(to - now));
            realSleep(Math.min(to - now, 1000)); // background work (a server's answer) gets its time too
            settle();
        }
        runDueJobs();
    }

    /** Runs the pending jobs whose time has come; the time the next one comes due. */
    private long runDueJobs() {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        long next = Long.MAX_VALUE;
        for (JobInfo job : new ArrayList<>(scheduler.getAllPendingJobs())) {
            long now = SystemClock.uptimeMillis();
            long due = jobsDue.computeIfAbsent(job, j -> now + j.getMinLatencyMillis());
            if (due <= now) {
                fire(job);
                settle();
            } else {
                next = Math.min(next, due);
            }
        }
        return next;
    }

    /** Presses and holds the view (or the nearest view around it that takes a long press). */
    protected void longClick(String idOrText) {
        if (!shows(find(idOrText))) {
            scrollTo(idOrText);
        }
        View v = find(idOrText);
        if (!shows(v)) {
            throw new AssertionError("nothing shown to hold: " + idOrText + "\n" + screenText());
        }
        while (!v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v instanceof AdapterView || !v.isLongClickable()) {
            View row = find(idOrText);
            while (!(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            android.widget.AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
            if (l != null) {
                l.onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
            }
        } else {
            v.performLongClick();
        }
        settle();
    }

    /** Types into an edit box. */
    protected void type(String idOrText, String text) {
        View v = find(idOrText);
        if (!(v instanceof EditText)) {
            throw new AssertionError("no edit box: " + idOrText);
        }
        ((EditText) v).setText(text);
        settle();
    }

    /**
     * Sets a seek bar, number picker or time picker (the view named, or the first one after the label or box that
     * names it) as a user's drag or turn leaves it, its listeners told: a seek bar to a position (from its start),
     * a number picker to a value it shows, a time picker to HH:MM.
     */
    protected void set(String idOrText, String value) {
        View named = find(idOrText);
        assertNotNull("nothing named " + idOrText, named);
        boolean[] after = {false};
        List<View> found = new ArrayList<>();
        collect(named.getRootView(), v -> (after[0] |= v == named)
                && (v instanceof SeekBar || v instanceof NumberPicker || v instanceof TimePicker), true, found);
        View v = found.isEmpty() ? null : found.get(0);
        if (v instanceof SeekBar) {
            SeekBar bar = (SeekBar) v;
            float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                    * (Integer.parseInt(value) - bar.getMin()) / (float) (bar.getMax() - bar.getMin());
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, bar.getHeight() / 2f, 0);
                bar.dispatchTouchEvent(e);
                e.recycle();
            }
        } else if (v instanceof NumberPicker) {
            NumberPicker picker = (NumberPicker) v;
            int n = picker.getDisplayedValues() == null ? Integer.parseInt(value)
                    : picker.getMinValue() + Arrays.asList(picker.getDisplayedValues()).indexOf(value);
            if (n < picker.getMinValue() || n > picker.getMaxValue()) {
                throw new AssertionError("the picker has no value " + value);
            }
            turn(picker, n);
        } else if (v instanceof TimePicker) {
            String[] hm = value.split(":");
            ((TimePicker) v).setHour(Integer.parseInt(hm[0]));
            ((TimePicker) v).setMinute(Integer.parseInt(hm[1]));
        } else {
            throw new AssertionError("no seek bar or picker at " + idOrText + "\n" + screenText());
        }
        settle();
    }

    /** Turns a picker to this value as the user does (its change listener runs). */
    protected void turn(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        if (shadowOf(picker).getOnValueChangeListener() != null) {
            shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
        }
        settle();
    }

    /** Picks an item of the home screen's drawer. */
    protected void drawer(String title) {
        NavigationView nav = top().findViewById(R.id.nav_view);
        if (nav == null) {
            throw new AssertionError("no drawer on this screen\n" + screenText());
        }
        Menu menu = nav.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equalsIgnoreCase(item.getTitle().toString())) {
                menu.performIdentifierAction(item.getItemId(), 0);
                settle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    /** What the screen shows: title, texts, buttons, edit boxes and the drawer's items. */
    protected String screenText() {
        StringBuilder b = new StringBuilder();
        Activity a = top();
        CharSequence title = a.getTitle();
        if (a instanceof androidx.appcompat.app.AppCompatActivity
                && ((androidx.appcompat.app.AppCompatActivity) a).getSupportActionBar() != null) {
            title = ((androidx.appcompat.app.AppCompatActivity) a).getSupportActionBar().getTitle();
        } else if (a.getActionBar() != null) {
            title = a.getActionBar().getTitle();
        }
        b.append("== ").append(a.getClass().getSimpleName()).append(" \"").append(title).append("\"\n");
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i == 0 && roots.size() > 1) {
                b.append("-- dialog\n");
            }
            describe(roots.get(i), b);
        }
        if (shownPopup() != null) {
            b.append("-- menu\n");
            for (int i = 0; i < shownPopup().getMenu().size(); i++) {
                b.append("  [menu] ").append(shownPopup().getMenu().getItem(i).getTitle()).append('\n');
            }
        }
        if (a instanceof AndroidApplication && ((AndroidApplication) a).getApplicationListener() instanceof Game) {
            describeGame(((Game) ((AndroidApplication) a).getApplicationListener()).getScreen(), b);
        }
        return b.toString();
    }

    /** A libGDX game's screen and the actors its stages show: kind, name or text, place and size on its surface. */
    private void describeGame(Object screen, StringBuilder b) {
        if (screen == null) {
            return;
        }
        b.append("  [screen] ").append(screen.getClass().getSimpleName()).append(" (surface 480x800, y down)\n");
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (Stage.class.isAssignableFrom(f.getType())) {
                    Stage stage = ReflectionHelpers.getField(screen, f.getName());
                    for (Actor actor : stage == null ? new Actor[0] : stage.getActors().toArray(Actor.class)) {
                        describe(actor, b);
                    }
                }
            }
        }
    }

    private void describe(Actor actor, StringBuilder b) {
        if (!actor.isVisible()) {
            return;
        }
        Vector2 topLeft = actor.localToScreenCoordinates(new Vector2(0, actor.getHeight()));
        Vector2 bottomRight = actor.localToScreenCoordinates(new Vector2(actor.getWidth(), 0));
        String text = actor instanceof Label ? ((Label) actor).getText().toString() : actor.getName();
        if (actor.getWidth() > 0 || actor.getHeight() > 0) {
            b.append(String.format("  [%s] %s at %.0f,%.0f size %.0fx%.0f%n", actor.getClass().getSimpleName(),
                    text == null ? "" : text.replaceAll("\\s+", " "), topLeft.x, topLeft.y, bottomRight.x - topLeft.x, bottomRight.y - topLeft.y));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren().toArray(Actor.class)) {
                describe(child, b);
            }
        }
    }

    private void describe(View v, StringBuilder b) {
        if (v instanceof NavigationView) {
            Menu menu = ((NavigationView) v).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                b.append("  [drawer] ").append(menu.getItem(i).getTitle()).append('\n');
            }
            return;
        }
        if (v.getVisibility() != View.VISIBLE || (v.getParent() instanceof ViewPager && !shows(v))) {
            return;
        }
        String id = "";
        if (v.getId() > 0) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = v instanceof android.widget.Button ? "#" + v.getId() : ""; // an icon button is tapped by its number
            }
        }
        if (v instanceof SeekBar || v instanceof NumberPicker || v instanceof TimePicker) {
            b.append("  [").append(v.getClass().getSimpleName()).append(id).append("] ").append(v instanceof SeekBar
                    ? "position " + ((SeekBar) v).getProgress() + " (" + ((SeekBar) v).getMin() + " to " + ((SeekBar) v).getMax() + ")"
                    : v instanceof TimePicker ? String.format("%02d:%02d", ((TimePicker) v).getHour(), ((TimePicker) v).getMinute())
                    : ((NumberPicker) v).getDisplayedValues() == null ? String.valueOf(((NumberPicker) v).getValue())
                    : ((NumberPicker) v).getDisplayedValues()[((NumberPicker) v).getValue() - ((NumberPicker) v).getMinValue()]).append('\n');
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = shown(t);
            String hint = t.getHint() == null ? "" : t.getHint().toString();
            if (!text.isEmpty() || v instanceof EditText || v instanceof android.widget.Button) {
                b.append("  [").append(v.getClass().getSimpleName()).append(id).append("] ").append(text);
                if (text.isEmpty() && !hint.isEmpty()) {
                    b.append("(hint: ").append(hint).append(')');
                }
                b.append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), b);
            }
        }
    }

    /** Draws the top activity (and its dialog) into a PNG (needs @GraphicsMode(NATIVE) to show pixels). */
    protected File screenshot(File file) throws Exception {
        List<View> roots = roots();
        View root = roots.get(roots.size() - 1);
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        if (roots.size() > 1) {
            View dialog = roots.get(0);
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
