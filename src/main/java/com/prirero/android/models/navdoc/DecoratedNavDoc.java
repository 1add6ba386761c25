/*
 * Adds the row decoration, a grid flag and two empty-list placeholders from JSON to the
 * searchable, filterable nav doc. The decoration type is worked out from the JSON string when
 * asked for, unless code has set one with setDecorationType, which then takes precedence. That set
 * value is kept out of the JSON.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.models.NoDataPlaceholder;

/**
 * The doc of a "list_nav": a searchable, filterable list of rows, plain, grouped by section or
 * grouped with an index ("decoration": "plain", "grouped", "indexed"), as a list or a grid, with
 * the placeholders shown when the list has no rows ("nothing_found") or no row matches the search
 * and filters ("nothing_match").
 */
public class DecoratedNavDoc extends SearchableAndFilterableNavDoc {
    private static final long serialVersionUID = 4412781190375349617L;

    @JsonProperty("decoration")
    protected String decoration;
    @JsonProperty("grid_layout")
    protected boolean gridLayout;
    @JsonProperty("nothing_found")
    protected NoDataPlaceholder nothingFoundPlaceholder;
    @JsonProperty("nothing_match")
    protected NoDataPlaceholder nothingMatchPlaceholder;

    /**
     * Null until setDecorationType is called; while it is null, getDecorationType reads the string
     * again on each call.
     */
    @JsonIgnore
    private NavFragment.DecorationType decorationType;

    /** The decoration set on the doc, else the one its "decoration" names (plain by default). */
    @JsonIgnore
    public NavFragment.DecorationType getDecorationType() {
        // A set value takes precedence: after setDecorationType(GroupedDecoration), a doc whose
        // JSON says "indexed" still answers grouped.
        if (decorationType != null) {
            return decorationType;
        }
        // The literal is the receiver, so a null decoration simply fails to match. "Indexed" gives
        // indexed, while null, "plain" or any unknown word falls through to the plain default.
        if ("indexed".equalsIgnoreCase(decoration)) {
            return NavFragment.DecorationType.IndexedDecoration;
        }
        if ("grouped".equalsIgnoreCase(decoration)) {
            return NavFragment.DecorationType.GroupedDecoration;
        }
        return NavFragment.DecorationType.PlainDecoration;
    }

    public void setDecorationType(NavFragment.DecorationType decorationType) {
        this.decorationType = decorationType;
    }

    public boolean useGridLayout() {
        return gridLayout;
    }

    public NoDataPlaceholder getNothingFoundPlaceholder() {
        return nothingFoundPlaceholder;
    }

    public NoDataPlaceholder getNothingMatchPlaceholder() {
        return nothingMatchPlaceholder;
    }
}
