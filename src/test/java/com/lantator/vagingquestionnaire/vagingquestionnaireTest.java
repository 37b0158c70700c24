package com.lantator.vagingquestionnaire;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class vagingquestionnaireTest {
    /** Starts the activity that the manifest names as the launcher, as the device would. */
    static vagingquestionnaire launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lantator.vagingquestionnaire");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (vagingquestionnaire) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static <T extends View> T view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** Types each character at the cursor, as a keyboard does. */
    static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
    }

    @Test
    public void opensWithEveryAnswerUnansweredAndSubmitDisabled() throws Exception {
        vagingquestionnaire activity = launch();
        for (int n = 1; n <= 23; n++) {
            assertEquals("answer " + n, "-2", ((EditText) view(activity, "tvanswer" + n)).getText().toString());
        }
        assertFalse(activity.findViewById(R.id.btnSubmit).isEnabled());
    }
}
