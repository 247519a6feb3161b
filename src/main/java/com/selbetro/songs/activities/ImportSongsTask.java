/*
 * Writes the selected import lines to the database as songs in the background. A selected line
 * starts a song, and the unselected lines after it, up to the next selected line or the end of the
 * list, form its text, each followed by "@%". For a new songbook a collections row is inserted
 * first, and its id is used for every song. Progress is published every ten songs. On success the
 * app is told that songs and favorites changed and the import screen closes; an exception is shown
 * as a toast with its message.
 */
package com.selbetro.songs.activities;

import android.content.ContentValues;
import android.widget.Toast;

import com.selbetro.songs.AppUtils;
import com.selbetro.songs.GoldenHarpApp;
import com.selbetro.songs.R;
import com.selbetro.songs.Song;
import com.selbetro.songs.tasks.ProgressTask;

import java.util.List;

class ImportSongsTask extends ProgressTask {
	final ActivityImport activity;
	List<Song> songs;
	/**
	 * Number of songs to write; it is also the progress dialog's maximum.
	 */
	int songCount = 0;
	boolean isNewCollection;

	@Override
	protected void onProgressUpdate(Integer... values) {		
		updateProgress(values);
	}


	/* Target collection; for a new collection its row is inserted first and its id stored here */
	int collectionId;
	String collAbbr;
	
	/**
	 * Adds the songs to an existing collection; sourceOffset shifts their numbering.
	 */
	ImportSongsTask(ActivityImport activity, ActivityBase context, List<Song> songs, 
			int songCount, int collectionId, String collTitle, int sourceOffset, boolean omitTitles, boolean stripNonAlphabetic) {
		super(context, null, 0, false);
		this.activity = activity;
		this.isNewCollection = false;
		this.collectionId = collectionId;		
		setupImport(songs, songCount, collTitle, sourceOffset, omitTitles, stripNonAlphabetic);
	}

	/**
	 * Creates a new collection, so numbering starts at 1.
	 */
	ImportSongsTask(ActivityImport activity, ActivityBase context, List<Song> songs, 
			int songCount, String collTitle, String collAbbr, boolean omitTitles, boolean stripNonAlphabetic) {
		super(context, null, 0, false);
		this.activity = activity;
		this.isNewCollection = true;
		this.collAbbr = collAbbr;
		setupImport(songs, songCount, collTitle, 0, omitTitles, stripNonAlphabetic);
	}

	void setupImport(List<Song> songs, int songCount, 
			String collTitle, int sourceOffset, boolean omitTitles, boolean stripNonAlphabetic) {
		this.songs = songs;
		this.songCount = songCount;
		this.collTitle = collTitle;
		this.sourceOffset = sourceOffset;
		this.omitTitles = omitTitles;
		this.stripNonAlphabetic = stripNonAlphabetic;
		// progressDialog comes from ProgressTask.
		progressDialog.setTitle(activity.getString(R.string.importing_songs));		
		progressDialog.setMax(songCount);
	}

	String collTitle;
	int sourceOffset;
	boolean omitTitles;
	boolean stripNonAlphabetic;

	@Override
	protected Object queryDatabase(final Void... params) {
		super.queryDatabase();
		Object result;
		try {
			if (isNewCollection) {
				ContentValues values = new ContentValues();
				values.put("coll_title", collTitle);
				values.put("coll_abbr", collAbbr);
				values.put("read_only", false);
				// insertOrThrow returns the new row id, which becomes each song's coll_id.
				collectionId = (int) super.activity.getDatabase().insertOrThrow("collections", null, values);
			}
			int i, j;
			StringBuilder sbText;
			// Skips lines before the first selected one; they belong to no song.
			i = 0;
			while (true) {
				if (songs.get(i).isSelected()) {
					break;
				}
				i++;
			}			
			// Each pass uses one selected line and the unselected lines after it, and leaves i on
			// the next selected line.
			for (j = 0; j < songCount; j++) {
				String song_title = AppUtils.formatTitle(
					songs.get(i).getText(), stripNonAlphabetic);							
				sbText = new StringBuilder();
			   	// omitTitles leaves the start line out of the text, but it still supplies
			   	// song_title. Otherwise the start line is followed by "@%" like the body lines.
			   	if (!omitTitles) {
			   		String lineText = songs.get(i).getText();
			   		if (stripNonAlphabetic)
			   			lineText = AppUtils.stripNonLetters(lineText, true);
			   		sbText.append(lineText).append("@%");
			   	}
				i++;
				while (true) {
					// The last song runs to the end of the list.
					if (i >= songs.size()) break;
					if (songs.get(i).isSelected()) {
						break;
					}
					sbText.append(songs.get(i).getText()).append("@%");
					i++;
			   	}
				// Example: with sourceOffset 120, the third song (j = 2) gets number 123.
				int source_number = sourceOffset + j + 1;
				// song_title2 holds a lowercased copy of the title passed through stripNonLetters;
				// the search screen matches against this column.
				String search_title = AppUtils.stripNonLetters(song_title, false).toLowerCase();
				// Insert song	
		    	ContentValues values = new ContentValues();
		    	values.put("song_title", song_title);
		    	values.put("song_title2", search_title);
		    	values.put("formatted_text", sbText.toString());    
		    	values.put("source_number", source_number);
		    	values.put("coll_id", collectionId);
		    	super.activity.getDatabase().insertOrThrow("songs", null, values);			    	
				// Every tenth song updates the dialog, so 25 songs report 10 and 20.
				if ((j + 1) % 10 == 0)
					publishProgress(j + 1);				
			}
			result = true;
		} catch (Exception e) {
			// The exception is returned rather than thrown, so onPostExecute can show it on the
			// main thread.
			result = e;
			e.printStackTrace();				
		}
		return result;
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		progressDialog.setProgress(progress[0]);				
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (progressDialog.isShowing()) progressDialog.dismiss();
		// Only the Boolean true from queryDatabase counts as success.
		if (result instanceof Boolean && (Boolean) result) {
			Toast.makeText(super.activity, songCount + " " + AppUtils.getSongsCountLabel(super.activity, songCount) +
				" " + activity.getString(R.string.import_success) + " \"" + collTitle + "\"", Toast.LENGTH_LONG).show();
			GoldenHarpApp app = activity.getApp();
	        // These flags on the shared application object mark the song and favorite data as
	        // changed.
	        app.favoritesChanged = true;
			app.songsChanged = true;
			activity.finish();
		} else if (result instanceof Exception) {
			Exception ex = (Exception) result;
			Toast.makeText(super.activity, ex.getMessage(), Toast.LENGTH_LONG).show();
		}		
	}

}
