/*
 * Robolectric tests of the first screen: one resolves the package's launch intent to its activity
 * class, checks the visible texts of that screen and that Sign Up starts SignUp, the other that
 * Sign In starts SignIn.
 */
package com.dorsanor.starmoney2021;

import static com.dorsanor.starmoney2021.Steps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInSignUpSelectionTest {

    /** The README's start command runs this: it prints the text on the launcher's screen. */
    @Test
    public void theLauncherStartsTheSelectionScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity is built from the launcher's own intent, so the test follows whichever
        // class the manifest marks as launcher.
        Activity start = open(Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch));

        StringBuilder screen = new StringBuilder();
        collect(start.getWindow().getDecorView(), screen);
        System.out.print(screen);

        assertEquals("StarMoney2021\nSign Up\nSign In\n", screen.toString());
        click(start, R.id.btn_signup);
        assertOpens(start, SignUp.class);
    }

    @Test
    public void signInOpensTheSignInScreen() {
        SignInSignUpSelection start = open(SignInSignUpSelection.class);

        click(start, R.id.btn_signin);

        assertOpens(start, SignIn.class);
    }

    /**
     * Walks the view tree depth first, adding the text of each shown TextView and a newline;
     * buttons are TextViews too, so their labels count, and isShown leaves out a view hidden
     * itself or through an ancestor.
     */
    private static void collect(View view, StringBuilder screen) {
        if (view instanceof TextView && view.isShown()) {
            screen.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
