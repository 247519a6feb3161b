/*
 * Dialog fragment that shows the import options and edits them in place on the hosting
 * ActivityImport. onCreateDialog inflates the layout and stores the activity reference. onStart
 * looks up the checkboxes and attaches listeners that write every change into the activity's
 * firstLineTitle and stripNonAlphabetic fields, then loads the current values into the boxes. The
 * fragment keeps no option values of its own.
 */
package com.selbetro.songs.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selbetro.songs.R;
import com.selbetro.songs.activities.ActivityImport;

public class ImportSettingsDialog extends DialogFragment {
    //views
    View dialogView;
    CheckBox firstLineTitleCheck;
    CheckBox stripNumbersCheck;
    TextView troublesText;
    ActivityImport activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = (ActivityImport)getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_import_settings, null);
        builder.setView(dialogView);
        builder.setTitle(getString(R.string.import_options));
        builder.setPositiveButton(R.string.ok, new ImportOkListener(this));
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because getDialog() only returns the dialog after onCreateDialog;
        // touching outside it does not close it.
        getDialog().setCanceledOnTouchOutside(false);
        firstLineTitleCheck = (CheckBox) dialogView.findViewById(R.id.chkFirstLineTitle);
        stripNumbersCheck = (CheckBox) dialogView.findViewById(R.id.chkStripNumbers);
        troublesText = (TextView) dialogView.findViewById(R.id.tvImportTroubles);

        firstLineTitleCheck.setOnCheckedChangeListener(new FirstLineTitleListener(this));
        stripNumbersCheck.setOnCheckedChangeListener(new StripNumbersListener(this));
        // setChecked notifies the listener only when the state changes, and then writes back the
        // value just read, so the activity's fields end up unchanged.
        firstLineTitleCheck.setChecked(activity.firstLineTitle);
        stripNumbersCheck.setChecked(activity.stripNonAlphabetic);
        // The troubles text resource holds HTML markup, rendered here through Html.fromHtml.
        troublesText.setText(Html.fromHtml(activity.getString(R.string.import_troubles)));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
