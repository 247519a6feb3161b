/*
 * Dialog fragment that either creates a songbook or renames an existing one, depending on the
 * "new" argument. In rename mode the arguments also supply coll_id, coll_title and coll_abbr,
 * which fill in the fields. onStart replaces the positive button's click handling with
 * SongbookSubmitListener, which checks the fields and starts the create or update task, so the
 * positive listeners given to the builder do not act.
 */
package com.selbetro.songs.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selbetro.songs.R;

public class SongbookDialog extends DialogFragment {
    View dialogView;
    EditText titleField;
    EditText abbrField;
    /**
     * Id of the songbook being renamed; it stays 0 in new-songbook mode, where it is not read.
     */
    int songbookId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_songbook, null);
        titleField = (EditText) dialogView.findViewById(R.id.etTitle);
        abbrField = (EditText) dialogView.findViewById(R.id.etAbbr);

        // Arguments must be set before the dialog is shown: getArguments() returns null otherwise
        // and this call would throw.
        if (!getArguments().getBoolean("new")) {
            builder.setTitle(getString(R.string.rename_songbook));
            songbookId = getArguments().getInt("coll_id");
            titleField.setText(getArguments().getString("coll_title"));
            abbrField.setText(getArguments().getString("coll_abbr"));
            builder.setNegativeButton(R.string.cancel, new SongbookCancelListener(this));
            builder.setPositiveButton(R.string.save, new SongbookSaveListener(this));
        } else {
            builder.setTitle(getString(R.string.new_songbook));
            builder.setNegativeButton(R.string.cancel, new NewSongbookCancelListener(this));
            builder.setPositiveButton(R.string.create, new NewSongbookCreateListener(this));

        }
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // Only the buttons close the dialog, so typed input is not lost to a stray touch.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog d = (AlertDialog)getDialog();
        if (d != null) {
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            if (positiveButton != null){
                positiveButton.setOnClickListener(new SongbookSubmitListener(this));
            }
        }
    }
}
