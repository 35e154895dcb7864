package com.dorsanor.starmoney2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What a user does on the screens, and what the app then shows, starts or stores. */
final class Steps {

    private Steps() {
    }

    /**
     * The name must match the file the app keeps its own preferences in; Robolectric gives each
     * test a fresh application, so they start empty.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(Robolectric.buildActivity(screen));
    }

    static <T extends Activity> T open(ActivityController<T> controller) {
        // setup runs create through resume; idle then runs what was posted, such as database
        // answers, so the screen holds its settings.
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** A screen as it stands before the database has told it of the settings: the main looper has not run yet. */
    static <T extends Activity> T openBeforeTheSettings(Class<T> screen) {
        // No idle here, so answers posted to the main looper are still waiting.
        return Robolectric.buildActivity(screen).create().start().resume().get();
    }

    /** Opens the screen that the activity has just started, from the intent that it started it with. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = registered(shadowOf(from).getNextStartedActivity());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return open(Robolectric.buildActivity(screen, intent));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitSeconds(long seconds) {
        // Moves the paused main looper's clock on, running every timer due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs posted work, such as toasts and database answers, before the caller checks
        // anything.
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void assertOpens(Activity activity, Class<? extends Activity> screen) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the next
        // one started.
        Intent intent = registered(shadowOf(activity).getNextStartedActivity());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** An intent for one of the app's screens, which only starts on a device if the manifest names it. */
    private static Intent registered(Intent intent) {
        assertNotNull(intent.getComponent() + " is not in the manifest",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** A break, kept as MainActivity reads it: in preferences of its own name, under that name. */
    static void breakUntil(String name, long millis) {
        // Kept as the milliseconds in a string, not as a long.
        RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)
                .edit().putString(name, String.valueOf(millis)).apply();
    }

    static void assertBreakOf(String name, long hours) {
        long end = Long.parseLong(RuntimeEnvironment.getApplication()
                .getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, "0"));
        // One second of slack covers the time between the app writing the break and this read; 4
        // hours is 14,400,000 ms.
        assertEquals(System.currentTimeMillis() + hours * 3600 * 1000, end, 1000);
    }

    static boolean adShown() {
        // Ads are logged under this tag, and ShadowLog keeps the lines of the current test only.
        return !ShadowLog.getLogsForTag("StartAppAd").isEmpty();
    }

    /** A value at a path of the database replacement, read through its API as the screens read theirs. */
    static Object setting(String key) {
        // An array, since the anonymous listener can only write into an element of an effectively
        // final local.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The answer is posted to the main looper, so until idle runs the value is still null.
        idle();
        return value[0];
    }

    static float dollars(String key) {
        // Concatenation turns a Long, Double or String into text the same way before parsing.
        return Float.parseFloat("" + setting(key));
    }

    static void signUp(String name, String gmail, String password, String referCode) {
        SignUp signUp = open(SignUp.class);
        type(signUp, R.id.et_username, name);
        type(signUp, R.id.et_gmail, gmail);
        type(signUp, R.id.et_password, password);
        type(signUp, R.id.et_cnfpassword, password);
        type(signUp, R.id.et_refercode, referCode);
        click(signUp, R.id.btn_signup);
        // Checked here, so every caller starts signed up and logged in.
        assertOpens(signUp, MainActivity.class);
    }
}
