/*
 * Binds each Songbook to a list row showing its title, abbreviation, song count and a popup-menu
 * button, reusing a recycled row when the list supplies one.
 */
package com.selbetro.songs.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selbetro.songs.AppUtils;
import com.selbetro.songs.R;
import com.selbetro.songs.Songbook;

import java.util.List;

class SongbookAdapter extends ArrayAdapter<Songbook> {
    final ActivitySongbooks activity;
    int layoutResId;
    LayoutInflater inflater;

    public SongbookAdapter(ActivitySongbooks activity, ActivityBase baseActivity, int layoutResId, List<Songbook> objects) {
        super(baseActivity, layoutResId, objects);
        this.activity = activity;
        this.layoutResId = layoutResId;
        inflater  = baseActivity.getLayoutInflater();
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Inflated with attachToRoot false, because the list attaches the row itself.
            row = inflater.inflate(this.layoutResId,
                    parent, false);
        }
        final Songbook songbook = getItem(position);
        // getAbbr() must not be null here. With abbreviation "H" and title "Hymns" the row reads
        // "Hymns (H)"; with an empty abbreviation it reads just "Hymns".
        if (!songbook.getAbbr().isEmpty()) {
            ((TextView) row.findViewById(R.id.tvTitle))
                    .setText(songbook.getTitle() + " ("
                            + songbook.getAbbr() + ")");
        } else {
            ((TextView) row.findViewById(R.id.tvTitle))
                    .setText(songbook.getTitle());
        }
        // The unit word comes from AppUtils for the given count, so a count of 12 gives "12 "
        // followed by that label.
        String songCountWithUnit =
                songbook.getSongCount() + " "
                        + AppUtils.getSongsCountLabel(
                        activity,
                        songbook.getSongCount());
        ((TextView) row.findViewById(R.id.tvSubtitle))
                .setText(songCountWithUnit);
        //process PopupMenu
        ImageButton imbMenu = (ImageButton) row.findViewById(R.id.imbMenu);
        // A fresh listener is set on every bind, so a recycled row's button acts on its current
        // songbook, not the one it showed before.
        imbMenu.setOnClickListener(new SongbookMenuClickListener(this, songbook));
        return row;
    }
}
