/*
 * Negative-button handler of the delete warning dialog; it closes the dialog and leaves the
 * songbook and its songs untouched.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final SongbookMenuItemListener menuItemListener;

    DeleteCancelListener(SongbookMenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
