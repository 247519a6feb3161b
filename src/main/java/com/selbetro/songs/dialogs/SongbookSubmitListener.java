/*
 * Checks the songbook dialog when its positive button is clicked: a blank or whitespace-only title
 * shows a toast and keeps the dialog open. Otherwise it starts CreateSongbookTask for a new book,
 * or UpdateSongbookTask unless the read_only argument is set, and then dismisses. The abbreviation
 * is trimmed, but the title is passed as typed.
 */
package com.selbetro.songs.dialogs;

import android.view.View;
import android.widget.Toast;

import com.selbetro.songs.R;
import com.selbetro.songs.activities.ActivitySongbooks;

class SongbookSubmitListener implements View.OnClickListener{
    final SongbookDialog dialog;

    SongbookSubmitListener(SongbookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        boolean valid = true;

        if (dialog.titleField.getText().toString().trim().equals("")) {
            valid = false;
            Toast.makeText(dialog.getActivity(), R.string.enter_songbook_title, Toast.LENGTH_SHORT).show();
        }
        String abbr = dialog.abbrField.getText().toString().trim();
        if (valid) {
            if (dialog.getArguments().getBoolean("new")) {
                new CreateSongbookTask(dialog, (ActivitySongbooks) dialog.getActivity(), dialog.titleField.getText().toString(), abbr).execute();
            } else if (!dialog.getArguments().getBoolean("read_only")) {
                new UpdateSongbookTask(dialog, (ActivitySongbooks) dialog.getActivity(), dialog.songbookId, dialog.titleField.getText().toString(), abbr).execute();
            }
            dialog.dismiss();
        }
    }
}
