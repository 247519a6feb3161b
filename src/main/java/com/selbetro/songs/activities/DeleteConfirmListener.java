/*
 * Positive-button handler of the delete warning dialog, reaching the songbook through the menu
 * listener chain.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final SongbookMenuItemListener menuItemListener;

    DeleteConfirmListener(SongbookMenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The adapter's ActivitySongbooks fills both activity parameters, as the screen to refresh
        // and as the base for the progress dialog.
        new DeleteSongbookTask(menuItemListener.menuListener.adapter.activity,
                menuItemListener.menuListener.adapter.activity,
                menuItemListener.menuListener.songbook.getId())
                .execute();
    }
}
