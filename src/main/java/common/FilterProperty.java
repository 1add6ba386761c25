/*
 * Analytics payload for a filter event: two flags written by Jackson under snake_case keys and set
 * through plain setters.
 */
package common;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Data of a filter event: whether a filter was on and whether it left the list empty. */
public class FilterProperty extends AnalyticProperty {
    @JsonProperty("filter_was_enabled")
    public boolean filterWasEnabled;
    @JsonProperty("filter_result_empty")
    public boolean filterResultEmpty;

    public void setFilterWasEnabled(boolean filterWasEnabled) {
        this.filterWasEnabled = filterWasEnabled;
    }

    public void setFilterResultEmpty(boolean filterResultEmpty) {
        this.filterResultEmpty = filterResultEmpty;
    }
}
