/*
 * On confirm, flips the boolean "dark" preference, where a missing value counts as false, and
 * saves it with apply. It then dismisses the dialog and either recreates or finishes the activity.
 */
package com.selbetro.songs.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;

import com.selbetro.songs.activities.ActivityBase;

class ThemeConfirmListener implements DialogInterface.OnClickListener{
    final ThemeSwitchDialog dialog;

    ThemeConfirmListener(ThemeSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences settings = ((ActivityBase)dialog.getActivity()).getPreferences();
        boolean theme = settings.getBoolean("dark", false);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("dark", !theme);
        editor.apply();
        dialog.dismiss();
        // Activity.recreate exists only from Honeycomb on, so older devices finish the activity
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialog.getActivity().recreate();
        } else {
            dialog.getActivity().finish();
        }
    }
}
