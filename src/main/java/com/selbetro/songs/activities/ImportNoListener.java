package com.selbetro.songs.activities;

import android.content.DialogInterface;

class ImportNoListener implements DialogInterface.OnClickListener {
	final ImportCheckListener outer;
	ImportNoListener(ImportCheckListener importCheckListener) {
		this.outer = importCheckListener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Cleared first because setChecked(true) re-enters ImportCheckListener, which would
		// otherwise show the manual hint.
		outer.activity.showManualHint = false;
		outer.activity.manualOverrideBox.setChecked(true);
	}
}
