/*
 * Adds agenda-filter fields to AnalyticProperty. listId is fixed at construction, and the other
 * three fields are filled in later through setters.
 */
package common;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Data of an agenda filters event: the list, and the filters and query when given. */
public class AgendaFiltersProperty extends AnalyticProperty {
    @JsonProperty("list_id")
    public final String listId;
    @JsonProperty("has_been_applied")
    public Boolean hasBeenApplied;
    @JsonProperty("filters")
    public String filters;
    @JsonProperty("query")
    public String query;

    public AgendaFiltersProperty(String listId) {
        this.listId = listId;
    }

    /**
     * Stores a primitive into the Boolean field, so hasBeenApplied stays null until this is called
     * and is never null afterwards.
     */
    public void setHasBeenApplied(boolean hasBeenApplied) {
        this.hasBeenApplied = hasBeenApplied;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
