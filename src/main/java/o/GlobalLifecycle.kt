package o

import androidx.lifecycle.Lifecycle

/**
 * A [Lifecycle] whose state is always [Lifecycle.State.RESUMED].
 */
object GlobalLifecycle : Lifecycle() {

    private val owner = LifecycleOwner { this }

    /**
     * Observers are driven straight to the resumed callbacks in order since the state never
     * changes; any other observer type is rejected.
     */
    override fun write(observer: LifecycleObserver) {
        if (observer is DefaultLifecycleObserver) {
            observer.AudioAttributesCompatParcelizer(owner)
            observer.IconCompatParcelizer(owner)
            observer.write(owner)
        } else {
            throw IllegalArgumentException("$observer must implement androidx.lifecycle.DefaultLifecycleObserver.")
        }
    }

    /**
     * Removal has nothing to undo because no observer is kept.
     */
    override fun read(observer: LifecycleObserver) {
        // Do nothing.
    }

    override fun getCurrentState() = State.RESUMED

    override fun toString() = "coil.request.GlobalLifecycle"
}
