/*
 * Copies each change of the first-line-as-title checkbox into ActivityImport.firstLineTitle, so
 * the activity holds the import setting directly.
 */
package com.selbetro.songs.dialogs;

import android.widget.CompoundButton;

class FirstLineTitleListener implements CompoundButton.OnCheckedChangeListener{
    final ImportSettingsDialog dialog;

    FirstLineTitleListener(ImportSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        dialog.activity.firstLineTitle = isChecked;
    }
}
