/*
 * Renders a tabbed content area in Compose. pager picks a layout by item count: one item fills a
 * box, and two or more get a scrollable tab row, a thin divider and a horizontal pager whose pages
 * each call get. get picks a questions, document, media, entries or translations screen by the
 * PagerItem subtype, and translations hosts a supplied Android view under a header. Every
 * composable here opens a restart group and registers a lambda that calls it again with the same
 * arguments; the translations lambda first goes through TranslationsRestartCheck, which runs a
 * reflective comparison before drawing again. The remembered payload's current page is shared
 * state: the tab row, the indicator, each tab, the tab clicks and the Link pages all read it.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioTrack
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ExpandableListView

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.lifecycle.ViewModel
import coil.memory.MemoryCache

import com.prirero.android.ui.livestream.model.Question

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the pager composables as static companion functions; the instance members are memory-cache
 * callbacks that keep nothing.
 */
class PagerComposables : GridLayout {

    companion object {
        /**
         * Forwards straight to translations with unchanged flags; TranslationsRestartCheck calls
         * it to draw the translations tab again once its check passes.
         */
        @JvmStatic
        fun renderTranslations(
            tabState: PagerTab?,
            translationState: TranslationUiState?,
            composer: Composer,
            changed: Int
        ) {
            translations(tabState, translationState, composer, changed)
        }

        /**
         * Draws the tab area for items. The 1 bit of defaults replaces modifier with a full-size
         * modifier, and the 4 bit replaces content with a remembered payload. changed holds
         * Compose's per-parameter change flags in three-bit slots: modifier in 0xe, state in 0x70,
         * content in 0x380, items in 0x1c00, and the four callbacks from 0xe000 upward. With one
         * item the item fills a box, with two or more a tab row and pager are drawn, and with none
         * only an empty group is recorded.
         */
        @JvmStatic
        fun pager(
            modifier: Modifier?,
            state: TabSelection,
            content: ContentPayload?,
            items: List<PagerItem>,
            onLinkClick: (Uri) -> Unit,
            onEmailClick: (String?) -> Unit,
            onPhoneClick: (String) -> Unit,
            onCopyClick: ((String) -> Unit)?,
            isPrimaryContact: Boolean,
            tabState: PagerTab?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            // The group key has to stay the same across compositions; the matching endRestartGroup
            // at the end closes this group and returns the scope used for restarts.
            val restartComposer = composer.startRestartGroup(1862749022)
            // Example: defaults = 5 sets both the 1 and 4 bits, so both the caller's modifier and
            // the caller's content are ignored in favour of the defaults.
            val tabModifier = if ((defaults and 1) != 0) {
                SizeModifiers.fillMaxSize(Modifier)
            } else {
                modifier
            }
            val pagerContent: ContentPayload?
            val dirty: Int
            // When the payload is defaulted, its flag slot 0x380 is cleared from dirty so later
            // flag arithmetic does not forward stale caller flags for it. Example: changed = 0x3ff
            // becomes dirty = 0x07f.
            if ((defaults and 4) != 0) {
                pagerContent = GridLayoutManager.rememberPayload(restartComposer)
                dirty = changed and 0x380.inv()
            } else {
                pagerContent = content
                dirty = changed
            }
            // Tracing hook; the branch body is empty, so it has no effect on what is drawn.
            val tracer = ComposeTrace.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // Composition trace point: Pager (Pager.kt:70)
            }
            // The Android Context from composition locals is used only to build the BytesHolder
            // below.
            val context = restartComposer.consume(AndroidLocals.context() as CompositionLocal<Any?>) as Context
            // Remember pattern: the BytesHolder is built only when the slot still holds the empty
            // marker, on first composition, and reused after that, so one holder serves every page
            // for the life of this group.
            restartComposer.startReplaceableGroup(-492369756)
            var rememberedHolder = restartComposer.rememberedValue()
            if (rememberedHolder === Composer.Defaults.empty()) {
                rememberedHolder = BytesHolder(context, 0.toByte())
                restartComposer.updateRememberedValue(rememberedHolder)
            }
            restartComposer.endReplaceableGroup()
            val bytesHolder = rememberedHolder as BytesHolder
            // This scroll position is passed to every page in the multi-item branch; the
            // single-item branch remembers a second one at its own call site.
            val scrollPosition = ScrollPositions.remember(restartComposer)
            // Theme colors and the string resolver feed the tab row, the indicator, the tabs and
            // the divider.
            val colors = restartComposer.consume(ThemeLocals.colors() as CompositionLocal<Any?>) as ThemeColors
            val strings = restartComposer.consume(StringLocals.strings() as CompositionLocal<Any?>) as StringResolver
            // The coroutine scope is remembered inside a ScopeHolder, so the same scope survives
            // recompositions; each tab click receives it through PagerTabClick. Both nested groups
            // must be closed before the branches below open their own.
            restartComposer.startReplaceableGroup(773894976)
            restartComposer.startReplaceableGroup(-492369756)
            var rememberedScope = restartComposer.rememberedValue()
            if (rememberedScope === Composer.Defaults.empty()) {
                val scope = CompositionScopes.create(EmptyCoroutineContext, restartComposer)
                val holder = ScopeHolder(scope)
                restartComposer.updateRememberedValue(holder)
                rememberedScope = holder
            }
            restartComposer.endReplaceableGroup()
            val coroutineScope: CoroutineScope = (rememberedScope as ScopeHolder).scope
            restartComposer.endReplaceableGroup()
            // Single item: a box is laid out directly, with no tabs and no pager. get receives a
            // null payload and index 0, and the Link branch of get treats a null payload as the
            // current page.
            if (items.size == 1) {
                restartComposer.startReplaceableGroup(2032053346)
                // Only the modifier slot of dirty feeds the box's measure policy and node flags.
                val boxChanged = dirty and 0xe
                restartComposer.startReplaceableGroup(733328855)
                val alignment = Alignments.Presets.topStart()
                val shiftedChanged = boxChanged shr 3
                val policy = LayoutPolicies.box(
                    alignment,
                    false,
                    restartComposer,
                    (shiftedChanged and 0xe) or (shiftedChanged and 0x70)
                )
                restartComposer.startReplaceableGroup(-1323940314)
                val density = restartComposer.consume(UiLocals.density() as CompositionLocal<Any?>) as Density
                val layoutDirection = restartComposer.consume(UiLocals.layoutDirection() as CompositionLocal<Any?>)
                        as androidx.compose.ui.unit.LayoutDirection
                val viewConfiguration = restartComposer.consume(UiLocals.viewConfiguration() as CompositionLocal<Any?>)
                        as ComposeViewConfig
                val nodeFactory = UiNode.Setters.factory()
                val materialized = Materializers.of(tabModifier)
                val nodeChanged = ((((boxChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
                // Compose's layout emission requires the UI applier; with any other applier this
                // throws IllegalStateException before a node is touched.
                if (restartComposer.applier !is UiApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                // On first composition a new layout node is created from the factory; on
                // recomposition the existing node is reused in place.
                restartComposer.startReusableNode()
                if (restartComposer.inserting) {
                    restartComposer.createNode(nodeFactory)
                } else {
                    restartComposer.useNode()
                }
                // Measure policy, density, layout direction and view configuration are written
                // into the node while reuse is switched off, and reuse is switched back on after
                // the last of them.
                restartComposer.disableReusing()
                NodeUpdater.set(restartComposer, policy, UiNode.Setters.setMeasurePolicy())
                NodeUpdater.set(restartComposer, density, UiNode.Setters.setDensity())
                NodeUpdater.set(restartComposer, layoutDirection, UiNode.Setters.setLayoutDirection())
                NodeUpdater.set(restartComposer, viewConfiguration, UiNode.Setters.setViewConfiguration())
                restartComposer.enableReusing()
                // Applies the materialized modifier to the node before its children are composed.
                materialized.invoke(SkippableUpdate<UiNode>(restartComposer), restartComposer, (nodeChanged shr 3) and 0x70)
                restartComposer.startReplaceableGroup(2058660585)
                restartComposer.startReplaceableGroup(-2137368960)
                // Both checks skip the child content only when the flag arithmetic reports no
                // change and the composer is in skipping mode; otherwise get draws the first item.
                if ((((nodeChanged shr 9) and 0xe) and 0xb) == 2 && restartComposer.skipping) {
                    restartComposer.skipToGroupEnd()
                } else {
                    if (((((boxChanged shr 6) and 0x70) or 6) and 0x51) == 16 && restartComposer.skipping) {
                        restartComposer.skipToGroupEnd()
                    } else {
                        get(
                            state,
                            null,
                            items.first(),
                            0,
                            onLinkClick,
                            onEmailClick,
                            onPhoneClick,
                            onCopyClick,
                            bytesHolder,
                            tabState,
                            isPrimaryContact,
                            ScrollPositions.remember(restartComposer),
                            restartComposer,
                            0x48000e30 or ((dirty shr 3) and 0xe) or (0xe000 and dirty) or (0x70000 and dirty)
                                    or (0x380000 and dirty) or (0x1c00000 and dirty),
                            (dirty shr 24) and 0xe
                        )
                    }
                }
                // Groups close in reverse order of opening: the two content groups, the node, then
                // the layout, box and branch groups. Any change in this count breaks the slot
                // table at run time.
                restartComposer.endReplaceableGroup()
                restartComposer.endReplaceableGroup()
                restartComposer.endNode()
                restartComposer.endReplaceableGroup()
                restartComposer.endReplaceableGroup()
                restartComposer.endReplaceableGroup()
            } else if (items.size >= 2) {
                // Two or more items: a column holding the tab row, a 4 dp divider and the
                // horizontal pager. The column and the pager both take tabModifier.
                restartComposer.startReplaceableGroup(2032054013)
                // As in the single-item branch, only the modifier slot of dirty reaches the
                // column's measure policy.
                val columnChanged = dirty and 0xe
                restartComposer.startReplaceableGroup(-483455358)
                val verticalArrangement = Arrangements.top()
                val horizontalAlignment = Alignments.Presets.start()
                val shiftedChanged = columnChanged shr 3
                val policy = ColumnPolicies.column(
                    verticalArrangement,
                    horizontalAlignment,
                    restartComposer,
                    (shiftedChanged and 0xe) or (shiftedChanged and 0x70)
                )
                restartComposer.startReplaceableGroup(-1323940314)
                val density = restartComposer.consume(UiLocals.density() as CompositionLocal<Any?>) as Density
                val layoutDirection = restartComposer.consume(UiLocals.layoutDirection() as CompositionLocal<Any?>)
                        as androidx.compose.ui.unit.LayoutDirection
                val viewConfiguration = restartComposer.consume(UiLocals.viewConfiguration() as CompositionLocal<Any?>)
                        as ComposeViewConfig
                val nodeFactory = UiNode.Setters.factory()
                val materialized = Materializers.of(tabModifier)
                val nodeChanged = ((((columnChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
                // Same applier guard and node set-up as the box branch, here for the column node.
                if (restartComposer.applier !is UiApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                restartComposer.startReusableNode()
                if (restartComposer.inserting) {
                    restartComposer.createNode(nodeFactory)
                } else {
                    restartComposer.useNode()
                }
                restartComposer.disableReusing()
                NodeUpdater.set(restartComposer, policy, UiNode.Setters.setMeasurePolicy())
                NodeUpdater.set(restartComposer, density, UiNode.Setters.setDensity())
                NodeUpdater.set(restartComposer, layoutDirection, UiNode.Setters.setLayoutDirection())
                NodeUpdater.set(restartComposer, viewConfiguration, UiNode.Setters.setViewConfiguration())
                restartComposer.enableReusing()
                materialized.invoke(SkippableUpdate<UiNode>(restartComposer), restartComposer, (nodeChanged shr 3) and 0x70)
                restartComposer.startReplaceableGroup(2058660585)
                restartComposer.startReplaceableGroup(-1163856341)
                // Same pair of skip checks as the single-item branch; when neither fires, the tab
                // row, divider and pager are emitted.
                if ((((nodeChanged shr 9) and 0xe) and 0xb) == 2 && restartComposer.skipping) {
                    restartComposer.skipToGroupEnd()
                } else {
                    if (((((columnChanged shr 6) and 0x70) or 6) and 0x51) == 16 && restartComposer.skipping) {
                        restartComposer.skipToGroupEnd()
                    } else {
                        // The first primary color is passed as the tab row's selected color.
                        val selectedColor = colors.primaryColors[0].color
                        // The selected index is read from the payload's current page. The !! makes
                        // this branch throw NullPointerException when content was passed as null
                        // without the default bit.
                        TabRows.scrollable(
                            ((pagerContent!!.currentPage as ValueState).value() as Number).toInt(),
                            null,
                            selectedColor,
                            0L,
                            Dimensions.dp(0.0f),
                            UiHelpers.composableLambda(
                                restartComposer,
                                273236164,
                                { tabPositions: List<*>, indicatorComposer: Composer, _: Int ->
                                    val indicatorTracer = ComposeTrace.tracer
                                    if (indicatorTracer != null && indicatorTracer.isTraceInProgress()) {
                                        // Composition trace point: Pager indicator (Pager.kt:113)
                                    }
                                    // Draws the indicator: the modifier is composed from
                                    // TabIndicatorOffset with the tab positions and payload, then
                                    // made full size, padded 8 dp across and 10 dp vertically,
                                    // faded to 0.2 alpha, given z-index -1 and backed by the
                                    // accent color in a 16 dp rounded shape. Within the tab row,
                                    // the z-index of -1 draws it before the tab labels.
                                    val baseModifier = Modifier
                                    val inspector = InspectorInfos.NONE as Function1<*, *>
                                    val indicatorModifier = SizeModifiers.fillMaxSize(
                                        ModifierComposition.composed(
                                            baseModifier,
                                            TabIndicatorOffset(tabPositions, inspector, pagerContent) as Function3<*, *, *, *>
                                        )
                                    )
                                    val verticalPadding = Dimensions.dp(10.0f)
                                    LayoutPolicies.emptyBox(
                                        Backgrounds.background(
                                            Layers.zIndex(
                                                UiHelpers.alpha(
                                                    Paddings.paddingSymmetric(
                                                        indicatorModifier,
                                                        Dimensions.dp(8.0f),
                                                        verticalPadding
                                                    ),
                                                    0.2f
                                                ),
                                                -1.0f
                                            ),
                                            colors.accentColor,
                                            CornerShapes.rounded(Dimensions.dp(16.0f)) as UiShape
                                        ),
                                        indicatorComposer,
                                        0
                                    )
                                }
                            ) as Function3<*, *, *, *>,
                            null,
                            UiHelpers.composableLambda(
                                restartComposer,
                                -1501638972,
                                { tabsComposer: Composer, tabsChanged: Int ->
                                    if ((tabsChanged and 0xb) == 2 && tabsComposer.skipping) {
                                        // Skips emitting the tabs when this lambda's flags report
                                        // no change and the composer is skipping.
                                        tabsComposer.skipToGroupEnd()
                                    } else {
                                        val tabsTracer = ComposeTrace.tracer
                                        if (tabsTracer != null && tabsTracer.isTraceInProgress()) {
                                            // Composition trace point: Pager tabs (Pager.kt:124)
                                        }
                                        // One tab per item, in list order, so a tab's index equals
                                        // its page index. Each tab reads the current page to
                                        // decide whether it is selected.
                                        items.forEachIndexed { index, tabItem ->
                                            val tabPadding = Paddings.padding(
                                                Modifier,
                                                Dimensions.dp(8.0f)
                                            )
                                            // Example: with three items and current page 1, only
                                            // the tab at index 1 is selected; the other two use
                                            // the second secondary color for their content.
                                            val selected = ((pagerContent.currentPage as ValueState).value() as Number)
                                                .toInt() == index
                                            val selectedContentColor = colors.accentColor
                                            val unselectedContentColor = colors.secondaryColors[1].color
                                            // The click object receives the remembered coroutine
                                            // scope, the payload and the tab's index. Title and
                                            // icon are separate composable lambdas with their own
                                            // keys; the title also gets the strings, payload and
                                            // index, and the icon gets only the item.
                                            Tabs.tab(
                                                selected,
                                                PagerTabClick(coroutineScope, pagerContent, index) as Function0<*>,
                                                tabPadding,
                                                false,
                                                UiHelpers.composableLambda(
                                                    tabsComposer,
                                                    135205835,
                                                    PagerTabTitle(strings, tabItem, pagerContent, index)
                                                ) as Function2<*, *, *>,
                                                UiHelpers.composableLambda(
                                                    tabsComposer,
                                                    -1265685654,
                                                    PagerTabIcon(tabItem)
                                                ) as Function2<*, *, *>,
                                                null,
                                                selectedContentColor,
                                                unselectedContentColor,
                                                tabsComposer,
                                                221568,
                                                72
                                            )
                                        }
                                    }
                                }
                            ) as Function2<*, *, *>,
                            restartComposer,
                            12804096,
                            74
                        )
                        // A full-width 4 dp strip in the third secondary color, drawn between the
                        // tab row and the pages.
                        UiHelpers.spacer(
                            Backgrounds.background(
                                SizeModifiers.height(
                                    SizeModifiers.fillMaxWidth(Modifier),
                                    Dimensions.dp(4.0f)
                                ),
                                colors.secondaryColors[2].color,
                                ShapeValues.rectangle()
                            ),
                            restartComposer,
                            0
                        )
                        // The page count equals the item count, and the pager is given the same
                        // payload the tab row reads, so tabs and pages follow one current page.
                        val pageCount = items.size
                        PagerLayouts.horizontal(
                            pageCount,
                            tabModifier,
                            pagerContent,
                            false,
                            0.0f,
                            null,
                            Alignments.Presets.top(),
                            null,
                            null,
                            false,
                            UiHelpers.composableLambda(
                                restartComposer,
                                1145920191,
                                { _: PageScope, page: Int, pageComposer: Composer, pageChanged: Int ->
                                    var pageDirty = pageChanged
                                    // When the caller left the page slot unset, the page index is
                                    // compared with the stored one: 32 means changed, 16 means
                                    // unchanged.
                                    if ((pageDirty and 0x70) == 0) {
                                        pageDirty = pageDirty or if (pageComposer.changedInt(page)) 32 else 16
                                    }
                                    // Skipping needs the masked bits to equal 144, which includes
                                    // 16 in the page slot. The 32 of a changed page lies outside
                                    // the mask 0x2d1, so a new page index always recomposes.
                                    if ((pageDirty and 0x2d1) == 144 && pageComposer.skipping) {
                                        pageComposer.skipToGroupEnd()
                                    } else {
                                        val pageTracer = ComposeTrace.tracer
                                        if (pageTracer != null && pageTracer.isTraceInProgress()) {
                                            // Composition trace point: Pager page (Pager.kt:185)
                                        }
                                        // items[page] relies on the pager asking only for pages
                                        // below items.size.
                                        val pageItem = items[page]
                                        // get's flags are rebuilt from dirty. The state and
                                        // content slots shift down by three, the page flag moves
                                        // into the index slot, the item slot is fixed at 0x200,
                                        // and the four callback slots pass through unchanged. The
                                        // isPrimaryContact flag moves from the top of dirty into
                                        // the low slot of the second flag word.
                                        val shiftedDirty = dirty shr 3
                                        get(
                                            state,
                                            pagerContent,
                                            pageItem,
                                            page,
                                            onLinkClick,
                                            onEmailClick,
                                            onPhoneClick,
                                            onCopyClick,
                                            bytesHolder,
                                            tabState,
                                            isPrimaryContact,
                                            scrollPosition,
                                            pageComposer,
                                            (shiftedDirty and 0xe) or 0x48000200 or (shiftedDirty and 0x70)
                                                    or ((pageDirty shl 6) and 0x1c00) or (dirty and 0xe000)
                                                    or (dirty and 0x70000) or (dirty and 0x380000) or (dirty and 0x1c00000),
                                            (dirty shr 24) and 0xe
                                        )
                                    }
                                }
                            ) as Function4<*, *, *, *, *>,
                            restartComposer,
                            0x180000 or ((dirty shl 3) and 0x70) or (dirty and 0x380),
                            6,
                            952
                        )
                    }
                }
                restartComposer.endReplaceableGroup()
                restartComposer.endReplaceableGroup()
                restartComposer.endNode()
                restartComposer.endReplaceableGroup()
                restartComposer.endReplaceableGroup()
                restartComposer.endReplaceableGroup()
            } else {
                // Empty list: an empty group keeps the slot structure consistent and nothing is
                // drawn.
                restartComposer.startReplaceableGroup(2032058331)
                restartComposer.endReplaceableGroup()
            }
            // The restart lambda runs pager again with the already resolved modifier and payload,
            // the lowest changed bit set, and the original defaults.
            val scopeUpdate = restartComposer.endRestartGroup()
            if (scopeUpdate != null) {
                scopeUpdate.updateScope { restartedComposer: Composer, _: Int ->
                    pager(
                        tabModifier,
                        state,
                        pagerContent,
                        items,
                        onLinkClick,
                        onEmailClick,
                        onPhoneClick,
                        onCopyClick,
                        isPrimaryContact,
                        tabState,
                        restartedComposer,
                        changed or 1,
                        defaults
                    )
                }
            }
        }

        /**
         * Draws one page for item, chosen by its PagerItem subtype; each subtype runs inside its
         * own replaceable group, so a change of type does not reuse another type's slots. content
         * may be null, and a Link page then always counts as current. changed and changed1 are the
         * two flag words; changed1 covers the parameters from isPrimaryContact on.
         */
        @JvmStatic
        fun get(
            state: TabSelection,
            content: ContentPayload?,
            item: PagerItem,
            index: Int,
            onLinkClick: (Uri) -> Unit,
            onEmailClick: (String?) -> Unit,
            onPhoneClick: (String) -> Unit,
            onCopyClick: ((String) -> Unit)?,
            bytesHolder: BytesHolder,
            tabState: PagerTab?,
            isPrimaryContact: Boolean,
            scrollPosition: ScrollPosition,
            composer: Composer,
            changed: Int,
            changed1: Int
        ) {
            val tabComposer = composer.startRestartGroup(740073744)
            val tracer = ComposeTrace.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // Composition trace point: ComposableForTab (Pager.kt:207)
            }
            when (item) {
                is PagerItem.Text -> {
                    // Text pages pass the question list, current question, both texts, the enabled
                    // flag, tags and extras to QuestionsTab, together with the phone and copy
                    // callbacks, the primary-contact flag, the scroll position and the shared
                    // state. The link and email callbacks are not passed on from this branch.
                    tabComposer.startReplaceableGroup(542275335)
                    val data = item.data
                    val questions: List<Question> = data.questions
                    val currentQuestion = data.currentQuestion
                    val primaryText = data.primaryText
                    val secondaryText = data.secondaryText
                    val isEnabled = data.isEnabled
                    val tags = data.tags
                    QuestionsTab.show(
                        null,
                        questions,
                        data.extras,
                        tags,
                        primaryText,
                        secondaryText,
                        onPhoneClick,
                        onCopyClick,
                        currentQuestion,
                        isPrimaryContact,
                        isEnabled,
                        scrollPosition,
                        state,
                        tabComposer,
                        (changed and 0x380000) or 0x1240 or (changed and 0x1c00000) or ((changed1 shl 27) and 0x70000000),
                        (changed1 and 0x70) or ((changed shl 6) and 0x380),
                        1
                    )
                    tabComposer.endReplaceableGroup()
                }
                is PagerItem.Link -> {
                    tabComposer.startReplaceableGroup(542276135)
                    // The document view model's factory holds the view-model host and a bundle
                    // whose nav_doc entry is the item's navDoc.
                    val host = tabComposer.consume(AndroidLocals.viewModelHost() as CompositionLocal<Any?>) as ViewModelHost
                    val bundle: Bundle = UiHelpers.bundleOf(arrayOf("nav_doc" to item.navDoc))
                    val factory = DocumentViewModel.Factory(host, bundle) as LayoutDirection.Factory
                    tabComposer.startReplaceableGroup(564614654)
                    // Throws IllegalStateException when the composition provides no view model
                    // store owner.
                    val owner = ViewModelOwners.current(tabComposer)
                    if (owner == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    }
                    tabComposer.startReplaceableGroup(564615719)
                    // The view model is taken from the owner through the factory and the class
                    // passed to get.
                    val viewModel: ViewModel = LayoutDirection(owner, factory).get(DocumentViewModel::class.java)
                    tabComposer.endReplaceableGroup()
                    tabComposer.endReplaceableGroup()
                    val documentViewModel = viewModel as DocumentViewModel
                    tabComposer.startReplaceableGroup(511388516)
                    // The current-page check is remembered and rebuilt only when content or index
                    // changes. Example: with the payload on page 2, index 2 gives true and index 3
                    // gives false; a null payload always gives true.
                    val contentChanged = tabComposer.changed(content)
                    val indexChanged = tabComposer.changed(index)
                    var isCurrentPage = tabComposer.rememberedValue()
                    if ((contentChanged or indexChanged) || isCurrentPage === Composer.Defaults.empty()) {
                        val currentPageCheck: () -> Boolean = {
                            content == null || ((content.currentPage as ValueState).value() as Number).toInt() == index
                        }
                        isCurrentPage = currentPageCheck
                        tabComposer.updateRememberedValue(isCurrentPage)
                    }
                    tabComposer.endReplaceableGroup()
                    // The check is wrapped as derived state, so its read of currentPage is
                    // tracked. Pages that are not current get an empty full-size box and never
                    // read uiState.
                    if (DerivedStates.of(isCurrentPage as Function0<*>).value() as Boolean) {
                        tabComposer.startReplaceableGroup(542276614)
                        // uiState is read only for the current page, right before the document
                        // screen is drawn.
                        val uiState = documentViewModel.uiState()
                        tabComposer.startReplaceableGroup(1157296644)
                        // The link and email handlers are remembered and keyed on the callbacks,
                        // so new wrapper lambdas are made only when the caller passes different
                        // callbacks.
                        val linkChanged = tabComposer.changed(onLinkClick)
                        var linkHandler = tabComposer.rememberedValue()
                        if (linkChanged || linkHandler === Composer.Defaults.empty()) {
                            val handler: (Uri) -> Unit = { uri -> onLinkClick(uri) }
                            linkHandler = handler
                            tabComposer.updateRememberedValue(linkHandler)
                        }
                        tabComposer.endReplaceableGroup()
                        val linkCallback = linkHandler as Function1<*, *>
                        tabComposer.startReplaceableGroup(1157296644)
                        val emailChanged = tabComposer.changed(onEmailClick)
                        var emailHandler = tabComposer.rememberedValue()
                        if (emailChanged || emailHandler === Composer.Defaults.empty()) {
                            val handler: (String?) -> Unit = { address -> onEmailClick(address) }
                            emailHandler = handler
                            tabComposer.updateRememberedValue(emailHandler)
                        }
                        tabComposer.endReplaceableGroup()
                        // The document screen gets the shared BytesHolder, the view model, its
                        // current ui state and both remembered handlers.
                        DocumentScreen.show(
                            bytesHolder,
                            null,
                            documentViewModel,
                            uiState,
                            linkCallback,
                            emailHandler as Function1<*, *>,
                            tabComposer,
                            4616,
                            2
                        )
                        tabComposer.endReplaceableGroup()
                    } else {
                        tabComposer.startReplaceableGroup(542276997)
                        LayoutPolicies.emptyBox(
                            SizeModifiers.fillMaxSize(Modifier),
                            tabComposer,
                            6
                        )
                        tabComposer.endReplaceableGroup()
                    }
                    tabComposer.endReplaceableGroup()
                }
                is PagerItem.Media -> {
                    tabComposer.startReplaceableGroup(542277109)
                    // Media pages get the item's content, the primary-contact flag and the phone
                    // callback; the matching bits of both flag words are moved into MediaTab's
                    // slots.
                    MediaTab.show(
                        null,
                        item.content,
                        isPrimaryContact,
                        onPhoneClick,
                        tabComposer,
                        ((changed1 shl 6) and 0x380) or 0x40 or ((changed shr 9) and 0x1c00),
                        1
                    )
                    tabComposer.endReplaceableGroup()
                }
                is PagerItem.Entries -> {
                    tabComposer.startReplaceableGroup(542277351)
                    // Entries pages combine the item's own entry with the entries list from the
                    // shared TabSelection.
                    EntriesTab.show(null, item.entry, state.entries as List<*>, tabComposer, 64, 1)
                    tabComposer.endReplaceableGroup()
                }
                is PagerItem.Translations -> {
                    tabComposer.startReplaceableGroup(542277538)
                    // Translation pages call translations with the shared tabState and the item's
                    // own state, passing a fixed flag of 8 instead of forwarding changed.
                    translations(tabState, item.state, tabComposer, 8)
                    tabComposer.endReplaceableGroup()
                }
                else -> {
                    // Any other subtype closes its group and then throws
                    // NoWhenBranchMatchedException.
                    tabComposer.startReplaceableGroup(542265876)
                    tabComposer.endReplaceableGroup()
                    throw NoWhenBranchMatchedException()
                }
            }
            // As in pager, the restart lambda calls get again with every argument unchanged and
            // the lowest changed bit set.
            val scopeUpdate = tabComposer.endRestartGroup()
            if (scopeUpdate != null) {
                scopeUpdate.updateScope { restartedComposer: Composer, _: Int ->
                    get(
                        state,
                        content,
                        item,
                        index,
                        onLinkClick,
                        onEmailClick,
                        onPhoneClick,
                        onCopyClick,
                        bytesHolder,
                        tabState,
                        isPrimaryContact,
                        scrollPosition,
                        restartedComposer,
                        changed or 1,
                        changed1
                    )
                }
            }
        }

        /**
         * Shows a bold full-width header and, below it, the supplied PagerTab view in an
         * AndroidView, both inside a column. With a null tabState nothing is drawn: the restart
         * group is closed, a plain restart is registered and the function returns early. Otherwise
         * the restart goes through TranslationsRestartCheck.
         */
        @JvmStatic
        fun translations(
            tabState: PagerTab?,
            translationState: TranslationUiState?,
            composer: Composer,
            changed: Int
        ) {
            val tabComposer = composer.startRestartGroup(-605151666)
            val tracer = ComposeTrace.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // Composition trace point: Translations (Pager.kt:284)
            }
            if (tabState == null) {
                val scopeUpdate = tabComposer.endRestartGroup()
                if (scopeUpdate != null) {
                    scopeUpdate.updateScope { restartedComposer: Composer, _: Int ->
                        translations(tabState, translationState, restartedComposer, changed or 1)
                    }
                }
                return
            }
            val colors = tabComposer.consume(ThemeLocals.colors() as CompositionLocal<Any?>) as ThemeColors
            // The header text is looked up in the string resolver by key on each composition.
            val header = (tabComposer.consume(StringLocals.strings() as CompositionLocal<Any?>) as StringResolver)
                .resolve("live-stream.translations_tab.header")
            tabComposer.startReplaceableGroup(-483455358)
            val columnModifier = Modifier
            val verticalArrangement = Arrangements.top()
            val policy = ColumnPolicies.column(verticalArrangement, Alignments.Presets.start(), tabComposer, 0)
            tabComposer.startReplaceableGroup(-1323940314)
            val density = tabComposer.consume(UiLocals.density() as CompositionLocal<Any?>) as Density
            val layoutDirection = tabComposer.consume(UiLocals.layoutDirection() as CompositionLocal<Any?>)
                    as androidx.compose.ui.unit.LayoutDirection
            val viewConfiguration = tabComposer.consume(UiLocals.viewConfiguration() as CompositionLocal<Any?>)
                    as ComposeViewConfig
            val nodeFactory = UiNode.Setters.factory()
            val materialized = Materializers.of(columnModifier)
            // Same applier guard and node creation or reuse as in pager, here for the column that
            // holds the header and the view.
            if (tabComposer.applier !is UiApplier) {
                throw IllegalStateException("Invalid applier")
            }
            tabComposer.startReusableNode()
            if (tabComposer.inserting) {
                tabComposer.createNode(nodeFactory)
            } else {
                tabComposer.useNode()
            }
            tabComposer.disableReusing()
            NodeUpdater.set(tabComposer, policy, UiNode.Setters.setMeasurePolicy())
            NodeUpdater.set(tabComposer, density, UiNode.Setters.setDensity())
            NodeUpdater.set(tabComposer, layoutDirection, UiNode.Setters.setLayoutDirection())
            NodeUpdater.set(tabComposer, viewConfiguration, UiNode.Setters.setViewConfiguration())
            tabComposer.enableReusing()
            materialized.invoke(SkippableUpdate<UiNode>(tabComposer), tabComposer, 0)
            tabComposer.startReplaceableGroup(2058660585)
            tabComposer.startReplaceableGroup(-1163856341)
            // The header fills the width and uses the first secondary color and bold weight; the
            // trailing integers are the text call's change flags and default mask.
            val headerModifier = SizeModifiers.fillMaxWidth(Modifier)
            val headerColor = colors.secondaryColors[0].color
            TextLabel.show(
                header, headerModifier, headerColor, 0L, null, FontWeights.bold(), null, 0L, null, null, 0L, 0,
                false, 0, null, null, tabComposer, 196656, 0, 65496
            )
            // Runs when the AndroidView is created. A view can have only one parent, so tabState
            // is first removed from any ViewGroup that holds it, since adding a view that still
            // has a parent throws. Its layout params are then set to -1 by -1, which is
            // MATCH_PARENT in both directions.
            val viewFactory: (Context) -> PagerTab = { _: Context ->
                val parent: ViewParent? = tabState.parent
                val group: ViewGroup? = if (parent is ViewGroup) {
                    parent
                } else {
                    null
                }
                if (group != null) {
                    group.removeView(tabState as View)
                }
                val webView = tabState
                val currentState = translationState
                webView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                if (!webView.isLoaded) {
                    // Loads only while the view reports it is not loaded. A null translationState
                    // throws here through !!, and a null url loads an empty string.
                    val url = currentState!!.url
                    webView.loadUrl(url ?: "")
                }
                webView
            }
            // The update lambda is remembered and keyed on translationState. It repeats the
            // not-loaded check, so a view that has already loaded keeps its page when updates run.
            tabComposer.startReplaceableGroup(1157296644)
            val stateChanged = tabComposer.changed(translationState)
            var viewUpdate = tabComposer.rememberedValue()
            if (stateChanged || viewUpdate === Composer.Defaults.empty()) {
                val update: (PagerTab) -> Unit = { webView ->
                    if (!webView.isLoaded) {
                        val url = translationState!!.url
                        webView.loadUrl(url ?: "")
                    }
                }
                viewUpdate = update
                tabComposer.updateRememberedValue(viewUpdate)
            }
            tabComposer.endReplaceableGroup()
            // AndroidView receives the factory, the default modifier and the remembered update
            // lambda.
            AndroidViews.show(viewFactory, null, viewUpdate as Function1<*, *>, tabComposer, 0, 2)
            // Closes the content groups, the column node and the layout groups in reverse order of
            // opening.
            tabComposer.endReplaceableGroup()
            tabComposer.endReplaceableGroup()
            tabComposer.endNode()
            tabComposer.endReplaceableGroup()
            tabComposer.endReplaceableGroup()
            val scopeUpdate = tabComposer.endRestartGroup()
            if (scopeUpdate != null) {
                // TranslationsRestartCheck captures the same three arguments and, once its check
                // passes, draws the tab again through renderTranslations.
                scopeUpdate.updateScope(TranslationsRestartCheck(tabState, translationState, changed))
            }
        }
    }

    /**
     * Cache-hit callback that ignores all of its arguments.
     */
    override fun onCacheHit(key: MemoryCache.Key, bitmap: Bitmap?, extras: Map<String, Any>?, size: Int) {
    }

    /**
     * Always returns null, so every lookup through this class misses.
     */
    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return null
    }

    /**
     * Ignores the level; nothing is ever stored, so there is nothing to clear.
     */
    override fun clear(level: Int) {
    }
}

/**
 * Restarts the translations tab after verifying a value stored through reflection.
 */
private class TranslationsRestartCheck(
    private val tabState: PagerTab?,
    private val translationState: TranslationUiState?,
    private val changed: Int
) : (Composer, Int) -> Unit {

    /**
     * Runs when the translations tab restarts. It either reads back an earlier results array or
     * computes and stores a new one, then requires the first element of results[0] to equal the
     * first element of results[1]. Only then does it draw the tab again with the lowest flag bit
     * set; a mismatch throws RuntimeException with the actual value as its message.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        val results: Array<Any?>
        // refresh is true when the stored stamp field reads -1, or when the stamp plus 2007 is
        // below the value returned by a static method found by name. Any exception in this block
        // turns into a RuntimeException that carries no cause.
        val refresh = try {
            val maxVolume = AudioTrack.getMaxVolume()
            // The class and field names come from ClassResolver.resolve and nameAt at run time;
            // their arguments mix constants with results of platform calls.
            val stamp = (ClassResolver.resolve(
                (6361 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                28 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                104 - Color.green(0)
            ) as Class<*>).getField(nameAt(nameBytes[14], nameBytes[35].toShort(), nameBytes[6].toInt())).getLong(null)
            // A stamp of -1 forces a new computation.
            if (stamp == -1L) {
                true
            } else {
                val expiry = stamp + 2007L
                val classStart = -438637848 - MotionEvent.axisFromString("")
                val classBase = 1311290300 - View.getDefaultSize(0, 0)
                val classMask = ExpandableListView.getPackedPositionType(0L).toByte()
                val threadMillis = SystemClock.currentThreadTimeMillis()
                val classShift = ((if (threadMillis < -1L) -1 else if (threadMillis == -1L) 0 else 1) - 1).toShort()
                val classLength = -120 - TextUtils.indexOf("", "", 0)
                val className = arrayOfNulls<Any>(1)
                // decodeName writes its string into the single slot of the array passed last; the
                // same pattern supplies every class and method name below.
                decodeName(classStart, classBase, classMask, classShift, classLength, className)
                val clock = Class.forName(className[0] as String)
                val methodStart = -438637826 - TextUtils.indexOf("", '0', 0)
                val methodBase = 1311290304 - ExpandableListView.getPackedPositionType(0L)
                val elapsed = SystemClock.elapsedRealtime()
                val methodMask = ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1).toByte()
                val methodShift = (android.os.Process.myTid() shr 22).toShort()
                val methodLength = (android.os.Process.myTid() shr 22) - 120
                val methodName = arrayOfNulls<Any>(1)
                decodeName(methodStart, methodBase, methodMask, methodShift, methodLength, methodName)
                // Example: a stamp of 1000 and a method result of 3500 give an expiry of 3007,
                // which is below 3500, so the results are computed again.
                expiry < (clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Without refresh, the earlier results array is read back from a static field of the
        // resolved holder class.
        if (!refresh) {
            val holder = ClassResolver.resolve(
                (TextUtils.getTrimmedLength("") + 6360).toChar(),
                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 28,
                (ViewConfiguration.getTouchSlop() shr 8) + 104
            ) as Class<*>
            val bytes = nameBytes
            results = holder.getField(nameAt((-bytes[7]).toByte(), bytes[36].toShort(), bytes[35].toInt()))
                .get(null) as Array<Any?>
        } else {
            val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val contextClassStart = (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) - 438637810
            val threadMillis = SystemClock.currentThreadTimeMillis()
            val contextClassBase = (if (threadMillis < -1L) -1 else if (threadMillis == -1L) 0 else 1) + 1311290299
            val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val contextClassMask = (1 - (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1)).toByte()
            val contextClassShift = ExpandableListView.getPackedPositionGroup(0L).toShort()
            val contextClassLength = -120 - (android.os.Process.myPid() shr 22)
            val contextClassName = arrayOfNulls<Any>(1)
            decodeName(contextClassStart, contextClassBase, contextClassMask, contextClassShift, contextClassLength, contextClassName)
            // A Context comes from a static no-argument method found by name and is then replaced
            // by its application context.
            val contextClass = Class.forName(contextClassName[0] as String)
            val maxVolume = AudioTrack.getMaxVolume()
            val contextMethodStart = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 438637785
            val contextMethodBase = View.MeasureSpec.getSize(0) + 1311290302
            val contextMethodMask = View.resolveSizeAndState(0, 0, 0).toByte()
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val contextMethodShift = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toShort()
            val elapsed = SystemClock.elapsedRealtime()
            val contextMethodLength = -119 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeName(contextMethodStart, contextMethodBase, contextMethodMask, contextMethodShift, contextMethodLength, contextMethodName)
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a context, no results are read or compared, and the tab is drawn directly.
            if (context == null) {
                PagerComposables.renderTranslations(tabState, translationState, composer, 1 or changed)
                return
            }
            // The compute method takes the context and the restart's changedFlags and returns the
            // results array. Reflection wraps failures, so the cause is thrown when one is
            // present, and the wrapper otherwise.
            results = try {
                val arguments = arrayOfNulls<Any>(2)
                arguments[1] = changedFlags
                arguments[0] = context
                val computeClass = ClassResolver.resolve(
                    (6359 - android.os.Process.getGidForName("")).toChar(),
                    28 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    104 - (ViewConfiguration.getTouchSlop() shr 8)
                ) as Class<*>
                val first = nameBytes[35]
                val second = (first.toInt() or 0x36).toByte()
                computeClass.getMethod(
                    nameAt(first, second.toShort(), (second.toInt() ushr 1).toByte().toInt()),
                    Context::class.java,
                    Int::class.javaPrimitiveType
                ).invoke(null, *arguments) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val holderChar = (Color.green(0) + 6360).toChar()
            val holderLength = TextUtils.indexOf("", '0') + 29
            val minVolume = AudioTrack.getMinVolume()
            val resultsHolder = ClassResolver.resolve(
                holderChar,
                holderLength,
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 104
            ) as Class<*>
            val bytes = nameBytes
            // The new results are stored in the same static field the no-refresh path reads.
            resultsHolder.getField(nameAt((-bytes[7]).toByte(), bytes[36].toShort(), bytes[35].toInt())).set(null, results)
            // The value of another reflected static method becomes the new stamp, which the next
            // restart compares against.
            val now = try {
                val clockStart = TextUtils.getCapsMode("", 0, 0) - 438637847
                val clockBase = 1311290300 - (ViewConfiguration.getEdgeSlop() shr 16)
                val clockMask = (ViewConfiguration.getEdgeSlop() shr 16).toByte()
                val minVolume1 = AudioTrack.getMinVolume()
                val clockShift = (if (minVolume1 > 0.0f) 1 else if (minVolume1 == 0.0f) 0 else -1).toShort()
                val minVolume2 = AudioTrack.getMinVolume()
                val clockLength = -120 - (if (minVolume2 > 0.0f) 1 else if (minVolume2 == 0.0f) 0 else -1)
                val clockName = arrayOfNulls<Any>(1)
                decodeName(clockStart, clockBase, clockMask, clockShift, clockLength, clockName)
                val clock = Class.forName(clockName[0] as String)
                val timeStart = TextUtils.indexOf("", '0') - 438637824
                val timeBase = 1311290304 - (ViewConfiguration.getTapTimeout() shr 16)
                val timeMask = ((android.os.Process.getThreadPriority(0) + 20) shr 6).toByte()
                val timeShift = (AndroidCharacter.getMirror('0').code - 48).toShort()
                val timeLength = (ViewConfiguration.getEdgeSlop() shr 16) - 120
                val timeName = arrayOfNulls<Any>(1)
                decodeName(timeStart, timeBase, timeMask, timeShift, timeLength, timeName)
                clock.getDeclaredMethod(timeName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassResolver.resolve(
                ((android.os.Process.myPid() shr 22) + 6360).toChar(),
                28 - TextUtils.getCapsMode("", 0, 0),
                104 - TextUtils.getTrimmedLength("")
            ) as Class<*>
            val stampBytes = nameBytes
            // The stamp is written after the results, so a later restart that reads this stamp
            // also finds the results stored.
            stampHolder.getField(nameAt(stampBytes[14], stampBytes[35].toShort(), stampBytes[6].toInt())).set(null, now)
        }
        // Both entries must be IntArrays with at least one element; otherwise the cast or the
        // index throws.
        val expected = (results[1] as IntArray)[0]
        val actual = (results[0] as IntArray)[0]
        if (actual != expected) {
            // OverwritingInputMerger is constructed with the actual and expected values and 512
            // before the exception is thrown.
            OverwritingInputMerger(actual, expected, 512)
            throw RuntimeException(actual.toString())
        }
        PagerComposables.renderTranslations(tabState, translationState, composer, 1 or changed)
    }

    /**
     * Tables and keys used to build names for reflection; every stored int and every table entry
     * is xored with KEY before use.
     */
    companion object {
        /**
         * A 64-bit mask. After toInt only its low 32 bits matter, and for table entries only its
         * low 8 or 16 bits.
         */
        private val KEY = 0xb9d6480a6c1cc881uL.toLong()
        /**
         * Character table read when byteTable is null.
         */
        private var shortTable: ShortArray? = null

        /**
         * Step table that nameAt reads.
         */
        @JvmField
        val nameBytes: ByteArray = byteArrayOf()

        @JvmField
        val nameSeed: Int = 63
        /**
         * Offsets for decodeName: indexKey shifts table positions, charKey moves the first
         * character and lengthKey the length. Each one takes effect only after an xor with KEY.
         */
        private var indexKey = 1983503766
        private var charKey = -573864924
        private var byteTable: ByteArray? = byteArrayOf()
        private var lengthKey = 1813825782

        /**
         * Builds a string of count characters. count is length plus the lengthKey offset, and a
         * count of -1 means the real count is read from the table at position. The first character
         * is charBase plus the charKey offset. Each later one adds ((entry + shift) xor xorKey) to
         * the previous character, reading entries downward from a computed start. A count of zero
         * or less gives an empty string.
         */
        private fun decodeName(position: Int, charBase: Int, xorKey: Byte, shift: Short, length: Int, out: Array<Any?>) {
            val state = DecodeState()
            val builder = StringBuilder()
            var count = length + (lengthKey.toLong() xor KEY).toInt()
            // lengthStored is 1 only when the count comes from the table, and it then also moves
            // the start position up by one.
            val lengthStored = if (count == -1) {
                1
            } else {
                0
            }
            if (lengthStored != 0) {
                // Only whether a table exists is taken from this copy; the reads below xor each
                // byteTable entry as they go.
                var table = byteTable
                if (table != null) {
                    val size = table.size
                    val copy = ByteArray(size)
                    for (i in 0 until size) {
                        copy[i] = (table[i].toLong() xor KEY).toInt().toByte()
                    }
                    table = copy
                }
                // A byte entry becomes the count as a signed byte and a short entry as a signed
                // short, each after adding the lengthKey offset.
                count = if (table != null) {
                    ((byteTable!![position + (indexKey.toLong() xor KEY).toInt()].toLong() xor KEY).toInt().toByte()
                            + (lengthKey.toLong() xor KEY).toInt()).toByte().toInt()
                } else {
                    ((shortTable!![position + (indexKey.toLong() xor KEY).toInt()].toLong() xor KEY).toInt().toShort()
                            + (lengthKey.toLong() xor KEY).toInt()).toShort().toInt()
                }
            }
            if (count > 0) {
                // The start index is position + count - 2 + the indexKey offset + lengthStored,
                // and reading runs downward from it. Example: position 10, count 4 and zero
                // offsets read indexes 12, 11 and 10.
                state.position = position + count - 2 + (indexKey.toLong() xor KEY).toInt() + lengthStored
                state.current = (charBase + (charKey.toLong() xor KEY).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var table = byteTable
                if (table != null) {
                    val size = table.size
                    val copy = ByteArray(size)
                    for (i in 0 until size) {
                        copy[i] = (table[i].toLong() xor KEY).toInt().toByte()
                    }
                    table = copy
                }
                val useBytes = if (table != null) 1 else 0
                state.count = 1
                while (state.count < count) {
                    if (useBytes != 0) {
                        val value = (byteTable!![state.position--].toLong() xor KEY).toInt().toByte()
                        // (value + shift) is cut to a byte before the xor, so each step from the
                        // previous character lies between -128 and 127; the short path allows
                        // -32768 to 32767.
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.position--].toLong() xor KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // The result is always written to out[0], even when it is empty.
            out[0] = builder.toString()
        }

        /**
         * Builds a string of extra + 4 characters. The first value is 119 - seed, and each next
         * value adds nameBytes[index] + 2 to the running value, with index starting at 11 - offset
         * and rising by one. Each value is cut to a byte, and each byte becomes a character from 0
         * to 255. Example: extra 0 gives four characters from three table reads.
         */
        private fun nameAt(offset: Byte, seed: Short, extra: Int): String {
            var value = 119 - seed
            var index = 11 - offset
            val bytes: ByteArray? = nameBytes
            val size = extra + 4
            val out = ByteArray(size)
            val last = size - 1
            val position: Int
            if (bytes == null) {
                value = last + value + 2
                index++
                position = 0
            } else {
                position = 0
            }
            var current = position
            while (true) {
                // The value is stored before the end check, so the loop reads exactly size - 1
                // table entries and stops at the last slot.
                out[current] = value.toByte()
                if (current == last) {
                    // Each byte becomes one character with a zero high byte.
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                current++
                value = value + bytes!![index] + 2
                index++
            }
        }
    }
}
