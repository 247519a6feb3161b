/*
 * Handles the No answer to the warning about leaving manual mode: the manual checkbox is checked
 * again.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;

class ImportNoListener implements DialogInterface.OnClickListener {
	final ImportCheckListener checkListener;
	ImportNoListener(ImportCheckListener importCheckListener) {
		this.checkListener = importCheckListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cleared before setChecked, which calls ImportCheckListener again and would otherwise
		// show the hint.
		checkListener.activity.showManualHint = false;
		checkListener.activity.manualOverrideBox.setChecked(true);
	}
}
