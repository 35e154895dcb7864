/*
 * Robolectric tests of the visit-and-earn screen: the five links must be opened in order, each
 * starting a view intent for its database URL and paying 70 points only after 180 seconds of
 * simulated time, with clicks refused while a timer runs. After the fifth, the task is marked
 * complete and a four-hour break is stored.
 */
package com.dorsanor.starmoney2021;

import static com.dorsanor.starmoney2021.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkVideoTest {

    private static final int[] LINKS = {R.id.workvideo1, R.id.workvideo2, R.id.workvideo3, R.id.workvideo4, R.id.workvideo5};

    @Test
    public void theFiveLinksAreVisitedInOrderAndEachPays70PointsAfter180Seconds() {
        WorkVideo work = open(WorkVideo.class);
        assertEquals(setting("Notice"), text(work, R.id.tv_notice));

        for (int visit = 1; visit <= 5; visit++) {
            click(work, LINKS[visit - 1]);
            Intent browser = shadowOf(work).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(setting("watchvisit" + visit), browser.getDataString());
            // Halfway through the 180 seconds a second click is refused and starts nothing.
            waitSeconds(90);
            click(work, LINKS[visit - 1]);
            assertEquals("Please wait for finish the timer", toast());
            assertNull(shadowOf(work).getNextStartedActivity());
            waitSeconds(90);

            // Points add up: after visit n the total is 70 times n, for example 210 after the
            // third.
            assertEquals(70 * visit, prefs().getInt("point", 0));
            click(work, LINKS[visit - 1]);
            assertEquals("Please wait for finish the timer", toast());
        }

        assertEquals(1, prefs().getInt("workvisittaskcomplete", 0));
        assertBreakOf("WatchVisittime", 4);
    }

    @Test
    public void aLinkOpensNothingBeforeTheSettingsArrive() {
        // Built without idling the main looper, so the posted database values have not yet been
        // delivered.
        WorkVideo work = openBeforeTheSettings(WorkVideo.class);

        click(work, R.id.workvideo1);

        assertNull(shadowOf(work).getNextStartedActivity());
    }

    @Test
    public void aLinkBeforeThePreviousIsDoneIsRefused() {
        WorkVideo work = open(WorkVideo.class);

        click(work, R.id.workvideo3);

        assertEquals("Please finish previous visit", toast());
        assertNull(shadowOf(work).getNextStartedActivity());
    }
}
