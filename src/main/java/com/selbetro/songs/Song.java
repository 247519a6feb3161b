/*
 * Wraps one text line with a short score and a selection flag. The constructor classifies the line
 * once: whether it has a digit, whether every cased letter is upper case, and whether it has no
 * letters. The getters only return these cached flags.
 */
package com.selbetro.songs;

public class Song {
    private String title;
    private short score;
    private boolean selected;
    private boolean containsDigit;
    private boolean allUpper;
    private boolean noLetters;

    public Song(String title) {
        this.title = title;
        this.score = 0;
        this.selected = false;

        // An empty title skips the scan and leaves all three flags false; a null title throws here
        // because isBlank calls isEmpty on it.
        if (!isBlank()) {
            containsDigit = false;
            allUpper = true;
            noLetters = true;

            for (int i = 0; i < this.title.length(); i++) {
                // Stops early once all three flags have reached their final values. For "a1xyz",
                // the scan breaks at index 2 after 'a' and '1' have set them.
                if (containsDigit && !allUpper && !noLetters) {
                    break;
                }
                char character = this.title.charAt(i);
                if (Character.isDigit(character))
                    containsDigit = true;
                else if (Character.isLetter(character)) {
                    noLetters = false;
                    // Only a lower-case letter clears allUpper, so letters without case and
                    // non-letters such as spaces or punctuation leave it set.
                    if (Character.isLowerCase(character))
                        allUpper = false;
                }
            }
            // A title without letters is not all-upper, e.g. "123" gives hasTitleMarker true,
            // looksLikeTitle false.
            if (noLetters)
                allUpper = false;
        }
    }

    public String getText() {
        return title;
    }

    public short getScore() {
        return score;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isBlank() {
        return title.isEmpty();
    }

    public boolean looksLikeTitle() {
        return allUpper;
    }

    public boolean isSeparator() {
        return noLetters;
    }

    public boolean hasTitleMarker() {
        return containsDigit;
    }

    /**
     * The sum is computed in short arithmetic, so a total above 32767 wraps around to a negative
     * value.
     */
    public void addScore(short score) {
        this.score += score;
    }

    public void setScore(short score) {
        this.score = score;
    }
}
