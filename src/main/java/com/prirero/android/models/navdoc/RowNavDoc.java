/*
 * Builds the row's data loader lazily: the first getSourceLoader call made while the doc has a
 * data source creates it from that source and the doc's id, and later calls reuse the same loader.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.ds.SourceLoader;

/**
 * A nav doc drawn as one row of a menu or list (banner, profile, item, sync rows...): its render
 * block gives the row type, its data source the row's data, and "row_height" its height.
 */
public class RowNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 2718904313960420527L;

    @JsonProperty("row_height")
    private String rowHeight;

    /**
     * transient keeps the loader out of the doc's Java serialization, so a deserialized copy
     * starts with null and rebuilds it on its first call.
     */
    private transient SourceLoader sourceLoader;

    /** The row's height as given in the doc (e.g. "120" or "120dp"); null when not set. */
    public String getRowHeight() {
        return rowHeight;
    }

    /** Loads the row's data from its data source; null when the doc has none. */
    @JsonIgnore
    public SourceLoader getSourceLoader() {
        // While the doc has no data source nothing is cached, so each call checks again and
        // returns null.
        if (sourceLoader == null && getDataSource() != null) {
            sourceLoader = SourceLoader.forDataSource(getDataSource(), getId());
        }
        return sourceLoader;
    }
}
