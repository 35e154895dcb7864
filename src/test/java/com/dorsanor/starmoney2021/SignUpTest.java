/*
 * Robolectric tests of the sign-up screen: a full form stores name, gmail, a password that differs
 * from the typed one, and the isregistered and islogin flags, then opens MainActivity; refer code
 * 12345 adds 0.01 to dollarcount while another code leaves the key absent. Empty, malformed or
 * mismatched input gives one shared toast and stores nothing.
 */
package com.dorsanor.starmoney2021;

import static com.dorsanor.starmoney2021.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void signingUpStoresTheAccountPaysTheReferralAndOpensTheDashboard() {
        SignUp signUp = open(SignUp.class);
        type(signUp, R.id.et_username, "Rahim");
        type(signUp, R.id.et_gmail, "rahim@example.com");
        type(signUp, R.id.et_password, "secret1");
        type(signUp, R.id.et_cnfpassword, "secret1");
        type(signUp, R.id.et_refercode, "12345");

        click(signUp, R.id.btn_signup);

        assertEquals("Rahim", prefs().getString("name", null));
        assertEquals("rahim@example.com", prefs().getString("gmail", null));
        assertNotEquals("secret1", prefs().getString("password", "secret1"));
        assertTrue(prefs().getBoolean("isregistered", false));
        assertTrue(prefs().getBoolean("islogin", false));
        // Compared with a tolerance of 1e-6, since 0.01 has no exact float form.
        assertEquals(0.01f, prefs().getFloat("dollarcount", 0), 1e-6);
        assertOpens(signUp, MainActivity.class);
    }

    @Test
    public void anotherReferCodePaysNothing() {
        signUp("Rahim", "rahim@example.com", "secret1", "54321");

        assertTrue(prefs().getBoolean("isregistered", false));
        // contains, rather than a zero default, tells a missing balance apart from a stored 0.
        assertFalse(prefs().contains("dollarcount"));
    }

    @Test
    public void allFieldsOrTheNameEmptyAreRefused() {
        SignUp signUp = open(SignUp.class);
        click(signUp, R.id.btn_signup);
        assertEquals("Please input all the fields", toast());
        assertNull(shadowOf(signUp).getNextStartedActivity());

        // This second click leaves only the name empty, and the message is the same as for an
        // empty form.
        type(signUp, R.id.et_gmail, "rahim@example.com");
        type(signUp, R.id.et_password, "secret1");
        type(signUp, R.id.et_cnfpassword, "secret1");
        click(signUp, R.id.btn_signup);
        assertEquals("Please input all the fields", toast());
        assertFalse(prefs().contains("isregistered"));
    }

    @Test
    public void aBadEmailDifferentPasswordsOrAShortPasswordAreRefused() {
        // Each row is gmail, password, confirmation: no @ sign, two different passwords, and a
        // five-letter password, all refused with the same toast.
        String[][] cases = {
                {"rahim.example.com", "secret1", "secret1"},
                {"rahim@example.com", "secret1", "secret2"},
                {"rahim@example.com", "short", "short"},
        };
        // A new SignUp is opened for each row so no typed text carries over from the one before.
        for (String[] fields : cases) {
            SignUp signUp = open(SignUp.class);
            type(signUp, R.id.et_username, "Rahim");
            type(signUp, R.id.et_gmail, fields[0]);
            type(signUp, R.id.et_password, fields[1]);
            type(signUp, R.id.et_cnfpassword, fields[2]);

            click(signUp, R.id.btn_signup);

            assertEquals("Please Enter A Valid Email And Password", toast());
            assertNull(shadowOf(signUp).getNextStartedActivity());
            assertFalse(prefs().contains("isregistered"));
        }
    }
}
