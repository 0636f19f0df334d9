/*
 * Runs one HTTP POST off the main thread and hands the outcome to an OnAsyncResult on the main
 * thread. The encoded query of the given Uri.Builder is sent as the request body, and a flag
 * chooses longer timeouts. doInBackground records success in resultFlag and returns either the
 * response body or a message string. onPostExecute reads that flag to choose between OnSuccess and
 * OnFailure. An AsyncTask instance runs only once, so each retry needs a new instance.
 */
package com.ixlemex.nameyfree.AsyncTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ixlemex.nameyfree.R;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class GetAsyncTask extends AsyncTask<Void, Void, String> {
    private String url;
    private Context mContext;
    private OnAsyncResult onAsyncResult;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs those two in order, so
     * the value set in the background is the one read.
     */
    private Boolean resultFlag;
    private Uri.Builder builder;
    boolean want_more_time = false;

    public GetAsyncTask(Context mContext, String url, OnAsyncResult onAsyncResult, Uri.Builder builder, boolean want_more_time) {
        this.mContext = mContext;
        this.url = url;
        this.onAsyncResult = onAsyncResult;
        this.resultFlag = false;
        this.builder = builder;
        this.want_more_time = want_more_time;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        String responseString = "";
        // Only spaces are escaped, so "a b" becomes "a%20b"; other unsafe characters pass through
        // unchanged.
        String url2 = url.replaceAll(" ", "%20");
        try {
            URL url = new URL(url2);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            // 20000 ms against 10000 ms, applied to both connecting and reading.
            if (want_more_time) {
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);

            } else {
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
            }
            connection.setDoInput(true);
            connection.setDoOutput(true);
            String query = builder.build().getEncodedQuery();

            // An empty query writes no body. Writing through getOutputStream opens the connection
            // itself, so the connect() call below only matters when nothing was written.
            if (!TextUtils.isEmpty(query)) {
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
            }
            connection.connect();

            Log.e("Response Code:", "Response Code: " + connection.getResponseCode());
            // For an error status, getInputStream throws IOException, which the general catch
            // turns into the unexpected_error message instead of returning the body.
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            responseString = getStringFromInputStream(inputStream);
            inputStream.close();
            connection.disconnect();
            Log.e("Response : ", responseString);
            resultFlag = true;

        } catch (SocketTimeoutException e) {
            // The returned string is a display message rather than a response body; resultFlag
            // tells onPostExecute which of the two it received.
            resultFlag = false;
            return mContext.getResources().getString(R.string.connection_time_out);
        } catch (Exception e) {
            e.printStackTrace();
            resultFlag = false;
            return mContext.getResources().getString(R.string.unexpected_error);
        }
        return responseString;
    }

    @Override
    protected void onPostExecute(String response) {
        // A null callback drops the result without an error.
        if (resultFlag) {
            if (onAsyncResult != null) {
                onAsyncResult.OnSuccess(response);
            }
        } else {
            if (onAsyncResult != null) {
                onAsyncResult.OnFailure(response);
            }
        }
    }

    /**
     * Reads to the end of the stream as UTF-8 in 4096-char chunks; read returns -1 at end of
     * stream. It does not close the stream, so the caller must.
     */
    public static String getStringFromInputStream(InputStream stream) throws IOException {
        int n = 0;
        char[] buffer = new char[1024 * 4];
        InputStreamReader reader = new InputStreamReader(stream, "UTF8");
        StringWriter writer = new StringWriter();
        while (-1 != (n = reader.read(buffer))) writer.write(buffer, 0, n);
        return writer.toString();
    }
}
