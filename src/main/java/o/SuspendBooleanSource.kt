/*
 * Declares a Density that can also supply a Boolean through a suspending call.
 */
package o

import androidx.compose.ui.unit.Density

interface SuspendBooleanSource : Density {
    suspend fun awaitValue(): Boolean
}
