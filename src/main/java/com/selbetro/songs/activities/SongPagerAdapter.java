/*
 * Supplies one SongFragment per row of a song query for ActivitySong's view pager. The constructor
 * starts CursorQueryTask. When the cursor arrives, setCursor refreshes the pager and jumps to the
 * starting position, or finishes the activity if there are no rows. getItem reads columns by
 * index, so queries must select song_id, song_title, formatted_text, coll_abbr, source_number,
 * coll_title, read_only, is_favorite in that order. Live fragments are tracked by position so that
 * a font scale change reaches each one.
 */
package com.selbetro.songs.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.selbetro.songs.SongFragment;

import java.util.HashMap;

class SongPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	Cursor cursor;
	/**
	 * Fragments currently attached, keyed by page position; added in instantiateItem and removed
	 * in destroyItem.
	 */
	HashMap<Integer, SongFragment> fragments;
	final ActivitySong activity;
	ActivitySong songActivity;
	int initialPosition;
	
	public SongPagerAdapter(ActivitySong activitySong, android.support.v4.app.FragmentManager fragmentManager, 
			ActivitySong activity, String sql, int initialPosition) {
		super(fragmentManager);
		this.activity = activitySong;
		this.songActivity = activity;
		fragments = new HashMap<Integer, SongFragment>();
		this.initialPosition = initialPosition;
		// The query runs asynchronously, and getCount() stays 0 until setCursor.
		new CursorQueryTask(activitySong, activity, this, sql).execute();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {	    
	    SongFragment fragment = (SongFragment) super.instantiateItem(container, position);	    
	    // Applied on every instantiation, not only when getItem builds the arguments.
	    fragment.setFontScale(activity.getPreferences().getInt("fontScale", 0));	    
	    fragment.setHasOptionsMenu(true);
	    // Recording the fragment here lets setFontScale reach it.
	    fragments.put(position, fragment);
	    return fragment;
	}
	
	@Override
	public Fragment getItem(int i) {
		SongFragment fragment = null;
		// Returns null while no cursor is set.
		if (cursor != null) {
			fragment = new SongFragment();
			Bundle args = new Bundle();
			cursor.moveToPosition(i);
			args.putString("song_id", cursor.getString(0));
			args.putString("song_title", cursor.getString(1));
			args.putString("formatted_text", cursor.getString(2));
			args.putString("coll_abbr", cursor.getString(3));
			args.putString("source_number", cursor.getString(4));
			args.putString("coll_title", cursor.getString(5));
			// read_only is true for any positive value. is_favorite is true for any non-null
			// value, which covers both the constant 1 and a joined song_id.
			args.putBoolean("read_only", cursor.getInt(6) > 0);
			args.putBoolean("is_favorite", cursor.getString(7) != null);
			args.putInt("fontScale", activity.getPreferences().getInt("fontScale", 0));
			fragment.setArguments(args);
			fragment.setHasOptionsMenu(true);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// A closed cursor counts as empty, so no page reads from it.
		return (cursor != null && !cursor.isClosed()) ? cursor.getCount() : 0;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	    super.destroyItem(container, position, object);
	    fragments.remove(position);
	}
	
	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
		notifyDataSetChanged();
		// An empty result leaves nothing to show, so the viewer closes. Otherwise it jumps to the
		// position the caller passed, without animation.
		if (cursor.getCount() <= 0)
			activity.finish();
		else
			activity.viewPager.setCurrentItem(initialPosition, false);
	}
	
	/**
	 * Only fragments currently in the pager are updated; others read the stored preference when
	 * instantiateItem runs.
	 */
	public void setFontScale(int scaleNumber) {	    
	    for(SongFragment fragment : fragments.values())
	        fragment.setFontScale(scaleNumber);	        	    
	}
}
