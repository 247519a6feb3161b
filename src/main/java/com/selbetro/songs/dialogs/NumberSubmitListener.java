/*
 * Click handler that NumberDialog.onStart installs on the positive button; it dismisses only when
 * openSongFromNumber succeeds, so errors keep the dialog open.
 */
package com.selbetro.songs.dialogs;

import android.view.View;

class NumberSubmitListener implements View.OnClickListener {
    final NumberDialog dialog;

    NumberSubmitListener(NumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.openSongFromNumber()) dialog.dismiss();
    }
}
