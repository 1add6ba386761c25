/*
 * Forwards toolbar clicks to a listener.
 */
package o

/**
 * Holds the document toolbar's callback: the button click listeners (EditClickListener,
 * SearchClickListener) forward each click to [listener].
 */
open class ActionHost {
    /**
     * Reading it before it is set throws.
     */
    lateinit var listener: ToolbarActions.Listener
}
