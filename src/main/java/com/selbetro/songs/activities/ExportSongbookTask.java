/*
 * Exports one songbook as an indented JSON file named after its title in the external storage
 * root, then offers the path and an email share. doInBackground reads the songbook's songs,
 * ordered by source_number, into the Songbook. It then streams the title, abbreviation, count and
 * each song to the file, and returns true or the thrown exception. onProgressUpdate advances the
 * progress dialog, and onPostExecute picks a success dialog or a toast from that result. The file
 * field is set in the background and read on the UI thread by the success dialog, which also hands
 * this task to EmailShareListener.
 */
package com.selbetro.songs.activities;

import android.database.Cursor;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.stream.JsonWriter;
import com.selbetro.songs.R;
import com.selbetro.songs.Song2;
import com.selbetro.songs.Songbook;
import com.selbetro.songs.tasks.ProgressTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

class ExportSongbookTask extends ProgressTask {
    final ActivitySongbooks activity;
    Songbook songbook;
    File file;

    public ExportSongbookTask(ActivitySongbooks activity, ActivityBase baseActivity, Songbook songbook) {
        super(baseActivity, activity.getString(R.string.export_preparing), 0, false);
        this.activity = activity;
        this.songbook = songbook;
        // Progress is measured against the stored song count, not against the number of rows the
        // query returns.
        progressDialog.setMax(songbook.getSongCount());
        progressDialog.setTitle(R.string.exporting_songbook);
    }

    @Override
    protected Object doInBackground(Void... params) {
        super.doInBackground(params);
        Object result;
        Cursor c = null;
        FileOutputStream fos = null;
        try {
            //fetch songs first
            ArrayList<Song2> songs = new ArrayList<>();
            // Columns are read by position below (0 to 3), so their order here must match those
            // getString and getInt indexes.
            c = activity.getDatabase().query("songs", new String[]{"song_title", "song_title2", "formatted_text", "source_number"},
                    "coll_id=" + songbook.getId(), null, null, null, "source_number");
            while (c.moveToNext()) {
                //title, second title, lyrics, number
                songs.add(new Song2(c.getString(0),
                        c.getString(1),
                        c.getString(2),
                        c.getInt(3)));
            }
            songbook.setSongs(songs);
            // The file name is the songbook title plus .ghp, a separator in it made "_", so the file
            // stays in the folder; an existing file of that name is overwritten.
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                    songbook.getTitle().replace(File.separatorChar, '_') + ".ghp");
            fos = new FileOutputStream(file);
            JsonWriter jsonWriter =
                    new JsonWriter(new OutputStreamWriter(fos, "UTF-8"));
            jsonWriter.setIndent("  ");
            jsonWriter.beginObject();
            jsonWriter.name("songbookTitle").value(songbook.getTitle());
            jsonWriter.name("songbookAbbr").value(songbook.getAbbr());
            // songCount is the stored count, not songs.size(); the import side rejects a file
            // whose songCount is not above zero.
            jsonWriter.name("songCount").value(songbook.getSongCount());
            jsonWriter.name("songs");
            jsonWriter.beginArray();
            int i = 0;
            for (Song2 song : songbook.getSongs()) {
                jsonWriter.beginObject();
                jsonWriter.name("title").value(song.getTitle());
                jsonWriter.name("l_title").value(song.getLowerTitle());
                jsonWriter.name("number").value(song.getNumber());
                jsonWriter.name("lyrics").value(song.getLyrics());
                jsonWriter.endObject();
                i++;
                // Progress is published every 20 songs: with 45 songs the updates come at 20 and
                // 40, and the dialog closes before it shows 45.
                if (i % 20 == 0) {
                    publishProgress(i);
                }
            }
            jsonWriter.endArray();
            jsonWriter.endObject();
            jsonWriter.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = e;
        } finally {
            if (c != null) {
                c.close();
            }
            // Closes the file after a failed write too; after success this does nothing.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Any update above zero replaces the preparing text with the writing-to-file message.
        if (progress[0] > 0) {
            progressDialog.setMessage(super.activity.getString(R.string.writing_to_file));
        }
        progressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A Boolean true means the file was written; an exception result shows its own message,
        // and any other value shows the generic error.
        if ((result instanceof Boolean) && (Boolean) result) {
            //notify user thru alert dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(super.activity);
            builder.setTitle(R.string.export_success)
                    .setMessage(activity.getString(R.string.export_success_message) +
                            " \"" + file.getPath() + "\"");
            builder.setNeutralButton(R.string.close, null);
            builder.setPositiveButton(R.string.email_share, new EmailShareListener(this));
            AlertDialog dialog = builder.create();
            // Touching outside does not close it, so the user must pick Close or the email share.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (result instanceof Exception) {
            Toast.makeText(activity, ((Exception) result).getMessage(),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.generic_error,
                    Toast.LENGTH_LONG).show();
        }
    }
}
