/*
 * Lists each block kind with its JSON type string, its plain and elevated layouts, and the class
 * names of its creator and info, which are resolved by reflection under a common package prefix.
 * fromTypeString maps JSON to a kind. BlockInfo uses getCreatorClass and getInfoClass to build
 * creators and type the data, and BlockInfoTypeResolver uses getInfoClass to pick the class to
 * read. A class missing from the build resolves to null, so the kind falls back to a plain info or
 * has no creator.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.honda.travelhq.R;

/**
 * The kinds of block, by the "type" of the block JSON. Each kind names its layout (plain and
 * elevated), the creator that builds its view and, where it has one, its own block info class.
 * Creators and infos are named, not linked, as they live in the feature packages.
 */
public enum BlockType {
    /**
     * A zero layout means none: a zero elevated layout makes getLayout fall back to the plain one,
     * and for CONFIG and UNKNOWN getLayout returns 0 either way. Kinds may share a creator and
     * layouts, as IMAGE and BANNER_IMAGE do.
     */
    TEXT("text", R.layout.block_text, R.layout.block_text_elevated, "models.block.TextBlockCreator", null),
    IMAGE("image", R.layout.block_image, R.layout.block_image_elevated, "models.block.ImageBlockCreator", null),
    BANNER_IMAGE("banner_image", R.layout.block_image, R.layout.block_image_elevated, "models.block.ImageBlockCreator", null),
    LIST("list", R.layout.block_list, R.layout.block_list_elevated, "models.block.ListBlockCreator", "models.block.ListBlockInfo"),
    LIST_ROW("list_row", R.layout.block_list_row, R.layout.block_list_row_elevated, "models.block.ListRowBlockCreator", null),
    LIST_HEADER("list_header", R.layout.block_list_header, 0, "models.block.common.ListHeaderBlockCreator", null),
    SLIDER("slider", R.layout.block_slider_content, R.layout.block_slider_elevated, "models.block.SliderBlockCreator", "models.block.SliderBlockInfo"),
    TOGGLE("toggle", R.layout.block_toggle, R.layout.block_toggle_elevated, "models.block.common.ToggleBlockCreator", null),
    SEPARATOR("separator", R.layout.block_separator, 0, "models.block.common.SeparatorBlockCreator", null),
    EDIT_TEXT("edit_text", R.layout.block_hint_edit_text, R.layout.block_hint_edit_text_elevated, "models.block.common.HintEditTextBlockCreator", null),
    SELECT("select", R.layout.block_select, 0, "models.block.common.select.SelectBlockCreator", null),
    ATTACHMENT("attachment", R.layout.block_attachment_content, R.layout.block_attachment_elevated, "models.block.common.AttachmentBlockCreator", null),
    CARD("card", R.layout.block_card, R.layout.block_card_elevated, "cardblock.CardBlockCreator", "cardblock.data.CardBlockInfo"),
    MEETING("meeting", R.layout.block_meeting, 0, "modules.meeting.MeetingBlockCreator", "modules.meeting.MeetingBlockInfo"),
    FEED_TOPIC("feed_topic", R.layout.block_feed_topic, R.layout.block_feed_topic_elevated, "modules.feed.TopicBlockCreator", "modules.feed.TopicBlockInfo"),
    FEED_COMMENT("feed_comment", R.layout.block_feed_comment, R.layout.block_feed_comment_elevated, "modules.feed.CommentBlockCreator", null),
    /**
     * FEED_INLINE and CONFIG have an info class but no creator, so they can be read and typed but
     * not given a view through BlockInfo.
     */
    FEED_INLINE("feed_inline", R.layout.block_feed_inline, 0, null, "modules.feed.InlineBlockInfo"),
    CONFIG("config", 0, 0, null, "modules.feed.ConfigBlockInfo"),
    UNKNOWN("unknown", 0, 0, null, null);

    /**
     * Prefix joined to each class name, so "models.block.TextBlockCreator" becomes a fully
     * qualified name under this package root.
     */
    private static final String PKG = "com.prirero.android.";

    private final String typeString;
    private final int layout;
    private final int elevatedLayout;
    private final String creatorClass;
    private final String infoClass;

    BlockType(String typeString, int layout, int elevatedLayout, String creatorClass, String infoClass) {
        this.typeString = typeString;
        this.layout = layout;
        this.elevatedLayout = elevatedLayout;
        this.creatorClass = creatorClass;
        this.infoClass = infoClass;
    }

    @JsonValue
    public String getTypeString() {
        return typeString;
    }

    /** The layout of the block; a type with no elevated layout uses its plain one. */
    public int getLayout(boolean elevated) {
        // For example, LIST_HEADER with elevated true has an elevated layout of 0 and returns
        // block_list_header, while TEXT returns block_text_elevated.
        return elevated && elevatedLayout != 0 ? elevatedLayout : layout;
    }

    /** The creator class of this type, or null when it has none in this build. */
    public Class<?> getCreatorClass() {
        // Looks the class up again on every call; nothing is cached here.
        return find(creatorClass);
    }

    /** The block info class of this type, or null when it reads as a plain BlockInfo. */
    public Class<?> getInfoClass() {
        return find(infoClass);
    }

    private static Class<?> find(String name) {
        if (name == null) {
            return null;
        }
        try {
            // Class.forName also initializes the class the first time it is found.
            return Class.forName(PKG + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Reads a type string; an unknown or missing one gives UNKNOWN. */
    @JsonCreator
    public static BlockType fromTypeString(String typeString) {
        // Scans in declaration order and compares without regard to case, so "TEXT" and "Text"
        // both give TEXT; a null string matches nothing.
        for (BlockType type : values()) {
            if (type.typeString.equalsIgnoreCase(typeString)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
