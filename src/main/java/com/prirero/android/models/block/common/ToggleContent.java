/*
 * Carries a toggle block's display type, subtitle, selected state and enabled flag from JSON.
 * Equality covers all four plus the base content, and the hash is built from the same fields.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

import java.util.Objects;

/** Content of a toggle block: how it shows ("switch" or "checkbox"), its subtitle and its state. */
public class ToggleContent extends BlockContent {
    private static final long serialVersionUID = 1L;

    @JsonProperty("type")
    private String type;
    @JsonProperty("subtitle")
    private String subtitle;
    @JsonProperty("selected")
    private boolean selected;
    /**
     * A toggle whose JSON has no "enabled" key stays enabled, while a missing "selected" key
     * leaves it unselected.
     */
    @JsonProperty("enabled")
    private boolean enabled = true;

    public String getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) return false;
        ToggleContent that = (ToggleContent) o;
        return selected == that.selected && enabled == that.enabled && Objects.equals(type, that.type)
                && Objects.equals(subtitle, that.subtitle);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal toggles always produce equal
        // hashes.
        return Objects.hash(super.hashCode(), type, subtitle, selected, enabled);
    }
}
