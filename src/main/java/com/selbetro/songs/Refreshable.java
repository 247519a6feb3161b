/*
 * Callback that LoadSongbooksTask invokes from onPostExecute once the songbook cache is stored.
 */
package com.selbetro.songs;

public interface Refreshable {
    public void onLoaded();
}
