package com.selbetro.songs.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.selbetro.songs.R;
import com.selbetro.songs.tasks.SongListTask;

/**
 * Lists the songs whose title holds the typed text; song_title2 holds the titles in lower case.
 */
public class ActivitySearch extends ActivityBase {
    String query;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new SearchTextWatcher(this));
    }

    void search(String text) {
        query = text.trim().toLowerCase();
        if (query.isEmpty())
            listView.setAdapter(null);
        else
            new SongListTask(this, "select song_id _id, song_title from songs where song_title2 like ? " +
                    "order by song_title limit 50", new String[]{"%" + query + "%"}, listView,
                    getString(R.string.loading_songs), getString(R.string.no_songs_found), false).execute();
    }
}
