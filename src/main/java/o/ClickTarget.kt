/*
 * handleClick only calls onClick, giving Java callers a static entry point; being a fun interface,
 * a lambda can serve as a target.
 */
package o

/** Reacts to a click forwarded by a [ClickForwarder]; the clicked view is not passed on. */
fun interface ClickTarget {
    fun onClick()

    companion object {
        @JvmStatic
        fun handleClick(target: ClickTarget) {
            target.onClick()
        }
    }
}
