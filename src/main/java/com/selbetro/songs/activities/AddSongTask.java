/*
 * Background task that inserts one new song row and, on success, updates shared in-memory state
 * and closes the edit screen. doInBackground builds the row from the constructor's values and
 * reports success as a Boolean. onPostExecute runs on the UI thread and acts on that result: on
 * success it raises the matching cached songbook's count, sets the app's change flags, hands the
 * songbook id and number back as the activity result, and finishes the base activity. On failure
 * it only shows an error toast and leaves the screen open.
 */
package com.selbetro.songs.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.Toast;

import com.selbetro.songs.AppUtils;
import com.selbetro.songs.GoldenHarpApp;
import com.selbetro.songs.R;
import com.selbetro.songs.Songbook;
import com.selbetro.songs.tasks.ProgressTask;

import java.util.ArrayList;

class AddSongTask extends ProgressTask {
    String songTitle;
    String formattedText;
    int collId;
    int sourceNumber;
    final ActivitySongEdit songEditActivity;

    public AddSongTask(ActivitySongEdit context,ActivityBase baseActivity, String songTitle, String formattedText,int coll_id, int number ) {
        super(baseActivity,context.getString(R.string.adding_song),true);
        songEditActivity = context;
        this.songTitle = songTitle;
        this.formattedText = formattedText;
        collId = coll_id;
        sourceNumber = number;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        super.doInBackground(voids);
        try {
            // song_title2 stores a lowercase copy of the title after AppUtils.stripNonLetters,
            // kept alongside the display title.
            String songTitle2 = AppUtils.stripNonLetters(songTitle, false).toLowerCase();
            ContentValues values = new ContentValues();
            values.put("song_title", songTitle);
            values.put("song_title2", songTitle2);
            values.put("formatted_text", formattedText);
            values.put("source_number", sourceNumber);
            values.put("coll_id", collId);
            // insertOrThrow throws on a failed insert, so any database error reaches the catch and
            // yields false instead of a silent -1 row id.
            activity.getDatabase().insertOrThrow("songs", null, values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /** The system calls this to perform work in the UI thread and delivers
     * the result from doInBackground() */
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if ((Boolean) result) {
            GoldenHarpApp app = (GoldenHarpApp)songEditActivity.getApplication();
            ArrayList<Songbook> songbooks = app.songCache;
            // Only the first cached songbook with a matching id gets its count raised; if none
            // matches, the cache is left unchanged, although the row was still inserted.
            for (int i = 0; i < songbooks.size(); i++)
                if (songbooks.get(i).getId() == collId) {
                    songbooks.get(i).incrementSongCount();
                    break;
                }
            app.songsChanged = true;
            app.favoritesChanged = true;
            Intent returnIntent = new Intent();
            // The caller receives the songbook id and source number under the same keys as the
            // database columns.
            returnIntent.putExtra("coll_id", collId);
            returnIntent.putExtra("source_number", sourceNumber);
            songEditActivity.setResult(Activity.RESULT_OK, returnIntent);
            Toast.makeText(activity, songEditActivity.getString(R.string.song_added), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, songEditActivity.getString(R.string.generic_ext_storage_error_message), Toast.LENGTH_SHORT).show();
        }
    }

}
