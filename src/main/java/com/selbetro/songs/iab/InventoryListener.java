package com.selbetro.songs.iab;

public interface InventoryListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
