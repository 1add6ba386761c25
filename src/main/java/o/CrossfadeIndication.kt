/*
 * Builds a composed modifier that gets an indication instance per interaction source and draws it
 * through a remembered IndicationModifier; a composition local supplies the default indication.
 */
package o

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo

/**
 * Being a static composition local, providing a different value recomposes all content below the
 * provider, not only its readers.
 */
val LocalIndication: ProvidableCompositionLocal<Indication?> = staticCompositionLocalOf { defaultIndication() }

/**
 * Draws [indication] for the interactions of [interactionSource], falling back to [NoIndication] when no
 * indication is given.
 */
fun Modifier.crossfadeIndication(
    interactionSource: InteractionSource,
    indication: Indication?,
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        properties["indication"] = indication
        properties["interactionSource"] = interactionSource
    }
) {
    val indicationInstance = (indication ?: NoIndication).rememberUpdatedInstance(interactionSource)

    // Keyed on the instance, so a new IndicationModifier is made only when rememberUpdatedInstance
    // returns a different object.
    remember(indicationInstance) {
        IndicationModifier(indicationInstance)
    }
}
