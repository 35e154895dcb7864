/*
 * Checks each item of MainActivity2: the leaderboard shows a toast, invite and redeem open their
 * screens, and Telegram opens a t.me link.
 */
package com.dorsanor.starmoney2021;

import static com.dorsanor.starmoney2021.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    @Test
    public void eachItemDoesItsJob() {
        MainActivity2 items = open(MainActivity2.class);

        click(items, R.id.llleaderboard);
        assertEquals("Comming Soon...", toast());
        click(items, R.id.llinvitefriends);
        assertOpens(items, Invite.class);
        click(items, R.id.llredeem);
        assertOpens(items, Withdraw.class);
        click(items, R.id.lltelegram);
        // Telegram is opened as an ACTION_VIEW intent on an https t.me address, not as a screen of
        // the app.
        Intent telegram = shadowOf(items).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertTrue(telegram.getDataString().startsWith("https://t.me/"));
    }
}
