package com.selbetro.songs.activities;

import android.widget.CompoundButton;

import com.selbetro.songs.AppUtils;
import com.selbetro.songs.R;

/**
 * Checking the box switches to manual mode at once. Unchecking only asks for confirmation, and
 * ImportYesListener or ImportNoListener applies the answer.
 */
class ImportCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ActivityImport activity;
	ImportCheckListener(ActivityImport activityImport) {
		activity = activityImport;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		if (isChecked) { // Only manual
			activity.manualMode = true;
			activity.linesAdapter.setManualMode(true);
			activity.thresholdSeekBar.setEnabled(false);
			// This is false when ImportNoListener re-checks the box, so the hint is not shown
			// again then.
			if (activity.showManualHint)
				AppUtils.showAlert(activity, activity.getString(R.string.import_manual_hint));
		} else { // Only auto
			android.support.v7.a.p builder = 
					new android.support.v7.a.p(activity);
			final android.support.v7.a.o dialog = builder.b();
			// Touching outside does not close the warning.
			dialog.setCanceledOnTouchOutside(false);
			dialog.a(activity.getString(R.string.import_override_warning));
			dialog.a(
					android.support.v7.a.o.BUTTON_NEGATIVE, 
					activity.getString(R.string.no), 
					new ImportNoListener(this));
			dialog.a(
					android.support.v7.a.o.BUTTON_POSITIVE, 
					activity.getString(R.string.yes), 
					new ImportYesListener(this));
			dialog.show();				
		}
	}
}
