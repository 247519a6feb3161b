/*
 * Opens the per-songbook popup menu from a row's menu button, hiding items that do not apply, and
 * hands item clicks to SongbookMenuItemListener.
 */
package com.selbetro.songs.activities;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.selbetro.songs.R;
import com.selbetro.songs.Songbook;

class SongbookMenuClickListener implements View.OnClickListener {
    final SongbookAdapter adapter;
    final Songbook songbook;

    SongbookMenuClickListener(SongbookAdapter adapter, Songbook songbook) {
        this.adapter = adapter;
        this.songbook = songbook;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.getContext(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_songooks, popup.getMenu());
        MenuItem mnu = popup.getMenu().findItem(R.id.popup_export_songs);
        // An empty songbook has nothing to export, so the export item is disabled and hidden.
        if (songbook.getSongCount() == 0) {
            mnu.setEnabled(false).setVisible(false);
        }
        // Read-only songbooks keep export and delete but lose the items that would change their
        // contents or name.
        if (songbook.isReadOnly()) {
            //hide "Add song", "Import Songs" and "Rename" menu items
            MenuItem menuItem = popup.getMenu()
                    .findItem(R.id.popup_add_song);
            MenuItem menuItem_import = popup.getMenu()
                    .findItem(R.id.popup_import_songs);
            MenuItem menuItem_rename = popup.getMenu()
                    .findItem(R.id.popup_rename_songbook);
            menuItem.setVisible(false);
            menuItem_import.setVisible(false);
            menuItem_rename.setVisible(false);
        }
        popup.show();
        // Setting the listener right after show still catches every click, since clicks are
        // handled later on the same UI thread.
        popup.setOnMenuItemClickListener(new SongbookMenuItemListener(this));
    }
}
