/*
 * Cancel handler for the theme switch dialog; its body is empty, so the button only closes the
 * dialog and the theme setting stays as it was.
 */
package com.selbetro.songs.dialogs;

import android.content.DialogInterface;

class ThemeCancelListener implements DialogInterface.OnClickListener{
    final ThemeSwitchDialog dialog;

    ThemeCancelListener(ThemeSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
