/*
 * Jackson fills these fields from an image element's JSON by the snake_case keys in the
 * annotations and skips unknown keys. The class only carries values, with getters and no logic.
 * Every number is boxed, so an absent key reads as null, and whatever consumes the config chooses
 * the default. Colours and styles stay strings until they are turned into an int colour and a
 * TextElementStyleType, whose fromString maps unknown or null to NORMAL.
 */
package com.prirero.android.cardblock.elements.image;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementConfig;

/** The config of a card image: its url and size (dp), corner radius, the title and subtitle over it
 * and the overlay drawn between them. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageElementConfig extends CardElementConfig {
    private static final long serialVersionUID = 1L;

    @JsonProperty("url")
    private String url;
    @JsonProperty("width")
    private Integer width;
    @JsonProperty("height")
    private Integer height;
    @JsonProperty("max_width")
    private Integer maxWidth;
    @JsonProperty("corner_radius")
    private Integer cornerRadius;
    @JsonProperty("title")
    private String title;
    @JsonProperty("title_color")
    private String titleColor;
    @JsonProperty("title_size")
    private Integer titleSize;
    /**
     * Holds style strings such as "bold" or "bold_italic", the values
     * TextElementStyleType.fromString matches without regard to case.
     */
    @JsonProperty("title_style")
    private String titleStyle;
    @JsonProperty("title_max_lines")
    private Integer titleMaxLines;
    @JsonProperty("subtitle")
    private String subtitle;
    @JsonProperty("subtitle_color")
    private String subtitleColor;
    @JsonProperty("subtitle_size")
    private Integer subtitleSize;
    @JsonProperty("subtitle_style")
    private String subtitleStyle;
    @JsonProperty("overlay_color")
    private String overlayColor;
    /**
     * The only Double among the numbers, so a fractional opacity such as 0.5 is kept rather than
     * truncated.
     */
    @JsonProperty("overlay_opacity")
    private Double overlayOpacity;

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getMaxWidth() {
        return maxWidth;
    }

    public Integer getCornerRadius() {
        return cornerRadius;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public Integer getTitleSize() {
        return titleSize;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    public Integer getTitleMaxLines() {
        return titleMaxLines;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public Integer getSubtitleSize() {
        return subtitleSize;
    }

    public String getSubtitleStyle() {
        return subtitleStyle;
    }

    public String getOverlayColor() {
        return overlayColor;
    }

    public Double getOverlayOpacity() {
        return overlayOpacity;
    }
}
