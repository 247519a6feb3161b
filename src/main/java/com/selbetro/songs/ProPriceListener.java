/*
 * Receives the inventory result of the query started by AppUtils.showProDialog and writes the
 * pro_version price onto that dialog's positive button, giving a label like "Yes (price)".
 */
package com.selbetro.songs;

import android.content.DialogInterface;
import android.widget.Button;

import com.selbetro.songs.activities.ActivityBase;
import com.selbetro.songs.iab.InventoryListener;
import com.selbetro.songs.iab.IabResult;
import com.selbetro.songs.iab.Inventory;

final class ProPriceListener implements InventoryListener {
    final ActivityBase activity;
    final android.support.v7.app.AlertDialog dialog;

    ProPriceListener(ActivityBase activity, android.support.v7.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

        // Stop if the billing helper is gone
        if (activity.getIabHelper() == null) return;

        // On a failed query the button keeps its plain Yes label; getButton returns the button
        // because showProDialog shows the dialog before starting the query.
        if (result.isSuccess()) {
            // Update the dialog with the pro version price
            if (dialog != null) {
                Button buyButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                buyButton.setText(activity.getString(R.string.yes) + " (" + inventory.getSkuDetails("pro_version").getPrice() + ")");
            }
        }
    }
}
