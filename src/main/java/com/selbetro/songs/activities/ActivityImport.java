/*
 * Lets the user pick a plain-text file, passes the chooser result to DetectSongsTask, and shows
 * the application's importItems in a RecyclerView through ImportAdapter. A seek bar and a
 * manual-override checkbox in the action bar control it. Because importItems lives in the
 * application object, a recreated activity rebuilds the list from it instead of asking for a file
 * again; the items are cleared only when the activity finishes. The score, the hint flag and the
 * option flags survive recreation in the saved-state bundle. The import menu item opens a
 * confirmation dialog whose buttons are wired by ImportDialogShowListener.
 */
package com.selbetro.songs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selbetro.songs.AppUtils;
import com.selbetro.songs.ImportAdapter;
import com.selbetro.songs.R;
import com.selbetro.songs.dialogs.ImportSettingsDialog;

public class ActivityImport extends ActivityBase {
    SeekBar seekBar;
    TextView songCountText;
    ImportAdapter linesAdapter;
    CheckBox manualOverrideBox;
    ImportSettingsDialog importOptionsDialog;
    /**
     * Starts at -1 and is replaced from saved state in onCreate. It goes to ImportAdapter and sets
     * the seek bar maximum to largestScore - 1, so 10 gives positions 0 to 9.
     */
    short largestScore = -1;
    boolean showManualHint = true;
    /**
     * Cleared after the tip is shown and saved with the state, so recreating the activity does not
     * show the tip again.
     */
    boolean showIntroHint = true;
    boolean manualOverride = false;
    /**
     * firstLineTitle and stripNonAlphabetic add lines to the confirmation message and are saved
     * under isFirstLineTitle and stripNonAlphabetic.
     */
    public boolean firstLineTitle;
    public boolean stripNonAlphabetic;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start the bundle is null, so the field initialisers above stay in effect.
        if (savedInstanceState != null) {
            largestScore = savedInstanceState.getShort("largestScore");
            showIntroHint = savedInstanceState.getBoolean("showIntroHint");
            manualOverride = savedInstanceState.getBoolean("manualOverride");
            firstLineTitle = savedInstanceState.getBoolean("isFirstLineTitle");
            stripNonAlphabetic = savedInstanceState.getBoolean("stripNonAlphabetic");
        }

        //Create Action Bar for import options and score override switch
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(LayoutInflater.from(getSupportActionBar().getThemedContext()).inflate(R.layout.actbar_import, null));
            // updateSongCount and onSaveInstanceState use these views without null checks, so the
            // activity relies on having a support action bar.
            manualOverrideBox = (CheckBox) getSupportActionBar().getCustomView().findViewById(R.id.swManualOverride);
            songCountText = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.tvNumOfSongs);
            manualOverrideBox.setOnCheckedChangeListener(new ImportCheckListener(this));
        }

        //Select a file if none are selected yet
        if (getApp().importItems == null) {
            Intent chooseFile;
            Intent intent;

            chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
            chooseFile.setType("text/plain");
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
            intent = Intent.createChooser(chooseFile, getString(R.string.select_txt_file));
            // Request code 0 is what onActivityResult checks. The chooser offers only openable
            // text/plain content.
            startActivityForResult(intent, 0);
        } else
            setupImportList();
    }

    //Add the menu options for options and import
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_import, menu);

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean collectionSelected;

        if (item.getItemId() == R.id.action_import_options) {
            // The dialog fragment is created on the first tap and reused on later ones.
            if (importOptionsDialog == null)
                importOptionsDialog = new ImportSettingsDialog();
            importOptionsDialog.show(getSupportFragmentManager(), "importOptions");
        } else if (item.getItemId() == R.id.action_import) {
            // With nothing selected, the import only shows a toast.
            if (linesAdapter.getSelectedCount() > 0) {
                //A new songbook is created unless a collection was passed in
                collectionSelected = getIntent().getIntExtra("coll_id", -1) != -1;

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                //Ask for the new songbook details only when no collection was selected
                if (!collectionSelected)
                    builder.setView(R.layout.dialog_songbook);
                // Both buttons get null listeners here; ImportDialogShowListener receives the
                // dialog, and whether the songbook-details layout was added, when the dialog is
                // shown.
                builder.setPositiveButton(R.string.just_import, null)
                        .setNegativeButton(R.string.cancel, null);

                AlertDialog dialog = builder.create();
                // Only outside touches are blocked; the dialog stays cancelable by other means.
                dialog.setCanceledOnTouchOutside(false);

                StringBuilder description = new StringBuilder();
                // For 12 selected songs going into a new songbook with no options, the message is
                // the count and its label, the new-songbook warning, ".\n", and then the final
                // new-songbook warning.
                description
                        .append(linesAdapter.getSelectedCount())
                        .append(" ")
                        .append(AppUtils.getSongsCountLabel(this, linesAdapter.getSelectedCount()));

                if (collectionSelected) {
                    description
                            .append(" ")
                            .append(getString(R.string.import_final_warning1));

                    // The coll_title extra is appended right after the first warning and followed
                    // by a closing double quote.
                    description
                            .append(getIntent().getStringExtra("coll_title"))
                            .append("\"");
                } else {
                    description
                            .append(" ")
                            .append(getString(R.string.import_final_warning1_new_songbook));
                }

                if (firstLineTitle || stripNonAlphabetic) {
                    description
                            .append(" ")
                            .append(getString(R.string.import_final_warning2));

                    // Each enabled option adds one line that starts with "- " and ends with a
                    // newline.
                    if (firstLineTitle)
                        description
                                .append("- ")
                                .append(getString(R.string.import_option_titles))
                                .append("\n");

                    if (stripNonAlphabetic)
                        description
                                .append("- ")
                                .append(getString(R.string.import_option_strip_non_alphabetic))
                                .append("\n");
                } else
                    description.append(".\n");

                if (collectionSelected)
                    description.append(getString(R.string.import_final_warning3));
                else
                    description.append(getString(R.string.import_final_warning3_new_songbook));

                dialog.setMessage(description.toString());

                dialog.setOnShowListener(new ImportDialogShowListener(this, dialog, !collectionSelected));

                dialog.show();
            } else
                Toast.makeText(this, R.string.import_no_songs, Toast.LENGTH_LONG).show();
        }
        // Every item, including the two handled above, also goes to the base handler, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    protected void onSaveInstanceState(Bundle outState) {
        //Save the instance values
        outState.putShort("largestScore", largestScore);
        outState.putBoolean("showIntroHint", showIntroHint);
        // Saves the checkbox state rather than the manualOverride field, so a toggle made since
        // creation is kept.
        outState.putBoolean("manualOverride", manualOverrideBox.isChecked());
        outState.putBoolean("isFirstLineTitle", firstLineTitle);
        outState.putBoolean("stripNonAlphabetic", stripNonAlphabetic);

        super.onSaveInstanceState(outState);
    }

    protected void onDestroy() {
        super.onDestroy();

        // importItems is dropped only when the activity is really closing; after a configuration
        // change the recreated activity reuses the lines.
        if (isFinishing())
            getApp().importItems = null;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser, or any other request or result, closes the activity instead of
        // leaving an empty screen.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null)
            new DetectSongsTask(this, this, data).execute();
        else
            finish();
    }

    public void updateSongCount() {
        // The count is read from the adapter's current selection on every call, so it reflects
        // changes since the last update.
        songCountText.setText(linesAdapter.getSelectedCount() + " " + AppUtils.getSongsCountLabel(this, linesAdapter.getSelectedCount()));
    }

    // After a tap or a slider move: the count label and the list redraw.
    public void refresh() {
        updateSongCount();
        linesAdapter.notifyDataSetChanged();
    }

    //Prepare the list for import
    void setupImportList() {
        setContentView(R.layout.activity_import);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Tells RecyclerView that item changes do not change the size of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        //Create the adapter for the imported lines
        linesAdapter = new ImportAdapter(this, getApp().importItems, largestScore, (short) 0, manualOverride);
        recyclerView.setAdapter(linesAdapter);

        //Display the number of songs to be imported
        updateSongCount();

        //Setup score slider
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // Slider positions run from 0 to largestScore - 1; for example, largestScore 8 allows 0
        // through 7.
        seekBar.setMax(largestScore - 1);

        seekBar.setOnSeekBarChangeListener(new ImportSeekBarListener(this));

        //Show import tips only at first start
        if (showIntroHint) {
            AppUtils.showAlert(this, getString(R.string.import_tip));
            showIntroHint = false;
        }
    }
}
