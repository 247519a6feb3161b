/*
 * Once the import dialog is shown, sets ImportDialogConfirmListener on its positive button, so the
 * dialog stays open until the input passes its checks. creatingNew selects between adding to an
 * existing songbook and creating a new one.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;
import android.widget.Button;

class ImportDialogShowListener implements DialogInterface.OnShowListener {
	final ActivityImport activity;
	final android.support.v7.app.AlertDialog dialog;
	final boolean creatingNew;
	ImportDialogShowListener(ActivityImport activityImport, android.support.v7.app.AlertDialog dialog, boolean creatingNew) {
		activity = activityImport;
		this.dialog = dialog;
		this.creatingNew = creatingNew;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		Button button = dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE);
    	button.setOnClickListener(new ImportDialogConfirmListener(this, dialogInterface));
	}
}
