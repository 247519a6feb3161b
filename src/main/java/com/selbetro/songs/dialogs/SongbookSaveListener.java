package com.selbetro.songs.dialogs;

import android.content.DialogInterface;

/**
 * Placeholder Save handler; SongbookSubmitListener, installed in onStart, does the saving.
 */
class SongbookSaveListener implements DialogInterface.OnClickListener {
    final SongbookDialog dialog;

    SongbookSaveListener(SongbookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
