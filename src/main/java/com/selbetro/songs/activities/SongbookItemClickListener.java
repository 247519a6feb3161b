/*
 * Reacts to a tap on a songbook row by using the tapped position directly as an index into the
 * application's songCache, so the list must show songbooks in cache order. A songbook with songs
 * opens at position 1. An empty one gets a dialog that offers import from a file or adding a song,
 * each handled by a small listener that calls back into the activity.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.selbetro.songs.GoldenHarpApp;
import com.selbetro.songs.R;
import com.selbetro.songs.Songbook;

/** Listener triggered by a click on one of the songbook items */
class SongbookItemClickListener implements AdapterView.OnItemClickListener{
    /**
     * The import and add-song listeners reach the activity through this field.
     */
    final ActivitySongbooks activity;

    SongbookItemClickListener(ActivitySongbooks activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        GoldenHarpApp app = (GoldenHarpApp) activity.getApplication();
        final Songbook songbook = app.songCache.get(position);

                // Empty songbooks are not opened, because there would be no song to show.
                if (songbook.getSongCount() > 0){
                    activity.openSongbook(songbook.getId(),songbook.getTitle(),1);
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(activity).create();
                    dialog.setMessage(activity.getString(R.string.no_songs_suggestions));
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.import_from_file), new ImportFromFileListener(this,songbook));
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getString(R.string.add_song), new AddSongListener(this,songbook));
                    dialog.show();
                }
    }
}
