/*
 * Shows one song on the song screen and handles its menu actions. onCreateView reads everything
 * from the arguments bundle (ids, titles, text, font scale, flags), fills the three text views,
 * puts a SongTouchListener on the scroll view and builds the share intent from the text just set.
 * The menu then uses these fields to toggle the favorite, open the editor, confirm deletion or
 * share. The tap fields at the end hold state and limits shared with SongTouchListener.
 */
package com.selbetro.songs;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selbetro.songs.activities.ActivityBase;
import com.selbetro.songs.activities.ActivitySong;
import com.selbetro.songs.activities.ActivitySongEdit;

public class SongFragment extends Fragment {

    TextView tvSong;
    TextView tvTitle;
    TextView tvSource;
    /**
     * Screen density, used by SongTouchListener to turn tap distances from pixels into dp.
     */
    float density;

    /**
     * readOnly removes the delete menu item; isFavorite sets the starting state of the favorite
     * menu item.
     */
    public boolean readOnly;
    public boolean isFavorite;

    public String collectionTitle;
    public String sourceNumber;
    public String songId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)

    {
        density = getResources().getDisplayMetrics().density;

        View v = inflater.inflate(
                R.layout.fragment_song, container, false);

        Bundle bundle = getArguments();

        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvSong = (TextView) v.findViewById(R.id.tvSong);
        tvSource = (TextView) v.findViewById(R.id.tvSource);

        // Called only after the views are found, because setFontScale does nothing while tvSong is
        // null.
        setFontScale(bundle.getInt("fontScale"));
        songId = bundle.getString("song_id");
        collectionTitle = bundle.getString("coll_title");
        sourceNumber = bundle.getString("source_number");
        readOnly = bundle.getBoolean("read_only");
        isFavorite = bundle.getBoolean("is_favorite");

        tvTitle.setText(bundle.getString("song_title"));

        // A non-blank collection abbreviation is preferred, giving "abbreviation number";
        // otherwise the full collection title is used.
        if (bundle.getString("coll_abbr") != null && !bundle.getString("coll_abbr").trim().isEmpty())
            tvSource.setText(bundle.getString("coll_abbr") + " " + sourceNumber);
        else
            tvSource.setText(collectionTitle + " " + sourceNumber);

        String songText = bundle.getString("formatted_text");

        if (songText != null) {
            // The stored text marks line breaks with "@%" and blank lines with "@$"; they become
            // one and two newlines.
            songText = songText.replace("@%", "\n").replace("@$", "\n\n");
            tvSong.setText(songText);
        }


        ScrollView view = (ScrollView) v.findViewById(R.id.scvMain);
        view.setOnTouchListener(new SongTouchListener(this));

        // Must come after the title and text are set, since the share intent copies them now and
        // does not see later changes.
        buildShareIntent();

        return v;
    }

    /**
     * Set the text size based on user preference
     *
     * @param fontScale size modifier
     */
    public void setFontScale(int fontScale) {
        // Each font scale step adds 4 sp to every view: fontScale 2 gives song 26, title 30 and
        // source 22 sp. Before onCreateView the views are null and the call does nothing.
        if (tvSong != null) {
            tvSong.setTextSize(TypedValue.COMPLEX_UNIT_SP, songTextBase + textScaleStep * fontScale);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextBase + textScaleStep * fontScale);
            tvSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, sourceTextBase + textScaleStep * fontScale);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu starts in the add state; for a favorite the item switches to the remove title
        // and icon, and a menu without that item is left alone.
        if (isFavorite) {
            MenuItem item = menu.findItem(R.id.action_add_favorite);
            if (item != null) {
                item.setTitle(getString(R.string.remove_from_favorites));
                item.setIcon(R.drawable.unfavorite);
            }
        }
        if (readOnly)
            menu.removeItem(R.id.action_delete_song);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Menu item selection, for edit, delete, share, & favorite actions
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_add_favorite) {
            // The current state is read from the item's title: if it matches the add text the song
            // is added, anything else removes it; then the title and icon flip and the activity
            // refreshes.
            if (menuItem.getTitle().equals(getString(R.string.add_to_favorites))) {
                AppUtils.addFavorite(((ActivityBase) getActivity()), songId);
                menuItem.setTitle(getString(R.string.remove_from_favorites));
                menuItem.setIcon(R.drawable.unfavorite);
                Toast.makeText(getActivity(), getString(R.string.added_to_favorites), Toast.LENGTH_SHORT).show();
                ((ActivitySong) getActivity()).refresh();
            } else {
                AppUtils.removeFavorite(((ActivityBase) getActivity()), songId);
                menuItem.setTitle(getString(R.string.add_to_favorites));
                // The add icon is read from the theme's favorite attribute.
                int[] attrs = new int[]{R.attr.favorite};
                TypedArray ta = getActivity().obtainStyledAttributes(attrs);
                if (ta != null) {
                    Drawable drawableFromTheme = ta.getDrawable(0);
                    ta.recycle();
                    menuItem.setIcon(drawableFromTheme);
                }
                Toast.makeText(getActivity(), getString(R.string.removed_from_favorites), Toast.LENGTH_SHORT).show();
                ((ActivitySong) getActivity()).refresh();
            }
        } else if (menuItem.getItemId() == R.id.action_edit_song) {
            // Editing needs status 1; status 0 opens the purchase dialog with the premium-feature
            // text, and -1 (nothing stored) only shows an alert that pro status could not be
            // verified.
            if (AppUtils.getProStatus(((ActivityBase) getActivity())) == 1) {
                Intent intent = new Intent(getActivity(), ActivitySongEdit.class);
                intent.putExtra("new", false);
                intent.putExtra("song_id", songId);
                intent.putExtra("source_number", sourceNumber);
                intent.putExtra("song_title", tvTitle.getText().toString());
                // The editor gets the text as displayed, with the "@%" and "@$" markers already
                // turned into newlines.
                intent.putExtra("formatted_text", tvSong.getText().toString());
                intent.putExtra("coll_title", collectionTitle);
                startActivity(intent);
            } else if (AppUtils.getProStatus(((ActivityBase) getActivity())) == 0) {
                AppUtils.showProDialog((ActivityBase) getActivity(), true);
            } else {
                AppUtils.showAlert(getActivity(), getString(R.string.couldnt_verify_pro_status));
            }
        } else if (menuItem.getItemId() == R.id.action_delete_song) {
            android.support.v7.app.AlertDialog dialog;

            dialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).create();

            dialog.setMessage(getString(R.string.delete_song_warning));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new CancelClickListener(this));
            // The song is deleted only after this confirmation, through DeleteClickListener and
            // DeleteSongTask.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.delete), new DeleteClickListener(this));
            dialog.show();

        } else if (menuItem.getItemId() == R.id.action_share_song) {
            startActivity(Intent.createChooser(shareIntent, getActivity().getString(R.string.share_via)));
        }

        return false;
    }

    Intent shareIntent;

    /**
     * Set up the intent to send to the share dialog
     */
    void buildShareIntent() {
        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, tvSong.getText().toString());
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, tvTitle.getText().toString());
    }

    final int scrollThreshold = 100;
    /**
     * 250,000,000 ns is a 250 ms window between two lifts, and taps within 20 dp on both axes
     * count as the same spot.
     */
    final long tapTimeoutNanos = 250000000;
    final float tapSlopDp = 20;
    /**
     * Base text sizes in sp, to which textScaleStep is added per font scale step.
     */
    final int songTextBase = 18;
    final int titleTextBase = 22;
    final int sourceTextBase = 14;
    final int textScaleStep = 4;
    /**
     * Time of the last lift from System.nanoTime, and its position in pixels; 0 and -1 mean no
     * lift has been recorded yet.
     */
    long lastTapTime = 0;
    float lastTapX = -1;
    float lastTapY = -1;

}
