package com.selbetro.songs.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Lists the songs under the chosen letter and remembers the letter for the next visit.
 */
class IndexSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ActivityAlphaIndex activity;

    IndexSpinnerListener(ActivityAlphaIndex activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.app.pageIndex = position;
        activity.loadSongsByLetter(parent.getItemAtPosition(position).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
