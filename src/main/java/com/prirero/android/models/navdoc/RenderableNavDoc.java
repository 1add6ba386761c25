/*
 * A navigation doc whose "render" block is read into a RowRenderInfo holding a row type string and
 * a theme map. The row type string is resolved to a RowRenderType, and that constant builds the
 * inflater and row info calculator for this doc. The theme is stored as a plain Map so it survives
 * serialization. It becomes a JsonNode only when first read, because the node field is transient.
 * The keyed overloads here ignore their key and return the same results as the unkeyed ones.
 */
package com.prirero.android.models.navdoc;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.HashMap;
import java.util.Map;

import o.RowInflater;
import o.RowInfoCalculator;

public class RenderableNavDoc extends NavDoc {
    private static final long serialVersionUID = -7129980483868348038L;

    /**
     * The row type and the theme can arrive through several JSON shapes. "navtype" or "row_type"
     * set the type, while "theme" or the nested "params" object set the theme map. Each setter
     * overwrites the field, so the last one Jackson calls wins.
     */
    public static class RowRenderInfo extends RenderInfo {
        private static final long serialVersionUID = -3362539197741511351L;
        @SuppressWarnings({ "UnusedDeclaration", "MismatchedQueryAndUpdateOfCollection" })
        private String rowNavRenderType;

        /**
         * This field is not serialized, so after Java deserialization it is null and
         * getRowThemeOverride rebuilds it from the map.
         */
        private transient JsonNode rowThemeOverride;
        // TODO: For the line below and possibly others, rename rowThemeOverrideMap to themeMap,
        //  or something more terse, as even the first two words in the name are redundant.
        private Map rowThemeOverrideMap;

        @SuppressWarnings("UnusedDeclaration")
        public String getRowNavRenderType() {
            return rowNavRenderType;
        }

        @JsonIgnore
        public JsonNode getRowThemeOverride() {
            // With no theme map this returns MissingNode instead of null, and nothing is cached in
            // that case.
            if (rowThemeOverrideMap == null) {
                return MissingNode.getInstance();
            }
            // rowThemeOverride is transient, so it is built lazily from the persisted map.
            if (rowThemeOverride == null) {
                // Once built, the node is kept and returned even if a setter later replaces the
                // map.
                rowThemeOverride = ObjectMapperFactory.write().convertValue(rowThemeOverrideMap, JsonNode.class);
            }

            return rowThemeOverride;
        }

        @JsonProperty("navtype")
        public void setRowNavRenderType(String rowNavRenderType) {
            this.rowNavRenderType = rowNavRenderType;
        }

        @JsonProperty("theme")
        void setRowThemeOverride(Map m) {
            rowThemeOverrideMap = m;
        }

        /**
         * An API doc may carry the row type under either "row_type" or "navtype".
         */
        @JsonProperty("row_type")
        public void setRowNavRenderTypeApi(String rowType) {
            rowNavRenderType = rowType;
        }

        @JsonProperty("params")
        public void setRowNavRenderTypeParams(@NonNull RowRenderInfoParams params) {
            // Both the theme and the inherited mustacheTemplates are replaced from the params
            // object. A null theme in params clears the theme map.
            rowThemeOverrideMap = params.theme;
            mustacheTemplates = params.mapping;
        }

        /* For persistence */

        @JsonProperty("theme")
        Map getRowThemeOverridePersistent() {
            return rowThemeOverrideMap;
        }
    }

    /* JSON container */

    static class RowRenderInfoParams {
        @JsonProperty("mapping")
        public Map<String, Object> mapping;
        @JsonProperty("theme")
        public Map<String, Object> theme;

        private RowRenderInfoParams() {
            mapping = new HashMap<>();
            theme = new HashMap<>();
        }
    }

    @JsonProperty("render")
    private RowRenderInfo rowRender;

    @Override
    public RowRenderInfo getRenderInfo() {
        // This never returns null. Without a "render" block, each call gives a fresh RowRenderInfo
        // whose null type resolves to Null.
        return (rowRender == null) ? new RowRenderInfo() : rowRender;
    }

    private String getRowRenderTypeString() {
        return getRenderInfo().getRowNavRenderType();
    }

    public RowRenderType getRowRenderType() {
        final String rowRenderType = getRowRenderTypeString();
        // "person_row" becomes SponsorRow only when this doc's id is "nav_sponsorlist". For
        // example, "person_row" with any other id falls through to fromString and gives PersonRow.
        if ("person_row".equals(rowRenderType)) {
            if ("nav_sponsorlist".equals(id)) {
                return RowRenderType.SponsorRow;
            }
        }
        return RowRenderType.fromString(rowRenderType);
    }

    @JsonIgnore
    public RowInflater getInflater() {
        // Each call resolves the type again and creates a new inflater bound to this doc.
        return getRowRenderType().getInflater(this);
    }

    @JsonIgnore
    public <I extends RowInfo> RowInfoCalculator<I> getRowInfoCalculator() {
        // This can be null when the type has no calculator class or the class cannot be
        // instantiated.
        return getRowRenderType().getRowInfoCalculator(this);
    }

    @SuppressWarnings("unused")
    public RowRenderType getRowRenderType(String key) {
        return getRowRenderType();
    }

    public JsonNode getRowThemeOverride() {
        return getRenderInfo().getRowThemeOverride();
    }

    @SuppressWarnings("unused")
    public RenderInfo getRenderInfo(String key) {
        return getRenderInfo();
    }

    public JsonNode getSessionRowThemeOverride(SessionsNavFragment.SessionType sessionType) {
        // The session type is ignored here, so every type gets the doc-wide theme.
        return getRowThemeOverride();
    }
}
