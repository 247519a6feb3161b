/*
 * Stores a parsed songbook in the database: one collections row, then one songs row per song,
 * linked by the new coll_id. doInBackground returns true or the thrown exception. It publishes
 * progress every 10 songs against a maximum taken from the songbook's song count. onPostExecute
 * then adds the songbook to the app's cache under its new id and refreshes the list.
 */
package com.selbetro.songs.activities;

import android.content.ContentValues;
import android.widget.Toast;

import com.selbetro.songs.R;
import com.selbetro.songs.Song2;
import com.selbetro.songs.Songbook;
import com.selbetro.songs.tasks.ProgressTask;

class ImportSongbookTask extends ProgressTask {
    final ActivitySongbooks activity;
    private Songbook songbook;
    int importedId;

    public ImportSongbookTask(ActivitySongbooks activity, ActivityBase baseActivity, Songbook songbook) {
        super(baseActivity, null, 0, false);
        this.activity = activity;
        this.songbook = songbook;
        this.progressDialog.setTitle(R.string.importing_songbook);
        this.progressDialog.setMax(songbook.getSongCount());
    }

    @Override
    protected Object doInBackground(Void... params) {
        super.doInBackground(params);
        Object result;
        try {
            ContentValues values = new ContentValues();
            values.put("coll_title", songbook.getTitle());
            values.put("coll_abbr", songbook.getAbbr());
            values.put("read_only", false);
            // insertOrThrow returns the new row id. It is narrowed to int and used as coll_id for
            // every song below, and afterwards as the songbook's id.
            importedId = (int) super.activity.getDatabase().insertOrThrow("collections",
                    null, values);
            int i = 0;
            // Each insert runs on its own; if one throws, the loop stops and the rows inserted so
            // far stay in the database.
            for (Song2 song : songbook.getSongs()) {
                values = new ContentValues();
                values.put("song_title", song.getTitle());
                values.put("song_title2", song.getLowerTitle());
                values.put("formatted_text", song.getLyrics());
                values.put("source_number", song.getNumber());
                values.put("coll_id", importedId);
                super.activity.getDatabase().insertOrThrow("songs",
                        null, values);
                i++;
                // For example, 25 songs publish progress at 10 and 20 only.
                if (i % 10 == 0) {
                    publishProgress(i);
                }
            }
            result = true;
        } catch (Exception e) {
            result = e;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        progressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if ((result instanceof Boolean) && (Boolean) result) {
            // The song list is dropped before caching, so the cached entry holds the metadata and
            // count but not the lyrics.
            songbook.setSongs(null);
            songbook.setId(importedId);
            //add imported songbook to ArrayList cache
            activity.getApp().songCache.add(this.songbook);
            //refresh adapter
            activity.refresh();
            Toast.makeText(super.activity, R.string.songbook_import_success,
                    Toast.LENGTH_LONG).show();
        } else if (result instanceof Exception) {
            Toast.makeText(super.activity, ((Exception) result).getMessage(),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(super.activity, R.string.generic_error,
                    Toast.LENGTH_LONG).show();
        }
    }
}
