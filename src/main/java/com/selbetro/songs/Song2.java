/*
 * Holds a song's title, a second title string, its lyrics and a number; all are set once in the
 * constructor and only read afterwards.
 */
package com.selbetro.songs;

public class Song2 {
    private String title;
    private String l_title;
    private String lyrics;
    private int number;

    public Song2(String title, String l_title, String lyrics, int number) {
        this.title = title;
        this.l_title = l_title;
        this.lyrics = lyrics;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public String getLowerTitle() {
        return l_title;
    }

    public String getLyrics() {
        return lyrics;
    }

    public int getNumber() {
        return number;
    }
}
