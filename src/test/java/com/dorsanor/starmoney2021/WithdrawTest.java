/*
 * Robolectric tests of the withdraw screen: the withdraw helper picks a payment method by spinner
 * position, types account and amount and clicks next. A valid request lowers dollarcount in the
 * preferences, pushes a pending record under the user's name in the in-process database and opens
 * MainActivity; missing fields, position 0, an amount under the database's Minimum_withdraw or
 * above the balance each give their toast.
 */
package com.dorsanor.starmoney2021;

import static com.dorsanor.starmoney2021.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static Withdraw withdraw(int method, String account, String amount) {
        Withdraw withdraw = open(Withdraw.class);
        ((Spinner) withdraw.findViewById(R.id.spinner)).setSelection(method);
        // Idles after setSelection so anything the selection posts to the main thread has run
        // before the fields are typed.
        idle();
        type(withdraw, R.id.paymentnumber, account);
        type(withdraw, R.id.howmuchpayment, amount);
        click(withdraw, R.id.nextbtn);
        return withdraw;
    }

    @Test
    public void aWithdrawalTakesTheDollarsAndIsWrittenToTheDatabase() {
        signUp("Rahim", "rahim@example.com", "secret1", "");
        // A balance of 13 covers both requests below: 13 - 6 = 7, then 7 - 5 = 2.
        prefs().edit().putFloat("dollarcount", 13f).apply();
        List<Object> before = requests();

        Withdraw withdraw = withdraw(4, "rahim@example.com", "6");

        assertEquals(setting("withdraw_notice"), text(withdraw, R.id.withdraw_notice));
        // Position 4 is the Paypal entry, as both this hint and the stored method show; position 1
        // is Bkash.
        assertEquals("Enter Paypal Email Address", ((TextView) withdraw.findViewById(R.id.paymentnumber)).getHint());
        assertEquals(7f, prefs().getFloat("dollarcount", 0), 1e-6);
        assertOpens(withdraw, MainActivity.class);

        withdraw(1, "01700000000", "5");
        List<Object> after = requests();
        assertEquals(2f, prefs().getFloat("dollarcount", 0), 1e-6);
        // The two new records sit at the end because push keys grow with each push and each
        // rebuilt map keeps insertion order.
        assertEquals(before.size() + 2, after.size());
        assertEquals(Map.of("account", "rahim@example.com", "amount", "6", "method", "Paypal", "status", "pending"),
                after.get(before.size()));
        assertEquals(Map.of("account", "01700000000", "amount", "5", "method", "Bkash", "status", "pending"),
                after.get(before.size() + 1));
    }

    /** Rahim's requests in the database, oldest first: the database outlives each test. */
    private static List<Object> requests() {
        Map<?, ?> requests = (Map<?, ?>) setting("withdraw/Rahim");
        // No node at that path gives null, read as no requests.
        return requests == null ? new ArrayList<>() : new ArrayList<>(requests.values());
    }

    @Test
    public void eachMissingFieldHasItsMessage() {
        withdraw(0, "", "");
        assertEquals("Please Enter your Minimum Withdraw amount, account Number and Payment Method", toast());
        withdraw(0, "01700000000", "6");
        assertEquals("Please Select a Payment Method..", toast());
        withdraw(1, "", "6");
        assertEquals("Please Enter your account Number Where you want to receve money..", toast());
        Withdraw withdraw = withdraw(1, "01700000000", "");
        assertEquals("Please Enter your Amount", toast());
        assertNull(shadowOf(withdraw).getNextStartedActivity());
    }

    @Test
    public void anAmountBelowTheMinimumOrAboveTheBalanceIsRefused() {
        prefs().edit().putFloat("dollarcount", 5.5f).apply();
        // Whole numbers come from the database as Long, hence the cast.
        long minimum = (Long) setting("Minimum_withdraw");

        withdraw(1, "01700000000", String.valueOf(minimum - 1));
        assertEquals("Minimum Amount is " + minimum, toast());

        Withdraw withdraw = withdraw(1, "01700000000", "99999999999");
        assertEquals("  Not enough Dollar found", toast());
        assertEquals(5.5f, prefs().getFloat("dollarcount", 0), 1e-6);
        assertNull(shadowOf(withdraw).getNextStartedActivity());
    }
}
