/*
 * Cancel handler for the new-songbook mode of SongbookDialog; it dismisses the dialog without
 * creating anything.
 */
package com.selbetro.songs.dialogs;

import android.content.DialogInterface;

class NewSongbookCancelListener implements DialogInterface.OnClickListener{
    final SongbookDialog dialog;

    NewSongbookCancelListener(SongbookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    dialog.dismiss();
    }
}
