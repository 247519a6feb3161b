/*
 * Loads every songbook with its read-only flag and a song count, stores the list in the
 * application's songCache, and notifies a Refreshable. queryDatabase and doInBackground both route
 * to loadSongbooks, which first opens the database through ProgressTask.queryDatabase and returns
 * the SQLiteException if that fails. onPostExecute lets the base class hide the progress dialog
 * and toast such an error; only a list reaches the cache and the listener.
 */
package com.selbetro.songs.tasks;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.selbetro.songs.GoldenHarpApp;
import com.selbetro.songs.R;
import com.selbetro.songs.Refreshable;
import com.selbetro.songs.Songbook;
import com.selbetro.songs.activities.ActivityBase;

import java.util.ArrayList;

public class LoadSongbooksTask extends ProgressTask {
    Refreshable listener;

    public LoadSongbooksTask(ActivityBase activity, Refreshable listener) {
        super(activity, activity.getString(R.string.loading), true);
        this.listener = listener;
    }

    @Override
    protected Object queryDatabase(Void... args) {
        return loadSongbooks(args);
    }

    @Override
    protected Object doInBackground(Void... args) {
        return loadSongbooks(args);
    }

    protected Object loadSongbooks(Void... args) {
        // A database that fails to open is returned, for onPostExecute to report.
        Object error = super.queryDatabase();
        if (error != null) return error;
        // The song count is the highest source_number in the songbook, not a row count. For songs
        // numbered 1, 2 and 5 it is 5. The left join keeps songbooks without songs, and coalesce
        // turns their null maximum into 0.
        Cursor cursor = activity.getDatabase().rawQuery(
                "select collections.coll_id _id, coll_title, coll_abbr, read_only, " +
                        "coalesce(max(source_number),0) song_count from  collections " +
                        "left join songs on collections.coll_id=songs.coll_id " +
                        "group by collections.coll_id, coll_title, coll_abbr, read_only " +
                        "order by collections.coll_id", null);

        ArrayList<Songbook> result = new ArrayList<Songbook>();

        while (cursor.moveToNext()) {
            // Columns: 0 id, 1 title, 2 abbreviation, 3 read_only, 4 song_count. A null title or
            // abbreviation becomes an empty string, and any read_only value above 0 means
            // read-only.
            result.add(new Songbook(
                    cursor.getInt(0),
                    cursor.getString(1) != null ? cursor.getString(1).trim() : "",
                    cursor.getString(2) != null ? cursor.getString(2).trim() : "",
                    cursor.getInt(4),
                    cursor.getInt(3) > 0
            ));
        }
        cursor.close();

        return result;
    }

    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // The cache is replaced before onLoaded runs, so the listener sees the new list.
        if (!(result instanceof SQLiteException)) {
            ArrayList<Songbook> collections = (ArrayList<Songbook>) result;
            ((GoldenHarpApp) activity.getApplication()).songCache = collections;
            listener.onLoaded();
        }
    }
}
