/*
 * Renames a songbook in the collections table on a background thread, then updates the cached
 * Songbook with the same id and refreshes ActivitySongbooks. doInBackground returns the number of
 * rows updated, or -1 if the update threw. onPostExecute shows a success or error toast to match.
 */
package com.selbetro.songs.dialogs;

import android.content.ContentValues;
import android.widget.Toast;

import com.selbetro.songs.R;
import com.selbetro.songs.Songbook;
import com.selbetro.songs.tasks.ProgressTask;
import com.selbetro.songs.activities.ActivitySongbooks;

class UpdateSongbookTask extends ProgressTask {
    int songbookId;
    String title;
    String abbr;
    final SongbookDialog dialog;

    public UpdateSongbookTask(SongbookDialog dialog,ActivitySongbooks baseActivity, int songbookId, String title, String abbr) {
        super(baseActivity,dialog.getString(R.string.loading),true);
        this.dialog = dialog;
        this.songbookId = songbookId;
        this.title = title;
        this.abbr = abbr;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        super.doInBackground();
        try {
            ContentValues values = new ContentValues();
            values.put("coll_title",title);
            values.put("coll_abbr",abbr);
            // SQLiteDatabase.update returns the number of affected rows; the where clause compares
            // coll_id with the int id.
            return activity.getDatabase().update("collections", values, "coll_id=" + songbookId, null);
        } catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        int rowsUpdated = (Integer)result;
        // Zero also counts as success: if no row had this id, the cache search changes nothing,
        // but the list still refreshes and the updated toast shows.
        if (rowsUpdated > -1) {
            // The cache is searched by id, not by position, and only the first match is changed.
            for (Songbook songbook : activity.getApp().songCache)
                if (songbook.getId() == songbookId) {
                    songbook.setTitle(title);
                    songbook.setAbbr(abbr);
                    break;
                }
            ((ActivitySongbooks)activity).refresh();
            Toast toast = Toast.makeText(activity, R.string.songbook_updated, Toast.LENGTH_SHORT);
            toast.show();
        }else{
            Toast toast = Toast.makeText(activity, R.string.generic_ext_storage_error_message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
