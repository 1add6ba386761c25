package o

/**
 * Only Holder can create an instance, so Holder.get() always returns the single instance.
 */
class StatelessSingleton private constructor() {
    object Holder {
        private val INSTANCE = StatelessSingleton()
        fun get(): StatelessSingleton = INSTANCE
    }
}
