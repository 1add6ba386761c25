/*
 * Defines a Session.Listener subtype that restates its three callbacks, a shared no-op instance,
 * and a Factory that creates one observer for a given session. The Factory's default comes from
 * DefaultObserverFactory. The file also declares two holder classes, ScopeEntry and KeyEntry,
 * whose fields are set at construction.
 */
package app

public interface SessionObserver : Session.Listener {
    override fun onCancel(session: Session)

    override fun onStart(session: Session)

    override fun onComplete()

    public companion object {
        // Observer that ignores every callback.
        @JvmField
        public val NONE: SessionObserver = object : SessionObserver {
            override fun onCancel(session: Session) {
            }

            override fun onStart(session: Session) {
            }

            override fun onComplete() {
            }
        }
    }

    /**
     * Only values is a var and may be reassigned or set to null after construction, while scope
     * and location stay fixed.
     */
    public class ScopeEntry(
        @JvmField public val scope: ObservedScope,
        @JvmField public val location: Int,
        @JvmField public var values: ValueSet<Any>?
    )

    public interface Factory {
        /**
         * Returns an observer for the session passed in.
         */
        public fun create(session: Session): SessionObserver

        public companion object {
            @JvmField
            public val DEFAULT: Factory = DefaultObserverFactory()
        }

        public class KeyEntry(
            @JvmField public val key: Int,
            @JvmField public val objectKey: Any?,
            @JvmField public val location: Int,
            @JvmField public val nodes: Int,
            private val index: Int
        )
    }
}
