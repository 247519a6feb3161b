/*
 * Reads a songbook file chosen by URI and parses it as JSON into a Songbook with Gson on a
 * background thread, then asks the user to confirm before anything is stored. onPreExecute shows a
 * non-cancelable progress dialog. doInBackground returns either the parsed Songbook or the thrown
 * exception. onPostExecute validates that result and builds the confirmation dialog. The dialog's
 * buttons hold this task, and ConfirmImportListener passes its two activities on to
 * ImportSongbookTask.
 */
package com.selbetro.songs.activities;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.selbetro.songs.R;
import com.selbetro.songs.Songbook;

import java.io.InputStream;
import java.io.InputStreamReader;

class ImportFileTask extends AsyncTask<Void, Void, Object> {
    final ActivitySongbooks songbooksActivity;

    ActivityBase activity;
    Uri fileUri;
    protected ProgressDialog progressDialog;

    public ImportFileTask(ActivitySongbooks songbooksActivity, ActivityBase activity, Uri uri) {
        this.songbooksActivity = songbooksActivity;
        this.activity = activity;
        this.fileUri = uri;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(songbooksActivity.getString(R.string.reading_file));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object result;
        ContentResolver contentResolver = activity.getContentResolver();
        // The stream and the reader are opened in try-with-resources, so both close whether
        // parsing succeeds or throws.
        try (InputStream is = contentResolver.openInputStream(fileUri);
             JsonReader jsonReader = new JsonReader
                    (new InputStreamReader(is, "UTF-8"))) {
            result = new Gson().fromJson(jsonReader, Songbook.class);
            ((Songbook) result).setReadOnly(false);
        } catch (Exception e) {
            e.printStackTrace();
            result = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (result instanceof Songbook) {
            Songbook songbook = (Songbook) result;
            // A missing title or a songCount of zero or less counts as an invalid file; for
            // example, a JSON object with neither field is rejected here.
            if (songbook.getTitle() == null || songbook.getSongCount() <= 0) {
                Toast.makeText(activity, R.string.invalid_ghp_file, Toast.LENGTH_LONG).show();
                return;
            }
            //ask user for confirmation
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.import_ghp_file);
            builder.setMessage(songbooksActivity.getString(R.string.songbook_title) + ": " + songbook.getTitle() + "\n" +
                    songbooksActivity.getString(R.string.number_of_songs) + ": " +
                    songbook.getSongCount());
            builder.setNegativeButton(R.string.cancel, new CancelImportListener(this));
            builder.setPositiveButton(R.string.just_import,
                    new ConfirmImportListener(this, songbook));
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (result instanceof JsonSyntaxException) {
            Toast.makeText(activity, R.string.invalid_ghp_file, Toast.LENGTH_LONG).show();
        } else if (result instanceof Exception) {
            Toast.makeText(activity, ((Exception) result).getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }
}
