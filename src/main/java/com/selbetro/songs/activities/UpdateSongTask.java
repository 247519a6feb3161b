/*
 * Background task that saves an edited title and text over an existing song row, then closes the
 * edit screen. doInBackground writes the title, its normalized form and the text to the row whose
 * song_id matches, and raises the app's listsChanged flag. onPostExecute then raises songsChanged
 * and finishes the activity on success, or shows an error toast on failure.
 */
package com.selbetro.songs.activities;

import android.content.ContentValues;
import android.widget.Toast;

import com.selbetro.songs.AppUtils;
import com.selbetro.songs.GoldenHarpApp;
import com.selbetro.songs.R;
import com.selbetro.songs.tasks.ProgressTask;

class UpdateSongTask extends ProgressTask {
    String songId;
    String songTitle;
    String formattedText;
    final ActivitySongEdit songEditActivity;

    public UpdateSongTask(final ActivitySongEdit activity,ActivityBase baseActivity, String songId, String songTitle, String formattedText) {
        super(baseActivity,activity.getString(R.string.updating_song),true);
        this.songEditActivity = activity;
        this.songId = songId;
        this.songTitle = songTitle;
        this.formattedText = formattedText;
    }

    /**Saves the song text and title to the database
     * returns true if successful*/
    @Override
    protected Boolean doInBackground(Void... voids) {
        super.doInBackground(voids);
        try {
            // song_title2 is recomputed the same way as in AddSongTask, so the stored title and
            // its lowercase stripped form stay in step.
            String songTitle2 = AppUtils.stripNonLetters(songTitle,false).toLowerCase();
            ContentValues values = new ContentValues();
            values.put("song_title",songTitle);
            values.put("song_title2",songTitle2);
            values.put("formatted_text",formattedText);
            // The where clause is built from songId as text, and the returned row count is not
            // checked, so an id that matches no row still counts as success.
            activity.getDatabase().update("songs", values, "song_id=" + songId, null);
            GoldenHarpApp app = (GoldenHarpApp)songEditActivity.getApplication();
            // listsChanged is set here on the background thread, while songsChanged is set later
            // on the UI thread and only on success.
            app.listsChanged = true;
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if ((Boolean)result) {
            Toast.makeText(activity, songEditActivity.getString(R.string.song_updated), Toast.LENGTH_SHORT).show();
            GoldenHarpApp app = (GoldenHarpApp)songEditActivity.getApplication();
            app.songsChanged = true;
            activity.finish();
        }else{
            Toast.makeText(activity, songEditActivity.getString(R.string.generic_ext_storage_error_message), Toast.LENGTH_SHORT).show();
        }
    }
}
