package com.dralera.dharmalife.science;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.dralera.database.LifeTrait;
import com.dralera.database.LifeUser;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import gdxhost.GdxGamesDriver;

/**
 * What the libGDX game tests share: a user with a trait who starts one of its brain-game habits from the home
 * screen, the game's GL thread and touch screen (gdxhost.GdxGamesDriver), and a look at the game's screens.
 */
abstract class GdxGamesTestBase extends AppTestBase {
    protected GdxGamesDriver game;

    /** A fresh install whose user rated the trait; the user opens its habits, picks one and starts it. */
    protected void startHabit(int traitId, String habit) {
        startApp();
        new LifeUser().addTrait(new LifeTrait(traitId, traitId, 50, "competencyName", 50), 50);
        startApp();
        click("habit_btn");
        click(habit);
        click("start_btn");
        System.out.println(screenText());
    }

    /** The game the top activity runs: its surface is created and it draws until it shows the screen wanted. */
    protected <T extends AndroidApplication> T play(Class<T> launcher) {
        Activity top = top();
        assertTrue("expected " + launcher.getSimpleName() + ", got " + top.getClass().getName(), launcher.isInstance(top));
        game = GdxGamesDriver.of((AndroidApplication) top);
        return launcher.cast(top);
    }

    /** Frames of 0.1 s (the host's background tasks get real time too) until the condition holds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            game.frame(0.1f);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("the game never got to: " + what, condition.getAsBoolean());
    }

    /** A field of a game object (what the player sees on its screen). */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) {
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
