/*
 * Checks PerDayBonus: the daily bonus pays daily_checking_dollar once per day and shows an ad,
 * promo code 8888 pays promo_code_dollar once, and an empty or wrong code pays nothing.
 */
package com.dorsanor.starmoney2021;

import static com.dorsanor.starmoney2021.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PerDayBonusTest {

    @Test
    public void theDailyBonusIsPaidOnceADay() {
        PerDayBonus bonus = open(PerDayBonus.class);

        click(bonus, R.id.dailybonus);

        assertTrue(adShown());
        assertEquals(dollars("daily_checking_dollar"), prefs().getFloat("dollarcount", 0), 1e-6);
        // The day of payment is saved as the eight-digit integer of its yyyyMMdd date.
        assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())), prefs().getInt("server_date", 0));

        // A fresh screen on the same day must refuse the bonus and leave the balance unchanged.
        bonus = open(PerDayBonus.class);
        click(bonus, R.id.dailybonus);

        assertEquals("No more for Today...", toast());
        assertEquals(dollars("daily_checking_dollar"), prefs().getFloat("dollarcount", 0), 1e-6);
    }

    @Test
    public void thePromoCode8888PaysItsBonusOnce() {
        PerDayBonus bonus = open(PerDayBonus.class);
        assertEquals(dollars("promo_code_dollar") + " Dollar Bonus", text(bonus, R.id.tv_bonus));

        type(bonus, R.id.et_promocode, "8888");
        click(bonus, R.id.btn_submit);

        assertEquals("Congratulations ! You got the offer", toast());
        // got_offer1 records the use, so a later screen refuses the same code.
        assertTrue(prefs().getBoolean("got_offer1", false));
        assertEquals(dollars("promo_code_dollar"), prefs().getFloat("dollarcount", 0), 1e-6);

        bonus = open(PerDayBonus.class);
        type(bonus, R.id.et_promocode, "8888");
        click(bonus, R.id.btn_submit);

        assertEquals("Sorry ! You already got the offer", toast());
        assertEquals(dollars("promo_code_dollar"), prefs().getFloat("dollarcount", 0), 1e-6);
    }

    @Test
    public void anEmptyOrWrongPromoCodePaysNothing() {
        PerDayBonus bonus = open(PerDayBonus.class);

        click(bonus, R.id.btn_submit);
        assertEquals(" Enter your code !! ", ((EditText) bonus.findViewById(R.id.et_promocode)).getError().toString());

        type(bonus, R.id.et_promocode, "1234");
        click(bonus, R.id.btn_submit);
        assertEquals("Sorry ! Wrong Code !", toast());
        // A wrong code writes no dollarcount key at all.
        assertFalse(prefs().contains("dollarcount"));
    }
}
