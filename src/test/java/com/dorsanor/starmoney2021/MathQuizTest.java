/*
 * Checks MathQuiz: a right answer pays quiz_point points 30 seconds after collecting, the twelfth
 * pays the dollar bonus and starts the break, and empty or wrong answers pay nothing.
 */
package com.dorsanor.starmoney2021;

import static com.dorsanor.starmoney2021.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MathQuizTest {

    private static void answerRight(MathQuiz quiz) {
        // The right answer is the sum of the two numbers shown, e.g. 7 and 5 give 12.
        int sum = Integer.parseInt(text(quiz, R.id.math1)) + Integer.parseInt(text(quiz, R.id.math2));
        type(quiz, R.id.inputid, String.valueOf(sum));
        click(quiz, R.id.submitid);
    }

    @Test
    public void aRightAnswerPaysTheQuizPointsAfter30Seconds() {
        MathQuiz quiz = open(MathQuiz.class);
        long quizPoint = (Long) setting("quiz_point");

        answerRight(quiz);
        Dialog win = dialog();
        assertEquals("Congratulation \n You Win " + quizPoint + " point", text(win, R.id.wincointext));
        clickIn(win, R.id.collectid);

        // At 29 seconds submit is still disabled and nothing is paid; both change at the 30th
        // second.
        waitSeconds(29);
        assertFalse(quiz.findViewById(R.id.submitid).isEnabled());
        assertEquals(0, prefs().getInt("point", 0));
        waitSeconds(1);
        assertTrue(quiz.findViewById(R.id.submitid).isEnabled());
        assertEquals(quizPoint, prefs().getInt("point", 0));
        assertEquals(1, prefs().getInt("mathcount", 0));
    }

    @Test
    public void theTwelfthRightAnswerPaysTheDollarBonusAndStartsTheBreak() {
        prefs().edit().putInt("mathcount", 11).putFloat("dollarcount", 1f).apply();
        MathQuiz quiz = open(MathQuiz.class);
        float bonus = dollars("dollar_for_install");

        answerRight(quiz);
        Dialog win = dialog();
        // This bonus text differs in spacing from the wheel's and scratch card's, and is compared
        // exactly.
        assertEquals("Collect your $ \n " + bonus + " Bonus !", text(win, R.id.wincointext));
        clickIn(win, R.id.collectid);
        // Waits well past 30 seconds so any deferred payment has run.
        waitSeconds(120);

        assertEquals(1f + bonus, prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals(12, prefs().getInt("mathcount", 0));
        assertBreakOf("mathtime", (Long) setting("break_time"));
    }

    @Test
    public void anEmptyOrWrongAnswerPaysNothing() {
        MathQuiz quiz = open(MathQuiz.class);

        click(quiz, R.id.submitid);
        assertEquals(" Enter your answer ", ((EditText) quiz.findViewById(R.id.inputid)).getError().toString());

        int sum = Integer.parseInt(text(quiz, R.id.math1)) + Integer.parseInt(text(quiz, R.id.math2));
        // One past the sum, and a number beyond int's range, must both get the same refusal toast.
        for (String wrong : new String[] {String.valueOf(sum + 1), "99999999999"}) {
            // Resets captured toasts so each round checks its own.
            ShadowToast.reset();
            type(quiz, R.id.inputid, wrong);
            click(quiz, R.id.submitid);
            assertEquals("Sorry ! Try again", toast());
        }
        waitSeconds(30);
        // The key must be absent, not merely zero.
        assertFalse(prefs().contains("point"));
    }
}
