package com.selbetro.songs.activities;

import android.content.DialogInterface;

class ImportYesListener implements DialogInterface.OnClickListener {
	final ImportCheckListener outer;
	ImportYesListener(ImportCheckListener importCheckListener) {
		this.outer = importCheckListener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Undoes every change ImportCheckListener makes when manual mode is checked.
		outer.activity.manualOverride = false;
		// Re-armed so the next switch to manual shows the hint.
		outer.activity.showManualHint = true;
		outer.activity.linesAdapter.setSelectable(false);
		outer.activity.seekBar.setEnabled(true);
	}
}
