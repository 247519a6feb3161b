package com.selbetro.songs.activities;

import com.selbetro.songs.AppUtils;
import com.selbetro.songs.R;
import com.selbetro.songs.iab.IabResult;
import com.selbetro.songs.iab.SetupListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Runs after billing setup and queries the "pro_version" purchase only when needed.
 */
class ProStatusListener implements SetupListener {
	final ActivityBase activity;
	ProStatusListener(ActivityBase baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void onSetupFinished(IabResult result) {
		// A failed setup shows the reason and starts no query.
		if (!result.isSuccess())
			// Oh noes, there was a problem.
			AppUtils.showAlert(activity, activity.getString(R.string.couldnt_verify_pro_status) + "\n\n" + result.getMessage());
		else {
			if (activity.iabHelper != null) {
				// randNum is 0 one time out of 100
				int randNum = new Random().nextInt(100);
				// Pro status is -1, or the random periodic check is due
				if (AppUtils.getProStatus(activity) ==  -1 || randNum == 0) {
					// Check "pro_version" purchase
					List<String> skus = new ArrayList<String>();
					skus.add("pro_version");
					activity.iabHelper.queryInventoryAsync(true, skus, new ProPurchaseListener(this));
				}
			}
		}
	}

}
