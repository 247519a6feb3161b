/*
 * The deletion runs as a progress task: doInBackground does the database work and returns whether
 * it completed, and onPostExecute on the UI thread refreshes the song screen and updates the
 * shared application state, or shows an error toast.
 */
package com.selbetro.songs;

import android.database.Cursor;
import android.widget.Toast;

import com.selbetro.songs.activities.ActivityBase;
import com.selbetro.songs.activities.ActivitySong;
import com.selbetro.songs.tasks.ProgressTask;

/**
 * Deletes a song together with its favorite and history entries and renumbers the rest of its collection.
 */
class DeleteSongTask extends ProgressTask {

    String songId;
    SongFragment fragment;

    public DeleteSongTask(SongFragment f, ActivityBase activity, String songId) {
        super(activity, activity.getString(R.string.deleting_song), true);
        fragment = f;
        this.songId = songId;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        super.doInBackground(params);
        try {
            // The collection and number are read before the row is deleted, since the renumbering
            // below needs them; if the song is missing, the empty cursor makes getString throw and
            // the task reports failure.
            Cursor c = activity.getDatabase().rawQuery("select coll_id, source_number from songs where song_id=" + songId, null);

            c.moveToNext();
            String collId = c.getString(0);
            String sourceNumber = c.getString(1);

            c.close();

            activity.getDatabase().delete("songs", "song_id=" + songId, null);
            // Closes the numbering gap: deleting number 5 of a collection turns 6, 7, ... into 5,
            // 6, ....
            activity.getDatabase().execSQL("update songs set source_number = source_number-1 where coll_id=" + collId + " and source_number > " + sourceNumber);
            activity.getDatabase().delete("favorites", "song_id=" + songId, null);
            activity.getDatabase().delete("history", "song_id=" + songId, null);

            return true;
        } catch (Exception e) {
            // Any exception is printed and turned into false, which makes onPostExecute show the
            // storage error toast.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // On success, sets the favorites and songs changed flags and clears songCache on the
        // application object, which is shared across screens.
        if ((Boolean) result) {
            ((ActivitySong) fragment.getActivity()).refresh();
            ((GoldenHarpApp)activity.getApplication()).favoritesChanged = true;
            ((GoldenHarpApp)activity.getApplication()).songsChanged = true;
            ((GoldenHarpApp)activity.getApplication()).songCache = null;
            Toast.makeText(activity, R.string.song_deleted, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.generic_ext_storage_error_message, Toast.LENGTH_SHORT).show();
        }
    }
}
