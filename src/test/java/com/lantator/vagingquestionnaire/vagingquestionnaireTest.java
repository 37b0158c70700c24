/*
 * Robolectric tests of the questionnaire activity, together with static helpers that SubmitTest
 * also uses. launch starts whichever activity the launcher intent names and casts it to
 * vagingquestionnaire. view finds a view by its id name, so that numbered widgets such as
 * sbanswerQ7 can be reached in loops. type inserts one character at a time at the cursor, so any
 * listener on the field sees each keystroke separately. The tests cover the opening state, the
 * header rules that enable Submit, the date mask, option colours and the clear button.
 */
package com.lantator.vagingquestionnaire;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class vagingquestionnaireTest {
    /** Starts the activity that the manifest names as the launcher, as the device would. */
    static vagingquestionnaire launch() throws Exception {
        // This gives null if the manifest declares no launcher activity, and getComponent then
        // throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lantator.vagingquestionnaire");
        // The cast on the next line throws if the launcher activity is not a vagingquestionnaire.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (vagingquestionnaire) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static <T extends View> T view(Activity activity, String idName) {
        // getIdentifier returns 0 for a name that has no id resource.
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** Types each character at the cursor, as a keyboard does. */
    static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // Inserting at the selection instead of appending matters once the field moves its own
            // cursor. For example, after "1" the date shows "1M/DD/YYYY" with the cursor at 1, so
            // the next digit must go there and not after "YYYY".
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
    }

    @Test
    public void opensWithEveryAnswerUnansweredAndSubmitDisabled() throws Exception {
        vagingquestionnaire activity = launch();
        for (int n = 1; n <= 23; n++) {
            // Each hidden answer field is expected to start at "-2", and the message names the
            // question that fails.
            assertEquals("answer " + n, "-2", ((EditText) view(activity, "tvanswer" + n)).getText().toString());
        }
        assertFalse(activity.findViewById(R.id.btnSubmit).isEnabled());
    }

    @Test
    public void headerFieldsEnableSubmitOnlyAtTheirLengthAndInitialsAreThreeCapitals() throws Exception {
        vagingquestionnaire activity = launch();
        // Submit is expected to follow the length of the field just edited. It is on at exactly 3
        // screen characters, even while the other header fields are empty, and off at 2 or 4.
        type(activity.screen, "12");
        assertFalse(activity.submit.isEnabled());
        type(activity.screen, "3");
        assertTrue(activity.submit.isEnabled());
        type(activity.screen, "4");
        assertFalse(activity.submit.isEnabled());

        // Lower-case letters are expected to raise an error. After "cd" the field must read "ABC",
        // which means the letters are upper-cased and a fourth letter is dropped.
        type(activity.initial, "ab");
        assertEquals("Please enter 3 letter alphabets", activity.initial.getError().toString());
        assertFalse(activity.submit.isEnabled());
        type(activity.initial, "cd");
        assertEquals("ABC", activity.initial.getText().toString());
        assertNull(activity.initial.getError());
        assertTrue(activity.submit.isEnabled());

        // Visit is expected to enable Submit at one character and to disable it at two.
        type(activity.visit, "1");
        assertTrue(activity.submit.isEnabled());
        type(activity.visit, "2");
        assertFalse(activity.submit.isEnabled());
    }

    @Test
    public void dateMaskFillsAsDigitsAreTypedAndCorrectsAFullDate() throws Exception {
        vagingquestionnaire activity = launch();
        // The two arrays are paired by index and give the text and the cursor after each digit of
        // "12252020". The cursor skips the slashes, so it goes from 1 to 3 after the second digit.
        String[] shown = {"1M/DD/YYYY", "12/DD/YYYY", "12/2D/YYYY", "12/25/YYYY", "12/25/2YYY", "12/25/20YY", "12/25/202Y", "12/25/2020"};
        int[] cursor = {1, 3, 4, 6, 7, 8, 9, 10};
        for (int i = 0; i < shown.length; i++) {
            type(activity.date, String.valueOf("12252020".charAt(i)));
            assertEquals(shown[i], activity.date.getText().toString());
            assertEquals(cursor[i], activity.date.getSelectionStart());
        }
        // An emptied date field is expected to show the template again.
        activity.date.getText().clear();
        assertEquals("MM/DD/YYYY", activity.date.getText().toString());
        // Month 13 is expected to be lowered to 12 and day 32 to 31.
        type(activity.date, "13322020");
        assertEquals("12/31/2020", activity.date.getText().toString());
        activity.date.getText().clear();
        // 2020 is a leap year, so February 31 is expected to become 29. In 2023 a 29 is expected
        // to become 28.
        type(activity.date, "02312020");
        assertEquals("02/29/2020", activity.date.getText().toString());
        activity.date.getText().clear();
        type(activity.date, "02292023");
        assertEquals("02/28/2023", activity.date.getText().toString());
        activity.date.getText().clear();
        // The dots are expected to be ignored, so that only the digits fill the mask.
        type(activity.date, "12.25.2020");
        assertEquals("12/25/2020", activity.date.getText().toString());
    }

    @Test
    public void clickingAnOptionOfQuestionOneColoursItRedAndTheOthersGray() throws Exception {
        vagingquestionnaire activity = launch();
        RadioGroup question1 = activity.findViewById(R.id.sbanswerQ1);
        // After the first option is clicked, it alone is expected to turn red and the other four
        // gray. Switching to the second option must move the red to it.
        activity.findViewById(R.id.rbn1q1).performClick();
        for (int i = 0; i < 5; i++) {
            assertEquals(i == 0 ? Color.RED : Color.GRAY, ((RadioButton) question1.getChildAt(i)).getCurrentTextColor());
        }
        activity.findViewById(R.id.rbn2q1).performClick();
        assertEquals(Color.RED, activity.rbn2q1.getCurrentTextColor());
        assertEquals(Color.GRAY, activity.rbn1q1.getCurrentTextColor());
    }

    @Test
    public void clearEmptiesAPartlyFilledForm() throws Exception {
        vagingquestionnaire activity = launch();
        type(activity.screen, "123");
        type(activity.initial, "abc");
        type(activity.date, "1225");
        type(activity.visit, "1");
        activity.findViewById(R.id.rbn3q1).performClick();
        ((RadioGroup) view(activity, "sbanswerQ2")).getChildAt(0).performClick();
        // Submit on this incomplete form is expected still to show question 1's third option as
        // "3" in textView_1.
        activity.submit.performClick();
        assertEquals("3", activity.textView_1.getText().toString());

        ViewGroup form = (ViewGroup) activity.submit.getParent();
        // The clear button is taken to be the last child of the Submit button's parent, so
        // changing the order of the layout changes which view this clicks.
        form.getChildAt(form.getChildCount() - 1).performClick();
        assertEquals("", activity.screen.getText().toString());
        assertEquals("", activity.initial.getText().toString());
        assertEquals("MM/DD/YYYY", activity.date.getText().toString());
        assertEquals("", activity.visit.getText().toString());
        for (int n = 1; n <= 23; n++) {
            // -1 is the RadioGroup value for no checked button, and each answer field must be back
            // at its opening "-2".
            assertEquals("question " + n, -1, ((RadioGroup) view(activity, "sbanswerQ" + n)).getCheckedRadioButtonId());
            assertEquals("answer " + n, "-2", ((EditText) view(activity, "tvanswer" + n)).getText().toString());
        }
    }
}
