/*
 * Attaches the go-to-number handler to the dialog's positive button once the dialog is shown. It
 * holds the activity, dialog and number field that GotoClickListener reads.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class GotoDialogShowListener implements DialogInterface.OnShowListener {
	final ActivitySong activity;
	final android.support.v7.app.AlertDialog dialog;
	final EditText editText;
	GotoDialogShowListener(ActivitySong activitySong, android.support.v7.app.AlertDialog dialog, EditText editText) {
		this.activity = activitySong;
		this.dialog = dialog;
		this.editText = editText;
	}
	

	@Override
	public void onShow(DialogInterface dialogInterface) {
		// getButton returns the button only after show. Replacing the button's click listener
		// keeps the dialog open when a number is rejected.
		Button button = dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE);
    	button.setOnClickListener(new GotoClickListener(this));
	}	
}
