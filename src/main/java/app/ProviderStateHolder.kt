package app

import android.hardware.camera2.TotalCaptureResult

/**
 * Wraps a BufferProviderState. `combine` merges two holders field by field, and equality and
 * hashing depend only on the wrapped state. A nested adapter forwards capture-result checks to its
 * matcher.
 */
public sealed class ProviderStateHolder {
    public class ResultCheckAdapter : CaptureRequests.Callbacks.ResultCheck {
        @JvmField
        public var matcher: CaptureRequests.ResultMatcher? = null

        private constructor()

        public constructor(matcher: CaptureRequests.ResultMatcher?) {
            this.matcher = matcher
        }

        /**
         * A matcher must be set before this runs; a null matcher throws NullPointerException.
         */
        override fun check(result: TotalCaptureResult): Boolean = matcher!!.matches(result)
    }

    public abstract fun state(): BufferProviderState

    /** Combines both holders; parts missing here are taken from [other]. */
    public fun combine(other: ProviderStateHolder): ProviderStateHolder {
        // Each non-null field of this state wins. For example, if this observer is null and the
        // other holder's observer is set, the other holder's observer is used.
        return ProviderStateHolderImpl(
            BufferProviderState(
                state().observer ?: other.state().observer,
                state().accessException ?: other.state().accessException,
                state().lifecycleOwner ?: other.state().lifecycleOwner,
                state().sourceState ?: other.state().sourceState,
            )
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is ProviderStateHolder && other.state() == state()
    }

    override fun hashCode(): Int {
        return state().hashCode()
    }

    public companion object {
        init {
            ProviderStateHolderImpl(BufferProviderState())
        }
    }
}
