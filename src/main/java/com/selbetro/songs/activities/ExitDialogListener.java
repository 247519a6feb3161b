/*
 * Dialog button handler that dismisses the dialog and finishes the main activity, whichever button
 * it is attached to.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final ActivityMain activity;
	ExitDialogListener(ActivityMain activityMain) {
		this.activity = activityMain;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
