/*
 * Positive button of the pro dialog: starts the purchase flow for pro_version and hands the result
 * to a ProPurchaseFinishedListener, which reaches the activity through this listener.
 */
package com.selbetro.songs;

import android.content.DialogInterface;

import com.selbetro.songs.activities.ActivityBase;

final class ProPurchaseClickListener implements DialogInterface.OnClickListener {
    final ActivityBase activity;

    ProPurchaseClickListener(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (activity.getIabHelper() != null) activity.getIabHelper().dispose();
        activity.getIabHelper().launchPurchaseFlow(activity, "pro_version", 5927, new ProPurchaseFinishedListener(this), "");
    }
}
