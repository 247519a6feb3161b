/*
 * Carries out the chosen popup item for the songbook held by its SongbookMenuClickListener. Add,
 * import and export go to ActivitySongbooks. Rename opens a SongbookDialog filled with the current
 * values. Delete either asks first or deletes at once, depending on whether the songbook has
 * songs.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.selbetro.songs.R;
import com.selbetro.songs.dialogs.SongbookDialog;

class SongbookMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final SongbookMenuClickListener menuListener;

    SongbookMenuItemListener(SongbookMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_add_song:
                menuListener.adapter.activity.addSong(this.menuListener.songbook);
                break;
            case R.id.popup_import_songs:
                menuListener.adapter.activity.importSongs(this.menuListener.songbook);
                break;
            case R.id.popup_export_songs:
                menuListener.adapter.activity.exportSongbook(this.menuListener.songbook);
                break;
            case R.id.popup_rename_songbook:
                SongbookDialog frag = new SongbookDialog();
                Bundle b = new Bundle();
                // "new" set to false, together with the current id, title, abbreviation and
                // read-only flag, gives the dialog the existing songbook to edit.
                b.putBoolean("new", false);
                b.putInt("coll_id", this.menuListener.songbook.getId());
                b.putString("coll_title", this.menuListener.songbook.getTitle());
                b.putString("coll_abbr", this.menuListener.songbook.getAbbr());
                b.putBoolean("read_only", this.menuListener.songbook.isReadOnly());
                frag.setArguments(b);
                frag.show(menuListener.adapter.activity.getSupportFragmentManager(),
                        "songbook");
                break;
            case R.id.popup_delete_songbook:
                // Only a songbook with songs gets the warning; one with a count of 0 is deleted
                // without asking.
                if (this.menuListener.songbook.getSongCount() > 0) {
                    //show warning first
                    AlertDialog alert = new AlertDialog.Builder(
                            menuListener.adapter.getContext()).create();
                    // The message is warning1, then the title, then warning2, joined with no added
                    // spaces.
                    alert.setMessage(menuListener.adapter.activity.
                            getString(R.string.songbook_delete_warning1)
                            + menuListener.songbook.getTitle() +
                            menuListener.adapter.activity.
                                    getString(R.string.songbook_delete_warning2));
                    // Both dialog buttons get this listener, so DeleteConfirmListener can reach
                    // the songbook id through menuListener.
                    alert.setButton(DialogInterface.BUTTON_NEGATIVE,
                            menuListener.adapter.activity.getString(R.string.cancel),
                            new DeleteCancelListener(this));
                    alert.setButton(DialogInterface.BUTTON_POSITIVE,
                            menuListener.adapter.activity.getString(R.string.delete),
                            new DeleteConfirmListener(this));
                    alert.show();
                } else {
                    //delete the empty songbook
                    new DeleteSongbookTask(menuListener.adapter.activity,
                            menuListener.adapter.activity,
                            menuListener.songbook.getId())
                            .execute();
                }
                break;
        }
        // Returns true for every item id, including ids that no case matches, so each click counts
        // as handled.
        return true;
    }
}
