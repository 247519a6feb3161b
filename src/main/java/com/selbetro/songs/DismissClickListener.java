/*
 * Button handler that only dismisses its dialog; AppUtils uses it for the pro dialog's No button.
 */
package com.selbetro.songs;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
