package com.selbetro.songs.iab;

public interface PurchaseListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
