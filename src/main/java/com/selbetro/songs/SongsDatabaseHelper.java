/*
 * Opens songs.db through SQLiteAssetHelper, with the file kept in a goldenharp folder on external
 * storage; 5 is the schema version passed to the helper.
 */
package com.selbetro.songs;

import android.content.Context;
import android.os.Environment;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class SongsDatabaseHelper extends SQLiteAssetHelper {

    public SongsDatabaseHelper(Context context) {
        super(context, "songs.db",
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/goldenharp",
                null,
                5);
    }
}
