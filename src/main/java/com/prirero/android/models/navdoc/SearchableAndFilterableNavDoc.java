/*
 * Search is on when either the "searchable" flag is set or the templates the base class gives
 * through getMustacheTemplates hold a "search" entry; filters are only read from the doc and
 * handed out as given.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.FilterSettings;

import java.util.List;

/**
 * Renderable nav doc whose rows can be searched (by the "search" mapping template) and filtered
 * (by its "filters" settings).
 */
public class SearchableAndFilterableNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 4622015379912370418L;

    @JsonProperty("filters")
    private List<FilterSettings> filterSettings;

    @JsonProperty("searchable")
    private boolean searchable;

    public List<FilterSettings> getFilterSettings() {
        return filterSettings;
    }

    /** The template a row is matched against when searching; null when the doc has none. */
    @JsonIgnore
    public String getSearchTemplate() {
        // A non-string template value is turned into text with toString.
        Object template = getMustacheTemplates().get("search");
        return template == null ? null : template.toString();
    }

    /** Searchable when the doc says so or when it gives a search template. */
    public boolean isSearchable() {
        // E.g. "searchable": false with a "search" template still gives true; the flag can turn
        // search on but can't turn a template off.
        return searchable || getSearchTemplate() != null;
    }
}
