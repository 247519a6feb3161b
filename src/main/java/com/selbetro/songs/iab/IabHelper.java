package com.selbetro.songs.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.android.vending.billing.BillingService;

import java.util.List;

/**
 * Asks the in-app billing service for the billing support, the items' prices, the owned items and
 * purchases, and hands the answers to the listeners on the main thread. dispose() drops what is
 * pending; the helper can be used again afterwards.
 */
public class IabHelper {
    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final int USER_CANCELLED = -1005;

    Handler handler;
    int purchaseRequestCode;
    String purchaseSku;
    PurchaseListener purchaseListener;

    public IabHelper(Context context, String publicKey) {
        handler = new Handler(context.getMainLooper());
    }

    public void startSetup(SetupListener listener) {
        int response = BillingService.isBillingSupported();
        handler.post(new SetupDelivery(listener, new IabResult(response,
                response == BillingService.RESULT_OK ? "Setup successful." : "Billing is not supported.")));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> skus, InventoryListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : skus) {
            if (BillingService.isOwned(sku))
                inventory.purchases.put(sku, new Purchase(sku));
            if (querySkuDetails)
                inventory.skuDetails.put(sku, new SkuDetails(BillingService.getPrice(sku)));
        }
        handler.post(new InventoryDelivery(listener, new IabResult(BillingService.RESULT_OK, "Inventory refreshed."), inventory));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener, String extraData) {
        purchaseRequestCode = requestCode;
        purchaseSku = sku;
        purchaseListener = listener;
        // The service has no purchase screen of its own here: its answer comes back at once as the
        // result of this request.
        handleActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra(RESPONSE_CODE, BillingService.purchase(sku)));
    }

    /**
     * @return true only for the result of this helper's own pending purchase request
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != purchaseRequestCode)
            return false;
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        int response = resultCode == Activity.RESULT_OK && data != null
                ? data.getIntExtra(RESPONSE_CODE, BillingService.RESULT_ERROR) : USER_CANCELLED;
        if (response == BillingService.RESULT_OK)
            listener.onIabPurchaseFinished(new IabResult(response, "Success."), new Purchase(purchaseSku));
        else
            listener.onIabPurchaseFinished(new IabResult(response, response == USER_CANCELLED ?
                    "User cancelled." : "Unable to buy item (response: " + response + ")."), null);
        return true;
    }

    public void dispose() {
        purchaseListener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
