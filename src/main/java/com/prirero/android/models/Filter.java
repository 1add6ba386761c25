/*
 * Jackson fills the three fields from "title", "collapsed" and "choices"; the accessors read and
 * replace them, and toString prints all three.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One filter row of a list: its title (rendered from the filter settings), whether its choices
 * start collapsed, and the names of its choices. Selected choices are kept by index in
 * FiltersDocument.
 */
public class Filter implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String title;
    /**
     * False when "collapsed" is absent.
     */
    @JsonProperty("collapsed")
    private boolean collapsed;
    /**
     * Starts as an empty list, so a filter whose JSON has no "choices" has no choices rather than
     * null. getChoicesName returns this list itself, so changes to that list change the filter.
     */
    @JsonProperty("choices")
    private ArrayList<String> choicesName = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public ArrayList<String> getChoicesName() {
        return choicesName;
    }

    public void setChoicesName(ArrayList<String> choicesName) {
        this.choicesName = choicesName;
    }

    @Override
    public String toString() {
        return "Filter{title='" + title + "', collapsed=" + collapsed + ", choicesName=" + choicesName + '}';
    }
}
