/*
 * Plays all twelve spins from MainActivity's spin tile, checking points paid, the bonus text, the
 * saved counters and break, and that further spins and the tile are then blocked.
 */
package com.dorsanor.starmoney2021;

import static com.dorsanor.starmoney2021.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckySpin1Test {

    @Test
    public void twelveSpinsPayTheirPointsAndTheDollarBonusThenTheSpinTileWaits() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.llspinwin);
        Activity spin = follow(main);
        float bonus = dollars("dollar_for_install");

        int won = 0;
        for (int turn = 0; turn < 12; turn++) {
            click(spin, R.id.btn_spin);
            // Matches the 3000 ms wheel animation, after which the win dialog is open.
            waitSeconds(3);
            Dialog win = dialog();
            String message = text(win, R.id.wincointext);
            if (turn < 11) {
                // Keeps only the digits of the message, e.g. "Congratulation \n You Win 25 point"
                // gives 25.
                won += Integer.parseInt(message.replaceAll("\\D", ""));
            } else {
                assertEquals("Collect your \n $ " + bonus + "  Bonus ! ", message);
            }
            clickIn(win, R.id.collectid);
            // After the last collect the label reads "12/11", since totalSpin is the denominator.
            assertEquals((turn + 1) + "/11", text(spin, R.id.spin_left));
        }

        assertEquals(won, prefs().getInt("point", 0));
        assertEquals(bonus, prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals(12, prefs().getInt("luckyspincount1", 0));
        assertBreakOf("luckyspintime1", (Long) setting("break_time"));

        click(spin, R.id.btn_spin);
        assertEquals("No More for Now", toast());

        spin.onBackPressed();
        main = (MainActivity) follow(spin);
        click(main, R.id.llspinwin);
        // During the break the tile starts no screen and shows a dialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(dialog().isShowing());
    }
}
