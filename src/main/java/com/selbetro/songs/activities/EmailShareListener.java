package com.selbetro.songs.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selbetro.songs.R;

/**
 * Sends the exported .ghp file, with the songbook title as the subject.
 */
class EmailShareListener implements DialogInterface.OnClickListener {
    final ExportSongbookTask task;

    EmailShareListener(ExportSongbookTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(task.file));
        intent.putExtra(Intent.EXTRA_SUBJECT, task.songbook.getTitle());
        task.activity.startActivity(Intent.createChooser(intent, task.activity.getString(R.string.share_via)));
    }
}
