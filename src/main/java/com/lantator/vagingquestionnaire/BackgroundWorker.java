/*
 * An AsyncTask that, when its first argument is "submit", form-encodes the remaining arguments
 * under the server's field names and POSTs them to the URL in the submit_url string resource on a
 * worker thread. doInBackground builds and sends the body and reads the reply. Its return value,
 * which is the reply text or the text of any exception, goes to onPostExecute on the main thread,
 * which shows it as a long toast. Any other action returns null without a request.
 */
package com.lantator.vagingquestionnaire;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the questionnaire to the study's server off the main thread and shows the server's reply.
 */
public class BackgroundWorker extends AsyncTask<String, Void, String> {
    /**
     * The names the server takes for the values that follow the action, in the order onSubmit
     * passes them; answer1 to answer23 come after these four.
     */
    private static final String[] HEADER_FIELDS = {"screen", "initial", "date", "visit"};
    /**
     * Used both in the background, to look up submit_url, and on the main thread, for the toast.
     */
    Context context;

    BackgroundWorker(Context ctx) {
        context = ctx;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] is the action, and the values start at index 1.
        String type = params[0];
        if (!type.equals("submit")) {
            return null;
        }
        try {
            StringBuilder post = new StringBuilder();
            for (int i = 1; i < params.length; i++) {
                // Indexes 1 to 4 take the header names, and later ones are numbered from 1: index
                // 5 gives answer1 and index 27 gives answer23; any extra value would become
                // answer24 and so on.
                String name = i <= HEADER_FIELDS.length ? HEADER_FIELDS[i - 1] : "answer" + (i - HEADER_FIELDS.length);
                if (i > 1) post.append('&');
                // Only values are encoded, so a date such as "12/25/2020" is sent as
                // 12%2F25%2F2020, and an & or = typed in a field cannot split a pair.
                post.append(name).append('=').append(URLEncoder.encode(params[i], "UTF-8"));
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(context.getString(R.string.submit_url)).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream outputStream = httpURLConnection.getOutputStream()) {
                outputStream.write(post.toString().getBytes("UTF-8"));
            }
            StringBuilder result = new StringBuilder();
            // HttpURLConnection throws here for an error status, which the catch below turns into
            // the toast text.
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are joined without a trailing line break, so a reply of "Stored row 1
                    // ...\n" is shown without the final newline.
                    if (result.length() > 0) result.append('\n');
                    result.append(line);
                }
            }
            httpURLConnection.disconnect();
            return result.toString();
        } catch (Exception e) {
            // Any failure, such as a bad URL, a refused connection or an error status, is shown to
            // the user as the exception's own text.
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        Toast.makeText(context, result, Toast.LENGTH_LONG).show();
    }
}
