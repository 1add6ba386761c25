/*
 * Jackson fills a carousel's settings from the card JSON by the snake_case keys in the annotations
 * and skips keys it does not know. Numbers are boxed, so a key that is left out reads as null
 * rather than zero. Colour and style stay raw strings here, while the view's setters take an int
 * colour and a TextElementStyleType, so they are converted before they reach it.
 */
package com.prirero.android.cardblock.elements.carousel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementConfig;

import java.util.List;

/**
 * The config of a card carousel: its title (text, size in sp, colour, style), the cards it pages
 * through with their height and the share of the width each takes, and an optional detail row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarouselElementConfig extends CardElementConfig {
    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String title;
    @JsonProperty("title_size")
    private Integer titleSize;
    @JsonProperty("title_color")
    private String titleColor;
    @JsonProperty("title_style")
    private String titleStyle;
    @JsonProperty("card_height")
    private Integer cardHeight;
    /**
     * Read as a Double, so a fraction such as 0.8 is kept. The view passes its child weight
     * unchanged to the pager adapter's setCardWeight.
     */
    @JsonProperty("card_weight")
    private Double cardWeight;
    @JsonProperty("detail")
    private CarouselElementDetailImpl detail;
    /**
     * Each CardBlockInfo read from "cards" becomes at most one pager page, through its block
     * creator.
     */
    @JsonProperty("cards")
    private List<CardBlockInfo> cardBlockInfos;

    public String getTitle() {
        return title;
    }

    public Integer getTitleSize() {
        return titleSize;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    public Integer getCardHeight() {
        return cardHeight;
    }

    public Double getCardWeight() {
        return cardWeight;
    }

    public CarouselElementDetailImpl getDetail() {
        return detail;
    }

    public List<CardBlockInfo> getCardBlockInfos() {
        return cardBlockInfos;
    }
}
