package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;


import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;
import com.dralera.database.common.LifeLiteral;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;

import org.junit.Before;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import gdxhost.GdxGamesDriver;

/**
 * What the libGDX game tests share: a user with a trait who starts one of its brain-game habits from the home
 * screen, the game's GL thread and touch screen (gdxhost.GdxGamesDriver), and a look at the game's screens.
 */
abstract class GdxGamesTestBase extends AppTestBase {
    protected GdxGamesDriver game;

    /**
     * libGDX keeps one timer thread per JVM, bound to the app that started it; a task scheduled just as the
     * next test's game replaces that app can land on the old thread and be dropped. Each game gets a new one.
     */
    @Before
    public void freshTimerThread() throws Exception {
        // Both fields are private and static, hence getDeclaredField and the null receiver. If
        // libGDX renames either one, every test fails here with NoSuchFieldException.
        Field lock = Timer.class.getDeclaredField("threadLock");
        Field thread = Timer.class.getDeclaredField("thread");
        lock.setAccessible(true);
        thread.setAccessible(true);
        // The Timer's own lock is held while the field is cleared, so no Timer call sees it half
        // changed. notifyAll then wakes any thread waiting on that lock.
        synchronized (lock.get(null)) {
            thread.set(null, null);
            lock.get(null).notifyAll();
        }
    }

    /** A fresh install whose user rated the trait; the user opens its habits, picks one and starts its game. */
    protected void startHabit(int traitId, String habit) {
        startWithTrait(traitId);
        click("habit_btn");
        scrollTo(habit);
        tap(habit);
        click("info_btn"); // the habit's page is read first: Start is off until then
        back();
        click("start_btn");
        click("positive_btn");
    }

    /** The game the top activity runs: its surface is created and it draws until it shows the screen wanted. */
    protected <T extends AndroidApplication> T play(Class<T> launcher) {
        Activity top = top();
        // The message names the activity actually on top, so a game that did not open shows what
        // opened instead.
        assertTrue("expected " + launcher.getSimpleName() + ", got " + top.getClass().getName(), launcher.isInstance(top));
        game = GdxGamesDriver.of((AndroidApplication) top);
        return launcher.cast(top);
    }

    /**
     * JUnit makes a new instance for each test, so this is 0 at the start of every test.
     */
    private long started;

    /** True while the game goes on (its activity is not finishing); fails a game that never ends. */
    protected boolean playing(AndroidApplication a) {
        // The clock starts at the first playing() call of a test, not at the test's start.
        if (started == 0) started = System.currentTimeMillis();
        // 180_000 ms is three minutes of real time for a whole game loop.
        assertTrue("the game did not end", System.currentTimeMillis() - started < 180_000);
        return !a.isFinishing();
    }

    /**
     * A frame of 0.1 s of the game's time, after a few real milliseconds: the games' own timers (libGDX's
     * Timer) and background tasks run on real time.
     */
    protected void step() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the frame is still drawn.
            Thread.currentThread().interrupt();
        }
        game.frame(0.1f);
    }

    /**
     * Waits without drawing frames until the condition holds: a game that ends without waiting for its own
     * background log writes would otherwise end before a fast player's last answer is stored.
     */
    protected void waitLogged(String what, BooleanSupplier condition) {
        // At most 1000 sleeps of 10 ms, so about 10 s plus the time idle() takes.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // No game frame is drawn here, so the game itself cannot move on while it waits.
            idle();
        }
        assertTrue("never logged: " + what, condition.getAsBoolean());
    }

    /** Frames of 0.1 s (the host's background tasks get real time too) until the condition holds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // 3000 frames of 0.1 s is 300 s of game time, and at least 15 s of real time from the 5 ms
        // sleeps.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) step();
        assertTrue("the game never got to: " + what, condition.getAsBoolean());
    }

    /** Where a point of a stage (the game's coordinates) is on the surface (pixels, y pointing down). */
    protected static Vector2 onScreen(Actor actor, float x, float y) {
        // The point is given in the actor's own coordinates. stageToScreenCoordinates turns it
        // into the surface's pixels with y pointing down.
        Vector2 p = actor.localToStageCoordinates(new Vector2(x, y));
        return actor.getStage().stageToScreenCoordinates(p);
    }

    /** The user taps the middle of an actor (a game object). */
    protected void press(Actor actor) {
        Vector2 p = onScreen(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        game.tap(p.x, p.y);
    }

    /** The user drags an actor by its middle, moving it by (dx, dy) in its stage's coordinates. */
    protected void drag(Actor actor, float dx, float dy) {
        Vector2 from = onScreen(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        // The offset is added in the actor's local units before conversion. These equal stage
        // units only while the actor is neither scaled nor rotated.
        Vector2 to = onScreen(actor, actor.getWidth() / 2 + dx, actor.getHeight() / 2 + dy);
        game.drag(from.x, from.y, to.x, to.y, 10);
    }

    /** The game is over: the proceed screen shows the engine's score, and the play is in the user's log. */
    protected void assertScore(int actionId, int correct, int stimuli) {
        // The proceed screen may still be starting, so settle() runs before top() is read.
        settle();
        assertTrue(screenText(), top() instanceof ProceedScreenActivity);
        // With -1 as the default, a missing extra fails instead of matching a score of 0.
        assertEquals(correct, top().getIntent().getIntExtra("correctCount", -1));
        assertEquals(stimuli, top().getIntent().getIntExtra("stimuliCount", -1));
        assertTrue(screenText(), screenText().contains(correct + " out of " + stimuli));
        // Exactly one row: a play that is logged twice fails here.
        assertEquals(1, count("SELECT COUNT(*) FROM action_done WHERE action_id = " + actionId));
    }

    protected int count(String sql) {
        try (Cursor c = LifeLiteral.lifeReadableDB.rawQuery(sql, null)) {
            // COUNT(*) always yields a row; the -1 is returned only by queries that yield none.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** A method of a game object. */
    @SuppressWarnings("unchecked")
    protected static <T> T call(Object o, String name, Object... args) {
        // The walk goes from the class up to Object, so private methods of superclasses are found
        // too.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // The match is by name and number of arguments only. Among overloads with the same
                // count, whichever getDeclaredMethods lists first is invoked.
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        return (T) m.invoke(o, args);
                    } catch (ReflectiveOperationException e) {
                        // An exception thrown inside the method arrives wrapped in
                        // InvocationTargetException and becomes the cause here.
                        throw new AssertionError(e);
                    }
                }
            }
        }
        throw new AssertionError("no method " + name + " in " + o.getClass());
    }

    /** The screen of this name, once the game shows it. */
    protected Object gameScreen(AndroidApplication a, String name) {
        // The rocket game's launcher holds its Game in "game"; the other launchers hold it in
        // "gameMain".
        com.badlogic.gdx.Game main = field(a, a instanceof com.dralera.dharmalife.science.games.gdxGame.rocketGame.GameLauncher
                ? "game" : "gameMain");
        // Screens are compared by simple class name, so a caller passes "MenuScreen", not a
        // qualified name.
        waitFor("the " + name, () -> main.getScreen() != null && main.getScreen().getClass().getSimpleName().equals(name));
        return main.getScreen();
    }

    /** A field of a game object (what the player sees on its screen). */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) {
        // The search starts at the object's own class, so a subclass field hides a superclass
        // field of the same name.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + o.getClass());
    }
}
