/*
 * Plain Jackson bean with one optional margin per side. Boxed Integers keep an absent side as
 * null, distinct from an explicit 0. Whoever applies the margins can therefore tell an unset side
 * from a zero one.
 */
package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** The margins of a card element in dp; a side left out of the config is null. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardElementMargin implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("left")
    private Integer leftMargin;
    @JsonProperty("top")
    private Integer topMargin;
    @JsonProperty("right")
    private Integer rightMargin;
    @JsonProperty("bottom")
    private Integer bottomMargin;

    /**
     * All four getters return boxed values; unboxing a null side into an int throws
     * NullPointerException, so check for null first.
     */
    public Integer getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(Integer leftMargin) {
        this.leftMargin = leftMargin;
    }

    public Integer getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(Integer topMargin) {
        this.topMargin = topMargin;
    }

    public Integer getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(Integer rightMargin) {
        this.rightMargin = rightMargin;
    }

    public Integer getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(Integer bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
