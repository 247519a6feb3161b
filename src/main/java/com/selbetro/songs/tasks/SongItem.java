/*
 * List entry pairing a song id with its title; toString returns the title, which ArrayAdapter
 * shows in the row's text view.
 */
package com.selbetro.songs.tasks;

class SongItem {
    public long songId;
    public String title;
    final SongListTask owner;

    public SongItem(SongListTask owner, long songId, String title) {
        this.owner = owner;
        this.songId = songId;
        this.title = title;
    }

    public String toString() {
        return title;
    }
}
