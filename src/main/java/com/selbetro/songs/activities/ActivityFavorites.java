/*
 * Lists the songs that have a row in the favorites table, ordered by title, and reloads the list
 * on every resume so that changes made elsewhere show up. A long press opens a context menu whose
 * unfavorite action removes the song by its id and reloads the list. Taps go to
 * FavoritesItemClickListener.
 */
package com.selbetro.songs.activities;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selbetro.songs.AppUtils;
import com.selbetro.songs.R;
import com.selbetro.songs.tasks.SongListTask;

public class ActivityFavorites extends ActivityBase {
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view);
        listView = (ListView) findViewById(R.id.listView);

        // Without this registration, long presses on the list would open no menu;
        // onCreateContextMenu then inflates the favorites menu only for this list's id.
        registerForContextMenu(listView);

        listView.setOnItemClickListener(new FavoritesItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        //Always reload the list on Resume
        loadFavorites();
    }

    void loadFavorites() {
        String query =
                "select s.song_id _id, song_title from songs s " +
                        "inner join favorites f on s.song_id=f.song_id order by song_title";

        // The query has no placeholders, so the arguments are null. indexed is false, so
        // SongListTask builds no fast-scroll sections.
        new SongListTask(this, query, null, listView, getString(R.string.loading_songs),
                getString(R.string.no_favorites), false).execute();
    }

    //Handle context menu creation and actions
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.listView)
            getMenuInflater().inflate(R.menu.context_favorites, menu);
    }

    public boolean onContextItemSelected(MenuItem item) {
        boolean result;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // info is null when the menu did not come from an adapter view; such items go to the base
        // handler.
        if (info != null) {
            switch (item.getItemId()) {
                //Unfavorite
                case R.id.context_unfavorite:
                    // info.id is the adapter's item id, which SongSectionAdapter.getItemId returns
                    // as the song id, not the row position.
                    AppUtils.removeFavorite(this, String.valueOf(info.id));
                    //Refresh list
                    loadFavorites();
                    result = true;
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else
            result = super.onContextItemSelected(item);

        return result;
    }
}
