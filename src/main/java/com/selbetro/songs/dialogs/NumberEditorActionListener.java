/*
 * Handles the keyboard Go action on the number field by running the same lookup as the OK button
 * and dismissing on success. Every other case returns true and consumes the action.
 */
package com.selbetro.songs.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NumberEditorActionListener implements TextView.OnEditorActionListener {
    final NumberDialog dialog;

    NumberEditorActionListener(NumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_GO) {
            if (dialog.openSongFromNumber()) {
                dialog.dismiss();
                return false;
            }
        }
        return true;
    }
}
