/*
 * Jackson binds a media-text row's JSON into these fields by the snake_case keys in the
 * annotations and skips keys it does not know. The class has getters only and no logic. The fields
 * form four sets (title, subtitle, side title and image), each with its own colour, size, style or
 * dimension fields, so a change to one set leaves the others alone. Every number is an Integer, so
 * a missing key reads as null and the consumer has to supply a default; colours and styles stay as
 * strings until they are converted.
 */
package com.prirero.android.cardblock.elements.mediatext;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementConfig;
import com.prirero.android.cardblock.data.CardBlockAction;

/** The config of a card's media-text row: an image beside a title and subtitle, with a side link
 * that runs an app script. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaTextElementConfig extends CardElementConfig {
    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String title;
    @JsonProperty("title_color")
    private String titleColor;
    @JsonProperty("title_size")
    private Integer titleSize;
    @JsonProperty("title_style")
    private String titleStyle;
    /**
     * Read from title_max_lines, while the field and getter use the longer name. Likewise
     * subtitle_max_lines maps to subTitleMaxNumOfLines, with a capital T.
     */
    @JsonProperty("title_max_lines")
    private Integer titleMaxNumOfLines;
    @JsonProperty("subtitle")
    private String subtitle;
    @JsonProperty("subtitle_color")
    private String subtitleColor;
    @JsonProperty("subtitle_size")
    private Integer subtitleSize;
    @JsonProperty("subtitle_style")
    private String subtitleStyle;
    @JsonProperty("subtitle_max_lines")
    private Integer subTitleMaxNumOfLines;
    @JsonProperty("side_title")
    private String sideTitle;
    @JsonProperty("side_title_color")
    private String sideTitleColor;
    @JsonProperty("side_title_size")
    private Integer sideTitleSize;
    @JsonProperty("side_title_style")
    private String sideTitleStyle;
    /**
     * The one nested object here: side_title_action is read as a whole CardBlockAction rather than
     * as separate path and params strings.
     */
    @JsonProperty("side_title_action")
    private CardBlockAction sideTitleAction;
    @JsonProperty("image_url")
    private String imageUrl;
    @JsonProperty("image_width")
    private Integer imageWidth;
    @JsonProperty("image_height")
    private Integer imageHeight;
    @JsonProperty("image_corner_radius")
    private Integer imageCornerRadius;
    /**
     * A free string; nothing in this class limits it to particular shapes.
     */
    @JsonProperty("image_shape")
    private String imageShape;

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

    public Integer getTitleMaxNumOfLines() {
        return titleMaxNumOfLines;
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

    public Integer getSubTitleMaxNumOfLines() {
        return subTitleMaxNumOfLines;
    }

    public String getSideTitle() {
        return sideTitle;
    }

    public String getSideTitleColor() {
        return sideTitleColor;
    }

    public Integer getSideTitleSize() {
        return sideTitleSize;
    }

    public String getSideTitleStyle() {
        return sideTitleStyle;
    }

    public CardBlockAction getSideTitleAction() {
        return sideTitleAction;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public Integer getImageCornerRadius() {
        return imageCornerRadius;
    }

    public String getImageShape() {
        return imageShape;
    }
}
