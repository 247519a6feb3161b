/*
 * Button handler for the empty-songbook dialog: on click it asks the songbooks activity, reached
 * through the item click listener, to import songs from a file into the captured songbook.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;

import com.selbetro.songs.Songbook;

class ImportFromFileListener implements DialogInterface.OnClickListener{
    final SongbookItemClickListener listener;
    final Songbook songbook;

    ImportFromFileListener(SongbookItemClickListener listener, Songbook songbook) {
        this.listener = listener;
        this.songbook = songbook;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.importFromFile(songbook);
    }
}
