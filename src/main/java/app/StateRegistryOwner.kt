package app

import o.`AsyncFontListLoader$loadWithTimeoutOrNull$2`

/**
 * Owner that exposes a [StateRegistry].
 */
interface StateRegistryOwner : `AsyncFontListLoader$loadWithTimeoutOrNull$2` {
    /**
     * The [StateRegistry] owned by this owner.
     */
    open fun getSavedStateRegistry(): StateRegistry?
}
