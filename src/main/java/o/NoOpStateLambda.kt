/*
 * Placement callback that ignores its Placeable and does nothing when invoked.
 */
package o

import androidx.compose.ui.layout.Placeable

object NoOpStateLambda : (Placeable) -> Unit {
    override fun invoke(word: Placeable) {
    }
}
