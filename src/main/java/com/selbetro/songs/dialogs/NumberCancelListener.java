/*
 * Cancel handler for NumberDialog; it dismisses the dialog, which lets NumberDialog.onDismiss save
 * the current book and number.
 */
package com.selbetro.songs.dialogs;

import android.content.DialogInterface;

class NumberCancelListener implements DialogInterface.OnClickListener{
    final NumberDialog dialog;

    NumberCancelListener(NumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
