package o

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import kotlinx.coroutines.flow.Flow

/** The interaction source whose events the active-animation/transition collectors watch. */
typealias EventSource = InteractionSource

/** The stream of interactions (press, drag, focus...) this source emits. */
fun EventSource.events(): Flow<Interaction> = interactions
