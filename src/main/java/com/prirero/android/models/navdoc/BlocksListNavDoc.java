/*
 * Extends the base nav doc with list layout settings, read from JSON into small nested holders and
 * plain fields. The holders implement Serializable because the whole doc goes into a Bundle by
 * Java serialization. When a key is absent its default applies: padding exists with both sides at
 * zero, both orientations have one column, pull to refresh is on, search is off, and there is no
 * header or divider.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The home feed / blocks list nav doc: the list's layout (columns, padding, divider), its parallax
 * header image, and whether it can be searched and pulled to refresh. Its blocks come from its ds.
 */
public class BlocksListNavDoc extends NavDoc {
    private static final long serialVersionUID = -8262101794391577620L;

    public static class ParallaxHeader implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("image_url")
        protected String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class ListPadding implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Plain floats, so a side missing from the JSON reads as 0.
         */
        @JsonProperty("horizontal")
        protected float horizontal;
        @JsonProperty("vertical")
        protected float vertical;

        public float getHorizontal() {
            return horizontal;
        }

        public float getVertical() {
            return vertical;
        }
    }

    public static class ListDivider implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("color")
        protected String color;
        @JsonProperty("height")
        protected float height;

        public String getColor() {
            return color;
        }

        public float getHeight() {
            return height;
        }
    }

    @JsonProperty("parallax_header")
    protected ParallaxHeader parallaxHeader;
    /**
     * Created up front, so a doc without "list_padding" still has padding, with both sides at 0.
     */
    @JsonProperty("list_padding")
    protected ListPadding listPadding = new ListPadding();
    /**
     * Unlike the padding, the divider and the parallax header stay null when their keys are
     * absent, so callers check them first.
     */
    @JsonProperty("list_divider")
    protected ListDivider listDivider;
    /**
     * Both column counts start at 1, so a doc without them lays out a single column in either
     * orientation.
     */
    @JsonProperty("landscape_column_count")
    protected int landscapeColumnCount = 1;
    @JsonProperty("portrait_column_count")
    protected int portraitColumnCount = 1;
    @JsonProperty("landscape_column_thin")
    protected boolean landscapeColumnThin;
    /**
     * Pull to refresh stays on unless the JSON sets it to false.
     */
    @JsonProperty("pull_to_refresh")
    protected boolean pullToRefreshEnabled = true;
    @JsonProperty("searchable")
    protected boolean searchable;

    public ParallaxHeader getParallaxHeader() {
        return parallaxHeader;
    }

    public ListPadding getListPadding() {
        return listPadding;
    }

    public ListDivider getListDivider() {
        return listDivider;
    }

    public int getLandscapeColumnCount() {
        return landscapeColumnCount;
    }

    public int getPortraitColumnCount() {
        return portraitColumnCount;
    }

    public boolean isLandscapeColumnThin() {
        return landscapeColumnThin;
    }

    public boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    public boolean isSearchable() {
        return searchable;
    }
}
