/*
 * An analytic property with one extra field, which Jackson writes under the key from_class.
 */
package common;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Data of a legal requirement event: the screen it was shown from. */
public class LegalRequirementProperty extends AnalyticProperty {
    @JsonProperty("from_class")
    public String fromClass;

    public void setFromClass(String fromClass) {
        this.fromClass = fromClass;
    }
}
