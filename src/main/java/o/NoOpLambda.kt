package o

import androidx.compose.ui.text.TextLayoutResult

// Default callback that ignores its argument.
object NoOpLambda : (TextLayoutResult) -> Unit {

    /**
     * Used as the default onTextLayout, so the field can always invoke a callback without a null
     * check.
     */
    override fun invoke(value: TextLayoutResult) {
    }
}
