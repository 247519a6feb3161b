/*
 * Handles the Yes answer to the warning about leaving manual mode. It returns to automatic
 * selection: lines can no longer be picked by hand, the slider is enabled again, and the manual
 * hint is armed for the next time manual mode is chosen.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;

class ImportYesListener implements DialogInterface.OnClickListener {
	final ImportCheckListener checkListener;
	ImportYesListener(ImportCheckListener importCheckListener) {
		this.checkListener = importCheckListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		checkListener.activity.manualOverride = false;
		checkListener.activity.showManualHint = true;
		checkListener.activity.linesAdapter.setSelectable(false);
		checkListener.activity.seekBar.setEnabled(true);
	}
}
