/*
 * Checks ScratchCard: scratching shows the points printed on the card, pays them 30 seconds after
 * collecting and prepares the next card, and the twelfth card pays the dollar bonus and starts the
 * break.
 */
package com.dorsanor.starmoney2021;

import static com.dorsanor.starmoney2021.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {

    /** A finger dragged across the card, row after row, from top to bottom. */
    private static void scratch(ScratchCard screen) {
        View card = screen.findViewById(R.id.scratchCard);
        long down = SystemClock.uptimeMillis();
        // Every event carries the same down time; only the position changes.
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int row = 0; row <= 10; row++) {
            for (int step = 0; step <= 10; step++) {
                // Even rows run left to right and odd rows right to left in tenths of the width,
                // so the finger covers 11 rows of 11 points without lifting.
                float x = card.getWidth() * (row % 2 == 0 ? step : 10 - step) / 10f;
                // Rows step down in tenths of the height, from the top edge to the bottom.
                card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, card.getHeight() * row / 10f, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
        // Lets the screen handle the scratch before the dialog is read.
        idle();
    }

    @Test
    public void aScratchedCardShowsItsPointsAndPaysThemAfter30Seconds() {
        ScratchCard screen = open(ScratchCard.class);
        // Strips all but the digits from the card's label to get its points.
        int points = Integer.parseInt(text(screen, R.id.tv_scratch_point).replaceAll("\\D", ""));

        scratch(screen);
        Dialog win = dialog();
        assertTrue(win.isShowing());
        assertEquals("Congratulation \n You Win " + points + " point", text(win, R.id.wincointext));
        clickIn(win, R.id.collectid);
        waitSeconds(30);

        assertEquals(points, prefs().getInt("point", 0));
        assertEquals(1, prefs().getInt("currentScratch", 0));

        // The next card's points are read anew, since they may differ from the first card's.
        int next = Integer.parseInt(text(screen, R.id.tv_scratch_point).replaceAll("\\D", ""));
        scratch(screen);
        assertEquals("Congratulation \n You Win " + next + " point", text(dialog(), R.id.wincointext));
    }

    @Test
    public void theTwelfthCardPaysTheDollarBonusAndStartsTheBreak() {
        prefs().edit().putInt("currentScratch", 11).apply();
        ScratchCard screen = open(ScratchCard.class);
        float bonus = dollars("dollar_for_install");

        scratch(screen);
        Dialog win = dialog();
        assertEquals("Collect your \n $ " + bonus + "  Bonus ! ", text(win, R.id.wincointext));
        clickIn(win, R.id.collectid);
        waitSeconds(120);

        assertEquals(bonus, prefs().getFloat("dollarcount", 0), 1e-6);
        // The count of 12 includes the bonus card itself.
        assertEquals(12, prefs().getInt("currentScratch", 0));
        assertBreakOf("scratchtime", (Long) setting("break_time"));
    }
}
