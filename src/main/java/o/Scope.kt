/*
 * A thread-local current source that nests: each Scope saves the source it replaces and puts it
 * back on close.
 */
package o

/** A value made current on the running thread while a [Scope] over it is open. */
open class ScopeSource {
    companion object {
        internal val current = ThreadLocal<ScopeSource?>()

        /** The source of the innermost open scope on this thread, or null. */
        @JvmStatic
        fun current(): ScopeSource? = current.get()
    }
}

/** Makes a source current until closed; closing restores the one that was current before. */
class Scope(source: ScopeSource) : AutoCloseable {
    /**
     * Read before init sets the new source, because property initializers and init blocks run in
     * order.
     */
    private val previous = ScopeSource.current.get()

    init {
        ScopeSource.current.set(source)
    }

    override fun close() {
        ScopeSource.current.set(previous)
    }
}
