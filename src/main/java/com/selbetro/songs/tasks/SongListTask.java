/*
 * Runs a caller-supplied song query in the background and fills a ListView with a
 * SongSectionAdapter. Column 0 must be the song id and column 1 the title. When indexed is set,
 * consecutive rows are grouped by the first two characters of the title to build fast-scroll
 * sections. After the adapter is set, an empty list shows the caller's empty message as a toast.
 */
package com.selbetro.songs.tasks;

import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.selbetro.songs.R;
import com.selbetro.songs.activities.ActivityBase;

import java.util.ArrayList;
import java.util.List;

public class SongListTask extends ProgressTask {
    Cursor cursor;
    protected String query;
    protected ListView listView;
    boolean indexed;
    String emptyMessage;
    String[] queryArgs;
    final int headerType = 2;
    final int itemType = 0;
    final int sectionType = 1;

    public SongListTask(ActivityBase activity, String query, String[] queryArgs, ListView listView,
                        String loadingMessage, String emptyMessage, boolean indexed) {
        super(activity, loadingMessage, true);
        this.query = query;
        this.listView = listView;
        this.indexed = indexed;
        this.emptyMessage = emptyMessage;
        this.queryArgs = queryArgs;
    }

    @Override
    protected Object queryDatabase(Void... args) {
        return buildAdapter(args);
    }

    @Override
    protected Object doInBackground(Void... args) {
        return buildAdapter(args);
    }

    protected ListAdapter buildAdapter(Void... args) {
        super.queryDatabase();

        // queryArgs may be null when the query has no placeholders.
        cursor = activity.getDatabase().rawQuery(query, queryArgs);

        List<SongItem> items = new ArrayList<SongItem>();
        List<String> sectionNames = new ArrayList<String>();
        List<Integer> sectionNums = new ArrayList<Integer>();
        String lastSection = "";
        String section = "";

        int counter = 0;
        while (cursor.moveToNext()) {
            String name = cursor.getString(1);

            //Add song to the list
            SongItem item = new SongItem(this, cursor.getLong(0), name);
            items.add(item);

            // Titles shorter than two characters never start a section and fall into the current
            // one. For "Abide", "About", "Alas", the sections are "Ab" at 0 and "Al" at 2.
            if (indexed && name.length() >= 2) {
                section = name.substring(0, 2);
                if (!lastSection.equals(section)) {
                    //Add section name and position to the list
                    sectionNames.add(section);
                    sectionNums.add(counter);
                }
                lastSection = section;
            }

            // counter equals the item's index in items, so the recorded section starts are list
            // positions.
            counter++;
        }
        cursor.close();

        return new SongSectionAdapter(this, activity, R.layout.list_item_song, R.id.tvSongTitle, items, sectionNames, sectionNums);
    }

    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs on the UI thread after the base class has hidden the dialog and released the
        // orientation.
        listView.setAdapter((ListAdapter) result);
        if (listView.getCount() <= 0) {
            Toast.makeText(activity, emptyMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
