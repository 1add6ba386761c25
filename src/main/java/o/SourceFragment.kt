package o

/**
 * What a FragmentSource hands out from fragment(); a source may have none and return null.
 */
interface SourceFragment
