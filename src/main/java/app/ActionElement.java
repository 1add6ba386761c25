/*
 * Holds one outline entry as a fixed pair of title and action.
 */
package app;

import o.PdfAction;

/** An element of the document outline (PSPDFKit's OutlineElement): its title and the action it runs. */
public final class ActionElement {
    /**
     * The text the outline shows for the entry.
     */
    public final String title;
    /** The action run when the element is picked; null for an element that only groups others. */
    public final PdfAction action;

    /**
     * Stores both values as given; neither is checked for null.
     */
    public ActionElement(String title, PdfAction action) {
        this.title = title;
        this.action = action;
    }
}
