/*
 * Supplies a Compose indication that darkens content while it is pressed, hovered or focused.
 * create remembers one boolean state for press and one for hover, passes each with a remembered
 * collector to Effects.launchedEffect, and obtains a focus state from FocusInteractions. From
 * these three it remembers a PressedAndHoveredState, rebuilt only when the interaction source
 * changes. Drawing reads the states when it runs, so the overlay follows them without a new
 * instance.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics

object InteractionStateFactory : AnnotationProvider {

    @Suppress("UNCHECKED_CAST")
    override fun create(
        interactionSource: Interactions.Source,
        composer: Composer
    ): IndicationInstance {
        // Groups are started and ended in the same nesting on every call. Compose matches
        // remembered values by their position within these groups, so adding or reordering steps
        // would pair slots with the wrong values.
        composer.startReplaceableGroup(1683566979)
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "androidx.compose.foundation.DefaultDebugIndication.rememberUpdatedInstance (Indication.kt:166)",
                ""
            )
        }

        composer.startReplaceableGroup(-1692965168)
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "androidx.compose.foundation.interaction.collectIsPressedAsState (PressInteraction.kt:83)",
                ""
            )
        }
        composer.startReplaceableGroup(-492369756)
        // Composer.Defaults.empty marks an unfilled slot, so the false state is created only on
        // the first composition and reused after that.
        var pressedValue: Any? = composer.rememberedValue()
        if (pressedValue === Composer.Defaults.empty()) {
            pressedValue = SharedUtils.createState(false, null)
            composer.updateRememberedValue(pressedValue)
        }
        composer.endReplaceableGroup()
        val isPressed = pressedValue as MutableStateValue
        composer.startReplaceableGroup(511388516)
        val sourceChangedForPress = composer.changed(interactionSource)
        val pressedChanged = composer.changed(isPressed)
        var pressEffect: Any? = composer.rememberedValue()
        // The collector is rebuilt when the source or the state object changes, and also on first
        // use.
        if (sourceChangedForPress or pressedChanged || pressEffect === Composer.Defaults.empty()) {
            pressEffect = PressCollector(interactionSource, isPressed, null) as Function2<Any?, Any?, Any?>
            composer.updateRememberedValue(pressEffect)
        }
        composer.endReplaceableGroup()
        Effects.launchedEffect(interactionSource, pressEffect as Function2<Any?, Any?, Any?>, composer, 64)
        composer.endReplaceableGroup()
        val pressedState = isPressed as PressedState<Boolean>

        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "androidx.compose.foundation.interaction.collectIsHoveredAsState (HoverInteraction.kt:64)",
                ""
            )
        }
        // This block repeats the press block step for step, with its own groups, its own
        // remembered state and its own collector.
        composer.startReplaceableGroup(1206586544)
        composer.startReplaceableGroup(-492369756)
        var hoveredValue: Any? = composer.rememberedValue()
        if (hoveredValue === Composer.Defaults.empty()) {
            hoveredValue = SharedUtils.createState(false, null)
            composer.updateRememberedValue(hoveredValue)
        }
        composer.endReplaceableGroup()
        val isHovered = hoveredValue as MutableStateValue
        composer.startReplaceableGroup(511388516)
        val sourceChangedForHover = composer.changed(interactionSource)
        val hoveredChanged = composer.changed(isHovered)
        var hoverEffect: Any? = composer.rememberedValue()
        if (sourceChangedForHover or hoveredChanged || hoverEffect === Composer.Defaults.empty()) {
            hoverEffect = HoverCollector(interactionSource, isHovered, null) as Function2<Any?, Any?, Any?>
            composer.updateRememberedValue(hoverEffect)
        }
        composer.endReplaceableGroup()
        Effects.launchedEffect(interactionSource, hoverEffect as Function2<Any?, Any?, Any?>, composer, 64)
        composer.endReplaceableGroup()
        val hoveredState = isHovered as PressedState<Boolean>

        val focusedState: PressedState<Boolean> = FocusInteractions.collectIsFocused(interactionSource, composer, 0)
        composer.startReplaceableGroup(1157296644)
        val sourceChanged = composer.changed(interactionSource)
        var instance: Any? = composer.rememberedValue()
        // Only a changed source rebuilds the instance. The state objects are themselves
        // remembered, so changes to their values reach drawing without a rebuild.
        if (sourceChanged || instance === Composer.Defaults.empty()) {
            instance = PressedAndHoveredState(
                pressedState,
                hoveredState,
                focusedState
            )
            composer.updateRememberedValue(instance)
        }
        composer.endReplaceableGroup()
        val result = instance as PressedAndHoveredState
        composer.endReplaceableGroup()
        return result
    }

    /**
     * Holds the three states and reads their current values each time it draws.
     */
    private class PressedAndHoveredState(
        private val pressedState: PressedState<Boolean>,
        private val hoveredState: PressedState<Boolean>,
        private val focusedState: PressedState<Boolean>
    ) : IndicationInstance {
        override fun drawIndication(scope: ContentDrawingScope) {
            // Content is drawn first so the overlay lies on top of it.
            scope.drawContent()
            // Press wins over hover and focus. A pressed, hovered element gets only the black
            // overlay at 0.3 alpha, and hover or focus alone gets 0.1. With none set, only the
            // content is drawn.
            when {
                pressedState.value -> DrawScopeDefaults.drawRectDefault(
                    scope as DrawingScope,
                    ColorValues.withAlpha(ColorValues.black(), 0.3f),
                    0L, scope.drawSize(), 0.0f, null, null, 0, 122, null
                )
                hoveredState.value || focusedState.value -> DrawScopeDefaults.drawRectDefault(
                    scope as DrawingScope,
                    ColorValues.withAlpha(ColorValues.black(), 0.1f),
                    0L, scope.drawSize(), 0.0f, null, null, 0, 122, null
                )
            }
        }
    }
}
