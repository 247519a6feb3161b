/*
 * Negative-button handler for SongFragment's delete-song confirmation; clicking it only dismisses
 * the dialog, leaving the song untouched.
 */
package com.selbetro.songs;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    SongFragment fragment;

    CancelClickListener(SongFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
