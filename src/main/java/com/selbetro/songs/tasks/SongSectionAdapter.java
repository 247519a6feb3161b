package com.selbetro.songs.tasks;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import java.util.List;

//Adapter class inherited from ArrayAdapter, implements SectionIndexer, defines the list with sections
//and fast scroll mechanism for all lists of songs
class SongSectionAdapter extends ArrayAdapter<SongItem> implements SectionIndexer {
    /**
     * The same list that was passed to ArrayAdapter.
     */
    List<SongItem> songs;
    List<String> sectionLabels;
    List<Integer> sectionStarts;

    final SongListTask owner;

    public SongSectionAdapter(SongListTask owner, Context context, int layoutResourceId, int textViewResourceId,
                              List<SongItem> songs, List<String> sections, List<Integer> sectionStarts) {
        super(context, layoutResourceId, textViewResourceId, songs);
        this.owner = owner;
        this.songs = songs;
        this.sectionLabels = sections;
        this.sectionStarts = sectionStarts;
    }

    public long getItemId(int position) {
        //Track song IDs, not positions
        return songs.get(position).songId;
    }

    public Object[] getSections() {
        return sectionLabels.toArray();
    }

    /**
     * With no sections every request maps to position 0. Otherwise the section index must be in
     * range or get throws.
     */
    public int getPositionForSection(int section) {
        //Obtain the section start position from sections list
        if (sectionStarts.size() > 0)
            return sectionStarts.get(section);
        else
            return 0;
    }

    /**
     * Example: starts [0,5,9]. Position 7 stops at i=2 and returns 1; position 12 keeps the
     * default 2. A position before the first start returns -1.
     */
    public int getSectionForPosition(int position) {
        //Positions past the last section start belong to the last section
        int section = sectionStarts.size() > 0 ? sectionStarts.size() - 1 : 0;

        for (int i = 0; i < sectionStarts.size(); i++) {
            //Find the position that is larger than the current one - and return to previous count
            if (position < sectionStarts.get(i)) {
                section = i - 1;
                break;
            }
        }
        return section;
    }
}
