/*
 * An immutable UI snapshot holding a nullable length and count, plus participants.
 */
package o

import com.prirero.android.ui.livestream.model.Participant

internal data class InteractionUiState(
    val length: Int?,
    val count: Int?,
    val participants: List<Participant>
)
