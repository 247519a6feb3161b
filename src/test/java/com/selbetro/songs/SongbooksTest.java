/*
 * Tests of the Songbooks screen: the list with its song counts, opening a songbook, and creating,
 * renaming, exporting, sharing, importing and deleting songbooks, plus a database that fails to
 * open. Tests seed collections and songs as needed and open the screen from the main activity.
 * They act through list clicks, row popup menus, the options menu and dialogs. Results are checked
 * in the collections and songs tables, in row views built fresh from the adapter, and in the
 * intents and toasts left behind. Export writes a .ghp JSON file to external storage, and
 * importFile feeds such a file back through the screen's file-chooser result.
 */
package com.selbetro.songs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbetro.songs.activities.ActivityImport;
import com.selbetro.songs.activities.ActivityMain;
import com.selbetro.songs.activities.ActivitySong;
import com.selbetro.songs.activities.ActivitySongEdit;
import com.selbetro.songs.activities.ActivitySongbooks;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SongbooksTest extends AppTest {
    /**
     * Lists one songbook's songs in number order. The ? takes the coll_id, so two songbooks can be
     * compared row for row.
     */
    static final String SONGS = "select song_title, song_title2, source_number, formatted_text from songs where coll_id=? order by source_number";

    ActivitySongbooks open() throws Exception {
        ActivityMain main = start();
        main.findViewById(R.id.btnSongbooks).performClick();
        return next(main);
    }

    static ListView list(ActivitySongbooks activity) {
        return (ListView) activity.findViewById(R.id.listView);
    }

    /**
     * Builds a fresh view of the row and reads one of its text views, so checks don't depend on
     * which rows the list has laid out.
     */
    static String text(ActivitySongbooks activity, int position, int id) {
        ListView list = list(activity);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row's menu button and returns the latest popup shown, which is the one that click
     * opened.
     */
    static PopupMenu popup(ActivitySongbooks activity, int position) {
        ListView list = list(activity);
        list.getAdapter().getView(position, null, list).findViewById(R.id.imbMenu).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * Calls the popup's listener directly with the item, as a tap on it would, then idles.
     */
    static void choose(ActivitySongbooks activity, int position, int itemId) {
        PopupMenu popup = popup(activity, position);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    static void press(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }

    /**
     * Removes and returns the next started intent, so each call sees a newer intent or null.
     */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsSongbooksAndOpensOrOffersToFillThem() throws Exception {
        // true gives a read-only songbook, as createsAndRenamesSongbooks confirms. Renumbering
        // Bless the Lord to 3 leaves number 2 empty.
        songbook("Hymns", true, "Amazing grace", "Bless the Lord");
        android.database.sqlite.SQLiteDatabase db = database();
        db.execSQL("update songs set source_number=3 where song_title='Bless the Lord'");
        db.close();
        // songbook returns the new coll_id, which the extras below are checked against.
        int psalms = songbook("Psalms", false, "Psalm one");
        int empty = songbook("Empty", false);
        ActivitySongbooks songbooks = open();
        assertEquals(3, list(songbooks).getAdapter().getCount());
        // Two rows, but the count is the highest number.
        assertEquals("3 songs", text(songbooks, 0, R.id.tvSubtitle));
        assertEquals("1 song", text(songbooks, 1, R.id.tvSubtitle));
        assertEquals("Empty", text(songbooks, 2, R.id.tvTitle));
        assertEquals("0 songs", text(songbooks, 2, R.id.tvSubtitle));

        // A songbook with songs opens the song screen; the first query argument is its coll_id as
        // a string.
        list(songbooks).performItemClick(null, 1, 0);
        Intent song = started(songbooks);
        assertEquals(ActivitySong.class.getName(), song.getComponent().getClassName());
        assertEquals(String.valueOf(psalms), song.getStringArrayExtra(ActivitySong.EXTRA_ARGS)[0]);

        // A songbook with no songs shows a dialog instead: its positive button imports into it and
        // its neutral button adds its first song.
        list(songbooks).performItemClick(null, 2, 0);
        assertEquals("Import from file", ((AlertDialog) dialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent importing = started(songbooks);
        assertEquals(ActivityImport.class.getName(), importing.getComponent().getClassName());
        assertEquals(empty, importing.getIntExtra("coll_id", -1));

        // The dialog is shown again for the second choice; neutral starts the editor at number 1
        // for Empty.
        list(songbooks).performItemClick(null, 2, 0);
        press(DialogInterface.BUTTON_NEUTRAL);
        Intent adding = started(songbooks);
        assertEquals(ActivitySongEdit.class.getName(), adding.getComponent().getClassName());
        assertEquals(empty, adding.getIntExtra("coll_id", -1));
        assertEquals("1", adding.getStringExtra("source_number"));
    }

    @Test
    public void reportsADatabaseThatFailsToOpen() throws Exception {
        // A file where the database folder should be.
        new File(Environment.getExternalStorageDirectory(), "goldenharp").createNewFile();
        ActivitySongbooks songbooks = open();
        // The failure is a toast, and the list is left with no adapter.
        assertEquals(songbooks.getString(R.string.database_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, list(songbooks).getAdapter());
    }

    @Test
    public void createsAndRenamesSongbooks() throws Exception {
        songbook("Hymns", true, "Amazing grace");
        ActivitySongbooks songbooks = open();
        shadowOf(songbooks).clickMenuItem(R.id.action_new_songbook);
        idle();
        DialogFragment fragment = (DialogFragment) songbooks.getSupportFragmentManager().findFragmentByTag("songbook");
        android.app.AlertDialog dialog = (android.app.AlertDialog) fragment.getDialog();
        ((EditText) dialog.findViewById(R.id.etTitle)).setText("  ");
        // A blank title is refused with a toast, and the dialog stays open for another try.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Enter a songbook title", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etTitle)).setText("Carols");
        ((EditText) dialog.findViewById(R.id.etAbbr)).setText(" CR ");
        // The abbreviation is trimmed to CR, and a new songbook is not read-only. The seeded Hymns
        // has an empty abbreviation and read_only 1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Hymns||1", "Carols|CR|0"), rows("select coll_title, coll_abbr, read_only from collections order by coll_id"));
        // When an abbreviation is set, the row title shows it in brackets after the title.
        assertEquals("Carols (CR)", text(songbooks, 1, R.id.tvTitle));

        // Rename reuses the dialog tagged "songbook", filled with the current title; saving keeps
        // the abbreviation.
        choose(songbooks, 1, R.id.popup_rename_songbook);
        fragment = (DialogFragment) songbooks.getSupportFragmentManager().findFragmentByTag("songbook");
        dialog = (android.app.AlertDialog) fragment.getDialog();
        EditText title = (EditText) dialog.findViewById(R.id.etTitle);
        assertEquals("Carols", title.getText().toString());
        title.setText("Christmas carols");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Christmas carols|CR"), rows("select coll_title, coll_abbr from collections where coll_title like 'C%'"));
        assertEquals("Christmas carols (CR)", text(songbooks, 1, R.id.tvTitle));

        // Row 0 is read-only Hymns. Its popup hides the items that change its songs or title but
        // still offers export and delete.
        PopupMenu readOnly = popup(songbooks, 0);
        assertFalse(readOnly.getMenu().findItem(R.id.popup_add_song).isVisible());
        assertFalse(readOnly.getMenu().findItem(R.id.popup_import_songs).isVisible());
        assertFalse(readOnly.getMenu().findItem(R.id.popup_rename_songbook).isVisible());
        assertTrue(readOnly.getMenu().findItem(R.id.popup_export_songs).isVisible());
        assertTrue(readOnly.getMenu().findItem(R.id.popup_delete_songbook).isVisible());
    }

    @Test
    public void exportsSharesAndImportsBack() throws Exception {
        int psalms = songbook("Psalms", false, "Psalm one", "Psalm two");
        ActivitySongbooks songbooks = open();
        // The first positive press confirms the export. The file is named after the songbook and
        // written in the external storage root.
        choose(songbooks, 0, R.id.popup_export_songs);
        press(DialogInterface.BUTTON_POSITIVE);
        File file = new File(Environment.getExternalStorageDirectory(), "Psalms.ghp");
        JsonObject json = JsonParser.parseReader(new FileReader(file)).getAsJsonObject();
        assertEquals("Psalms", json.get("songbookTitle").getAsString());
        // An empty abbreviation is written as "", and songCount matches the songs. Each song
        // carries title, lower-case title, number and lyrics with lines joined by "@%".
        assertEquals("", json.get("songbookAbbr").getAsString());
        assertEquals(2, json.get("songCount").getAsInt());
        JsonObject second = json.getAsJsonArray("songs").get(1).getAsJsonObject();
        assertEquals("Psalm two", second.get("title").getAsString());
        assertEquals("psalm two", second.get("l_title").getAsString());
        assertEquals(2, second.get("number").getAsInt());
        assertEquals("Text of Psalm two@%second line", second.get("lyrics").getAsString());

        // A second positive press, on the dialog now latest, shares the file through a chooser
        // around a send intent with the file's Uri.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = started(songbooks);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Importing the exported file and confirming adds a second, editable Psalms whose songs
        // match the first row for row; the list shows it after the original.
        importFile(songbooks, file);
        press(DialogInterface.BUTTON_POSITIVE);
        List<String> ids = rows("select coll_id from collections where coll_title='Psalms' and read_only=0 order by coll_id");
        assertEquals(2, ids.size());
        assertEquals(rows(SONGS, String.valueOf(psalms)), rows(SONGS, ids.get(1)));
        assertEquals(2, list(songbooks).getAdapter().getCount());
        assertEquals("Psalms", text(songbooks, 1, R.id.tvTitle));
        assertEquals("2 songs", text(songbooks, 1, R.id.tvSubtitle));
    }

    @Test
    public void rejectsInvalidSongbookFiles() throws Exception {
        ActivitySongbooks songbooks = open();
        File file = new File(Environment.getExternalStorageDirectory(), "bad.ghp");
        // A JSON object with no songbook fields and plain text are both refused.
        for (String content : new String[]{"{\"songs\":[]}", "not a songbook"}) {
            // Clears toasts so the message from the previous pass can't satisfy this check.
            ShadowToast.reset();
            FileWriter writer = new FileWriter(file);
            writer.write(content);
            writer.close();
            importFile(songbooks, file);
            // content is the assertion message, so a failure names the input that caused it.
            assertEquals(content, "This is not a valid songbook file", ShadowToast.getTextOfLatestToast());
        }
        // Neither attempt leaves a collection behind.
        assertEquals(Arrays.asList("0"), rows("select count(*) from collections"));
    }

    @Test
    public void deletesASongbookWithItsSongs() throws Exception {
        int hymns = songbook("Hymns", false, "Amazing grace");
        songbook("Psalms", false, "Psalm one");
        ActivitySongbooks songbooks = open();
        choose(songbooks, 0, R.id.popup_delete_songbook);
        // Confirming removes the songbook together with its songs, and the list drops its row.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Psalms"), rows("select coll_title from collections"));
        assertEquals(Arrays.asList("0"), rows("select count(*) from songs where coll_id=?", String.valueOf(hymns)));
        assertEquals(1, list(songbooks).getAdapter().getCount());
        assertEquals("Psalms", text(songbooks, 0, R.id.tvTitle));
    }

    /**
     * The import item starts a file chooser. Its intent is taken, and a RESULT_OK carrying the
     * file's Uri is delivered as if the file had been picked.
     */
    void importFile(ActivitySongbooks songbooks, File file) {
        shadowOf(songbooks).clickMenuItem(R.id.action_import_songbook);
        Intent chooser = started(songbooks);
        shadowOf(songbooks).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }
}
