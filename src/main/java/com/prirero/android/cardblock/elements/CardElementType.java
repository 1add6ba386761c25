/*
 * Table linking each element type string to class names that are looked up by reflection at
 * runtime, so a class absent from the build becomes null or the base config rather than an error.
 * CardElementTypeResolver uses getElementClass to pick the subclass to read. CardElementImpl uses
 * getConfigClass to type its config, and fromString also serves Jackson when a CardElementType is
 * read directly.
 */
package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of card element, by the "type" of the element JSON. Each names the element class
 * that shows it in a card view, where it has one, and the class of its config; they are named,
 * not linked, as they live in the elements' own packages.
 */
public enum CardElementType {
    /**
     * The second argument names the element class and the third the config class, both relative to
     * the elements package; null means the kind has none. For example, TAG and DIVIDER have
     * neither, so they read as plain CardElementImpl with a CardElementConfig.
     */
    TEXT("text", "text.TextElementViewImpl", "text.TextElementConfig"),
    IMAGE("image", null, "image.ImageElementConfig"),
    ACTIONS("actions", "actions.ActionsElementViewImpl", "actions.ActionsElementConfig"),
    MEDIATEXT("mediatext", null, "mediatext.MediaTextElementConfig"),
    VIDEO("video", "video.VideoElementViewImpl", "video.VideoElementConfig"),
    TAG("tag", null, null),
    DIVIDER("divider", null, null),
    CAROUSEL("carousel", "carousel.CarouselElementViewImpl", "carousel.CarouselElementConfig"),
    UNKNOWN("unknown", null, null);

    private final String value;
    private final String elementClass;
    private final String configClass;

    CardElementType(String value, String elementClass, String configClass) {
        this.value = value;
        this.elementClass = elementClass;
        this.configClass = configClass;
    }

    /**
     * Jackson writes a constant as its lowercase type string, which fromString reads back.
     */
    @JsonValue
    public String getValue() {
        return value;
    }

    /** The element class of this kind, or null when it has none in this build. */
    public Class<?> getElementClass() {
        return find(elementClass);
    }

    /** The config class of this kind; CardElementConfig when its own is not in this build. */
    public Class<?> getConfigClass() {
        // Falls back to the base class so config conversion always has a target; for example, TAG
        // gives CardElementConfig.
        Class<?> cls = find(configClass);
        return cls != null ? cls : CardElementConfig.class;
    }

    /**
     * Each call repeats the lookup; nothing is cached.
     */
    private static Class<?> find(String name) {
        if (name == null) {
            return null;
        }
        try {
            // The element package is prefixed, so "text.TextElementViewImpl" is looked up as
            // com.prirero.android.cardblock.elements.text.TextElementViewImpl. forName also
            // initialises the class.
            return Class.forName("com.prirero.android.cardblock.elements." + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Reads a type string, in any case; an unknown or missing one is UNKNOWN. */
    @JsonCreator
    public static CardElementType fromString(String value) {
        for (CardElementType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        // The string "unknown" also gives UNKNOWN, which has no classes and reads as plain
        // CardElementImpl.
        return UNKNOWN;
    }
}
