/*
 * Reacts to the manual-override checkbox on the import screen. Checking it makes lines selectable
 * by hand and disables the score slider, and it can also show a hint. Unchecking asks for
 * confirmation first, and ImportYesListener or ImportNoListener applies the answer.
 */
package com.selbetro.songs.activities;

import android.widget.CompoundButton;

import com.selbetro.songs.AppUtils;
import com.selbetro.songs.R;

class ImportCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ActivityImport activity;
	ImportCheckListener(ActivityImport activityImport) {
		activity = activityImport;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) { // Only manual
			activity.manualOverride = true;
			activity.linesAdapter.setSelectable(true);
			// While in manual mode the slider is off, so it cannot rerun the automatic selection.
			activity.seekBar.setEnabled(false);
			if (activity.showManualHint)
				AppUtils.showAlert(activity, activity.getString(R.string.import_manual_hint));
		} else { // Only auto
			// Unchecking is not applied here. The warning dialog decides whether the screen
			// returns to automatic selection.
			android.support.v7.app.AlertDialog.Builder builder = 
					new android.support.v7.app.AlertDialog.Builder(activity);
			final android.support.v7.app.AlertDialog dialog = builder.create();
			// Neither touching outside nor Back closes the warning: one of its answers must apply.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage(activity.getString(R.string.import_override_warning));
			dialog.setButton(
					android.support.v7.app.AlertDialog.BUTTON_NEGATIVE, 
					activity.getString(R.string.no), 
					new ImportNoListener(this));
			dialog.setButton(
					android.support.v7.app.AlertDialog.BUTTON_POSITIVE, 
					activity.getString(R.string.yes), 
					new ImportYesListener(this));
			dialog.show();				
		}
	}
}
