package com.selbetro.songs.iab;

class SetupDelivery implements Runnable {
    final SetupListener listener;
    final IabResult result;

    SetupDelivery(SetupListener listener, IabResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        listener.onSetupFinished(result);
    }
}
