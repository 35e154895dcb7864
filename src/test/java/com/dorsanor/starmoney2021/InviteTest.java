/*
 * Checks that the refer button shares a plain-text message with the store link and the shown
 * referral code, and that signing up with that code adds 0.01 dollars.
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
public class InviteTest {

    @Test
    public void referNowSharesTheStoreLinkAndTheCodeThatSignUpPaysFor() {
        Invite invite = open(Invite.class);
        String code = text(invite, R.id.tv_refercode);

        click(invite, R.id.btn_refernow);

        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        // The link must be followed by a newline within the message.
        assertTrue(message.contains("https://play.google.com/store/apps/details?id=com.dorsanor.starmoney2021\n"));
        assertTrue(message.endsWith("Used My Refer Code:" + code));

        signUp("Karim", "karim@example.com", "secret1", code);
        // The float balance is compared within 1e-6, since 0.01 has no exact float form.
        assertEquals(0.01f, prefs().getFloat("dollarcount", 0), 1e-6);
    }
}
