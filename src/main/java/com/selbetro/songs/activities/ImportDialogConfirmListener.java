/*
 * Handles the import dialog's positive button. For an existing songbook it reads the collection
 * id, title and song count from the activity's intent and starts ImportSongsTask. For a new
 * songbook it requires a non-empty title and then starts the task with the title and abbreviation.
 * Both paths pass the detected lines, the number of selected lines, and the activity's title and
 * stripping options.
 */
package com.selbetro.songs.activities;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selbetro.songs.R;

class ImportDialogConfirmListener implements View.OnClickListener {
	final ImportDialogShowListener parentListener;
	final DialogInterface dialog;
	ImportDialogConfirmListener(ImportDialogShowListener importDialogShowListener, DialogInterface dialog) {
		parentListener = importDialogShowListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!parentListener.creatingNew) {
    		// -1 marks a missing extra; if either one is missing, a generic error toast appears
    		// and nothing is imported.
    		int collId = parentListener.activity.getIntent().getIntExtra("coll_id", -1);
    		// song_count becomes the source offset, so with 120 existing songs the first imported
    		// song is numbered 121.
    		int songCount = parentListener.activity.getIntent().getIntExtra("song_count", -1);    		
    		if (collId != -1 && songCount != -1)
    			new ImportSongsTask(
    					parentListener.activity, parentListener.activity, parentListener.activity.getApp().importItems, parentListener.activity.linesAdapter.getSelectedCount(), collId,
                		parentListener.activity.getIntent().getStringExtra("coll_title"), songCount, 
                		parentListener.activity.firstLineTitle, parentListener.activity.stripNonAlphabetic).execute();
    		else
    			Toast.makeText(parentListener.activity, parentListener.activity.getString(R.string.generic_error), Toast.LENGTH_LONG).show();
    	} else {
    		EditText collTitle = (EditText) parentListener.dialog.findViewById(R.id.etTitle);
    		EditText collAbbr = (EditText) parentListener.dialog.findViewById(R.id.etAbbr);
    		// An empty title leaves the dialog open so the user can fill it in.
    		if (collTitle.getText().toString().trim().isEmpty())
    			Toast.makeText(parentListener.activity, R.string.enter_songbook_title, Toast.LENGTH_SHORT).show();
    		else {    			
    			new ImportSongsTask(
    					parentListener.activity, parentListener.activity, parentListener.activity.getApp().importItems, 
    					parentListener.activity.linesAdapter.getSelectedCount(), collTitle.getText().toString().trim(), collAbbr.getText().toString().trim(), 
    					parentListener.activity.firstLineTitle, parentListener.activity.stripNonAlphabetic).execute();
    			dialog.dismiss();    			
    		}
    	}
	}	
}
