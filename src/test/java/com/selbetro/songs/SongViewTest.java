package com.selbetro.songs;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selbetro.songs.activities.ActivityMain;
import com.selbetro.songs.activities.ActivitySong;
import com.selbetro.songs.activities.ActivitySongbooks;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SongViewTest extends AppTest {

    @Test
    public void opensASongbookAndPages() throws Exception {
        songbook("Hymns", false, "Amazing grace", "Bless the Lord", "O Lord");
        ActivityMain main = start();
        main.findViewById(R.id.btnSongbooks).performClick();
        ActivitySongbooks songbooks = next(main);
        ListView list = (ListView) songbooks.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Hymns", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("3 songs", ((TextView) row.findViewById(R.id.tvSubtitle)).getText().toString());
        list.performItemClick(row, 0, 0);
        ActivitySong song = next(songbooks);
        idle();
        TextView title = (TextView) song.findViewById(R.id.tvTitle);
        System.out.println("shown: " + title.getText());
    }
}
