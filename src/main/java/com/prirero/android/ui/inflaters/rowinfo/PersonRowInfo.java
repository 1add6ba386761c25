/*
 * Extends the shared row fields with a position text and its own toString.
 */
package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Information about a person list row.
 */
public class PersonRowInfo extends BaseRowInfo {

    public String position;

    @Override
    public String toString() {
        // Builds the string by hand with position first, not from super.toString(), so fields
        // later added to BaseRowInfo's output won't show here.
        return "PersonRowInfo{" +
                "position='" + position + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", badge='" + badge + '\'' +
                ", image='" + image + '\'' +
                ", placeholderImage='" + placeholderImage + '\'' +
                ", imageScaleMode=" + imageScaleMode +
                ", backgroundImage='" + backgroundImage + '\'' +
                ", renderValues=" + renderValues +
                '}';
    }
}
