package com.selbetro.songs.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.selbetro.songs.R;

/**
 * Edits a song's title and text, or writes a new song into a songbook when "new" is true.
 */
public class ActivitySongEdit extends ActivityBase {
    EditText titleField;
    EditText textField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_edit);
        setTitle(getIntent().getStringExtra("coll_title") + " " + getIntent().getStringExtra("source_number"));
        titleField = (EditText) findViewById(R.id.etTitle);
        textField = (EditText) findViewById(R.id.etText);
        if (savedInstanceState == null && !getIntent().getBooleanExtra("new", false)) {
            titleField.setText(getIntent().getStringExtra("song_title"));
            textField.setText(getIntent().getStringExtra("formatted_text"));
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_song_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save_song) {
            String title = titleField.getText().toString().trim();
            // Line breaks are stored as "@%", as SongFragment reads them.
            String text = textField.getText().toString().replace("\n", "@%");
            if (title.isEmpty())
                Toast.makeText(this, R.string.enter_song_title, Toast.LENGTH_SHORT).show();
            else if (getIntent().getBooleanExtra("new", false))
                new AddSongTask(this, this, title, text, getIntent().getIntExtra("coll_id", -1),
                        Integer.parseInt(getIntent().getStringExtra("source_number"))).execute();
            else
                new UpdateSongTask(this, this, getIntent().getStringExtra("song_id"), title, text).execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
