/*
 * Jackson binds a text element's JSON keys into these boxed fields and ignores other keys, so any
 * missing key reads as null. The style values are the strings TextElementStyleType.fromString
 * reads. The text contract's view takes alignment as a CardElementPosition, so the alignment
 * string is converted before it reaches the view.
 */
package com.prirero.android.cardblock.elements.text;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementConfig;

/** The config of a card text: the text, its size (sp), colour, style, alignment and line limit. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TextElementConfig extends CardElementConfig {
    private static final long serialVersionUID = 1L;

    @JsonProperty("text")
    private String text;
    @JsonProperty("size")
    private Integer size;
    @JsonProperty("color")
    private String color;
    @JsonProperty("style")
    private String style;
    @JsonProperty("alignment")
    private String alignment;
    /**
     * Read from max_lines; the field and getter keep the longer name.
     */
    @JsonProperty("max_lines")
    private Integer maxNumOfLines;

    public String getText() {
        return text;
    }

    public Integer getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public String getStyle() {
        return style;
    }

    public String getAlignment() {
        return alignment;
    }

    public Integer getMaxNumOfLines() {
        return maxNumOfLines;
    }
}
