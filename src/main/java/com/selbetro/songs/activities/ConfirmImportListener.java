/*
 * Positive-button handler of the import confirmation dialog, holding the parsed songbook until the
 * user agrees to store it.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;

import com.selbetro.songs.Songbook;

class ConfirmImportListener implements DialogInterface.OnClickListener {
    ImportFileTask task;
    final Songbook songbook;

    ConfirmImportListener(ImportFileTask task, Songbook songbook) {
        this.task = task;
        this.songbook = songbook;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both activities of the file-reading task are passed on, so the database import reports
        // to the same screen that showed the dialog.
        new ImportSongbookTask(task.songbooksActivity, task.activity, songbook)
                .execute();
    }
}
