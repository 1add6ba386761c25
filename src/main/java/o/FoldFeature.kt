/*
 * Describes a fold in a window by its orientation and whether it separates the display.
 * Orientation and FoldState are closed sets of named values: their constructors are private, so
 * only the companion constants exist, and toString returns their names.
 */
package o

interface FoldFeature : WindowFeature {
    fun orientation(): Orientation

    fun isSeparating(): Boolean

    class Orientation private constructor(
        private val description: String,
    ) {
        override fun toString(): String {
            return this.description
        }

        /**
         * Runnable holding a replaceable DeferredTask, which it passes to DeferredTask.runTask
         * when run.
         */
        class TrackedRunnable(
            var value: DeferredTask,
        ) : Runnable {
            override fun run() {
                DeferredTask.runTask(
                    this.value,
                )
            }
        }

        companion object {
            val VERTICAL: Orientation = Orientation("VERTICAL")
            val HORIZONTAL: Orientation = Orientation("HORIZONTAL")
        }
    }

    class FoldState private constructor(
        private val description: String,
    ) {
        override fun toString(): String {
            return this.description
        }

        class Location(
            var loc: Int,
        )

        companion object {
            val FLAT: FoldState = FoldState("FLAT")
            val HALF_OPENED: FoldState = FoldState("HALF_OPENED")
        }
    }
}
