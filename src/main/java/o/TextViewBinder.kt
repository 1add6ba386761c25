package o

import android.widget.TextView
import androidx.compose.ui.unit.Density
import io.noties.markwon.MarkwonPlugin

/**
 * Defines an interface for functionality for binding content to a text view.
 * */
abstract class TextViewBinder {

    /**
     * Bind a string of text to a given text view.
     *
     * @param textView The text view to display the string.
     * @param text     The text to display in the text view.
     */
    abstract fun bind(textView: TextView, text: String)

    /**
     * Provides a [TextViewBinder].
     */
    interface Provider {
        /**
         * Gets a reference to an instance of a [TextViewBinder].
         * @return an instance of a [TextViewBinder]
         */
        fun binder(): TextViewBinder

        /**
         * Returns a [Provider] for the given [MarkwonPlugin].
         * @param wrapped the [MarkwonPlugin] to use
         * @return an instance of a [Provider]
         */
        fun wrap(wrapped: MarkwonPlugin): Provider
    }

    /**
     * first, last, index and offset return plain Ints with no null case.
     */
    interface Layout {
        fun density(): Density

        fun size(): Int

        /**
         * Nullable, so callers must handle an index that has no value.
         */
        fun valueAt(index: Int): Int?

        fun first(): Int

        fun last(): Int

        fun index(): Int

        fun offset(): Int

        fun ratio(g: Int, index: Int): Float

        /**
         * Runs [e] in a suspending scope.
         * @param e a suspending block receiving a [CoroutineScopeHolder]
         */
        suspend fun perform(e: suspend (CoroutineScopeHolder) -> Unit)

        /**
         * Needs a CoroutineScopeHolder, such as the one perform passes to its block.
         */
        fun fill(scope: CoroutineScopeHolder, index: Int, x: Int)
    }
}
