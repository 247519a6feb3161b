/*
 * Opens ActivitySong for the clicked item of the alphabetical index, handing it a SQL query for
 * all songs whose title starts with the letter selected in the spinner.
 */
package com.selbetro.songs.activities;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.AdapterView;

class IndexItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityAlphaIndex activity;

    IndexItemClickListener(ActivityAlphaIndex activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent, View view, int position, long id) {
        //query the songs whose titles start with the selected letter
        String sql = "select s.song_id, song_title, " +
                "formatted_text, coll_abbr, source_number," +
                " coll_title, read_only, f.song_id is_favorite from " +
                "songs s left join " +
                "collections c on s.coll_id=c.coll_id" +
                " left join favorites" +
                " f on s.song_id=f.song_id" +
                " where substr(song_title,1,1)=" +
                DatabaseUtils.sqlEscapeString(activity.spinner.getSelectedItem().toString()) +
                " order by song_title";
        // start ActivitySong
        Intent i = new Intent(activity, ActivitySong.class);
        i.putExtra(ActivitySong.EXTRA_SQL, sql);
        i.putExtra(ActivitySong.EXTRA_POSITION, position);
        i.putExtra(ActivitySong.EXTRA_TITLE, activity.spinner.
                getSelectedItem().toString());
        activity.startActivity(i);
    }
}
