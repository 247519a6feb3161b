/*
 * OK button handler for the import settings dialog; its body is empty, so pressing OK only closes
 * the dialog.
 */
package com.selbetro.songs.dialogs;

import android.content.DialogInterface;

class ImportOkListener implements DialogInterface.OnClickListener{
    final ImportSettingsDialog dialog;

    ImportOkListener(ImportSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
