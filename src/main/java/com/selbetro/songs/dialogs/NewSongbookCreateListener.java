/*
 * Positive-button handler for new-songbook mode; its body is empty because SongbookDialog.onStart
 * replaces the button's click handling with SongbookSubmitListener.
 */
package com.selbetro.songs.dialogs;

import android.content.DialogInterface;

class NewSongbookCreateListener implements DialogInterface.OnClickListener{
    final SongbookDialog dialog;

    NewSongbookCreateListener(SongbookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
