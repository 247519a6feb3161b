package com.selbetro.songs;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom Application object with some used-throughout app data in public access
 */
public class GoldenHarpApp extends Application {

    public int pageIndex = 0;
    public boolean songsChanged = false;
    public boolean listsChanged = false;
    public boolean favoritesChanged = false;
    public ArrayList<Songbook> songCache;
    public String[] collectionNames;
    public List<Song> importItems;
}
