package com.selbetro.songs.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.selbetro.songs.GoldenHarpApp;
import com.selbetro.songs.R;
import com.selbetro.songs.tasks.SongListTask;

public class ActivityAlphaIndex extends ActivityBase {
    GoldenHarpApp app;
    Spinner spinner;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Instantiate Action Bar along with a custom layout containing a Spinner
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);

            getSupportActionBar().setCustomView(LayoutInflater.from(getSupportActionBar().getThemedContext()).inflate(R.layout.actbar_alphabetic_index, null));

            spinner = (Spinner) getSupportActionBar().getCustomView().findViewById(R.id.spAlphaIndex);
        }

        //Get the application object
        app = (GoldenHarpApp) getApplication();

        populateIndex();
    }

    //Recreate the index when the songs have changed
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so each change triggers one rebuild.
        if (app.songsChanged) {
            app.songsChanged = false;

            //Reset the cached index, so the list is reloaded from the DB
            //and not the cache
            app.collectionNames = null;
            app.pageIndex = 0;
            // Detaches the old listener so it cannot react while the index is rebuilt.
            spinner.setOnItemSelectedListener(null);

            populateIndex();
        }
    }

    //Populate the Spinner with a corresponding list element
    public void populateIndex() {
        if (app.collectionNames != null) {
            //Deliver the items to the spinner from the cache
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.sp_item_alphabetic_index, app.collectionNames);
            adapter.setDropDownViewResource(R.layout.sp_dropdown_alphabetic_index);
            spinner.setAdapter(adapter);
            // The saved selection is restored before the listener is attached.
            spinner.setSelection(app.pageIndex);
            spinner.setOnItemSelectedListener(new IndexSpinnerListener(this));
        } else
            //or from the database
            new LoadIndexTask(this, this).execute();
    }

    void setupList() {
        // Replaces the content view on every letter, creating a fresh ListView and click listener.
        setContentView(R.layout.list_view);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new IndexItemClickListener(this));
    }

    void loadSongsByLetter(String letter) {
        setupList();

        // Matches on the first character only. The indexed flag then groups results by their first
        // two characters.
        String query = "select song_id _id, song_title from songs " +
                "where substr(song_title,1,1)=? order by song_title";

        String[] queryArgs = {letter};

        new SongListTask(this, query, queryArgs, listView, getString(R.string.loading_songs),
                getString(R.string.no_songs_found), true).execute();
    }
}
