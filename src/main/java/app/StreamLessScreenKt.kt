/*
 * Builds a full-screen view from a StreamLessModel.State. It collects the state's non-null
 * sections into an ordered block list and derives a top-bar title from that list. It then lays out
 * a scaffold with a top bar wired to onBack, and a box whose only child is StreamLessContent,
 * which receives the blocks, the state fields, the config, a remembered scroll state and every
 * click callback. Groups and nodes are opened and closed on the composer in strict nesting order.
 * The restart group is closed last, and the screen registers itself to run again with the same
 * arguments.
 */
package app

import android.net.Uri
import android.util.SparseArray
import android.view.View

class StreamLessScreenKt {

    @JvmField
    val byView: KeyValueMap<View, ViewValues> = KeyValueMap()
    @JvmField
    val byId = SparseArray<View>()
    @JvmField
    val byItemId: ItemArray<View> = ItemArray()
    @JvmField
    val byName: KeyValueMap<String, View> = KeyValueMap()

    companion object {
        @JvmStatic
        fun StreamLessScreen(
            state: StreamLessModel.State,
            config: StreamLessConfig,
            scaffoldState: ScaffoldState,
            onBack: Function0<Unit>,
            onLinkClick: Function2<String, Boolean, Unit>,
            onMessageClick: Function1<String, Unit>,
            onSessionClick: Function1<String, Unit>,
            onUriClick: Function1<Uri, Unit>,
            onDocumentClick: Function1<String, Unit>,
            onContactClick: Function1<String, Unit>,
            onShareClick: Function1<String, Unit>?,
            onRetry: Function0<Unit>,
            composer: Composer,
            changed: Int,
            changedHigh: Int
        ) {
            val restartComposer = composer.startRestartGroup(1253194468)
            // Blocks always follow the order Intro, Summary, Links, Documents, Contacts, and each
            // one is added only when its state field is non-null. If every field is null the list
            // stays empty.
            val blocks = ArrayList<StreamLessBlock>()
            if (state.intro != null) {
                blocks.add(StreamLessBlock.Intro(state.intro))
            }
            if (state.summary != null) {
                blocks.add(StreamLessBlock.Summary(state.summary))
            }
            if (state.links != null) {
                blocks.add(StreamLessBlock.Links(state.links))
            }
            if (state.documents != null) {
                blocks.add(StreamLessBlock.Documents(state.documents))
            }
            if (state.contacts != null) {
                blocks.add(StreamLessBlock.Contacts(state.contacts))
            }
            // The scroll state is remembered through the restart composer, so it survives
            // recompositions and is handed to StreamLessContent below.
            val scrollState = ContentScrollStates.remember(restartComposer)
            val stringResolver = restartComposer.consume(LocalStrings.resolver())
            // The top bar only gets a title when there is a single block
            val title = if (blocks.size == 1) stringResolver.resolve(blocks.first().titleKey) else ""
            // The same fill-max-size modifier is given to the Scaffold and to the box's
            // materializer.
            val modifier = ModifierSizes.fillMaxSize(Modifier)
            Scaffolds.Scaffold(
                modifier,
                scaffoldState,
                ComposableLambdas.composableLambda(restartComposer, -1070692545) { topBarComposer: Composer, topBarChanged: Int ->
                    if ((topBarChanged and 0xb) == 2 && topBarComposer.skipping) {
                        topBarComposer.skipToGroupEnd()
                    } else {
                        TopBars.TopBar(title, null, null, onBack, 0.0f, null, topBarComposer, changed and 0x1c00, 54)
                    }
                },
                null,
                null,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                0L,
                0L,
                ComposableLambdas.composableLambda(restartComposer, -1848748826) { _: PaddingValues, contentComposer: Composer, contentChanged: Int ->
                    if ((contentChanged and 0x51) == 16 && contentComposer.skipping) {
                        contentComposer.skipToGroupEnd()
                    } else {
                        // Box layout holding the screen content
                        contentComposer.startReplaceableGroup(733328855)
                        // Children of the box are aligned to the top start corner.
                        val measurePolicy = BoxMeasurePolicies.rememberBoxMeasurePolicy(Alignment.TopStart, false, contentComposer, 0)
                        contentComposer.startReplaceableGroup(-1323940314)
                        // Density, layout direction and view configuration are read from locals
                        // here and written into the node by the NodeUpdater calls below.
                        val density = contentComposer.consume(UiLocals.density())
                        val layoutDirection = contentComposer.consume(UiLocals.layoutDirection())
                        val viewConfiguration = contentComposer.consume(UiLocals.viewConfiguration())
                        val nodeFactory = ComposeUiNode.Constructor
                        val materializer = Materializers.materializerOf(modifier)
                        // Node creation and updates below go through the applier, so anything that
                        // is not an Applier stops composition with an exception.
                        if (contentComposer.applier !is Applier<*>) {
                            throw IllegalStateException("Invalid applier")
                        }
                        contentComposer.startReusableNode()
                        // A new node is created only while inserting; on later passes the existing
                        // node is reused.
                        if (contentComposer.inserting) {
                            contentComposer.createNode(nodeFactory)
                        } else {
                            contentComposer.useNode()
                        }
                        // Reuse stays disabled while the four node properties are set and is
                        // enabled again right after.
                        contentComposer.disableReusing()
                        NodeUpdater.set(contentComposer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        NodeUpdater.set(contentComposer, density, ComposeUiNode.SetDensity)
                        NodeUpdater.set(contentComposer, layoutDirection, ComposeUiNode.SetLayoutDirection)
                        NodeUpdater.set(contentComposer, viewConfiguration, ComposeUiNode.SetViewConfiguration)
                        contentComposer.enableReusing()
                        // The materializer applies the modifier to the node just set up.
                        materializer.invoke(SkippableUpdater(contentComposer), contentComposer, 0)
                        contentComposer.startReplaceableGroup(2058660585)
                        contentComposer.startReplaceableGroup(-2137368960)
                        // The caller's change flags are shifted here and then masked and combined
                        // with constant bits, forming the two flag words that StreamLessContent
                        // expects.
                        val shiftedLow = changed shl 12
                        val shiftedHigh = changed shr 18
                        val shiftedExtra = changedHigh shl 12
                        // Summary and links are passed both directly and inside the blocks list.
                        // The null, false and true arguments are fixed for every call from this
                        // screen.
                        StreamLessContents.StreamLessContent(
                            state.isLoading,
                            ModifierSizes.fillMaxWidth(Modifier),
                            state.summary,
                            state.links,
                            null,
                            false,
                            config,
                            scrollState,
                            onLinkClick,
                            onMessageClick,
                            onSessionClick,
                            onUriClick,
                            onDocumentClick,
                            onContactClick,
                            onShareClick,
                            onRetry,
                            blocks,
                            true,
                            state.isExpanded,
                            contentComposer,
                            ((changed shl 15) and 0x380000) or 0x7230 or (shiftedLow and 0xe000000) or (shiftedLow and 0x70000000),
                            (shiftedHigh and 0x380) or ((shiftedHigh and 0xe) or 0xe00000 or (shiftedHigh and 0x70)) or (shiftedHigh and 0x1c00) or (0xe000 and shiftedExtra) or (shiftedExtra and 0x70000),
                            0
                        )
                        // These five calls close the two inner groups, the node and the two outer
                        // groups in reverse order of opening. Any other order would leave the
                        // composer's group stack mismatched.
                        contentComposer.endReplaceableGroup()
                        contentComposer.endReplaceableGroup()
                        contentComposer.endNode()
                        contentComposer.endReplaceableGroup()
                        contentComposer.endReplaceableGroup()
                    }
                },
                restartComposer,
                ((changed shr 3) and 0x70) or 0x186,
                12582912,
                131064
            )
            // When endRestartGroup returns null, no restart lambda is registered.
            val scope = restartComposer.endRestartGroup()
            if (scope != null) {
                // Recomposes this screen with the same arguments
                scope.updateScope { nextComposer: Composer, _: Int ->
                    StreamLessScreen(state, config, scaffoldState, onBack, onLinkClick, onMessageClick, onSessionClick, onUriClick, onDocumentClick, onContactClick, onShareClick, onRetry, nextComposer, changed or 1, changedHigh)
                }
            }
        }
    }
}
