package com.selbetro.songs.activities;

import android.database.Cursor;

import com.selbetro.songs.tasks.ProgressTask;

/**
 * Runs the pager's SQL off the main thread and hands the cursor to SongPagerAdapter.
 */
class CursorQueryTask extends ProgressTask {
	final ActivitySong activity;
	String query;
	SongPagerAdapter listener;
	
	@Override
	protected Object doInBackground(Object[] params) {
		return runInBackground((Void[]) params);		
	}

	public CursorQueryTask(ActivitySong activitySong, ActivitySong activity, SongPagerAdapter listener, 
			String query) {
		super(activity);
		this.activity = activitySong;
		this.query = query;
		this.listener = listener;
	}

	@Override
	protected Object runInBackground(final Void... arg0) {		
		super.runInBackground(arg0);
		Cursor cursor = hostActivity.getDatabase().rawQuery(query, null);
		// The host activity manages the cursor and closes it when the activity is destroyed.
		hostActivity.startManagingCursor(cursor);
		return cursor;		
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// setCursor calls getCount, so a null result here would throw.
		listener.setCursor((Cursor) result);
	}
}
