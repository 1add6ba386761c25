/*
 * Builds a composable modifier that adds a slide animation to a Modifier chain while an enter/exit
 * transition is in progress. A remembered boolean, keyed on the transition, decides whether the
 * slide is attached. When it is, an animation over IntOffset values is created from the transition
 * and wrapped, with both slide specs, in a remembered SlideModifier that is appended to the
 * receiver.
 */
package o

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import kotlin.jvm.internal.Lambda

class AnimatedSlideLambda(
    private val transition: Transition<EnterExitState>,
    private val slideIn: State<SlideSpec>,
    private val slideOut: State<SlideSpec>,
    private val label: String
) : Lambda<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {

    /**
     * Returns the receiver unchanged when the flag is false. Each startReplaceableGroup is paired
     * with an endReplaceableGroup, and the groups must keep this order so remembered values line
     * up between recompositions.
     */
    override fun invoke(receiver: Modifier, p1: Composer, p2: Int): Modifier {
        var result = receiver
        p1.startReplaceableGroup(905898856)
        // Remembered flag, recreated whenever the transition changes.
        p1.startReplaceableGroup(-3686930)
        val transitionChanged = p1.changed(transition)
        var rememberedState = p1.rememberedValue()
        if (transitionChanged || rememberedState === Composer.Companion.empty()) {
            rememberedState = ComposeFactories.createMutableState(false, null)
            p1.updateRememberedValue(rememberedState)
        }
        p1.endReplaceableGroup()
        val animatedVisibilityScopeImpl = rememberedState as MutableState<Boolean>
        // A settled transition, where current equals target and it is not running, clears the
        // flag. Otherwise the flag is set only if a slide spec exists; with both specs null it
        // keeps its earlier value.
        if (transition.transitionState.currentState.value == transition.targetState.value && !transition.isRunning.value) {
            animatedVisibilityScopeImpl.value = false
        } else if (slideIn.value != null || slideOut.value != null) {
            animatedVisibilityScopeImpl.value = true
        }

        if (animatedVisibilityScopeImpl.value) {
            val slideDistance = VectorConverters.intOffsetConverter(IntOffset.Companion)
            // Label is remembered once for the lifetime of this call site.
            p1.startReplaceableGroup(-3687241)
            var contentAlignmentLogString = p1.rememberedValue()
            if (contentAlignmentLogString === Composer.Companion.empty()) {
                contentAlignmentLogString = "$label slide"
                p1.updateRememberedValue(contentAlignmentLogString)
            }
            p1.endReplaceableGroup()
            val contentAlignment = DeferredAnimations.create(
                transition,
                slideDistance,
                contentAlignmentLogString as String,
                p1
            )
            p1.startReplaceableGroup(-3686930)
            val modifierChanged = p1.changed(transition)
            var animationModifier = p1.rememberedValue()
            // The SlideModifier is reused across recompositions unless the transition changes.
            if (modifierChanged || animationModifier === Composer.Companion.empty()) {
                animationModifier = SlideModifier(contentAlignment, slideIn, slideOut)
                p1.updateRememberedValue(animationModifier)
            }
            p1.endReplaceableGroup()
            result = result.then(animationModifier as SlideModifier)
        }
        p1.endReplaceableGroup()
        return result
    }
}
