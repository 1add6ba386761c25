/*
 * Holds a block's data as Jackson reads it: typed content, actions of any shape and the raw theme
 * tree, with unknown JSON keys ignored. BlockInfo converts its "data" JSON into this class or into
 * a subclass.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;

import java.io.Serializable;

/**
 * The "data" of a block: its content, its actions and its theme directives.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockData<C extends BlockContent, A> implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("content")
    protected C content;
    @JsonProperty("actions")
    protected A actions;
    @JsonProperty("theme")
    protected JsonNode blockTheme;

    public C getContent() {
        return content;
    }

    public void setContent(C content) {
        this.content = content;
    }

    public A getActions() {
        return actions;
    }

    public void setActions(A actions) {
        this.actions = actions;
    }

    /** The block's own theme directives; a missing theme reads as a null node. */
    public JsonNode getBlockTheme() {
        // Returning the shared NullNode instead of null lets callers test isNull() or walk the
        // tree without a null check.
        return blockTheme != null ? blockTheme : NullNode.getInstance();
    }
}
