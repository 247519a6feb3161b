package com.selbetro.songs.activities;

import android.content.Intent;
import android.view.View;

import com.selbetro.songs.R;
import com.selbetro.songs.dialogs.NumberDialog;

/**
 * Opens the way in that the tapped main screen button names.
 */
class DashboardClickListener implements View.OnClickListener {
    final ActivityMain activity;

    DashboardClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnByNumber)
            new NumberDialog().show(activity.getSupportFragmentManager(), "number");
        else if (v.getId() == R.id.btnSongbooks)
            activity.startActivity(new Intent(activity, ActivitySongbooks.class));
        else if (v.getId() == R.id.btnAlphaIndex)
            activity.startActivity(new Intent(activity, ActivityAlphaIndex.class));
        else if (v.getId() == R.id.btnSearch)
            activity.startActivity(new Intent(activity, ActivitySearch.class));
        else if (v.getId() == R.id.btnFavorites)
            activity.startActivity(new Intent(activity, ActivityFavorites.class));
    }
}
