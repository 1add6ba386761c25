/*
 * Holds two reusable composable lambdas in one singleton object. lambda_1 draws a full-width row
 * 28 dp tall with a tinted background, containing a check icon and a translated label. lambda_2
 * either skips its group or renders EmbeddedContent. In lambda_1, control runs in a fixed order:
 * open the groups, build the row's measure policy, read the density, layout-direction and
 * view-configuration locals, create or reuse the layout node, set its properties, apply the
 * modifier, emit the children, then close everything in reverse order.
 */
package com.prirero.android.fragments.agenda

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import com.honda.travelhq.R
import o.Alignments
import o.Arrangements
import o.BackgroundModifiers
import o.ColorValues
import o.ComposableLambdaHolder
import o.ComposerApi
import o.DpValues
import o.EmbeddedContent
import o.IconViews
import o.LayoutMaterializer
import o.NodeUpdater
import o.PaddingModifiers
import o.PainterResources
import o.RowContentScope
import o.RowMeasurePolicies
import o.ShapeProvider
import o.SizeModifiers
import o.SkippableNodeUpdater
import o.TextFontWeight
import o.TextUnits
import o.TextViews
import o.TranslationLocals
import o.Translator
import o.UiApplier
import o.UiDensity
import o.UiLocals
import o.UiNode
import o.UiViewConfiguration

object `ComposableSingletons$AgendaNavFragmentKt` {

    /**
     * Row content lambda; the RowContentScope and Int arguments are ignored.
     */
    internal val lambda_1: Function3<RowContentScope, ComposerApi, Int, Unit> =
        ComposableLambdaHolder(602950870, false).apply {
            update { _: RowContentScope, composer: ComposerApi, _: Int ->
                val arrangement = Arrangements.horizontalArrangement()
                val alignment = Alignments.verticalAlignment()
                // Modifiers nest inside-out: the 28 dp height comes first, then the background,
                // then fillMaxWidth wraps both.
                val rowModifier = SizeModifiers.fillMaxWidth(
                    BackgroundModifiers.background(
                        SizeModifiers.height(Modifier, DpValues.dp(28.0f)),
                        ColorValues.of((4281193064L.toULong() and 0xffffffffUL) shl 32),
                        ShapeProvider.defaultShape()
                    )
                )
                // The replaceable groups opened here and below must be closed in exact reverse
                // order; an unmatched start or end corrupts the composer's group bookkeeping.
                composer.startReplaceableGroup(693286680)
                val measurePolicy = RowMeasurePolicies.rowMeasurePolicy(arrangement, alignment, composer, 54)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(UiLocals.density()) as UiDensity
                val layoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
                val viewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
                val nodeFactory = UiNode.nodeFactory()
                val materialized = LayoutMaterializer.materializerOf(rowModifier)
                // Throws IllegalStateException before any node is touched if the composer is not
                // driving a UiApplier.
                check(composer.applier is UiApplier<*>) { "Invalid applier" }
                composer.startReusableNode()
                // On first composition a new node is built from the factory; on recomposition the
                // node already in this slot is reused.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // Reusing is turned off only while the node properties below are written, then
                // turned back on.
                composer.disableReusing()
                // Push the row's measure policy and the consumed locals into the layout node
                NodeUpdater.set(composer, measurePolicy, UiNode.setMeasurePolicy())
                NodeUpdater.set(composer, density, UiNode.setDensity())
                NodeUpdater.set(composer, layoutDirection, UiNode.setLayoutDirection())
                NodeUpdater.set(composer, viewConfiguration, UiNode.setViewConfiguration())
                composer.enableReusing()
                // The materialized modifier is applied only after the node's core properties are
                // set.
                materialized.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-678309503)
                val checkIcon = PainterResources.painterResource(R.drawable.check, composer)
                // The icon is passed a null content description.
                IconViews.icon(checkIcon, null, null, ColorValues.contentColor(), composer, 3128, 4)
                val label = (composer.consume(TranslationLocals.localTranslator()) as Translator)
                    .translate("agenda_nav.new_content")
                val fontWeight = TextFontWeight.strong()
                val textColor = ColorValues.contentColor()
                // 14 packed as an sp text unit
                val fontSize = TextUnits.of(0x100000000L or (0xffffffffL and 14.0f.toBits().toLong()))
                // The padding call takes start, top, end, bottom, so paddingEnd is passed before
                // paddingBottom. The result is 0 dp start, 16 dp end and 4 dp vertically.
                val paddingStart = DpValues.dp(0.0f)
                val paddingTop = DpValues.dp(4.0f)
                val paddingBottom = DpValues.dp(4.0f)
                val paddingEnd = DpValues.dp(16.0f)
                TextViews.text(
                    label,
                    PaddingModifiers.padding(Modifier, paddingStart, paddingTop, paddingEnd, paddingBottom),
                    textColor,
                    fontSize,
                    null,
                    fontWeight,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    composer,
                    200064,
                    0,
                    65488
                )
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // Closes the node opened by startReusableNode, inside the two outer groups.
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        } as Function3<RowContentScope, ComposerApi, Int, Unit>

    internal val lambda_2: Function2<ComposerApi, Int, Unit> =
        ComposableLambdaHolder(2093017132, false).apply {
            update { composer: ComposerApi, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    EmbeddedContent.render(composer, 0)
                }
            }
        } as Function2<ComposerApi, Int, Unit>
}
