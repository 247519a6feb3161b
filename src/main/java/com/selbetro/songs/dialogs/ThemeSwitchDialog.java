/*
 * Confirmation dialog for toggling the dark theme setting. It picks one of two messages by whether
 * the device runs Honeycomb or later, which matches the recreate-or-finish choice made in
 * ThemeConfirmListener.
 */
package com.selbetro.songs.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.selbetro.songs.R;

public class ThemeSwitchDialog extends DialogFragment {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ? R.string.switch_theme : R.string.switch_theme_old)
                .setPositiveButton(R.string.ok, new ThemeConfirmListener(this))
                .setNegativeButton(R.string.cancel, new ThemeCancelListener(this));
        // Create the AlertDialog object and return it
        return builder.create();
    }


}
