/*
 * Runs a song list query for ActivitySong in the background and gives the resulting cursor to the
 * pager adapter on the main thread.
 */
package com.selbetro.songs.activities;

import android.database.Cursor;

import com.selbetro.songs.tasks.ProgressTask;

class CursorQueryTask extends ProgressTask {
	final ActivitySong activity;
	String query;
	SongPagerAdapter listener;
	
	public CursorQueryTask(ActivitySong activitySong, ActivitySong activity, SongPagerAdapter listener, 
			String query) {
		super(activity);
		this.activity = activitySong;
		this.query = query;
		this.listener = listener;
	}

	@Override
	protected Object queryDatabase(final Void... params) {		
		super.queryDatabase(params);
		// The SQL comes from the constructor and its bind arguments from the EXTRA_ARGS extra;
		// super.activity is the superclass's activity reference.
		Cursor cursor = super.activity.getDatabase().rawQuery(query, activity.getIntent().getStringArrayExtra(ActivitySong.EXTRA_ARGS));
		// startManagingCursor ties the cursor to the activity's lifecycle.
		super.activity.startManagingCursor(cursor);
		return cursor;		
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		listener.setCursor((Cursor) result);
	}
}
