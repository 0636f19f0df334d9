/*
 * Sends a multipart POST off the main thread and reports a status and a Gson-parsed model to a
 * listener. The constructor checks the network first: when connected it shows a modal progress
 * dialog and starts UploadTask, and when offline it only shows a connection dialog and never calls
 * the listener. doInBackground writes each name/value part, then each file part, and returns the
 * reply text or the fixed error reply. onPostExecute dismisses the dialog, reads "status" from the
 * JSON, parses the whole reply into the model class, and calls the listener on the main thread.
 */
package com.ixlemex.nameyfree.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ConnectionCheck;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Posts text fields and files as multipart/form-data, like ParseJSON does for forms. Unlike
 * ParseJSON, the listener always gets the parsed model, on a false status too; a failed request
 * gives the model parsed from {"status":false,"msg":"Error"}.
 */
public class ImageUploadParseJSON {

    /**
     * Used both when the request throws and when the reply cannot be read as JSON.
     */
    private static final String ERROR_REPLY = "{\"status\":false,\"msg\":\"Error\"}";

    private Context mContext;
    private String url;
    private ArrayList<String> names, values, fileNames;
    private ArrayList<File> files;
    private Class<?> model;
    private OnResultListner onResultListner;
    private ProgressDialog prd;

    public ImageUploadParseJSON(Context mContext, String url, ArrayList<String> names, ArrayList<String> values, ArrayList<String> fileNames, ArrayList<File> files, Class<?> model, OnResultListner onResultListner) {
        this.mContext = mContext;
        this.url = url;
        this.names = names;
        this.values = values;
        this.fileNames = fileNames;
        this.files = files;
        this.model = model;
        this.onResultListner = onResultListner;
        if (new ConnectionCheck().isNetworkConnected(mContext)) {
            showProgress();
            new UploadTask().execute();
        } else {
            new ConnectionCheck().showconnectiondialog(mContext).show();
        }
    }

    private void showProgress() {
        try {
            // Building the dialog sits in a try, so a failure to show it does not stop the upload;
            // the dismiss in onPostExecute is guarded the same way.
            prd = new ProgressDialog(mContext);
            prd.setTitle("");
            prd.setMessage("");
            prd.setCancelable(false);
            prd.show();
            // The layout is swapped only after show(), with a transparent window behind it.
            prd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            prd.setContentView(R.layout.progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class UploadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // The current time is added to the boundary to make it unlikely that the boundary text
            // appears in any part.
            String boundary = "----NameyBoundary" + System.currentTimeMillis();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                // Connect and read each time out after 20 s; a timeout throws, so the listener
                // gets the error reply.
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                OutputStream os = connection.getOutputStream();
                // names and values are parallel lists, so values needs at least as many entries as
                // names.
                for (int i = 0; i < names.size(); i++) {
                    write(os, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + names.get(i) + "\"\r\n\r\n" + values.get(i) + "\r\n");
                }
                // fileNames and files are parallel lists, and each file is streamed in 4096-byte
                // chunks instead of being loaded whole.
                for (int i = 0; i < fileNames.size(); i++) {
                    File file = files.get(i);
                    write(os, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileNames.get(i) + "\"; filename=\"" + file.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    FileInputStream in = new FileInputStream(file);
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) os.write(buffer, 0, n);
                    in.close();
                    // The CRLF ends the file bytes before the next boundary line.
                    write(os, "\r\n");
                }
                // The boundary followed by "--" closes the body; the reply can only be read after
                // the stream is closed.
                write(os, "--" + boundary + "--\r\n");
                os.close();
                InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                String response = GetAsyncTask.getStringFromInputStream(inputStream);
                inputStream.close();
                connection.disconnect();
                Log.e("Response : ", response);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                return ERROR_REPLY;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                prd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            GsonBuilder builder = new GsonBuilder();
            // Date fields in the model are parsed with this pattern, for example "3/7/21 09:15
            // PM".
            builder.setDateFormat("M/d/yy hh:mm a");
            Gson g = builder.create();
            boolean status;
            Object result;
            try {
                // A reply without a boolean "status" throws here, and so falls back to the error
                // reply.
                status = new JSONObject(response).getBoolean("status");
                result = g.fromJson(response, model);
            } catch (Exception e) {
                e.printStackTrace();
                status = false;
                result = g.fromJson(ERROR_REPLY, model);
            }
            onResultListner.onResult(status, result);
        }
    }

    private static void write(OutputStream os, String text) throws java.io.IOException {
        os.write(text.getBytes("UTF-8"));
    }

    public interface OnResultListner {
        void onResult(boolean status, Object message);
    }
}
