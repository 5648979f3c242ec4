// Stand-in for a device's GL thread and touch screen under the host JVM (Robolectric): Android's
// GLSurfaceView never gets a surface there, so nothing would call the renderer of a libGDX AndroidApplication
// (a game's GameLauncher). This driver plays the GL thread's part on a thread of its own: it creates the
// surface with a GL that draws nothing (GdxGamesHeadlessGL) and draws frames (queued runnables, input events,
// the game's render()) when asked, while the calling (main) thread keeps running the main looper, as on a
// device. Touches are real MotionEvents sent to the game's view. While the activity's pause or destroy waits
// for the GL thread, the thread draws by itself, so that handshake completes. The launcher
// itself is the app's own, unchanged.
package gdxhost;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class GdxGamesDriver {
    /** The surface size the games lay themselves out in (a phone in portrait). */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;

    private static final Map<AndroidApplication, GdxGamesDriver> DRIVERS = new WeakHashMap<>();
    private static final Field PAUSE = graphicsFlag("pause");
    private static final Field DESTROY = graphicsFlag("destroy");
    private static final Field LAST_FRAME_TIME = graphicsFlag("lastFrameTime");

    public final GdxGamesHeadlessGL gl = new GdxGamesHeadlessGL();
    private final AndroidApplication app;
    private final AndroidGraphics graphics;
    private final BlockingQueue<Runnable> requests = new LinkedBlockingQueue<>();
    private long downTime;

    private GdxGamesDriver(AndroidApplication app) {
        this.app = app;
        this.graphics = (AndroidGraphics) app.getGraphics();
        graphics.setGL20(gl.gl20);
        Thread glThread = new Thread(this::glLoop, "gdxhost-GLThread");
        glThread.setDaemon(true);
        glThread.start();
    }

    /**
     * The driver of a started launcher, created on first use: the surface is created (the game's create()
     * and resize() run) and one frame is drawn.
     */
    public static synchronized GdxGamesDriver of(AndroidApplication app) {
        GdxGamesDriver driver = DRIVERS.get(app);
        if (driver == null) {
            acceptAnyMedia();
            driver = new GdxGamesDriver(app);
            DRIVERS.put(app, driver);
            final GdxGamesDriver d = driver;
            driver.onGlThread(() -> {
                // GLSurfaceView passes the chosen EGLConfig here; this driver passes null.
                d.graphics.onSurfaceCreated(d.gl.gl10, null);
                d.graphics.onSurfaceChanged(d.gl.gl10, WIDTH, HEIGHT);
            });
            driver.frame();
        }
        return driver;
    }

    private void glLoop() {
        while (!app.isDestroyed()) {
            try {
                Runnable r = requests.poll(2, TimeUnit.MILLISECONDS);
                if (r != null) {
                    r.run();
                } else if (lifecycleWaiting()) {
                    graphics.onDrawFrame(gl.gl10);
                }
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    // True while the activity's pause or destroy waits for the GL thread to draw a frame.
    private boolean lifecycleWaiting() {
        try {
            return PAUSE.getBoolean(graphics) || DESTROY.getBoolean(graphics);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field graphicsFlag(String name) {
        try {
            Field f = AndroidGraphics.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    // Runs the step on the GL thread; meanwhile this (main) thread runs the main looper's messages.
    private void onGlThread(Runnable step) {
        final Throwable[] failure = {null};
        final boolean[] done = {false};
        requests.add(() -> {
            try {
                step.run();
            } catch (RuntimeException | Error e) {
                failure[0] = e;
            } finally {
                synchronized (done) {
                    done[0] = true;
                }
            }
        });
        while (true) {
            synchronized (done) {
                if (done[0]) break;
            }
            idleMainLooper(0);
            SystemClock.sleep(1);
        }
        idleMainLooper(0);
        if (failure[0] instanceof Error) throw (Error) failure[0];
        if (failure[0] != null) throw (RuntimeException) failure[0];
    }

    /**
     * One frame: queued runnables, input events and the game's render(); then the main looper's messages.
     * A finishing activity draws no more frames (on a device its pause follows at once).
     */
    public void frame() {
        if (app.isFinishing()) {
            idleMainLooper(0);
            return;
        }
        onGlThread(() -> graphics.onDrawFrame(gl.gl10));
    }

    /**
     * One frame that takes the given time: the game's delta time is that long, and the host's clock (timed
     * messages, sounds) moves on by as much.
     */
    public void frame(float seconds) {
        if (app.isFinishing()) {
            idleMainLooper((long) (seconds * 1000));
            return;
        }
        onGlThread(() -> {
            try {
                // Backdating lastFrameTime makes the game's delta time equal seconds (frame(0.5f)
                // gives 0.5) instead of the wall-clock time since the last frame, which a device
                // would measure.
                LAST_FRAME_TIME.setLong(graphics, System.nanoTime() - (long) (seconds * 1_000_000_000L));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            graphics.onDrawFrame(gl.gl10);
        });
        idleMainLooper((long) (seconds * 1000));
    }

    /** Delivers one touch event at surface pixel (x, y), y pointing down. */
    public boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
        try {
            return graphics.getView().dispatchTouchEvent(e);
        } finally {
            e.recycle();
        }
    }

    /** A tap at surface pixel (x, y): down, a frame, up, a frame. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** A drag from one surface pixel to another (y pointing down) in the given number of moves. */
    public void drag(float x0, float y0, float x1, float y1, int moves) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        frame();
        for (int i = 1; i <= moves; i++) {
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / moves, y0 + (y1 - y0) * i / moves);
            frame();
        }
        touch(MotionEvent.ACTION_UP, x1, y1);
        frame();
    }

    /**
     * Runs the host's main looper messages that are due, after moving its clock on by the given time
     * (Robolectric's paused looper; elsewhere the real main looper runs by itself).
     */
    public static void idleMainLooper(long millis) {
        try {
            Class<?> looper = Class.forName("org.robolectric.shadows.ShadowLooper");
            if (millis > 0) {
                looper.getMethod("idleMainLooper", long.class, TimeUnit.class).invoke(null, millis, TimeUnit.MILLISECONDS);
            } else {
                looper.getMethod("idleMainLooper").invoke(null);
            }
        } catch (ClassNotFoundException e) {
            // not under Robolectric
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The host's MediaPlayer (Robolectric's) plays only sources it has media info for; libGDX music (speech,
     * game sounds) is given a one-second info for any source.
     */
    public static void acceptAnyMedia() {
        try {
            Class<?> shadow = Class.forName("org.robolectric.shadows.ShadowMediaPlayer");
            Class<?> provider = Class.forName("org.robolectric.shadows.ShadowMediaPlayer$MediaInfoProvider");
            Class<?> info = Class.forName("org.robolectric.shadows.ShadowMediaPlayer$MediaInfo");
            Object any = Proxy.newProxyInstance(provider.getClassLoader(), new Class<?>[] {provider}, (proxy, m, a) -> {
                if (m.getDeclaringClass() != Object.class) return info.getConstructor().newInstance();
                if (m.getName().equals("equals")) return proxy == a[0];
                if (m.getName().equals("hashCode")) return System.identityHashCode(proxy);
                return "anyMedia";
            });
            Method set = shadow.getMethod("setMediaInfoProvider", provider);
            set.invoke(null, any);
        } catch (ClassNotFoundException e) {
            // not under Robolectric: a real MediaPlayer
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
