package com.dralera.dharmalife.science;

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
 * Steps (separated by ';'): click ID|TEXT, hold ID|TEXT (long press), type ID TEXT, drawer TITLE, back,
 * signin (the sign-in stand-in signs its Google account in), frames SECONDS and tap X Y (a libGDX game on
 * top: its frames are drawn for that long, a touch at X Y of its 480x800 surface), show.
 * Screenshots go to target/start/NN.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    private int shot;

    @Test
    public void start() throws Exception {
        // What can't be had here, on this machine: video thumbnails, the licence servers (they refuse),
        // Google Play's store (nothing bought) and Drive.
        serveMedia(null);
        LicenceServerStandIn.start();
        DriveServerStandIn.start();
        SubscriptionTestStore.install();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0)); // sounds play
        GdxGamesAudioHost.start().useAsProxy();
        startApp();
        show("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            String[] w = step.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            switch (w[0]) {
                case "click": click(arg); break;
                case "hold": longClick(arg); break;
                case "drawer": drawer(arg); break;
                case "back": back(); break;
                case "type": {
                    String[] t = arg.split("\\s+", 2);
                    type(t[0], t.length > 1 ? t[1] : "");
                    break;
                }

                case "frames": game().frame(Float.parseFloat(arg)); settle(); break;
                case "tap": {
                    String[] xy = arg.split("\\s+");
                    game().tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    settle();
                    break;
                }
                case "signin": GoogleSignInStandIn.signIn(RuntimeEnvironment.getApplication()); break;
                case "show": break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            show(step);
        }
    }

    /** The libGDX game on top, run by the stand-in GL thread (its screen draws nothing). */
    private GdxGamesDriver game() {
        return GdxGamesDriver.of((AndroidApplication) top());
    }

    private void show(String step) throws Exception {
        File png = screenshot(new File(String.format("target/start/%02d.png", shot++)));
        System.out.println("\n>> " + step + "\n" + screenText() + "   (screenshot " + png.getPath() + ")");
    }
}
