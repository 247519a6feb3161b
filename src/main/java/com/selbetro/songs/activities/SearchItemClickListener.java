/*
 * Opens the song viewer from a search result. It rebuilds the search as SQL over song_title2,
 * limited to 50 rows ordered by title, and passes the tapped position and the quoted query as the
 * title.
 */
package com.selbetro.songs.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements
		AdapterView.OnItemClickListener {
	final ActivitySearch activity;
	SearchItemClickListener(ActivitySearch activitySearch) {
		this.activity = activitySearch;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Quotes in the search text are doubled so they stay inside the SQL literal
		String sql =  "select s.song_id, song_title, formatted_text, coll_abbr, source_number, coll_title, read_only, f.song_id is_favorite " +
					  "from songs s left join collections c on s.coll_id=c.coll_id " +
					  "left join favorites f on s.song_id=f.song_id " +
					  "where song_title2 like '%" + String.valueOf(activity.query).replace("'", "''") + "%' " +
					  "order by song_title limit 50 ";
		// The favorites left join leaves is_favorite null for songs that are not favorites, which
		// the pager adapter reads as not favorite. The ordering and 50-row limit must match the
		// result list so that the position points at the same song.
		Intent intent = new Intent(activity, ActivitySong.class);
		intent.putExtra(ActivitySong.EXTRA_SQL, sql);
		intent.putExtra(ActivitySong.EXTRA_POSITION, position);
		intent.putExtra(ActivitySong.EXTRA_TITLE, "\"" + activity.query + "\"");
		activity.startActivity(intent);
	}
}
