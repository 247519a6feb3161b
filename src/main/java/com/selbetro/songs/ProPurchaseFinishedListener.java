/*
 * Handles the end of the pro purchase flow. On a successful pro_version purchase, or when the
 * store reports the item is already owned, it stores pro_version = true in the activity's
 * preferences, refreshes the activity and shows an alert; other failures show the store message.
 * Nothing happens once the activity's billing helper is null.
 */
package com.selbetro.songs;

import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.selbetro.songs.iab.PurchaseListener;
import com.selbetro.songs.iab.IabResult;
import com.selbetro.songs.iab.Purchase;

class ProPurchaseFinishedListener implements PurchaseListener {
    final ProPurchaseClickListener clickListener;

    ProPurchaseFinishedListener(ProPurchaseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        if (clickListener.activity.getIabHelper() != null) {
            if (result.isFailure()) {
                if (result.getResponse() == 7) { // Already own item
                    SharedPreferences.Editor editor = clickListener.activity.getPreferences().edit();
                    editor.putBoolean("pro_version", true);
                    // The flag is saved before onRefresh so the refreshed screen reads pro status
                    // 1.
                    editor.commit();
                    clickListener.activity.onRefresh();
                    AppUtils.showAlert(clickListener.activity, clickListener.activity.getString(R.string.already_owned));
                } else if (result.getResponse() != -1005) {
                    AppUtils.showAlert(clickListener.activity, clickListener.activity.getString(R.string.purchase_error) + "\n\n" + result.getMessage());
                    Crashlytics.log("User was unable to purchase, error: " + result.getMessage());
                }
            } else if (purchase.getSku().equals("pro_version")) {
                // Now we have to activate the pro functionality
                SharedPreferences.Editor editor = clickListener.activity.getPreferences().edit();
                editor.putBoolean("pro_version", true);
                editor.commit();
                clickListener.activity.onRefresh();
                AppUtils.showAlert(clickListener.activity, clickListener.activity.getString(R.string.thank_you_for_purchase));
            }
        }
    }
}
