/*
 * Negative-button handler of the import confirmation dialog: it only closes the dialog, so nothing
 * from the parsed file gets stored.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;

class CancelImportListener implements DialogInterface.OnClickListener {
    ImportFileTask task;

    CancelImportListener(ImportFileTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
