/*
 * Dialog button handler that starts a songbook export only when external storage is mounted, since
 * the export writes its file to the external storage root.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selbetro.songs.AppUtils;
import com.selbetro.songs.R;
import com.selbetro.songs.Songbook;

class ExportClickListener implements DialogInterface.OnClickListener {
    final ActivitySongbooks activity;
    final Songbook songbook;

    ExportClickListener(ActivitySongbooks activity, Songbook songbook) {
        this.activity = activity;
        this.songbook = songbook;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Without mounted storage, a long toast reports the storage error and no task starts.
        if (AppUtils.isExternalStorageMounted()) {
            new ExportSongbookTask(this.activity, activity, songbook)
                    .execute();
        } else {
            Toast.makeText(activity, R.string.generic_ext_storage_error_message,
                    Toast.LENGTH_LONG).show();
        }
    }
}
