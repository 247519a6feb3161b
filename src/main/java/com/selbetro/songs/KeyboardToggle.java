/*
 * Delayed task posted by AppUtils.showOrHideKeyboard: it either focuses the view and requests the
 * soft keyboard, or clears focus and hides the keyboard for the view's window.
 */
package com.selbetro.songs;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardToggle implements Runnable {
    final boolean showSoftInput;
    final View requestingView;
    final InputMethodManager inputMethodManager;

    KeyboardToggle(boolean showSoftInput, View requestingView, InputMethodManager inputMethodManager) {
        this.showSoftInput = showSoftInput;
        this.requestingView = requestingView;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void run() {
        if (showSoftInput) {
            requestingView.requestFocus();
            // SHOW_IMPLICIT makes this an implicit request, which the system may decline.
            inputMethodManager.showSoftInput(requestingView, InputMethodManager.SHOW_IMPLICIT);
        } else {
            requestingView.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(requestingView.getWindowToken(), 0);
        }
    }
}
