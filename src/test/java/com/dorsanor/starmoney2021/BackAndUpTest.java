/*
 * Checks with Robolectric that back and the toolbar's up arrow show an ad and return to
 * MainActivity on each listed screen, and that a destroyed screen can be garbage collected.
 */
package com.dorsanor.starmoney2021;

import static com.dorsanor.starmoney2021.Steps.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackAndUpTest {

    /**
     * Screens with an up arrow; tests copy the list before adding to it, since Arrays.asList gives
     * a fixed-size list that rejects add.
     */
    private static final List<Class<? extends Activity>> WITH_TOOLBAR = Arrays.asList(
            Invite.class, PerDayBonus.class, MathQuiz.class, ScratchCard.class, LuckySpin1.class, Withdraw.class);

    private static void assertAdThenDashboard(Activity screen) {
        assertTrue(screen.getClass().getSimpleName(), adShown());
        assertOpens(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backOnEveryScreenShowsTheAdAndReturnsToTheDashboard() {
        List<Class<? extends Activity>> screens = new ArrayList<>(WITH_TOOLBAR);
        screens.add(MainActivity2.class);
        screens.add(WorkVideo.class);
        for (Class<? extends Activity> type : screens) {
            Activity screen = open(type);
            // Clears the log captured while opening, so what the checks then find comes from the
            // back press.
            ShadowLog.clear();
            screen.onBackPressed();
            assertAdThenDashboard(screen);
        }
    }

    /** The database keeps no destroyed screen alive through a listener of its. */
    @Test
    public void aDestroyedScreenIsLetGo() throws InterruptedException {
        List<Class<? extends Activity>> screens = new ArrayList<>(WITH_TOOLBAR);
        screens.add(MainActivity.class);
        screens.add(WorkVideo.class);
        for (Class<? extends Activity> type : screens) {
            WeakReference<Activity> screen = new WeakReference<>(openAndDestroy(type));
            // Up to ten collection rounds with a 20 ms pause, stopping once the screen is gone,
            // since one System.gc() need not reclaim it.
            for (int i = 0; i < 10 && screen.get() != null; i++) {
                System.gc();
                Thread.sleep(20);
            }
            // Fails with the class name if something, such as a database listener left attached,
            // still holds the screen.
            assertNull(type.getSimpleName(), screen.get());
        }
    }

    private static Activity openAndDestroy(Class<? extends Activity> type) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type);
        open(controller);
        // Walking through pause, stop and destroy runs onDestroy; the controller is not kept,
        // leaving the caller only a weak reference.
        return controller.pause().stop().destroy().get();
    }

    @Test
    public void upOnEveryScreenShowsTheAdAndReturnsToTheDashboard() {
        for (Class<? extends Activity> type : WITH_TOOLBAR) {
            Activity screen = open(type);
            ShadowLog.clear();
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertAdThenDashboard(screen);
        }
    }
}
