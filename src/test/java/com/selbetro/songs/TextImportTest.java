/*
 * Robolectric tests of text import, driving the songbooks screen and the import screen through
 * their real menus, dialogs and widgets. A song file is handed to the import screen by answering
 * its file-chooser request with a temporary file. Each test then reads back the score and
 * selection of every line from the application's importItems, and the rows that were written to
 * the collections and songs tables. The helpers must be called in screen order: a songbooks
 * screen, then an import screen opened from it, then options, selection and the confirm dialog.
 */
package com.selbetro.songs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selbetro.songs.activities.ActivityImport;
import com.selbetro.songs.activities.ActivitySongbooks;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TextImportTest extends AppTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    static final String HYMNS = "HYMNS\n\n1. AMAZING GRACE\nAmazing grace how sweet\nThat saved a wretch\n\n"
            + "I once was lost\n\n2. HOLY, HOLY!\nLord God Almighty\n\n3. BE THOU MY VISION\nO Lord of my heart\n";

    /**
     * Clicks the dashboard's Songbooks button on a freshly started main screen, and returns the
     * screen that the inherited next() picks up.
     */
    ActivitySongbooks songbooks() throws Exception {
        Activity main = start();
        main.findViewById(R.id.btnSongbooks).performClick();
        return next(main);
    }

    /** Answers the file chooser of the import screen that {@code from} started. */
    ActivityImport open(Activity from, String text) throws Exception {
        ActivityImport activity = next(from);
        File file = temp.newFile();
        Files.write(file.toPath(), text.getBytes());
        // The import screen asks for its file through an activity started for a result, so the
        // test answers that intent as a real chooser would.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idles until the file has been read and scored, so callers see importItems and the
        // toolbar count already filled.
        idle();
        return activity;
    }

    ActivityImport importNew(ActivitySongbooks songbooks, String text) throws Exception {
        shadowOf(songbooks).clickMenuItem(R.id.action_import_songs);
        return open(songbooks, text);
    }

    /** Each line's score, "*" marking the selected song starts. */
    static String scores() {
        // The expected strings in the tests index lines from zero, so the nth number is line n. An
        // asterisk follows a selected song start.
        StringBuilder s = new StringBuilder();
        for (Song song : ((GoldenHarpApp) RuntimeEnvironment.getApplication()).importItems)
            s.append(song.getScore()).append(song.isSelected() ? "* " : " ");
        return s.toString().trim();
    }

    static View bar(ActivityImport activity, int id) {
        return activity.getSupportActionBar().getCustomView().findViewById(id);
    }

    static String count(ActivityImport activity) {
        return ((TextView) bar(activity, R.id.tvNumOfSongs)).getText().toString();
    }

    /** The row of a line, once the list has been laid out again. */
    static TextView row(ActivityImport activity, int line) {
        // findViewHolderForAdapterPosition returns null for positions without a laid-out holder,
        // so the main looper is given time to lay out the list after each change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((ImportViewHolder) ((RecyclerView) activity.findViewById(R.id.recycler_view))
                .findViewHolderForAdapterPosition(line)).lineText;
    }

    static void tap(ActivityImport activity, int line) {
        row(activity, line).performClick();
        idle();
    }

    static void options(ActivityImport activity, int... boxes) {
        shadowOf(activity).clickMenuItem(R.id.action_import_options);
        idle();
        // The options dialog is a platform AlertDialog held by the fragment tagged
        // "importOptions", unlike the support-library dialogs handled by click().
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("importOptions")).getDialog();
        for (int box : boxes)
            dialog.findViewById(box).performClick();
        ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static AlertDialog confirm(ActivityImport activity) {
        shadowOf(activity).clickMenuItem(R.id.action_import);
        idle();
        return (AlertDialog) dialog();
    }

    static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    /**
     * Natural join matches the shared columns of songs and collections. Ordering by column 4,
     * source_number, gives the songs in file order.
     */
    static final String SQL = "select song_title, song_title2, formatted_text, source_number"
            + " from songs natural join collections where coll_title=? order by 4";

    @Test
    public void importsANewSongbook() throws Exception {
        ActivityImport activity = importNew(songbooks(), HYMNS);
        // The numbered titles after a blank line score 1 + 5 + 3 and only they reach the top score.
        assertEquals("1 -1 9* 0 0 -1 3 -1 9* 0 -1 9* 0", scores());
        assertEquals("3 songs", count(activity));
        int selected = row(activity, 2).getCurrentTextColor();
        assertNotEquals(selected, row(activity, 3).getCurrentTextColor());

        // The slider lowers the threshold from the top score: 9 - 6 takes the stanza start too.
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
        // The maximum of 8 lets the threshold fall from 9 to a lowest score of 1.
        assertEquals(8, seekBar.getMax());
        seekBar.setProgress(6);
        assertEquals("4 songs", count(activity));
        assertEquals(selected, row(activity, 6).getCurrentTextColor());
        seekBar.setProgress(0);
        assertEquals("3 songs", count(activity));

        // Manual: the slider is off and taps select; "No" keeps manual, "Yes" ends it.
        CheckBox manual = (CheckBox) bar(activity, R.id.swManualOverride);
        manual.performClick();
        assertFalse(seekBar.isEnabled());
        tap(activity, 6);
        assertEquals("4 songs", count(activity));
        // Unchecking manual mode asks for confirmation before it is ended.
        manual.performClick();
        // Back leaves the warning open until it is answered.
        dialog().onBackPressed();
        assertTrue(dialog().isShowing());
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(manual.isChecked());
        tap(activity, 2);
        assertEquals("3 songs", count(activity));
        tap(activity, 2);
        manual.performClick();
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(seekBar.isEnabled());
        tap(activity, 3);
        assertEquals("1 -1 9* 0 0 -1 3* -1 9* 0 -1 9* 0", scores());

        // An empty title keeps the dialog open and writes nothing.
        AlertDialog dialog = confirm(activity);
        // No title has been entered yet.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Enter a songbook title", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The dialog remains open and the collections table is still empty.
        assertEquals("[0]", rows("select count(*) from collections").toString());

        ((TextView) dialog.findViewById(R.id.etTitle)).setText(" Hymnal ");
        ((TextView) dialog.findViewById(R.id.etAbbr)).setText("HY");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // The title is trimmed of its spaces. The second column holds a lower-cased,
        // punctuation-free copy of each title.
        assertEquals("[Hymnal|HY|0]", rows("select coll_title, coll_abbr, read_only from collections").toString());
        // The "HYMNS" line before the first start is dropped. A song's lines are joined with "@%"
        // and include its own title line and trailing blanks, and source numbers run 1 to 4.
        assertEquals(Arrays.asList(
                "1. AMAZING GRACE|amazing grace|1. AMAZING GRACE@%Amazing grace how sweet@%That saved a wretch@%@%|1",
                "I once was lost|i once was lost|I once was lost@%@%|2",
                "2. HOLY, HOLY!|holy holy|2. HOLY, HOLY!@%Lord God Almighty@%@%|3",
                "3. BE THOU MY VISION|be thou my vision|3. BE THOU MY VISION@%O Lord of my heart@%|4"),
                rows(SQL, "Hymnal"));
        assertEquals("4 songs imported into \"Hymnal\"", ShadowToast.getTextOfLatestToast());
        // A successful import closes the import screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void importsIntoASongbookWithBothOptions() throws Exception {
        // The songbook gets two songs, which the expected rows below show as numbers 1 and 2.
        songbook("Psalms", false, "Psalm 1", "Psalm 2");
        ActivitySongbooks songbooks = songbooks();
        ListView list = (ListView) songbooks.findViewById(R.id.listView);
        // The list row for the songbook is built straight from the adapter, and its menu button is
        // clicked to raise the popup.
        list.getAdapter().getView(0, null, list).findViewById(R.id.imbMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the Import songs item, which starts the
        // import screen for that songbook.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.popup_import_songs));
        ActivityImport activity = open(songbooks, HYMNS);

        // Both option boxes are ticked before confirming: the first line becomes the title, and
        // leading numbers are stripped.
        options(activity, R.id.chkFirstLineTitle, R.id.chkStripNumbers);
        click(confirm(activity), AlertDialog.BUTTON_POSITIVE);
        // Numbers go on after the two songs; the title line is left out and its number stripped.
        assertEquals(Arrays.asList(
                "Psalm 1|psalm 1|Text of Psalm 1@%second line|1",
                "Psalm 2|psalm 2|Text of Psalm 2@%second line|2",
                "AMAZING GRACE|amazing grace|Amazing grace how sweet@%That saved a wretch@%@%I once was lost@%@%|3",
                "HOLY, HOLY!|holy holy|Lord God Almighty@%@%|4",
                "BE THOU MY VISION|be thou my vision|O Lord of my heart@%|5"),
                rows(SQL, "Psalms"));
    }

    @Test
    public void scoresEachLine() throws Exception {
        // Blank (once trimmed) and letterless lines -1; else upper case +1, a digit +5, after a
        // blank +3, after a letterless line +6.
        importNew(songbooks(), "TITLE\n***\nAFTER STARS\nword 4\n \t \nafter blank\n12 ABC\n-- 7 --\nx\n\n4 LAST\n");
        // Worked examples: "AFTER STARS" is 1 + 6 = 7, "12 ABC" is 5 + 1 = 6, "x" after "-- 7 --"
        // is 6, and "4 LAST" is 5 + 1 + 3 = 9. Only the last line reaches the top score of 9.
        assertEquals("1 -1 7 5 -1 3 6 -1 6 -1 9*", scores());
    }

    @Test
    public void splitsAndNamesSongs() throws Exception {
        ActivitySongbooks songbooks = songbooks();
        // A cancelled file choice closes the screen.
        shadowOf(songbooks).clickMenuItem(R.id.action_import_songs);
        ActivityImport cancelled = next(songbooks);
        // The file-chooser request is answered with RESULT_CANCELED and no data.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        String title = "1) the lord's prayer which is a very long title that runs on past sixty letters";
        ActivityImport activity = importNew(songbooks, "Our Father\n\n" + title + "\nOur Father in heaven\n");
        // The long title line scores 5 for its digit plus 3 for following a blank.
        assertEquals("0 -1 8* 0", scores());

        // Nothing selected: a toast and no dialog.
        bar(activity, R.id.swManualOverride).performClick();
        // In manual mode this tap deselects the only song start.
        tap(activity, 2);
        // The latest dialog is recorded before the import menu is clicked. The later assertSame
        // shows that the click opened no new dialog.
        Dialog hint = dialog();
        shadowOf(activity).clickMenuItem(R.id.action_import);
        assertEquals("No song starts are selected", ShadowToast.getTextOfLatestToast());
        assertSame(hint, dialog());
        // The start is selected again so that the real import has one song.
        tap(activity, 2);

        options(activity, R.id.chkStripNumbers);
        AlertDialog dialog = confirm(activity);
        ((TextView) dialog.findViewById(R.id.etTitle)).setText("Prayers");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // Lines before the first start are dropped; the title is cut to 60 and capitalised.
        assertEquals(Arrays.asList("The lord's prayer which is a very long title that runs on pa"
                + "|the lords prayer which is a very long title that runs on pa|"
                + title.substring(3) + "@%Our Father in heaven@%|1"), rows(SQL, "Prayers"));
        // The message uses the singular "song" when one song is imported.
        assertEquals("1 song imported into \"Prayers\"", ShadowToast.getTextOfLatestToast());
    }
}
