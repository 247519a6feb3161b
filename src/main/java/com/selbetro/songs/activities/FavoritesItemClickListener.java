/*
 * Opens the song viewer on a tapped favorites entry and passes it the query for all favorite songs
 * with their collections, the tapped position and a title.
 */
package com.selbetro.songs.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selbetro.songs.R;

class FavoritesItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityFavorites activity;
	FavoritesItemClickListener(ActivityFavorites activityFavorites) {
		this.activity = activityFavorites;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ActivitySong.class);
		// The inner join keeps only favorites, so is_favorite is the constant 1. The song_title
		// ordering must match the list's order so that the position selects the same song, and the
		// column order is the one SongPagerAdapter reads by index.
		intent.putExtra(ActivitySong.EXTRA_SQL, 
				"SELECT s.song_id, song_title, formatted_text, coll_abbr, source_number, coll_title, read_only, 1 is_favorite " +
		        "FROM songs s inner join favorites f on s.song_id=f.song_id inner join collections c on s.coll_id=c.coll_id " +
		        "order by song_title");
		intent.putExtra(ActivitySong.EXTRA_POSITION, position);
		intent.putExtra(ActivitySong.EXTRA_TITLE, activity.getString(R.string.favorites));
		intent.putExtra(ActivitySong.EXTRA_FAVORITES, true);
		activity.startActivity(intent);		
	}
}
