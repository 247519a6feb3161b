/*
 * ImportSettingsDialog.onStart registers this listener on its strip-numbers checkbox; it relies on
 * onCreateDialog having already stored the dialog's activity reference.
 */
package com.selbetro.songs.dialogs;

import android.widget.CompoundButton;

/**
 * Copies the strip-numbers checkbox into ActivityImport.stripNonAlphabetic on every change.
 */
class StripNumbersListener implements CompoundButton.OnCheckedChangeListener{
    final ImportSettingsDialog dialog;

    StripNumbersListener(ImportSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        dialog.activity.stripNonAlphabetic = isChecked;
    }
}
