/*
 * Jackson binds only the "url" key of a video element's JSON and skips any other key.
 * VideoElementPresenterImpl treats a null or empty url as no video.
 */
package com.prirero.android.cardblock.elements.video;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementConfig;

/** The config of a card's video: its url. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoElementConfig extends CardElementConfig {
    private static final long serialVersionUID = 1L;

    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
