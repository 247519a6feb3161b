/*
 * Cancel handler for the rename mode of SongbookDialog; it dismisses the dialog without saving the
 * edited title or abbreviation.
 */
package com.selbetro.songs.dialogs;

import android.content.DialogInterface;

class SongbookCancelListener implements DialogInterface.OnClickListener{
    final SongbookDialog dialog;

    SongbookCancelListener(SongbookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
