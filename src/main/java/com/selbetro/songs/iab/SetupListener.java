package com.selbetro.songs.iab;

public interface SetupListener {
    void onSetupFinished(IabResult result);
}
