/*
 * Deletes one songbook in the background: first its row in collections, then every row in songs
 * with the same coll_id. doInBackground returns true or false. onPostExecute uses that flag to
 * remove the songbook from the app's cached list and refresh the screen, or to show a storage
 * error toast.
 */
package com.selbetro.songs.activities;

import android.widget.Toast;

import com.selbetro.songs.GoldenHarpApp;
import com.selbetro.songs.R;
import com.selbetro.songs.Songbook;
import com.selbetro.songs.tasks.ProgressTask;

import java.util.ArrayList;

class DeleteSongbookTask extends ProgressTask {
    int songbookId;
    final ActivitySongbooks activity;

    public DeleteSongbookTask(ActivitySongbooks activity, ActivityBase baseActivity, int songbookId) {
        super(baseActivity, baseActivity.getString(R.string.deleting_songbook), true);
        this.activity = activity;
        this.songbookId = songbookId;
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object result;
        try {
            super.doInBackground(params);
            super.activity.getDatabase().delete("collections", "coll_id=" + songbookId, null);
            super.activity.getDatabase().delete("songs", "coll_id=" + songbookId, null);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The result is always a Boolean here, because doInBackground sets it on both paths.
        if ((Boolean) result) {
            //remove from cache
            ArrayList<Songbook> songCache = ((GoldenHarpApp)
                    activity.getApplication()).songCache;
            int i;
            // Linear search for the cache index whose id matches; with ids [3, 7, 9] and
            // songbookId 7 the loop stops at i = 1.
            for (i = 0; i < songCache.size(); i++) {
                if (songCache.get(i).getId() == songbookId) break;
            }
            songCache.remove(i);
            //refresh adapter
            activity.refresh();
            //clean collection names list
            ((GoldenHarpApp)activity.getApplication()).collectionNames = null;
            ((GoldenHarpApp)activity.getApplication()).pageIndex = 0;
            Toast.makeText(super.activity, R.string.songbook_deleted,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(super.activity, R.string.generic_ext_storage_error_message,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
