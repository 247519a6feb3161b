package com.selbetro.songs.activities;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final ActivityMain activity;
	ExitDialogListener(ActivityMain activityMain) {
		this.activity = activityMain;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Dismissed before finishing so the dialog's window does not outlive the activity.
		arg0.dismiss();
		activity.finish();
	}
}
