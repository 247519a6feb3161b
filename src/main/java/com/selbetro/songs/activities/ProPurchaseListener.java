/*
 * Receives the purchase inventory query that ProStatusListener starts. A failed query shows an
 * alert with the billing message. A successful one saves into the preferences whether the
 * "pro_version" purchase is owned and then calls onRefresh so the screen updates.
 */
package com.selbetro.songs.activities;

import android.content.SharedPreferences;

import com.selbetro.songs.AppUtils;
import com.selbetro.songs.R;
import com.selbetro.songs.iab.Inventory;
import com.selbetro.songs.iab.IabResult;
import com.selbetro.songs.iab.InventoryListener;

class ProPurchaseListener implements InventoryListener {
	final ProStatusListener outer;
	ProPurchaseListener(ProStatusListener proStatusListener) {
		this.outer = proStatusListener;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		// Nothing happens if the activity's billing helper is null.
		if (outer.activity.iabHelper != null) {
			if (result.isFailure())
				AppUtils.showAlert(outer.activity, 
						outer.activity.getString(R.string.couldnt_verify_pro_status) + "\n\n" + result.getMessage());
			else {
				// Save the status and update the UI
				boolean proStatus =  inventory.hasPurchase("pro_version");
				SharedPreferences.Editor editor = outer.activity.preferences.edit();
				editor.putBoolean("pro_version", proStatus);
				// commit writes synchronously, so the flag is stored before onRefresh runs.
				editor.commit();
				outer.activity.onRefresh();
			}
		}
	}
}
