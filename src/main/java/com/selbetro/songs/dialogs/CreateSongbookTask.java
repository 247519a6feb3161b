/*
 * Inserts a new songbook row into the collections table in the background and mirrors it in the
 * shared songbook cache. doInBackground returns the new row id, or -1 on error. onPostExecute
 * turns that id into a Songbook with a zero song count, appends it to songCache, refreshes
 * ActivitySongbooks and shows a toast.
 */
package com.selbetro.songs.dialogs;

import android.content.ContentValues;
import android.widget.Toast;

import com.selbetro.songs.GoldenHarpApp;
import com.selbetro.songs.R;
import com.selbetro.songs.Songbook;
import com.selbetro.songs.tasks.ProgressTask;
import com.selbetro.songs.activities.ActivitySongbooks;

class CreateSongbookTask extends ProgressTask {
    String title;
    String abbr;
    final SongbookDialog dialog;

    public CreateSongbookTask(SongbookDialog dialog, ActivitySongbooks baseActivity, String title, String abbr) {
        super(baseActivity,dialog.getString(R.string.loading),true);
        this.dialog = dialog;
        this.title = title;
        this.abbr = abbr;
    }

    @Override
    protected Long doInBackground(Void... voids) {
        super.doInBackground();
        try {
            ContentValues values = new ContentValues();
            values.put("coll_title",title);
            values.put("coll_abbr",abbr);
            values.put("read_only",false);
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so both failure
            // paths yield the same -1 value that onPostExecute checks.
            return activity.getDatabase().insert("collections", null, values);
        }catch (Exception e){
            e.printStackTrace();
            return -1L;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        long songbookId = (Long)result;
        if (songbookId > -1L) {
            // The row id is narrowed to int for Songbook; the book starts with zero songs, so
            // tapping it in the list shows the import or add-song dialog.
            Songbook songbook = new Songbook((int)songbookId, title, abbr, 0, false);
            ((GoldenHarpApp) activity.getApplication()).songCache.add(songbook);
            ((ActivitySongbooks)activity).refresh();
            Toast toast = Toast.makeText(activity, R.string.songbook_created, Toast.LENGTH_SHORT);
            toast.show();
        }else{
            Toast toast = Toast.makeText(activity, R.string.generic_ext_storage_error_message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
