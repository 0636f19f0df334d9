/*
 * Sends paired parameters and values as a POST through GetAsyncTask and turns the JSON reply into
 * a model object for an OnResultListner. Each constructor that takes arguments starts the request
 * at once when ConnectionCheck reports a network; otherwise it shows a connection dialog and never
 * calls the listener. getData builds the query, can show a progress dialog, and runs the task. The
 * callback it builds dismisses the dialog, then either maps the body with Gson onto the class
 * passed as model, or reports a failure and offers a retry. The no-argument constructor starts
 * nothing.
 */
package com.ixlemex.nameyfree.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ConnectionCheck;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON {

    public String url;
    /**
     * Passed to every GetAsyncTask, including retries, to choose 20-second instead of 10-second
     * timeouts.
     */
    boolean want_more_time = false;
    public ArrayList<String> params, values;
    public Object model;

    private Context mContext;
    private OnResultListner onResultListner;
    private GetAsyncTask getAsyncTask;
    private ProgressDialog prd;
    /**
     * 1 shows the progress dialog; any other value skips it, which leaves prd null.
     */
    int want_progress_bar = 1;
    ConnectionCheck cd;
    boolean isInternetAvailable;
    private Uri.Builder builder;

    public ParseJSON() {
    }

    public ParseJSON(Context mContext, String url, ArrayList<String> params, ArrayList<String> values, Object model, OnResultListner onResultListner) {
        this.url = url;
        this.params = params;
        this.values = values;
        this.model = model;
        this.mContext = mContext;
        this.onResultListner = onResultListner;
        cd = new ConnectionCheck();
        isInternetAvailable = cd.isNetworkConnected(mContext);
        if (isInternetAvailable) {
            getData();
        } else {
            new ConnectionCheck().showconnectiondialog(mContext).show();

        }
    }

    public ParseJSON(Context mContext, String url, ArrayList<String> params, ArrayList<String> values, Object model, OnResultListner onResultListner, int want_progress_bar) {
        this.url = url;
        this.params = params;
        this.values = values;
        this.model = model;
        this.mContext = mContext;
        this.onResultListner = onResultListner;
        this.want_progress_bar = want_progress_bar;
        cd = new ConnectionCheck();
        isInternetAvailable = cd.isNetworkConnected(mContext);
        if (isInternetAvailable) {
            getData();
        } else {
            new ConnectionCheck().showconnectiondialog(mContext).show();

        }
    }

    public ParseJSON(Context mContext, String url, ArrayList<String> params, ArrayList<String> values, Object model, OnResultListner onResultListner, boolean want_more_time) {
        this.url = url;
        this.params = params;
        this.values = values;
        this.model = model;
        this.mContext = mContext;
        this.onResultListner = onResultListner;
        this.want_more_time = want_more_time;
        cd = new ConnectionCheck();
        isInternetAvailable = cd.isNetworkConnected(mContext);
        if (isInternetAvailable) {
            getData();
        } else {
            new ConnectionCheck().showconnectiondialog(mContext).show();

        }
    }

    public void getData() {
        builder = new Uri.Builder();
        Log.e("URL IS : ", url);
        // params and values pair by index: values must be at least as long as params or an
        // IndexOutOfBoundsException is thrown, and any extra values are ignored.
        for (int i = 0; i < params.size(); i++) {
            Log.e(params.get(i) + " : ", values.get(i));
            builder.appendQueryParameter(params.get(i), values.get(i));
        }
        try {
            // A failure while showing the dialog is caught so the request below still runs.
            if (want_progress_bar == 1) {
                prd = new ProgressDialog(mContext);
                prd.setTitle("");
                prd.setMessage("");
                prd.setCancelable(false);
                prd.show();
                prd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                prd.setContentView(R.layout.progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OnAsyncResult onAsyncResult = new OnAsyncResult() {
            @Override
            public void OnSuccess(String response) {
                try {
                    // With no progress dialog prd is null; the resulting exception is caught and
                    // printed, so this step does nothing in that case.
                    prd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    // A missing "status" or "msg" key throws JSONException and reports "Error". On
                    // true, model must be a Class object, and Gson maps the whole body onto that
                    // type.
                    if (obj.getBoolean("status")) {
                        GsonBuilder builder = new GsonBuilder();
                        // Gson reads Date fields as month/day/two-digit year with 12-hour time and
                        // an AM/PM marker.
                        builder.setDateFormat("M/d/yy hh:mm a");
                        Gson g = builder.create();
                        onResultListner.onResult(true, g.fromJson(response, (Class) model));
                    } else {
                        // Parse or mapping errors reach the caller as a failure, as below.
                        onResultListner.onResult(false, obj.getString("msg"));

                    }
                } catch (JSONException | JsonParseException e) {
                    // A body that is not the expected JSON fails like a failed request.
                    e.printStackTrace();
                    onResultListner.onResult(false, "Error");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String response) {
                try {
                    prd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // prepare a new task for the retry button
                getAsyncTask = new GetAsyncTask(mContext, url, this, builder, want_more_time);
                // This local builder is the dialog builder, not the Uri.Builder field; the retry
                // task above was already given the field.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
                builder.setTitle(R.string.error);
                builder.setMessage(response);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            prd.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs the instance created above; the task that just failed has already
                        // executed, and calling execute on it again would throw
                        // IllegalStateException.
                        getAsyncTask.execute();

                    }
                });
                // The listener hears the failure before the dialog appears. A successful retry
                // later calls onResult again with true, so a caller can get false and then true
                // for one request.
                onResultListner.onResult(false, "Error");
                builder.setNegativeButton(R.string.no, null);
                builder.show();

            }
        };
        getAsyncTask = new GetAsyncTask(mContext, url, onAsyncResult, builder, want_more_time);
        getAsyncTask.execute();
    }

    public interface OnResultListner {
        /**
         * With status true, obj is an instance of the model class; with false it is the server's
         * "msg" string or the literal "Error".
         */
        void onResult(boolean status, Object obj);
    }
}
