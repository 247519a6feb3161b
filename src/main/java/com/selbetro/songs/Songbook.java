/*
 * Describes a songbook: its id, title, abbreviation, song count, read-only flag and an optional
 * list of Song2 entries. toString returns the title, which lets an ArrayAdapter display the object
 * directly.
 */
package com.selbetro.songs;

import java.util.ArrayList;

public class Songbook {
    private int songbookId;
    private String songbookTitle;
    private String songbookAbbr;
    private int songCount;
    /**
     * Stays null until setSongs is called; getSongs returns the stored list itself, so callers
     * must handle null.
     */
    private ArrayList<Song2> songs;
    private boolean readOnly;

    public Songbook(int songbookId, String songbookTitle, String songbookAbbr, int songCount, boolean readOnly) {
        this.songbookId = songbookId;
        this.songbookTitle = songbookTitle;
        // songCount comes from the caller, for example the song_count column in LoadSongbooksTask;
        // it is not derived from the songs list.
        this.songCount = songCount;
        this.songbookAbbr = songbookAbbr;
        this.readOnly = readOnly;
    }

    public int getId() {
        return songbookId;
    }

    public void setId(int songbookId) {
        this.songbookId = songbookId;
    }

    public String getTitle() {
        return songbookTitle;
    }

    public void setTitle(String songbookTitle) {
        this.songbookTitle = songbookTitle;
    }

    public String getAbbr() {
        return songbookAbbr;
    }

    public void setAbbr(String songbookAbbr) {
        this.songbookAbbr = songbookAbbr;
    }

    public int getSongCount() {
        return songCount;
    }

    /**
     * Changes only the in-memory counter, not any stored row.
     */
    public void incrementSongCount() {
        songCount++;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean value) {
        readOnly = value;
    }

    public ArrayList<Song2> getSongs() {
        return songs;
    }

    public void setSongs(ArrayList<Song2> songs) {
        this.songs = songs;
    }

    @Override
    public String toString() {
        return songbookTitle;
    }
}
