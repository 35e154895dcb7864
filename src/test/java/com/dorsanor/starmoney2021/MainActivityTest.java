/*
 * Checks MainActivity, the dashboard: the account and balance it shows, the notice dialog, point
 * conversion, tiles and drawer items that open screens or links, break countdowns and counter
 * resets. State is seeded through the preferences and the break helpers before the screen is
 * opened, since the activity reads them as it starts. The drawer only moves while slide draws its
 * frames.
 */
package com.dorsanor.starmoney2021;

import static com.dorsanor.starmoney2021.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theDashboardShowsTheAccountAndItsBalance() {
        // The 0.01 dollars shown below come from this sign-up; the points are written directly.
        signUp("Rahim", "rahim@example.com", "secret1", "12345");
        prefs().edit().putInt("point", 1500).apply();

        MainActivity main = open(MainActivity.class);

        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Rahim", ((TextView) nav.getHeaderView(0).findViewById(R.id.nametextid)).getText().toString());
        assertEquals("rahim@example.com", ((TextView) nav.getHeaderView(0).findViewById(R.id.phonetextid)).getText().toString());
        // tv_number shows the e-mail address given at sign-up, as does the drawer header's
        // phonetextid field.
        assertEquals("rahim@example.com", text(main, R.id.tv_number));
        assertEquals("1500", text(main, R.id.tv_point));
        assertEquals("$ 0.01", text(main, R.id.tv_dollar));
    }

    @Test
    public void bothNoticeIconsShowTheNotice() {
        MainActivity main = open(MainActivity.class);

        // Both icons open the same notice; its positive button closes it before the next icon is
        // tried.
        for (int icon : new int[] {R.id.iv_notice, R.id.iv_notice1}) {
            click(main, icon);
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(notice.isShowing());
            assertEquals(setting("Notice"), shadowOf(notice).getMessage().toString());
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void convertingTakes1000PointsForTheRateAfterTheDialog() {
        prefs().edit().putInt("point", 999).apply();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_point);
        assertEquals("You Need At least 1000 Point For Convert", toast());
        // With 999 points no confirmation dialog is built at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        prefs().edit().putInt("point", 1200).putFloat("dollarcount", 1f).apply();
        main = open(MainActivity.class);
        click(main, R.id.tv_point);
        // Nothing is taken before the dialog is confirmed.
        assertEquals(1200, prefs().getInt("point", 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so the conversion is saved before the preferences are read.
        idle();

        // Exactly 1000 points are taken, 1200 - 1000 = 200, and the rate is added to the 1 dollar
        // already held.
        assertEquals(200, prefs().getInt("point", 0));
        assertEquals(1f + dollars("Point_convert_rate"), prefs().getFloat("dollarcount", 0), 1e-6);
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity main = open(MainActivity.class);

        click(main, R.id.llperdaybonus);
        assertOpens(main, PerDayBonus.class);
        click(main, R.id.llpaymentrequest);
        assertOpens(main, MainActivity2.class);
        click(main, R.id.iv_allitem);
        assertOpens(main, MainActivity2.class);
        click(main, R.id.llspinwin);
        assertOpens(main, LuckySpin1.class);
        click(main, R.id.llscratchcard);
        assertOpens(main, ScratchCard.class);
        click(main, R.id.llmathquiz);
        assertOpens(main, MathQuiz.class);
        click(main, R.id.llworkvideo);
        assertOpens(main, WorkVideo.class);
    }

    @Test
    public void aTileInItsBreakCountsDownTheTimeLeft() {
        // A break ending two hours from now: 2 * 3600 * 1000 = 7,200,000 ms.
        breakUntil("scratchtime", System.currentTimeMillis() + 2 * 3600 * 1000);
        MainActivity main = open(MainActivity.class);

        click(main, R.id.llscratchcard);

        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals("02:00:00", text(dialog, R.id.ll));
        waitSeconds(61);
        // 7200 s - 61 s = 7139 s, which is 1 h 58 min 59 s, so the text keeps updating while the
        // dialog is open.
        assertEquals("01:58:59", text(dialog, R.id.ll));
    }

    @Test
    public void countersAreResetOnceTheBreakIsOver() {
        // A break that ended one second ago, so each tile's click should reset its counters.
        long over = System.currentTimeMillis() - 1000;
        breakUntil("luckyspintime1", over);
        breakUntil("scratchtime", over);
        breakUntil("mathtime", over);
        breakUntil("WatchVisittime", over);
        prefs().edit().putInt("luckyspincount1", 12).putInt("currentScratch", 12).putInt("mathcount", 12)
                .putInt("workvisittaskcomplete", 1).putInt("watchvisit1", 1).putInt("watchvisit5", 1).apply();
        MainActivity main = open(MainActivity.class);

        click(main, R.id.llspinwin);
        click(main, R.id.llscratchcard);
        click(main, R.id.llmathquiz);
        click(main, R.id.llworkvideo);

        // Reading with default -1 tells a reset to 0 apart from a removed key.
        assertEquals(0, prefs().getInt("luckyspincount1", -1));
        assertEquals(0, prefs().getInt("currentScratch", -1));
        assertEquals(0, prefs().getInt("mathcount", -1));
        assertEquals(0, prefs().getInt("workvisittaskcomplete", -1));
        assertEquals(0, prefs().getInt("watchvisit1", -1));
        assertEquals(0, prefs().getInt("watchvisit5", -1));
    }

    @Test
    public void theDrawerItemsOpenTheirPagesAndScreensAndCloseTheDrawer() {
        MainActivity main = open(MainActivity.class);
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        NavigationView nav = main.findViewById(R.id.nav_view);

        click(main, R.id.menu);
        slide(drawer);
        // The opening only takes effect once slide has drawn the frames of its animation.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // performIdentifierAction runs each item as if chosen in the drawer; links are read back
        // from the next started ACTION_VIEW intent.
        nav.getMenu().performIdentifierAction(R.id.rating, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.dorsanor.starmoney2021", viewed(main));
        nav.getMenu().performIdentifierAction(R.id.telegram, 0);
        assertTrue(viewed(main).startsWith("https://t.me/"));
        nav.getMenu().performIdentifierAction(R.id.youtube, 0);
        assertEquals(setting("work_video_link"), viewed(main));
        nav.getMenu().performIdentifierAction(R.id.privacy, 0);
        assertTrue(viewed(main).endsWith("privacy-policy.html"));
        nav.getMenu().performIdentifierAction(R.id.leader, 0);
        assertEquals("Comming Soon...", toast());
        nav.getMenu().performIdentifierAction(R.id.refderid, 0);
        assertOpens(main, Invite.class);
        nav.getMenu().performIdentifierAction(R.id.spinid, 0);
        assertOpens(main, LuckySpin1.class);

        // The items close the drawer, but the closing only completes as slide draws its frames.
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void theVideoItemOpensNothingBeforeTheSettingsArrive() {
        MainActivity main = openBeforeTheSettings(MainActivity.class);

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.youtube, 0);

        // With no settings delivered yet, choosing the video item starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Draws the frames in which the drawer slides: it moves only as it is drawn. */
    private static void slide(DrawerLayout drawer) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms, about 960 ms, each idling the main looper and drawing the drawer's
        // parent onto a bitmap-backed canvas.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ((View) drawer.getParent()).draw(canvas);
        }
    }

    private static String viewed(MainActivity main) {
        // Takes the next started intent, which must be ACTION_VIEW, and returns its data address.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
