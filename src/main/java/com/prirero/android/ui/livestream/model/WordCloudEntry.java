/*
 * An immutable word cloud entry that Jackson builds through its annotated constructor. Two entries
 * are equal only when both their text and their vote count match.
 */
package com.prirero.android.ui.livestream.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** One word of a word cloud and how many votes it got. */
public final class WordCloudEntry {

    private final String text;

    private final int votes;

    @JsonCreator
    public WordCloudEntry(@JsonProperty("text") String text, @JsonProperty("votes") int votes) {
        // A null text becomes an empty string, so equals and hashCode can call methods on it
        // without a null check.
        this.text = text == null ? "" : text;
        // The parameter is a primitive int, so an absent "votes" key gives 0.
        this.votes = votes;
    }

    public String getText() {
        return text;
    }

    public int getVotes() {
        return votes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WordCloudEntry)) return false;
        WordCloudEntry entry = (WordCloudEntry) other;
        return votes == entry.votes && text.equals(entry.text);
    }

    @Override
    public int hashCode() {
        // Combines the same fields equals compares. For example, text "a" (hash 97) with 3 votes
        // gives 31*97+3 = 3010, and a product that overflows simply wraps around.
        return 31 * text.hashCode() + votes;
    }

    @Override
    public String toString() {
        return "WordCloudEntry(text=" + text + ", votes=" + votes + ")";
    }
}
