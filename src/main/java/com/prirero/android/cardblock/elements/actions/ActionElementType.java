/*
 * Constants only; nothing here maps JSON strings onto them.
 */
package com.prirero.android.cardblock.elements.actions;

/** How an action of a card shows: an icon, a label, both, or (neither) nothing it can show. */
public enum ActionElementType {
    ICON, LABEL, ICON_WITH_LABEL, UNKNOWN
}
