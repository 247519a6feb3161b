/*
 * Button handler for the empty-songbook dialog: on click it asks the songbooks activity, reached
 * through the item click listener, to add a song to the songbook captured at construction.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;

import com.selbetro.songs.Songbook;

class AddSongListener implements DialogInterface.OnClickListener{
    final SongbookItemClickListener listener;
    final Songbook songbook;

    AddSongListener(SongbookItemClickListener listener, Songbook songbook) {
        this.listener = listener;
        this.songbook = songbook;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.addSong(songbook);
    }
}
