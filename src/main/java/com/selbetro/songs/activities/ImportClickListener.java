/*
 * Dialog button handler that opens ActivityImport, passing the target songbook's id, title and
 * song count as extras when a songbook is given.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.selbetro.songs.Songbook;

class ImportClickListener implements DialogInterface.OnClickListener {
    final ActivitySongbooks activity;
    final Songbook songbook;

    ImportClickListener(ActivitySongbooks a, Songbook songbook) {
        activity = a;
        this.songbook = songbook;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(activity, ActivityImport.class);
        // With a null songbook the intent carries none of these extras.
        if (songbook != null) {
            intent.putExtra("coll_id",songbook.getId());
            intent.putExtra("coll_title", songbook.getTitle());
            intent.putExtra("song_count", songbook.getSongCount());
        }
        activity.startActivity(intent);
    }
}
