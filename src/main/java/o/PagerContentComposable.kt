/*
 * Renders one pager tab: a box holding the page's label text and, above it, a pulsing dot. It is
 * invoked as a composable lambda with the composer and change flags. It opens nested replaceable
 * groups and a reusable layout node, writes the node's measure policy, density, layout direction
 * and view settings, emits the children, then closes the node and groups innermost first. The
 * pager controller's current page and the page's highlighted flag decide whether the dot appears.
 */
package o

import androidx.compose.animation.core.RepeatMode
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Intrinsics

internal class PagerContentComposable(
    private val action: PageLabels,
    private val state: PagerPage,
    private val payload: PagerController,
    private val pageIndex: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the change flags report nothing new and the composer
        // allows skipping; otherwise everything below runs again.
        if ((changed and 0xb) == 2 && composer.canSkip()) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.example.android.ui.livestream.compose.composables.Pager.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Pager.kt:128)",
                    ""
                )
            }
            // Each group opened from here on has a matching end at the bottom, closed innermost
            // first, so adding or removing a group needs a matching change there.
            composer.startReplaceableGroup(733328855)
            val modifier = Modifier
            val measurePolicy = BoxLayouts.rememberPolicy(BoxAlignment.Companion.contentAlignment(), false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            // Density, layout direction and view settings are read from ambient values here and
            // written into the node below.
            val density = composer.consume(AmbientValues.density() as CompositionLocal<Any?>) as ScreenDensity
            val layoutDirection = composer.consume(AmbientValues.layoutDirection() as CompositionLocal<Any?>) as LayoutDirection
            val viewSettings = composer.consume(AmbientValues.viewSettings() as CompositionLocal<Any?>) as ViewSettings
            val factory = UiNode.Companion.nodeFactory()
            val materializer = Materializers.materializerOf(modifier)
            // A composer driven by any other applier is rejected with an IllegalStateException
            // before any node is started.
            if (composer.applier !is UiApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // On first composition a node is built from the factory; on recomposition the existing
            // node is used instead.
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // The four node updates run between disabling and re-enabling reuse.
            composer.disableReuse()
            NodeUpdater.update(composer, measurePolicy, UiNode.Companion.measurePolicySetter())
            NodeUpdater.update(composer, density, UiNode.Companion.densitySetter())
            NodeUpdater.update(composer, layoutDirection, UiNode.Companion.layoutDirectionSetter())
            NodeUpdater.update(composer, viewSettings, UiNode.Companion.viewSettingsSetter())
            composer.enableReuse()
            materializer.invoke(UpdaterScope(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-2137368960)
            val boxScope = BoxScopeHolder.scope as AlignScope
            val labelModifier = PaddingModifiers.padding(
                Modifier,
                Dimensions.dp(8.0f),
                Dimensions.dp(0.0f)
            )
            TextComposables.text(
                action.labelFor(state.label),
                labelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 48, 0, 65532
            )
            // The transition and its animated value are held by the composer, so the pulse keeps
            // running across recompositions; with RepeatMode.Reverse the 1500 timing plays forward
            // and then backward, so the value swings toward 1.0 and back instead of jumping.
            val transition = InfiniteAnimations.rememberTransition(composer)
            val spec = ToastStyle.repeating(
                ToastStyle.timed(1500, 0, Easings.fadeEasing(), 2) as DurationSpec,
                RepeatMode.Reverse, 0L, 4
            )
            val pulse = InfiniteAnimations.animateValue(transition, 1.0f, spec, composer)
            // A pulsing dot marks a highlighted page that is not the current one.
            if (((payload.currentPage as ObservableValue<*>).current() as Number).toInt() != pageIndex && state.highlighted) {
                val dotModifier = Sizing.size(
                    boxScope.align(Modifier, BoxAlignment.Companion.indicatorAlignment()),
                    Dimensions.dp(8.0f)
                )
                val shape = IndicatorShapes.shape() as UiShape
                // Size and alignment come first, then the shaped layer, then the background, so
                // the background applies to the shaped 8 dp area.
                val clipped = LayerModifiers.layer(
                    dotModifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, shape, true, null, 0L, 0L, 59391
                )
                // The pulse's current value is the alpha of the indicator color, so the dot fades
                // in and out with the animation.
                BoxLayouts.box(
                    Backgrounds.background(
                        clipped,
                        ColorValues.withAlpha(ColorValues.indicatorColor(), pulse.current()),
                        BackgroundShapes.fill()
                    ),
                    composer, 0
                )
            }
            // Closes the two inner groups, then the node, then the two outer groups, the reverse
            // of their opening order.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
