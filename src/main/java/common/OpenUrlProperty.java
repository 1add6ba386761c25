/*
 * An analytic property with one immutable field, which Jackson writes under the key url.
 */
package common;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Data of an opened url event: the url as opened. */
public class OpenUrlProperty extends AnalyticProperty {
    @JsonProperty("url")
    public final String url;

    public OpenUrlProperty(String url) {
        this.url = url;
    }
}
