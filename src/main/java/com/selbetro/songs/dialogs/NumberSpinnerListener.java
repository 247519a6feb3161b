/*
 * When a book is picked in the number dialog, sets the number field's hint to the valid range, for
 * example "1-120" for a book of 120 songs. For an empty book it clears the hint and shows a
 * no_songs_yet toast instead. The count comes from the spinner's current selection, not from the
 * position argument.
 */
package com.selbetro.songs.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selbetro.songs.R;
import com.selbetro.songs.Songbook;

class NumberSpinnerListener implements AdapterView.OnItemSelectedListener{
    final NumberDialog dialog;

    NumberSpinnerListener(NumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int songCount = ((Songbook)dialog.bookSpinner.getSelectedItem()).getSongCount();
        if (songCount > 0)
            dialog.numberField.setHint("1-"+songCount);
        else {
            dialog.numberField.setHint("");
            Toast.makeText(dialog.getActivity(),R.string.no_songs_yet,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
