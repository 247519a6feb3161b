/*
 * Base AsyncTask for database work: doInBackground opens the activity's database and returns null,
 * or the SQLiteException on failure. When built with a message, it creates a non-cancelable
 * ProgressDialog that a ProgressDelayTimer shows only after the delay. While the task runs, the
 * screen orientation is held to the current portrait or landscape sensor mode. onPostExecute
 * releases that hold, dismisses the dialog and toasts a database error.
 */
package com.selbetro.songs.tasks;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.selbetro.songs.R;
import com.selbetro.songs.activities.ActivityBase;

public class ProgressTask extends AsyncTask<Void, Integer, Object> {
    protected ActivityBase activity;
    protected ProgressDialog progressDialog;
    protected CountDownTimer delayTimer;

    /**
     * This constructor creates no dialog and no timer, so the null checks in onPreExecute and
     * onPostExecute skip them.
     */
    public ProgressTask(ActivityBase activity) {
        this.activity = activity;
    }

    public ProgressTask(ActivityBase activity, String message, boolean indeterminate) {
        // The default delay is 300 ms before the dialog appears.
        this(activity, message, 300, indeterminate);
    }

    public ProgressTask(ActivityBase activity, String message, int delay, boolean indeterminate) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        // A determinate dialog uses a horizontal bar so that a progress value can be shown.
        if (!indeterminate) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        progressDialog.setIndeterminate(indeterminate);
        if (message != null) {
            progressDialog.setMessage(message);
        }
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        delayTimer = createTimer(delay);
    }

    protected void onPreExecute() {
        if (progressDialog != null)
            delayTimer.start();

        // Holding the current orientation keeps a rotation from recreating the activity while this
        // task still refers to it.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    @Override
    protected Object doInBackground(Void... args) {
        return queryDatabase(args);
    }

    protected Object queryDatabase(Void... args) {
        try {
            activity.openDatabase();
            return null;
        } catch (SQLiteException ex) {
            return ex;
        }
    }

    protected void onPostExecute(Object result) {
        try {
            if (progressDialog != null) {
                // Cancelling the timer first keeps the dialog from appearing after the task has
                // ended.
                delayTimer.cancel();
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ex) {
            Log.i("GoldenHarp", ex.getMessage());
        }

        if (result != null && result instanceof SQLiteException) {
            ((SQLiteException) result).printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.database_error), Toast.LENGTH_LONG).show();
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    private CountDownTimer createTimer(int delay) {
        // The interval is one more than the total, so no tick fires before onFinish.
        return new ProgressDelayTimer(this, delay, delay + 1);
    }
}
