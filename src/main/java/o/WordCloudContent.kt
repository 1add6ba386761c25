/*
 * Emits a column layout node and, inside it, draws the word cloud. The entries are sorted by
 * votes, highest first, and drawn with the poll timing's words, or with an empty list. Each
 * startReplaceableGroup is paired with an endReplaceableGroup, and startReusableNode with endNode.
 * They close in reverse order, so the composer's group stack stays balanced. The numeric keys
 * identify each group across recompositions.
 */
package o

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import com.prirero.android.ui.livestream.model.WordCloudEntry

import kotlin.collections.sortedWith
import kotlin.jvm.internal.Intrinsics

class WordCloudContent(
    private val entries: kotlin.collections.List<WordCloudEntry>?,
    private val pollState: PollState,
) : kotlin.jvm.functions.Function3<isActive, Composer, kotlin.Any?, kotlin.Unit> {
    override fun invoke(
        scope: isActive,
        composer: Composer,
        unused: kotlin.Any?
    ) {
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showWordCloud.<anonymous>.<anonymous> (Polling.kt:196)",
                "",
            )
        }
        composer.startReplaceableGroup(-483455358)
        val modifier = Modifier
        val measurePolicy = ColumnLayout.measurePolicy(
            Arrangements.top(),
            Alignments.Defaults.start(),
            composer,
            0
        )
        composer.startReplaceableGroup(-1323940314)
        // Density, layout direction and view configuration are read from composition locals. They
        // are then written onto the node below.
        val density = composer.consume(UiLocals.density()) as Density
        val layoutDirection = composer.consume(UiLocals.layoutDirection()) as androidx.compose.ui.unit.LayoutDirection
        val viewConfiguration = composer.consume(UiLocals.viewConfiguration()) as ViewConfig
        val nodeFactory = UiNode.Operations.factory()
        val materializer = Layouts.materializerOf(modifier)
        // A node can only be emitted into a tree whose applier is an Applier; any other applier
        // fails fast here.
        if (composer.currentApplier() !is Applier<*>) {
            throw IllegalStateException("Invalid applier".toString())
        }
        composer.startReusableNode()
        // On the first composition, inserting is true and a fresh node is created. On later
        // compositions, the existing node is reused.
        if (composer.inserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        // Reuse is turned off only while the node's properties are set. It is turned back on right
        // after.
        composer.disableReusing()
        // Each set call writes one value to the node through its matching setter operation.
        NodeUpdates.set(
            composer,
            measurePolicy,
            UiNode.Operations.setMeasurePolicy()
        )
        NodeUpdates.set(
            composer,
            density,
            UiNode.Operations.setDensity()
        )
        NodeUpdates.set(
            composer,
            layoutDirection,
            UiNode.Operations.setLayoutDirection()
        )
        NodeUpdates.set(
            composer,
            viewConfiguration,
            UiNode.Operations.setViewConfiguration()
        )
        composer.enableReusing()
        // The materializer applies the modifier to the node before any children are composed.
        materializer.invoke(NodeUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)
        // Null or empty entries draw nothing. The groups and the node are still opened and closed,
        // so the structure stays the same either way.
        entries?.takeIf { dropList -> dropList.isNotEmpty() }?.let { wordCloudEntries ->
            val words = pollState.timing?.words
            WordCloudViews.cloud(
                wordCloudEntries.sortedWith(WordCloudComparator()),
                words ?: emptyList(),
                composer,
                72,
                0,
            )
        }
        // Groups close in reverse order of opening: first the two inner groups, then the node,
        // then the two outer groups.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
