package com.selbetro.songs.activities;

import android.widget.SeekBar;

class ImportSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ActivityImport activity;
	ImportSeekBarListener(ActivityImport activityImport) {
		activity = activityImport;
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
		// Skips recalculation when the threshold already equals the new progress.
		if (activity.linesAdapter.getSliderValue() != arg1) {
			// The adapter recalculates before the activity is told, so refresh runs
			// after the recalculation.
			activity.linesAdapter.setSliderValue((short) arg1);
			activity.linesAdapter.updateSelection();
			activity.refresh();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {}
}
