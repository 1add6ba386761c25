/*
 * An analytic property with one boolean, which Jackson writes as some_result_visible; it is false
 * until the setter runs.
 */
package common;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Data of a search event: whether the search left some result on screen. */
public class SearchProperty extends AnalyticProperty {
    @JsonProperty("some_result_visible")
    public boolean someResultVisible;

    public void setSomeResultVisible(boolean someResultVisible) {
        this.someResultVisible = someResultVisible;
    }
}
