/*
 * Builds the offline home screen as a composable body: a column holding an image that can load
 * only from the disk cache, then a card with an offline icon, a title, a message and a reload
 * button, then a lazy list. The enclosing fragment constructs it with the page, theme flag,
 * translations, colors, itself and a refresh icon. A content scope then invokes it with the
 * receiver, the composer and the change flags. Each layout node follows one fixed sequence: open
 * the groups, create or reuse the node, set its properties, apply the modifier, emit the children,
 * then close everything in reverse order. The image's maximum height comes from a remembered
 * computation keyed on the painter and the screen width.
 */
package com.prirero.android.offline

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import coil.request.CachePolicy
import coil.size.Scale
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction
import lib.Alignments
import lib.AndroidLocals
import lib.Arrangements
import lib.AsyncPainters
import lib.Backgrounds
import lib.ButtonStyles
import lib.Buttons
import lib.Colors
import lib.ColumnLayouts
import lib.ComposeSupport
import lib.ContentScaling
import lib.ContentScope
import lib.DerivedStates
import lib.Dimensions
import lib.FontWeights
import lib.Icons
import lib.ImageLoadRequest
import lib.ImageLoading
import lib.ImagePainter
import lib.ImageSize
import lib.Images
import lib.LazyLists
import lib.Materializers
import lib.NodeUpdater
import lib.NodeUpdates
import lib.OfflinePage
import lib.PaddingModifiers
import lib.RefreshIcon
import lib.RowLayouts
import lib.ScreenDensity
import lib.Shapes
import lib.SizeModifiers
import lib.TextUnits
import lib.Texts
import lib.TraceState
import lib.Translations
import lib.UiLocals
import lib.UiNode
import lib.ViewConfig

/**
 * The captured values are fixed at construction and only read during invocation, so a different
 * page or theme needs a new instance. Arity 3 matches the receiver, composer and change-flag
 * arguments unpacked in invoke.
 */
internal class OfflineHomeFragmentOnCreateViewLambda(
    private val `$page`: OfflinePage,
    private val `$isDarkTheme`: Boolean,
    private val `$strings`: Translations,
    private val `$actionColor`: Long,
    private val `$textColor`: Long,
    private val `this`: OfflineHomeFragment,
    private val `$refreshIcon`: RefreshIcon
) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {

    /**
     * The arguments arrive untyped and are cast in place, so a wrong type fails with
     * ClassCastException before anything is emitted. The method always returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val `$receiver` = p1 as ContentScope
        val `$composer` = p2 as Composer
        val `$changed` = (p3 as Number).toInt()
        
        // The mask test on the change flags, together with composer.skipping, lets recomposition
        // jump to the group end when nothing is marked changed. The tree emitted earlier is then
        // left as it is.
        if ((`$changed` and 0x51) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            val current = TraceState.tracer
            if (current != null && current.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:125)", "")
            }
            // Opens the outer column with a top arrangement, start alignment and a plain Modifier.
            // Its groups stay open until after the lazy list at the end.
            `$composer`.startReplaceableGroup(-483455358)
            val densityLocal = Modifier
            val rowMeasurePolicy = Arrangements.top()
            val measureBlocks = ColumnLayouts.columnMeasurePolicy(rowMeasurePolicy, Alignments.Defaults.alignStart(), `$composer`, 0)
            `$composer`.startReplaceableGroup(-1323940314)
            val typeLocal = `$composer`.consume(UiLocals.localDensity()) as ScreenDensity
            val layoutLocal = `$composer`.consume(UiLocals.localLayoutDirection()) as LayoutDirection
            val viewConfig = `$composer`.consume(UiLocals.localViewConfiguration()) as ViewConfig
            val materialize = UiNode.Accessors.nodeFactory()
            val modifier = Materializers.materializerOf(densityLocal)
            if (`$composer`.applier !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            `$composer`.startReusableNode()
            
            // On first composition a new node is built from the factory; on later passes the node
            // already in this slot is reused. The setters below then push the measure policy,
            // density, layout direction and view configuration onto it.
            if (`$composer`.inserting) {
                `$composer`.createNode(materialize)
            } else {
                `$composer`.useNode()
            }
            
            `$composer`.disableReusing()
            
            NodeUpdates.set(`$composer`, measureBlocks, UiNode.Accessors.measurePolicySetter())
            NodeUpdates.set(`$composer`, typeLocal, UiNode.Accessors.densitySetter())
            NodeUpdates.set(`$composer`, layoutLocal, UiNode.Accessors.layoutDirectionSetter())
            NodeUpdates.set(`$composer`, viewConfig, UiNode.Accessors.viewConfigurationSetter())
            `$composer`.enableReusing()
            // The modifier is applied after the node properties, and the two groups opened next
            // hold this column's children.
            modifier.invoke(NodeUpdater<UiNode>(`$composer`), `$composer`, 0)
            `$composer`.startReplaceableGroup(2058660585)
            `$composer`.startReplaceableGroup(-1163856341)
            
            // The page image serves as both the request data and the disk cache key. Network
            // fetching is disabled and the disk cache is read-only, so the picture can only come
            // from an entry already stored on disk.
            val localContext = `$composer`.consume(AndroidLocals.localContext())
            val imageRequest = ImageLoadRequest.Builder(localContext as Context)
            imageRequest.data = `$page`.image
            imageRequest.networkCachePolicy = CachePolicy.DISABLED
            imageRequest.diskCacheKey = `$page`.image
            imageRequest.diskCachePolicy = CachePolicy.READ_ONLY
            val imageRequest2 = imageRequest.size(ImageSize.ORIGINAL)
            imageRequest2.scale = Scale.FIT
            val builtImageRequest = imageRequest2.build()
            
            val paint = AsyncPainters.rememberImagePainter(
                builtImageRequest,
                ImageLoading.defaultImageLoader(),
                null, null, null, 0, `$composer`, 72, 60
            )
            
            val configLocal = `$composer`.consume(AndroidLocals.localConfiguration()) as Configuration
            val screenWidthDp = configLocal.screenWidthDp
            
            // The height calculator is cached in the slot table and rebuilt only when the painter
            // or screenWidthDp changes, or on first composition when the slot holds the empty
            // marker. Both changed() calls run on every pass, in the same order, so the slot
            // sequence stays stable.
            `$composer`.startReplaceableGroup(511388516)
            val painterChanged = `$composer`.changed(paint)
            val widthChanged = `$composer`.changed(screenWidthDp)
            
            var imageSource = `$composer`.rememberedValue()
            if (painterChanged or widthChanged || imageSource === Composer.Markers.empty()) {
                imageSource = OfflineHomeFragmentOnCreateViewMaxHeight(paint, screenWidthDp)
                `$composer`.updateRememberedValue(imageSource)
            }
            
            `$composer`.endReplaceableGroup()
            // derivedStateOf wraps the calculator so that readers recompose only when its result
            // changes.
            val rotation = DerivedStates.derivedStateOf(imageSource as Function0<*>)
            val targetValue = ContentScaling.Presets.imageScale()
            val imageSize = SizeModifiers.fillMaxWidth(Modifier)
            // This becomes the first bound given to heightIn. On a load error both bounds are 0
            // dp, so the image takes no height; otherwise this bound is 45 dp.
            val rotationAnim = if (paint.loadState.value() is ImagePainter.LoadState.Error) 
                Dimensions.dp(0.0f) 
                else Dimensions.dp(45.0f)
            
            val scaleAnim = if (paint.loadState.value() is ImagePainter.LoadState.Error) {
                Dimensions.dp(0.0f)
            } else {
                // A null result falls back to 45. A result such as 212.8 is truncated by toInt to
                // 212 dp, so this bound never rounds above the computed value.
                val number = rotation.value() as Float?
                Dimensions.dp((if (number != null) number.toInt() else 45).toFloat())
            }
                
            val vectorConverter = SizeModifiers.heightIn(imageSize, rotationAnim, scaleAnim)
            
            // The image fills the width, is limited by the two height bounds and is scaled with
            // the content-scale preset.
            Images.image(
                paint,
                null, vectorConverter, null, targetValue, 0.0f, null, `$composer`, 24624, 104
            )
            
            // The card modifier chains padding, then background, then 16 dp of padding. The 12 dp
            // passed here stays outside the background, while the 16 dp inset sits inside it.
            val sizeContainer = PaddingModifiers.paddingSides(Modifier, 0.0f, Dimensions.dp(12.0f), 0.0f, 0.0f, 13)
            
            // ARGB colors are passed packed into the upper 32 bits
            val textColor = if (`$isDarkTheme`) {
                Colors.color((4280624679L and 0xFFFFFFFFL) shl 32)
            } else {
                Colors.white()
            }
            
            val textAppearance = Shapes.rectangle()
            val paddingStr = Backgrounds.background(sizeContainer, textColor, textAppearance)
            val paddingValues = PaddingModifiers.paddingAll(paddingStr, Dimensions.dp(16.0f))
            
            // Opens the card's inner column on the padded, themed modifier, using the same node
            // sequence as the outer column.
            `$composer`.startReplaceableGroup(-483455358)
            val rowMP2 = Arrangements.top()
            val measureBlocks2 = ColumnLayouts.columnMeasurePolicy(rowMP2, Alignments.Defaults.alignStart(), `$composer`, 0)
            `$composer`.startReplaceableGroup(-1323940314)
            val typeLocal2 = `$composer`.consume(UiLocals.localDensity()) as ScreenDensity
            val layoutLocal2 = `$composer`.consume(UiLocals.localLayoutDirection()) as LayoutDirection
            val viewConfig2 = `$composer`.consume(UiLocals.localViewConfiguration()) as ViewConfig
            val materialize2 = UiNode.Accessors.nodeFactory()
            val modifier2 = Materializers.materializerOf(paddingValues)
            // Layout nodes can be emitted only into an Applier tree. Any other applier fails
            // fast here instead of corrupting the tree.
            if (`$composer`.applier !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(materialize2)
            } else {
                `$composer`.useNode()
            }
            `$composer`.disableReusing()
            NodeUpdates.set(`$composer`, measureBlocks2, UiNode.Accessors.measurePolicySetter())
            NodeUpdates.set(`$composer`, typeLocal2, UiNode.Accessors.densitySetter())
            NodeUpdates.set(`$composer`, layoutLocal2, UiNode.Accessors.layoutDirectionSetter())
            NodeUpdates.set(`$composer`, viewConfig2, UiNode.Accessors.viewConfigurationSetter())
            `$composer`.enableReusing()
            modifier2.invoke(NodeUpdater<UiNode>(`$composer`), `$composer`, 0)
            `$composer`.startReplaceableGroup(2058660585)
            `$composer`.startReplaceableGroup(-1163856341)
            
            // Builds a row that centers its children vertically and packs them from the start. The
            // 12 dp side is the only one passed explicitly, which separates the header from the
            // message below it.
            val refreshColor = Alignments.Defaults.alignCenterVertically()
            val offsetVector = PaddingModifiers.paddingSides(Modifier, 0.0f, 0.0f, 0.0f, Dimensions.dp(12.0f), 7)
            
            `$composer`.startReplaceableGroup(693286680)
            val boxMM = Arrangements.start()
            val layoutScope = RowLayouts.rowMeasurePolicy(boxMM, refreshColor, `$composer`, 48)
            `$composer`.startReplaceableGroup(-1323940314)
            val typeLocal3 = `$composer`.consume(UiLocals.localDensity()) as ScreenDensity
            val layoutLocal3 = `$composer`.consume(UiLocals.localLayoutDirection()) as LayoutDirection
            val viewConfig3 = `$composer`.consume(UiLocals.localViewConfiguration()) as ViewConfig
            val materialize3 = UiNode.Accessors.nodeFactory()
            val modifier3 = Materializers.materializerOf(offsetVector)
            if (`$composer`.applier !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(materialize3)
            } else {
                `$composer`.useNode()
            }
            `$composer`.disableReusing()
            NodeUpdates.set(`$composer`, layoutScope, UiNode.Accessors.measurePolicySetter())
            NodeUpdates.set(`$composer`, typeLocal3, UiNode.Accessors.densitySetter())
            NodeUpdates.set(`$composer`, layoutLocal3, UiNode.Accessors.layoutDirectionSetter())
            NodeUpdates.set(`$composer`, viewConfig3, UiNode.Accessors.viewConfigurationSetter())
            `$composer`.enableReusing()
            modifier3.invoke(NodeUpdater<UiNode>(`$composer`), `$composer`, 0)
            `$composer`.startReplaceableGroup(2058660585)
            `$composer`.startReplaceableGroup(-678309503)
            
            // The offline icon is drawn at 36 dp. Its explicit 12 dp side spaces it from the
            // title, and its tint switches with the theme.
            val vector = ComposeSupport.painterResource(com.honda.travelhq.R.drawable.ic_offline, `$composer`)
            val iconTint = if (`$isDarkTheme`) {
                Colors.color((4293191403L and 0xFFFFFFFFL) shl 32)
            } else {
                Colors.color((4290691009L and 0xFFFFFFFFL) shl 32)
            }
            
            val iconOffset = SizeModifiers.size(PaddingModifiers.paddingSides(Modifier, 0.0f, 0.0f, Dimensions.dp(12.0f), 0.0f, 11), Dimensions.dp(36.0f))
            Icons.icon(vector, null, iconOffset, iconTint, `$composer`, 440, 0)
            
            // The title comes from the translation key and is drawn in bold with a theme-dependent
            // color.
            val messageTitle = `$strings`.translate("offline.notification.title")
            val titleColor = if (`$isDarkTheme`) {
                Colors.color((4293191403L and 0xFFFFFFFFL) shl 32)
            } else {
                Colors.color((4279835162L and 0xFFFFFFFFL) shl 32)
            }
            // The float's bits occupy the low 32 bits, and the 0x100000000 flag sets the unit type
            // in the high word. For this line the value is 17.
            val titleFontSize = TextUnits.fromPacked(java.lang.Float.floatToIntBits(17.0f).toLong() and 0xFFFFFFFFL or 0x100000000L)
            Texts.text(messageTitle, null, titleColor, titleFontSize, null, FontWeights.bold(), null, 0L, null, null, 0L, 0, false, 0, null, null, `$composer`, 199680, 0, 65490)
            
            // Closes the header row: first the two content groups, then the node, then the two
            // groups opened before the node. Any imbalance would misalign the slot table for
            // everything after it.
            `$composer`.endReplaceableGroup()
            `$composer`.endReplaceableGroup()
            `$composer`.endNode()
            `$composer`.endReplaceableGroup()
            `$composer`.endReplaceableGroup()
            
            // The message text is 14 in size, uses a theme-dependent color and has 12 dp on its
            // explicit side to keep it apart from the button.
            val messageText = `$strings`.translate("offline.home.message")
            val textMessageColor = if (`$isDarkTheme`) {
                Colors.color((4289835960L and 0xFFFFFFFFL) shl 32)
            } else {
                Colors.color((4283124814L and 0xFFFFFFFFL) shl 32)
            }
            val textMsgFontSize = TextUnits.fromPacked(java.lang.Float.floatToIntBits(14.0f).toLong() and 0xFFFFFFFFL or 0x100000000L)
            val paddingContainer = PaddingModifiers.paddingSides(Modifier, 0.0f, 0.0f, 0.0f, Dimensions.dp(12.0f), 7)
            
            Texts.text(messageText, paddingContainer, textMessageColor, textMsgFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, `$composer`, 3120, 0, 65520)
            
            // The action color, text color, transparent and text color are passed in that order to
            // build the button's color set.
            val actionButton = ButtonStyles.buttonColors(
                `$actionColor`, `$textColor`, Colors.transparent(), `$textColor`, `$composer`, 33152, 0
            )
            // The click handler is a function reference bound to the fragment's viewModel at
            // composition time. The label is a keyed composable lambda built from the
            // translations, the text color and the page.
            val reloadFn = OfflineHomeFragmentOnCreateViewLambdaRef(`this`.viewModel) as KFunction<*>
            
            Buttons.button(
                reloadFn as Function0<*>, Modifier,
                false, null, null, null, null, actionButton, null,
                ComposeSupport.composableLambda(`$composer`, 608405357, OfflineHomeFragmentOnCreateViewLambdaInner(`$strings`, `$textColor`, `$page`)) as Function3<*, *, *, *>,
                `$composer`, 805306416, 380
            )
            
            // Closes the card's inner column, so the lazy list that follows is laid out in the
            // outer column below the card.
            `$composer`.endReplaceableGroup()
            `$composer`.endReplaceableGroup()
            `$composer`.endNode()
            `$composer`.endReplaceableGroup()
            `$composer`.endReplaceableGroup()
            
            // A lazy column with 12 dp of explicit padding. Its items come from a lambda that
            // captures the page and the refresh icon.
            LazyLists.lazyColumn(
                PaddingModifiers.paddingSides(Modifier, 0.0f, Dimensions.dp(12.0f), 0.0f, 0.0f, 13),
                null, null, false, null, null, null, false,
                OfflineHomeFragmentOnCreateViewLambdaInner2(`$page`, `$refreshIcon`) as Function1<*, *>,
                `$composer`, 6, 254
            )
            
            // Closes the outer column, which balances every group and node started since the first
            // startReplaceableGroup.
            `$composer`.endReplaceableGroup()
            `$composer`.endReplaceableGroup()
            `$composer`.endNode()
            `$composer`.endReplaceableGroup()
            `$composer`.endReplaceableGroup()
        }
        return Unit
    }
}
