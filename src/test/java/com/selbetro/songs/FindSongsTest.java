/*
 * Robolectric tests that drive each way of finding a song: the main screen's buttons, the letter
 * index, lookup by number, title search, favorites, the theme switch, and the index's sections and
 * count labels. Every test starts the main activity on the data seeded before it. Most then click
 * through to the next screen and check list contents, intent extras, toasts and database rows. The
 * static helpers turn adapters and pages into plain strings, so expected values are compared as
 * whole lists.
 */
package com.selbetro.songs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.Spinner;

import com.selbetro.songs.activities.ActivityAlphaIndex;
import com.selbetro.songs.activities.ActivityFavorites;
import com.selbetro.songs.activities.ActivityMain;
import com.selbetro.songs.activities.ActivitySearch;
import com.selbetro.songs.activities.ActivitySong;
import com.selbetro.songs.activities.ActivitySongbooks;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextThemeWrapper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindSongsTest extends AppTest {

    /**
     * Runs before each test. Hymns holds one song and Psalms holds three, numbered in argument
     * order: Psalms 1 is Bless the Lord, 2 is Amen and 3 is O Lord. All titles sorted give Amazing
     * grace, Amen, Bless the Lord, O Lord, and the expected lists below follow from that.
     */
    @Before
    public void seed() {
        songbook("Hymns", false, "Amazing grace");
        songbook("Psalms", false, "Bless the Lord", "Amen", "O Lord");
    }

    /** The page the song view shows: the one fragment whose menu is visible. */
    static SongFragment shown(ActivitySong song) {
        // Only the page the pager has current has its menu visible. The cast assumes that fragment
        // is a SongFragment, and the AssertionError fails the test if no fragment qualifies.
        for (Fragment fragment : song.getSupportFragmentManager().getFragments())
            if (fragment.isMenuVisible())
                return (SongFragment) fragment;
        throw new AssertionError("no song shown");
    }

    /**
     * Reads the title from the shown fragment's tvTitle field, so it follows the current page
     * rather than the intent that opened the screen.
     */
    static String title(ActivitySong song) {
        return shown(song).tvTitle.getText().toString();
    }

    /**
     * Collects each item's toString in adapter order; a view with no items gives an empty list. It
     * serves spinners and lists alike.
     */
    static List<String> items(AdapterView<?> view) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < view.getCount(); i++)
            items.add(view.getItemAtPosition(i).toString());
        return items;
    }

    static ListView list(android.app.Activity activity) {
        return (ListView) activity.findViewById(R.id.listView);
    }

    /**
     * Clicks through the list's own item-click path without a row view. The id passed is the
     * adapter's id for that position, so listeners reading either value see matching data.
     */
    static void tap(ListView list, int position) {
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void mainScreenOpensEachWayAndAsksBeforeLeaving() throws Exception {
        ActivityMain main = start();
        // buttons and screens are parallel arrays: clicking buttons[i] must start screens[i].
        // getNextStartedActivity removes each intent it returns, so every pass checks only the
        // intent its own click started.
        int[] buttons = {R.id.btnSongbooks, R.id.btnAlphaIndex, R.id.btnSearch, R.id.btnFavorites};
        Class<?>[] screens = {ActivitySongbooks.class, ActivityAlphaIndex.class, ActivitySearch.class,
                ActivityFavorites.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Back asks first instead of finishing. Only after the positive button of the support
        // AlertDialog, and after idle(), is the activity finishing.
        main.onBackPressed();
        ((android.support.v7.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void findsByLetter() throws Exception {
        ActivityMain main = start();
        main.findViewById(R.id.btnAlphaIndex).performClick();
        ActivityAlphaIndex index = next(main);
        // The letter spinner sits in the action bar's custom view, not in the content layout.
        Spinner spinner = (Spinner) index.getSupportActionBar().getCustomView().findViewById(R.id.spAlphaIndex);
        // Each letter is the first letter of a seeded title, listed once: Amazing grace and Amen
        // give A, Bless the Lord gives B and O Lord gives O.
        assertEquals(Arrays.asList("A", "B", "O"), items(spinner));
        // The list opens on the first letter, A, with its titles in alphabetical order.
        assertEquals(Arrays.asList("Amazing grace", "Amen"), items(list(index)));
        // Both A titles begin with "Am", so the adapter's section index holds a single two-letter
        // section.
        assertEquals(Arrays.asList((Object) "Am"),
                Arrays.asList(((SectionIndexer) list(index).getAdapter()).getSections()));

        // Position 1 is Amen. The song screen receives that position and the letter as its title
        // extra, and its shown page is the same song.
        tap(list(index), 1);
        ActivitySong song = next(index);
        assertEquals(1, song.getIntent().getIntExtra(ActivitySong.EXTRA_POSITION, -1));
        assertEquals("A", song.getIntent().getStringExtra(ActivitySong.EXTRA_TITLE));
        assertEquals("Amen", title(song));

        // Choosing index 1, B, reloads the list once idle() lets the selection callback run.
        spinner.setSelection(1);
        idle();
        assertEquals(Arrays.asList("Bless the Lord"), items(list(index)));
    }

    @Test
    public void findsByNumberInTheChosenSongbook() throws Exception {
        ActivityMain main = start();
        // By number opens a dialog fragment tagged "number" rather than a new activity.
        main.findViewById(R.id.btnByNumber).performClick();
        idle();
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("number")).getDialog();
        Spinner books = (Spinner) dialog.findViewById(R.id.spSource);
        assertEquals(Arrays.asList("Hymns", "Psalms"), items(books));
        // Selects Psalms, so the numbers typed below are looked up there and not in Hymns.
        books.setSelection(1);
        EditText number = (EditText) dialog.findViewById(R.id.txtNumber);
        // typed and toasts are parallel arrays. An empty field and a number beyond Psalms' three
        // songs each leave their toast, and the same dialog then takes the next try.
        String[] typed = {"", "99"};
        String[] toasts = {"Enter a song number", "This song doesn't exist"};
        for (int i = 0; i < typed.length; i++) {
            number.setText(typed[i]);
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Psalms 2 is Amen. A valid number closes the dialog and opens the song screen on it.
        number.setText("2");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        ActivitySong song = next(main);
        assertEquals("Amen", title(song));
    }

    @Test
    public void searchesInTitles() throws Exception {
        ActivityMain main = start();
        main.findViewById(R.id.btnSearch).performClick();
        ActivitySearch search = next(main);
        EditText text = (EditText) search.findViewById(R.id.etSearch);
        // A query with an apostrophe matches no title here. The empty result is also reported by a
        // toast.
        text.setText("o'l");
        idle();
        assertEquals(0, list(search).getCount());
        assertEquals("No songs found", ShadowToast.getTextOfLatestToast());
        // Matching ignores case: "lord" finds the two Psalms titles containing Lord and leaves out
        // both A titles.
        text.setText("lord");
        idle();
        assertEquals(Arrays.asList("Bless the Lord", "O Lord"), items(list(search)));

        // The song screen is titled with the query in quotes, and it opens on the tapped result, O
        // Lord.
        tap(list(search), 1);
        ActivitySong song = next(search);
        assertEquals("\"lord\"", song.getIntent().getStringExtra(ActivitySong.EXTRA_TITLE));
        assertEquals("O Lord", title(song));
    }

    @Test
    public void favoritesListAndRemoveASong() throws Exception {
        ActivityMain main = start();
        main.findViewById(R.id.btnSearch).performClick();
        ActivitySearch search = next(main);
        ((EditText) search.findViewById(R.id.etSearch)).setText("amen");
        idle();
        // Only Amen matches "amen", so row 0 is that song. The add item of the song's options menu
        // stores it.
        tap(list(search), 0);
        ActivitySong song = next(search);
        shadowOf(song).getOptionsMenu().performIdentifierAction(R.id.action_add_favorite, 0);
        idle();
        // The favorites table holds song ids; joining songs confirms that the stored id is Amen's.
        assertEquals(Arrays.asList("Amen"),
                rows("select song_title from favorites f join songs s on s.song_id=f.song_id"));

        main.findViewById(R.id.btnFavorites).performClick();
        ActivityFavorites favorites = next(main);
        ListView list = list(favorites);
        assertEquals(Arrays.asList("Amen"), items(list));
        // A long press on the first row opens a context menu, shown as an AlertDialog with one
        // item.
        assertTrue(list.showContextMenuForChild(list.getChildAt(0)));
        ListView menu = ((AlertDialog) dialog()).getListView();
        assertEquals(Arrays.asList("Remove from favorites"), items(menu));
        // After idle(), removing has emptied both the adapter and the favorites table.
        tap(menu, 0);
        idle();
        assertEquals(0, list.getCount());
        assertEquals(0, rows("select * from favorites").size());
    }

    @Test
    public void switchesToTheDarkTheme() {
        ActivityMain main = start();
        // The handler is called directly with a fake menu item instead of going through an
        // inflated menu.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_switch_theme));
        idle();
        // The theme choice is a dialog fragment tagged "theme"; its positive button picks the dark
        // theme.
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("theme")).getDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The choice is kept as the boolean "dark" in the activity's preferences.
        assertTrue(main.getPreferences().getBoolean("dark", false));
        // Changing the theme recreates the activity. The first tracked controller now holds a
        // different ActivityMain, and that instance uses the dark style.
        ActivityMain recreated = (ActivityMain) started.get(0).get();
        assertNotSame(main, recreated);
        assertEquals(R.style.SongsTheme_Dark,
                (int) ((ShadowContextThemeWrapper) Shadow.extract(recreated)).callGetThemeResId());
    }

    @Test
    public void indexSectionsAndCountLabels() throws Exception {
        // Three more A titles, among them the one-letter "A", make the sorted A list five long: A
        // 0, Abide 1, Amazing grace 2, Amen 3, As 4.
        songbook("More", false, "A", "Abide", "As");
        ActivityMain main = start();
        main.findViewById(R.id.btnAlphaIndex).performClick();
        ActivityAlphaIndex index = next(main);
        SectionIndexer sections = (SectionIndexer) list(index).getAdapter();
        // A, Abide, Amazing grace, Amen, As: the short "A" opens no section but keeps its place.
        assertEquals(Arrays.asList((Object) "Ab", "Am", "As"), Arrays.asList(sections.getSections()));
        // Section 1, "Am", starts at Amazing grace, position 2. Section 2, "As", starts at
        // position 4.
        assertEquals(2, sections.getPositionForSection(1));
        assertEquals(4, sections.getPositionForSection(2));
        // Each position maps back to the section holding its title: Abide at 1 to "Ab", Amen at 3
        // to "Am", As at 4 to "As".
        assertEquals(0, sections.getSectionForPosition(1));
        assertEquals(1, sections.getSectionForPosition(3));
        assertEquals(2, sections.getSectionForPosition(4));

        // Among these counts only 1 gets the singular label. 11 and 21 end in 1 and still get
        // "songs".
        assertEquals("song", AppUtils.getSongsCountLabel(main, 1));
        assertEquals("songs", AppUtils.getSongsCountLabel(main, 3));
        assertEquals("songs", AppUtils.getSongsCountLabel(main, 11));
        assertEquals("songs", AppUtils.getSongsCountLabel(main, 21));
    }
}
