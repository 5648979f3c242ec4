package com.dralera.dharmalife.science;

import android.view.View;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import java.io.File;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5ShotTmpTest extends AppTestBase {
    private void tap(String text) {
        View v = find(text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        settle();
    }
    @Test
    public void shots() throws Exception {
        startApp();
        click("trait_btn");
        click("extreme_trait_name");
        click("done");
        click("habit_btn");
        tap("Yoga with a video");
        click("start_btn");
        for (int i = 0; i < 30; i++) { idle(); Thread.sleep(30); }
        screenshot(new File("/tmp/h5shots/1_physical.png"));
        back(); back();
        tap("Face a small fear");
        click("start_btn");
        screenshot(new File("/tmp/h5shots/2_levels.png"));
        click("Guided Imagery");
        screenshot(new File("/tmp/h5shots/3_dui1.png"));
        click("Next");
        screenshot(new File("/tmp/h5shots/4_avl.png"));
        org.robolectric.Shadows.shadowOf((android.app.Activity) top()).clickMenuItem(R.id.avl_done);
        settle();
        screenshot(new File("/tmp/h5shots/5_dui3.png"));
        click("Log");
        screenshot(new File("/tmp/h5shots/6_log.png"));
    }
}
