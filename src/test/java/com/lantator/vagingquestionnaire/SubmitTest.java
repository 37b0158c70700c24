/*
 * Robolectric tests that fill the questionnaire through its views, tap Submit, and check both the
 * CSV file written by a local HTTP server and the toast that follows. startServer gives each test
 * a fresh file path in a temporary folder, so the file exists only if a post was stored.
 * fillAndSubmit drives the form and waits for the background post and its toast. stopServer then
 * frees the port for the next test.
 */
package com.lantator.vagingquestionnaire;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.RadioGroup;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.SubmitServer;

import static com.lantator.vagingquestionnaire.vagingquestionnaireTest.launch;
import static com.lantator.vagingquestionnaire.vagingquestionnaireTest.type;
import static com.lantator.vagingquestionnaire.vagingquestionnaireTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Submit, through the stand-in server at the address that submit_url names. */
@RunWith(RobolectricTestRunner.class)
public class SubmitTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The server creates this file only when the first post arrives, so its absence proves that
     * nothing was sent.
     */
    private Path stored;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        stored = folder.getRoot().toPath().resolve("submissions.csv");
        // The server listens on the loopback address, so the app's post lands here only if
        // submit_url names port 8080 on that address.
        server = SubmitServer.start(8080, stored);
    }

    @After
    public void stopServer() {
        // A zero delay closes the server at once, so the next test can bind 8080 again.
        server.stop(0);
    }

    /** Fills the header and answers questions 1 to lastAnswered, question N with option N % 5 + 1, then taps Submit. */
    private List<String> fillAndSubmit(String typedDate, int lastAnswered) throws Exception {
        vagingquestionnaire activity = launch();
        type(activity.screen, "123");
        type(activity.initial, "ABC");
        type(activity.date, typedDate);
        type(activity.visit, "1");
        // The date is read back from the field instead of typedDate, because the mask reformats
        // it: "12252020" is shown and sent as "12/25/2020".
        List<String> sent = new ArrayList<>(Arrays.asList("123", "ABC", activity.date.getText().toString(), "1"));
        // Question n gets child n % 5, which is recorded as the 1-based value n % 5 + 1: question
        // 5 gets child 0 and "1", and question 7 gets child 2 and "3".
        for (int n = 1; n <= lastAnswered; n++) {
            ((RadioGroup) view(activity, "sbanswerQ" + n)).getChildAt(n % 5).performClick();
            sent.add(String.valueOf(n % 5 + 1));
        }
        activity.submit.performClick();
        // The worker runs on AsyncTask's serial executor: once a later task has run there, it has
        // finished and posted its result to the main looper.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The boolean from await is not checked, so after 20 seconds the test goes on and the
        // asserts report whatever was stored.
        done.await(20, TimeUnit.SECONDS);
        // Runs the onPostExecute that the worker posted, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return sent;
    }

    @Test
    public void completeFormIsStoredAndTheServersReplyShown() throws Exception {
        List<String> sent = fillAndSubmit("12252020", 23);
        List<String> header = new ArrayList<>(Arrays.asList("screen", "initial", "date", "visit"));
        for (int n = 1; n <= 23; n++) header.add("answer" + n);
        // The file must hold exactly two lines, the header row of the 27 field names and one data
        // row, in the same order as the values typed.
        assertEquals(Arrays.asList(String.join(",", header), String.join(",", sent)), Files.readAllLines(stored));
        // The server numbers rows by counting lines minus the header, so the first post is row 1.
        assertEquals("Stored row 1: screen 123, visit 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unansweredQuestionSendsNothing() throws Exception {
        // Stopping at 22 leaves question 23 unanswered, and the test expects the activity to show
        // its own message instead of posting.
        fillAndSubmit("12252020", 22);
        assertEquals("Please answer all question or correct errors", ShadowToast.getTextOfLatestToast());
        assertFalse(Files.exists(stored));
    }

    @Test
    public void partlyTypedDateSendsNothing() throws Exception {
        // Four digits leave the date as "12/25/YYYY", which the test expects to block the post.
        fillAndSubmit("1225", 23);
        assertEquals("Please answer all question or correct errors", ShadowToast.getTextOfLatestToast());
        assertFalse(Files.exists(stored));
    }
}
