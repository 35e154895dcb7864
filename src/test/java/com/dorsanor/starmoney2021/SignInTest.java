/*
 * Robolectric tests of the sign-in screen against the app's shared preferences: an account made
 * through the sign-up screen, or one written straight into the preferences, signs in and opens
 * MainActivity, while empty fields, no account or a wrong password each give their toast and start
 * nothing.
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
public class SignInTest {

    /**
     * Opens a fresh SignIn, fills both fields and clicks login; the click helper idles the main
     * looper, so the toast and started intent can be read right after.
     */
    private static SignIn signIn(String gmail, String password) {
        SignIn signIn = open(SignIn.class);
        type(signIn, R.id.gmail, gmail);
        type(signIn, R.id.password, password);
        click(signIn, R.id.btn_login);
        return signIn;
    }

    @Test
    public void theSignedUpAccountSignsInAndOpensTheDashboard() {
        signUp("Rahim", "rahim@example.com", "secret1", "");
        // Signing up already sets islogin, so it is cleared here to show that signing in sets it
        // again.
        prefs().edit().putBoolean("islogin", false).apply();

        SignIn signIn = signIn("rahim@example.com", "secret1");

        assertTrue(prefs().getBoolean("islogin", false));
        assertOpens(signIn, MainActivity.class);
    }

    @Test
    public void aPasswordKeptAsTypedByAnOlderVersionSignsInAndIsThenKeptHashed() {
        // The password is stored exactly as typed; after one sign-in the stored value must differ
        // from it, and the second sign-in shows the changed value still matches.
        prefs().edit().putString("gmail", "rahim@example.com").putString("password", "secret1")
                .putBoolean("isregistered", true).apply();

        assertOpens(signIn("rahim@example.com", "secret1"), MainActivity.class);
        assertNotEquals("secret1", prefs().getString("password", "secret1"));
        assertOpens(signIn("rahim@example.com", "secret1"), MainActivity.class);
    }

    @Test
    public void eachEmptyFieldHasItsMessage() {
        signIn("", "");
        assertEquals("Please Enter your Login Gmail and Password", toast());
        signIn("", "secret1");
        assertEquals("Please Enter your Login Gmail", toast());
        signIn("rahim@example.com", "");
        assertEquals("Please Enter your Login Password", toast());
    }

    @Test
    public void signingInBeforeSigningUpIsRefused() {
        SignIn signIn = signIn("rahim@example.com", "secret1");

        assertEquals("Please SignUp First", toast());
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordDoesNotMatch() {
        signUp("Rahim", "rahim@example.com", "secret1", "");
        prefs().edit().putBoolean("islogin", false).apply();

        SignIn signIn = signIn("rahim@example.com", "secret2");

        assertEquals("Gmail and Password Not Matched", toast());
        assertFalse(prefs().getBoolean("islogin", false));
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }
}
