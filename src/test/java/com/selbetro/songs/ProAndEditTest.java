/*
 * Tests of the paid edit feature and of the song editor: how the stored pro status gates editing,
 * what the purchase dialogs say, and how new and edited songs are saved and shown again. Most
 * tests open a songbook's first song through the main and Songbooks screens. They click menu items
 * through the activity shadow, then check dialogs, toasts, started intents and rows of the songs
 * table. Saving trims the title, keeps a lower-case letters-only copy of it and joins text lines
 * with "@%". A new song takes the number after its songbook's highest, or 1 in an empty songbook.
 */
package com.selbetro.songs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.vending.billing.BillingService;
import com.selbetro.songs.activities.ActivityMain;
import com.selbetro.songs.activities.ActivitySong;
import com.selbetro.songs.activities.ActivitySongEdit;
import com.selbetro.songs.activities.ActivitySongbooks;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProAndEditTest extends AppTest {

    /**
     * Starts the main screen and follows its Songbooks button; the activity returned is the one
     * that click started.
     */
    ActivitySongbooks songbooks() throws Exception {
        ActivityMain main = start();
        main.findViewById(R.id.btnSongbooks).performClick();
        return next(main);
    }

    /**
     * Asks the adapter for a new view of the row, with no view to recycle, instead of taking one
     * of the list's children.
     */
    View row(ActivitySongbooks songbooks, int position) {
        ListView list = (ListView) songbooks.findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    ActivitySong openSong() throws Exception {
        ActivitySongbooks songbooks = songbooks();
        ListView list = (ListView) songbooks.findViewById(R.id.listView);
        // Clicks row 0, the first songbook, with id 0; this opens the song screen on its first
        // song.
        list.performItemClick(row(songbooks, 0), 0, 0);
        return next(songbooks);
    }

    /** Clicks a button of the latest support AlertDialog and returns its message. */
    static String press(int button) {
        // The dialog is taken before the click, so the message returned belongs to the dialog that
        // was pressed, even when the click shows another one.
        AlertDialog dialog = (AlertDialog) dialog();
        dialog.getButton(button).performClick();
        idle();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String latestMessage() {
        // Reads the dialog that is latest now, which after a press may be a new one.
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void unpaidStatusIsStoredAndEditAsksForProWhichIsRefused() throws Exception {
        songbook("Hymns", false, "Amazing grace");
        ActivitySong song = openSong();
        // With no purchase made, the status reads 0 once the song is open.
        assertEquals(0, AppUtils.getProStatus(song));

        // Editing is gated. In place of the editor, a dialog offers the pro feature and shows the
        // price on its positive button.
        shadowOf(song).clickMenuItem(R.id.action_edit_song);
        idle();
        AlertDialog pro = (AlertDialog) dialog();
        assertTrue(latestMessage().startsWith(song.getString(R.string.pro_feature)));
        assertEquals("Yes (US$1.99)", pro.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Accepting tries to buy and fails. A new error dialog replaces the offer, pro_version is
        // stored as false, and no editor starts.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialog() != pro);
        assertTrue(latestMessage().startsWith(song.getString(R.string.purchase_error)));
        assertFalse(song.getPreferences().getBoolean("pro_version", true));
        assertNull(shadowOf(song).getNextStartedActivity());

        // An unknown status neither sells nor edits.
        song.getPreferences().edit().remove("pro_version").commit();
        shadowOf(song).clickMenuItem(R.id.action_edit_song);
        idle();
        assertEquals(song.getString(R.string.couldnt_verify_pro_status), latestMessage());
        assertNull(shadowOf(song).getNextStartedActivity());
    }

    @Test
    public void ownedProUnlocksEditingAndTheSavedSongIsShown() throws Exception {
        songbook("Hymns", false, "Amazing grace");
        ActivitySong song = openSong();
        // Marks pro_version as owned in the billing service, so the next purchase attempt finds it
        // already bought.
        BillingService.setOwned("pro_version", true);

        shadowOf(song).clickMenuItem(R.id.action_edit_song);
        idle();
        // Accepting the offer now reports that it is already owned and stores status 1. The editor
        // still needs a second edit click.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(song.getString(R.string.already_owned), latestMessage());
        assertEquals(1, AppUtils.getProStatus(song));

        shadowOf(song).clickMenuItem(R.id.action_edit_song);
        // peek leaves the intent queued, so next(song) can still launch the editor from it.
        Intent intent = shadowOf(song).peekNextStartedActivity();
        assertEquals(ActivitySongEdit.class.getName(), intent.getComponent().getClassName());
        // In edit mode new is false. The intent carries the song's id, its number as a string and
        // the songbook title.
        assertFalse(intent.getBooleanExtra("new", true));
        assertEquals(rows("select song_id from songs").get(0), intent.getStringExtra("song_id"));
        assertEquals("1", intent.getStringExtra("source_number"));
        assertEquals("Hymns", intent.getStringExtra("coll_title"));
        ActivitySongEdit edit = next(song);
        EditText title = (EditText) edit.findViewById(R.id.etTitle);
        EditText text = (EditText) edit.findViewById(R.id.etText);
        assertEquals("Amazing grace", title.getText().toString());
        assertEquals("Text of Amazing grace\nsecond line", text.getText().toString());

        // The surrounding spaces test trimming; the digits and punctuation test the derived search
        // title.
        title.setText(" 1. Holy, Holy! ");
        text.setText("New first\nnew second");
        shadowOf(edit).clickMenuItem(R.id.action_save_song);
        idle();
        assertTrue(edit.isFinishing());
        // rows joins columns with "|". The title is trimmed, song_title2 keeps the lower-case
        // words only ("1. Holy, Holy!" becomes "holy holy"), and the newline is stored as "@%".
        assertEquals(Collections.singletonList("1. Holy, Holy!|holy holy|New first@%new second"),
                rows("select song_title, song_title2, formatted_text from songs"));

        // Pausing and resuming the song screen makes it reload. The saved title then shows, and
        // "@%" is turned back into a newline.
        for (ActivityController<?> controller : started)
            if (controller.get() == song)
                controller.pause().resume();
        idle();
        assertEquals("1. Holy, Holy!", ((TextView) song.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("New first\nnew second", ((TextView) song.findViewById(R.id.tvSong)).getText().toString());
    }

    @Test
    public void addsASongAtTheNextNumberButNotWithoutATitle() throws Exception {
        songbook("Hymns", false, "Amazing grace", "Bless the Lord");
        songbook("Empty", false);
        ActivitySongbooks songbooks = songbooks();

        // An empty songbook offers adding its first song; an empty title is refused.
        ListView list = (ListView) songbooks.findViewById(R.id.listView);
        // Row 1 is Empty. The neutral button of its dialog starts the editor at number 1.
        list.performItemClick(row(songbooks, 1), 1, 1);
        idle();
        press(DialogInterface.BUTTON_NEUTRAL);
        ActivitySongEdit first = next(songbooks);
        assertEquals("1", first.getIntent().getStringExtra("source_number"));
        ((EditText) first.findViewById(R.id.etTitle)).setText("   ");
        // A whitespace-only title counts as none. A toast appears, the screen stays open, and only
        // Hymns' two songs are in the table.
        shadowOf(first).clickMenuItem(R.id.action_save_song);
        idle();
        assertEquals(first.getString(R.string.enter_song_title), ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        assertEquals(2, rows("select * from songs").size());

        // A failed insert is reported and keeps the screen; a title without letters is saved.
        android.database.sqlite.SQLiteDatabase db = database();
        // A trigger that aborts every insert on songs makes the next save fail.
        db.execSQL("create trigger refuse before insert on songs begin select raise(abort, 'refused'); end");
        ((EditText) first.findViewById(R.id.etTitle)).setText("150");
        shadowOf(first).clickMenuItem(R.id.action_save_song);
        idle();
        assertEquals(first.getString(R.string.generic_ext_storage_error_message), ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        db.execSQL("drop trigger refuse");
        db.close();
        // With the trigger dropped, the same title saves. "150" has no letters, so song_title2 is
        // empty, and it is number 1 in Empty.
        shadowOf(first).clickMenuItem(R.id.action_save_song);
        idle();
        assertTrue(first.isFinishing());
        assertEquals(Arrays.asList("150||1"), rows("select song_title, song_title2, source_number from songs where song_title='150'"));

        // The row's popup adds to a songbook with songs, after its last number.
        row(songbooks, 0).findViewById(R.id.imbMenu).performClick();
        // The row's menu button shows a popup; its listener is called directly with the add item,
        // for Hymns at row 0.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.popup_add_song));
        ActivitySongEdit edit = next(songbooks);
        assertTrue(edit.getIntent().getBooleanExtra("new", false));
        // Hymns ends at 2, so the new song gets number 3.
        assertEquals("3", edit.getIntent().getStringExtra("source_number"));
        ((EditText) edit.findViewById(R.id.etTitle)).setText("Crown him");
        ((EditText) edit.findViewById(R.id.etText)).setText("a\nb");
        shadowOf(edit).clickMenuItem(R.id.action_save_song);
        idle();
        assertTrue(edit.isFinishing());
        // Number 3 in Hymns holds the new song, with the same title and line encoding as an edited
        // one.
        assertEquals(Arrays.asList("Crown him|crown him|a@%b|3|Hymns"),
                rows("select song_title, song_title2, formatted_text, source_number, coll_title from songs s"
                        + " join collections c on s.coll_id=c.coll_id where source_number=3"));

        // Back in the list the count has grown and the new song opens.
        shadowOf(songbooks).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // After the editor's result is delivered, Hymns' row counts three songs, and the list
        // opens the new song at zero-based position 2.
        assertEquals("3 songs", ((TextView) row(songbooks, 0).findViewById(R.id.tvSubtitle)).getText().toString());
        Intent open = shadowOf(songbooks).getNextStartedActivity();
        assertEquals(ActivitySong.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra(ActivitySong.EXTRA_POSITION, -1));
    }
}
