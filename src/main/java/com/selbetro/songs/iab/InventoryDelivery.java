package com.selbetro.songs.iab;

class InventoryDelivery implements Runnable {
    final InventoryListener listener;
    final IabResult result;
    final Inventory inventory;

    InventoryDelivery(InventoryListener listener, IabResult result, Inventory inventory) {
        this.listener = listener;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        listener.onQueryInventoryFinished(result, inventory);
    }
}
