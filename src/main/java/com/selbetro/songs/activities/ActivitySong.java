package com.selbetro.songs.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.selbetro.songs.R;

/**
 * Shows the rows of an SQL result page by page, one song a page.
 */
public class ActivitySong extends ActivityBase {
    /** The SQL whose columns SongPagerAdapter reads, 0 song_id through 7 is_favorite. */
    public static final String EXTRA_SQL = "sql";
    /** Optional selection arguments for EXTRA_SQL. */
    public static final String EXTRA_ARGS = "sql_args";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FAVORITES = "favorites";
    /** The rows are a songbook in number order, so going to a number applies. */
    public static final String EXTRA_FROM_NUMBER = "from_number";

    ViewPager viewPager;
    SongPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new SongPagerAdapter(this, getSupportFragmentManager(), this,
                getIntent().getStringExtra(EXTRA_SQL), getIntent().getIntExtra(EXTRA_POSITION, 0));
        viewPager.setAdapter(pagerAdapter);
    }

    /** Runs the query again and keeps the page. */
    public void refresh() {
        pagerAdapter = new SongPagerAdapter(this, getSupportFragmentManager(), this,
                getIntent().getStringExtra(EXTRA_SQL), viewPager.getCurrentItem());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onRefresh() {
        // An edited song shows its new text.
        if (getApp().listsChanged) {
            getApp().listsChanged = false;
            refresh();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_song, menu);
        menu.findItem(R.id.action_goto).setVisible(getIntent().getBooleanExtra(EXTRA_FROM_NUMBER, false));
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_goto) {
            EditText editText = new EditText(this);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.enter_number)
                    .setView(editText)
                    .setPositiveButton(R.string.ok, null)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            dialog.setOnShowListener(new GotoDialogShowListener(this, dialog, editText));
            dialog.show();
            return true;
        } else if (item.getItemId() == R.id.action_text_larger || item.getItemId() == R.id.action_text_smaller) {
            int fontScale = getPreferences().getInt("fontScale", 0) + (item.getItemId() == R.id.action_text_larger ? 1 : -1);
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putInt("fontScale", fontScale);
            editor.apply();
            pagerAdapter.setFontScale(fontScale);
            return true;
        }
        // The song's own items are handled by its SongFragment.
        return super.onOptionsItemSelected(item);
    }
}
