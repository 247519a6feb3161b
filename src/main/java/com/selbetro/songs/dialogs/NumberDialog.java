/*
 * Asks for a songbook and a song number, checks the number against the book's song count, and
 * starts ActivitySong on that song. The spinner is filled from the application's songCache, either
 * right away or once LoadSongbooksTask calls back. onStart swaps the positive button's handling
 * for NumberSubmitListener, so a failed lookup keeps the dialog open; the Go key on the number
 * field follows the same path. onDismiss records the chosen book and the typed number, and
 * populateSpinner restores them the next time this fragment builds its dialog.
 */
package com.selbetro.songs.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.selbetro.songs.AppUtils;
import com.selbetro.songs.GoldenHarpApp;
import com.selbetro.songs.R;
import com.selbetro.songs.Refreshable;
import com.selbetro.songs.Songbook;
import com.selbetro.songs.tasks.LoadSongbooksTask;
import com.selbetro.songs.activities.ActivityBase;
import com.selbetro.songs.activities.ActivitySong;

/**
 * Dialog that opens a song by its number within a chosen songbook. onLoaded() just repopulates the
 * book spinner.
 */
public class NumberDialog extends DialogFragment implements Refreshable {
    View dialogView;
    EditText numberField;
    Spinner bookSpinner;
    /**
     * These are captured in onDismiss and restored by populateSpinner when the same fragment
     * instance is shown again; position 0 means there is nothing to restore.
     */
    String savedNumberText;
    int savedSourcePosition = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.specify_book_number));
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_by_number, null);
        bookSpinner = (Spinner) dialogView.findViewById(R.id.spSource);
        numberField = (EditText) dialogView.findViewById(R.id.txtNumber);
        // If songCache is still null, the spinner stays empty until the load task, which is given
        // this dialog as its Refreshable, calls onLoaded().
        if (((GoldenHarpApp)getActivity().getApplication()).songCache != null){
            populateSpinner();
        } else {
            new LoadSongbooksTask((ActivityBase)getActivity(),this).execute();
        }
        builder.setView(dialogView);
        builder.setNegativeButton(R.string.cancel, new NumberCancelListener(this));
        builder.setPositiveButton(R.string.ok,new NumberOkListener(this));
        numberField.setOnEditorActionListener(new NumberEditorActionListener(this));
        bookSpinner.setOnItemSelectedListener(new NumberSpinnerListener(this));
        return builder.create();
    }
    /**Fills the book spinner with the cached songbooks and restores
     * the previously selected book and number */
    public void populateSpinner() {
        ArrayAdapter<Songbook> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, ((GoldenHarpApp) getActivity().getApplication()).songCache);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bookSpinner.setAdapter(adapter);
        // Position 0 is skipped, and the saved number with it, because the spinner already starts
        // on the first book. An out-of-range position is also skipped, for example 5 when the
        // cache now holds 3 books.
        if (savedSourcePosition != 0 && savedSourcePosition < ((GoldenHarpApp) getActivity().getApplication()).songCache.size()){
            bookSpinner.setSelection(savedSourcePosition);
            if (savedNumberText != null) numberField.setText(savedNumberText);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every close, including after a song was opened, so the next showing starts
        // on the same book and number.
        savedSourcePosition = bookSpinner.getSelectedItemPosition();
        savedNumberText = numberField.getText().toString();
    }

    @Override
    public void onStart() {
        super.onStart();
        InputMethodManager imm =(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        AppUtils.showOrHideKeyboard(imm,numberField,true);
        numberField.selectAll();
        // super.onStart() has shown the dialog, so getButton can now return the button. Replacing
        // its click listener removes the automatic dismiss, and NumberSubmitListener closes the
        // dialog only on success.
        AlertDialog d = (AlertDialog)getDialog();
        if (d != null) {
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new NumberSubmitListener(this));
        }
    }

    /** Starts the song activity for a song with a specified number in a specified book */
    boolean openSongFromNumber(){
        if (!TextUtils.isEmpty(numberField.getText())) {
            int songNumber;
            try {
                // Any text that parseInt rejects ends up in the catch below, not only numbers too
                // large for an int.
                songNumber = Integer.parseInt(numberField.getText().toString());
            } catch (NumberFormatException e) {
                // Too large for an int, so no such song.
                songNumber = 0;
            }
            // Valid numbers run from 1 to the book's song count: with 120 songs, 120 passes, while
            // 0 or 121 shows the song_doesnt_exist toast.
            if (songNumber > 0 && songNumber <= ((Songbook) bookSpinner.getSelectedItem()).getSongCount()) {
                // The query lists every song of the chosen book ordered by source_number. Number n
                // becomes row n-1, so 5 becomes position 4, and that row is song 5 only when the
                // book's source numbers run 1 to count with no gaps.
                String sqlString = "SELECT s.song_id, song_title, formatted_text, coll_abbr, source_number, coll_title, read_only, f.song_id is_favorite  FROM songs s inner join collections c on s.coll_id=c.coll_id left join favorites f on s.song_id=f.song_id where s.coll_id="
                        + ((Songbook) bookSpinner.getSelectedItem()).getId() + " order by source_number";
                Intent intent = new Intent(getActivity(), ActivitySong.class);
                intent.putExtra(ActivitySong.EXTRA_SQL, sqlString);
                intent.putExtra(ActivitySong.EXTRA_POSITION, songNumber - 1);
                intent.putExtra(ActivitySong.EXTRA_FROM_NUMBER, true);
                Songbook selectedSongbook = (Songbook) bookSpinner.getSelectedItem();
                intent.putExtra(ActivitySong.EXTRA_TITLE,
                        selectedSongbook.getTitle());
                startActivity(intent);
                return true;
            } else Toast.makeText(getActivity(), getActivity().getString(R.string.song_doesnt_exist), Toast.LENGTH_SHORT).show();
        } else Toast.makeText(getActivity(), getActivity().getString(R.string.enter_number), Toast.LENGTH_SHORT).show();
        // Returning false tells both callers to leave the dialog open.
        return false;
    }

    @Override
    public void onLoaded() {
        populateSpinner();
    }
}
