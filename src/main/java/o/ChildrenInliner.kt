/*
 * Builds a composed modifier that keeps one CursorHandleState per call site and attaches it
 * through inlineChild. The state is remembered once, starting from FocusStateImpl.Inactive. A
 * second remembered lambda calls getCaptureFocus on the state's filterData, and
 * ComposerEffects.schedule receives that lambda on every composition.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusStateImpl
import kotlin.jvm.internal.Intrinsics

object ChildrenInliner : (Modifier, Composer, Int) -> Modifier {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changedFlags: Int
    ): Modifier {
        // Closed only at the end, after inlineChild runs, so the whole body sits in one group;
        // each start here is paired with an end.
        composer.startReplaceableGroup(-326009031)
        val tracer = CompositionTracerHolder.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "androidx.compose.ui.focus.focusTarget.<anonymous> (FocusModifier.kt:194)",
                ""
            )
        }

        // Remembered state, created once with the inactive focus state
        composer.startReplaceableGroup(-492369756)
        var remembered = composer.rememberedValue()
        // The empty marker means this slot holds no value yet, so the state is created only on
        // first composition and reused afterwards.
        if (remembered === Composer.emptyMarker()) {
            remembered = CursorHandleState(FocusStateImpl.Inactive)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        val children = remembered as CursorHandleState

        // Side effect, recreated whenever the remembered state changes
        composer.startReplaceableGroup(1157296644)
        val stateChanged = composer.changed(children)
        var sideEffect = composer.rememberedValue()
        // The lambda is rebuilt if children differs from the last recorded value or the slot is
        // empty; a null filterData makes it do nothing.
        if (stateChanged || sideEffect === Composer.emptyMarker()) {
            val captureFocus: () -> Unit = {
                children.filterData?.getCaptureFocus()
            }
            sideEffect = captureFocus
            composer.updateRememberedValue(sideEffect)
        }
        composer.endReplaceableGroup()
        ComposerEffects.schedule(sideEffect as () -> Unit, composer)

        val result = inlineChild(modifier, children)
        composer.endReplaceableGroup()
        return result
    }
}
