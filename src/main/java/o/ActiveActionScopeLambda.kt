/*
 * Composable lambda that redraws the poll section from the stored data, palette and flags.
 */
package o

import androidx.compose.runtime.Composer

class ActiveActionScopeLambda(
    private final val data: PollData,
    private final val palette: PollPalette,
    private final val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Ignores the incoming changed value and always passes the stored flags with the lowest
        // bit set.
        Polling.pollSection(data, palette, composer, flags or 1)
    }
}
