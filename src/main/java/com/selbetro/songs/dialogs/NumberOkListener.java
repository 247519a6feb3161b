/*
 * Placeholder OK handler for the builder; once NumberDialog.onStart replaces the button's click
 * handling with NumberSubmitListener, this empty body is bypassed.
 */
package com.selbetro.songs.dialogs;

import android.content.DialogInterface;

class NumberOkListener implements DialogInterface.OnClickListener{
    final NumberDialog dialog;

    NumberOkListener(NumberDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
