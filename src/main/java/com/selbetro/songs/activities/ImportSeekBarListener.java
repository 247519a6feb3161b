/*
 * Applies the import screen's threshold slider. Each new value is stored in the lines adapter, the
 * adapter recomputes which lines are selected, and the screen is refreshed.
 */
package com.selbetro.songs.activities;

import android.widget.SeekBar;

class ImportSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ActivityImport activity;
	ImportSeekBarListener(ActivityImport activityImport) {
		activity = activityImport;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Nothing is done when the value has not changed.
		if (activity.linesAdapter.getSliderValue() != progress) {
			// The adapter recalculates before the activity is told, so refresh runs
			// after the recalculation.
			activity.linesAdapter.setSliderValue((short) progress);
			activity.linesAdapter.updateSelection();
			activity.refresh();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
