/*
 * Tests of the song screen, a pager of song pages opened from a songbook or by number. Each test
 * seeds Hymns with three songs, moves between pages by pager index, and reads the shown page's
 * views to check title, source, text and text size. The tests also cover the Go to dialog, font
 * scaling kept in preferences, double-tap full screen together with Back, sharing, and deleting
 * with renumbering. Pager positions are zero-based, so song number n sits at index n - 1.
 */
package com.selbetro.songs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selbetro.songs.activities.ActivityMain;
import com.selbetro.songs.activities.ActivitySong;
import com.selbetro.songs.activities.ActivitySongbooks;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SongViewTest extends AppTest {

    /** Seeds "Hymns" and opens it from the main screen's Songbooks list, at its first song. */
    ActivitySong openHymns() throws Exception {
        songbook("Hymns", false, "Amazing grace", "Bless the Lord", "O Lord");
        ActivityMain main = start();
        main.findViewById(R.id.btnSongbooks).performClick();
        ActivitySongbooks songbooks = next(main);
        ListView list = (ListView) songbooks.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return next(songbooks);
    }

    static ViewPager pager(ActivitySong song) {
        return (ViewPager) song.findViewById(R.id.viewPager);
    }

    /**
     * Jumps without smooth scrolling so the new page is current at once; idle() then lets the
     * pager finish building it.
     */
    static void page(ActivitySong song, int position) {
        pager(song).setCurrentItem(position, false);
        idle();
    }

    /** The page on show: the pager gives only it a visible menu. */
    static SongFragment shown(ActivitySong song) {
        for (Fragment f : song.getSupportFragmentManager().getFragments())
            if (f instanceof SongFragment && f.isMenuVisible())
                return (SongFragment) f;
        throw new AssertionError("no page shown");
    }

    /**
     * Looks the view up inside the shown page, not in the activity, because other pages can hold
     * views with the same id.
     */
    static TextView view(ActivitySong song, int id) {
        return (TextView) shown(song).getView().findViewById(id);
    }

    static String text(ActivitySong song, int id) {
        return view(song, id).getText().toString();
    }

    /** Enters a number in the Go to dialog and presses OK; returns the dialog. */
    static AlertDialog gotoNumber(ActivitySong song, String number) {
        shadowOf(song).clickMenuItem(R.id.action_goto);
        idle();
        // The number field is the first child of the dialog's custom area.
        AlertDialog dialog = (AlertDialog) dialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(number);
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idle();
        // Returned so callers can check whether the entry closed the dialog.
        return dialog;
    }

    static void tap(ActivitySong song, float x, float y) {
        // Sends a single ACTION_UP at (x, y) to the shown page, with down and event times of 0,
        // then idles.
        shown(song).getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void opensAtANumberAndPages() throws Exception {
        songbook("Hymns", false, "Amazing grace", "Bless the Lord", "O Lord");
        ActivityMain main = start();
        // With only Hymns seeded, the number dialog needs no songbook choice.
        main.findViewById(R.id.btnByNumber).performClick();
        idle();
        android.app.AlertDialog numberDialog = (android.app.AlertDialog) dialog();
        ((EditText) numberDialog.findViewById(R.id.txtNumber)).setText("2");
        numberDialog.getButton(BUTTON_POSITIVE).performClick();
        // Number 2 opens at index 1. The screen is titled with the songbook, and the source reads
        // title plus number.
        ActivitySong song = next(main);
        assertEquals("Hymns", song.getTitle().toString());
        assertEquals(1, pager(song).getCurrentItem());
        assertEquals("Bless the Lord", text(song, R.id.tvTitle));
        assertEquals("Hymns 2", text(song, R.id.tvSource));
        assertEquals("Text of Bless the Lord\nsecond line", text(song, R.id.tvSong));
        // Paging forward and back updates the views of the page now shown.
        page(song, 2);
        assertEquals("O Lord", text(song, R.id.tvTitle));
        page(song, 0);
        assertEquals("Amazing grace", text(song, R.id.tvTitle));
        assertEquals("Hymns 1", text(song, R.id.tvSource));
    }

    @Test
    public void goesToANumberOfTheSongbookOnly() throws Exception {
        ActivitySong song = openHymns();
        assertEquals("Amazing grace", text(song, R.id.tvTitle));
        // An empty entry, 9 and 99999999999, which is beyond int range, are each refused with a
        // toast, and the dialog stays open.
        AlertDialog dialog = gotoNumber(song, "");
        assertEquals("Enter a song number", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog = gotoNumber(song, "9");
        assertEquals("This song doesn't exist", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog = gotoNumber(song, "99999999999");
        assertEquals("This song doesn't exist", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Surrounding spaces are ignored: " 3 " closes the dialog and moves to index 2.
        dialog = gotoNumber(song, " 3 ");
        assertFalse(dialog.isShowing());
        assertEquals(2, pager(song).getCurrentItem());
        assertEquals("O Lord", text(song, R.id.tvTitle));

        // The same rows not marked as a songbook in number order have no Go to.
        Intent intent = new Intent(song.getIntent()).putExtra(ActivitySong.EXTRA_FROM_NUMBER, false);
        ActivitySong other = launch(ActivitySong.class, intent);
        assertTrue(shadowOf(song).getOptionsMenu().findItem(R.id.action_goto).isVisible());
        assertFalse(shadowOf(other).getOptionsMenu().findItem(R.id.action_goto).isVisible());
    }

    @Test
    public void largerTextIsKeptAndReachesEveryPage() throws Exception {
        ActivitySong song = openHymns();
        // Each step adds 4 sp to the 18 sp base and is saved as fontScale, so two steps give 26
        // sp.
        shadowOf(song).clickMenuItem(R.id.action_text_larger);
        shadowOf(song).clickMenuItem(R.id.action_text_larger);
        assertEquals(2, song.getPreferences().getInt("fontScale", 0));
        float sp26 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18 + 4 * 2,
                song.getResources().getDisplayMetrics());
        assertEquals(sp26, view(song, R.id.tvSong).getTextSize(), 0.01);
        // A page other than the one shown when the size changed gets the same size.
        page(song, 2);
        assertEquals(sp26, view(song, R.id.tvSong).getTextSize(), 0.01);
    }

    @Test
    public void doubleTapTogglesFullScreenAndBackLeavesIt() throws Exception {
        ActivitySong song = openHymns();
        // This tap starts a possible double tap at (400, 400).
        tap(song, 400, 400);
        // A second tap far from the first is no double tap.
        tap(song, 10, 10);
        assertFalse(song.isActionBarHidden());
        // A second tap at the same spot soon after makes a double tap, and it hides the action
        // bar.
        tap(song, 10, 10);
        assertTrue(song.isActionBarHidden());
        // Nor is a late one.
        Thread.sleep(300);
        // After the 300 ms pause this tap starts afresh and leaves the bar hidden; the next tap
        // pairs with it and shows the bar.
        tap(song, 10, 10);
        assertTrue(song.isActionBarHidden());
        tap(song, 10, 10);
        assertFalse(song.isActionBarHidden());
        // A tap that ended a double tap can also begin the next one: this tap pairs with the
        // previous one and hides the bar again.
        tap(song, 10, 10);
        assertTrue(song.isActionBarHidden());
        // In full screen, Back only leaves full screen. A second Back finishes the activity.
        song.onBackPressed();
        idle();
        assertFalse(song.isActionBarHidden());
        assertFalse(song.isFinishing());
        song.onBackPressed();
        assertTrue(song.isFinishing());
    }

    @Test
    public void sharesTheSongOnShow() throws Exception {
        ActivitySong song = openHymns();
        // Sharing uses the page on show, index 1, not the page the screen opened on.
        page(song, 1);
        shadowOf(song).clickMenuItem(R.id.action_share_song);
        Intent chooser = shadowOf(song).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Text of Bless the Lord\nsecond line", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Bless the Lord", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void deletesSongsRenumbersAndClosesWhenNoneIsLeft() throws Exception {
        ActivitySong song = openHymns();
        // Psalms is seeded after the screen opened; its numbers must stay 1 to 3 through the
        // deletes.
        songbook("Psalms", false, "P1", "P2", "P3");
        android.database.sqlite.SQLiteDatabase db = database();
        // Song id 2 is put in favorites and history. Both tables are empty after the page at index
        // 1 is deleted.
        db.execSQL("insert into favorites values (2)");
        db.execSQL("insert into history values (2)");
        db.close();
        page(song, 1);
        // Deleting number 2 moves O Lord from 3 to 2, in Hymns only. The pager stays at index 1,
        // which now shows O Lord.
        delete(song);
        assertEquals("Song deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Amazing grace|1", "O Lord|2", "P1|1", "P2|2", "P3|3"),
                rows("select song_title, source_number from songs order by song_id"));
        assertTrue(rows("select * from favorites union all select * from history").isEmpty());
        assertEquals("O Lord", text(song, R.id.tvTitle));
        assertEquals("Hymns 2", text(song, R.id.tvSource));
        // With two songs left, deleting O Lord shows Amazing grace, and deleting the last song
        // closes the screen.
        delete(song);
        assertEquals("Amazing grace", text(song, R.id.tvTitle));
        assertFalse(song.isFinishing());
        delete(song);
        assertTrue(song.isFinishing());
    }

    /**
     * Confirms with the positive button of the latest support dialog, then idles so the deletion
     * runs.
     */
    static void delete(ActivitySong song) {
        shadowOf(song).clickMenuItem(R.id.action_delete_song);
        ((AlertDialog) dialog()).getButton(BUTTON_POSITIVE).performClick();
        idle();
    }
}
