/*
 * Positive-button handler for the delete confirmation: starts a DeleteSongTask for the fragment's
 * current songId, with the hosting activity cast to ActivityBase.
 */
package com.selbetro.songs;

import android.content.DialogInterface;

import com.selbetro.songs.activities.ActivityBase;

class DeleteClickListener implements DialogInterface.OnClickListener {
    SongFragment fragment;

    DeleteClickListener(SongFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new DeleteSongTask(fragment, (ActivityBase) fragment.getActivity(), fragment.songId).execute();
    }
}
