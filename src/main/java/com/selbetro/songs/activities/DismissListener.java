/*
 * Dialog button handler that only closes its dialog, with no other effect.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final ActivitySongbooks activity;

    DismissListener(ActivitySongbooks activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
