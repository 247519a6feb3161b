/*
 * Reads an imported text file line by line in the background and scores each line on how likely it
 * is to start a song, so the import screen can choose song starts with a threshold. Each line
 * becomes a Song. Blank and separator lines get -1, and other lines gain points from their own
 * look and from the line before them. The highest score is kept on the activity's largestScore. A
 * progress dialog shows line counts, and on completion the list is stored on the application
 * object and the import list is built; otherwise an error toast is shown.
 */
package com.selbetro.songs.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selbetro.songs.R;
import com.selbetro.songs.Song;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

class DetectSongsTask extends AsyncTask<Void, Integer, List<Song>> {
	final ActivityImport activity;
	Context context;
	Intent intent;
	protected ProgressDialog progressDialog;

	DetectSongsTask(ActivityImport activityImport, Context context, Intent intent) {
	    super();
	    this.activity = activityImport;
	    this.context = context;
	    this.intent = intent;

	}
	
	@Override
	protected void onPreExecute() {
	    super.onPreExecute();
	    progressDialog = new ProgressDialog(context);	    
	    progressDialog.setTitle(activity.getString(R.string.detecting_songs));
	    progressDialog.setMessage(activity.getString(R.string.initializing));
	    progressDialog.show();
	}

	@Override
	protected List<Song> doInBackground(Void... params) {
	    return parseFile(params);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	    updateProgress(progress);
	}

	@Override
	protected void onPostExecute(List<Song> result) {
	    onDetectionFinished(result);
	}

	/**
	 * The file comes from the intent's data URI; any read error makes the result null.
	 */
	protected List<Song> parseFile(final Void... params) {
		List<Song> songs;
		try (InputStream is = context.getContentResolver().
					openInputStream(intent.getData());
			BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
			// i counts lines read and is also the index that the next Song will take, so i - 1 is
			// the previous line.
			int i = 0;			
			songs = new ArrayList<Song>();
			String line;
			while ((line = reader.readLine()) != null) {
				Song song = new Song(line.trim());
				if (song.isBlank() || song.isSeparator()) {
					song.setScore((short) -1);
				} else {
					if (song.looksLikeTitle())
						song.addScore((short) 1);
					if (song.hasTitleMarker())
						song.addScore((short) 5);
					// Bonuses from the previous line: +3 after a blank line, +6 after a separator.
					// Example: a line with a title marker that follows a separator scores 5 + 6 =
					// 11, or 12 if it also looks like a title.
					if (i > 0) {
						if (songs.get(i - 1).isBlank())
							song.addScore((short) 3);
						if (songs.get(i - 1).isSeparator())
							song.addScore((short) 6);
						if (song.isBlank())
							songs.get(i - 1).addScore((short) 1);
					}
				}
				// largestScore keeps the highest score seen across the file.
				if (song.getScore() > activity.largestScore)
					activity.largestScore = song.getScore();
				songs.add(song);							
				i++;
				// Progress is published every 500 lines, so a 1200-line file reports 500 and 1000.
				if (i % 500 == 0)
					publishProgress(i);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			songs = null;
		}
		return songs;
	}
		
	protected void updateProgress(Integer... progress) {
	    super.onProgressUpdate(progress);
	    progressDialog.setMessage(activity.getString(R.string.processed) + " " + progress[0] + " " + activity.getString(R.string.lines));
	}

	protected void onDetectionFinished(List<Song> result) {
	    super.onPostExecute(result);
	    if (progressDialog.isShowing()) progressDialog.dismiss();	    
	    // importItems on the application object is the list that the import dialog later passes to
	    // ImportSongsTask.
	    if (result != null) {
	    	activity.getApp().importItems = result;
	    	activity.setupImportList();
	    } else
	        Toast.makeText(context, R.string.import_detection_error, Toast.LENGTH_LONG).show();
	}

}
