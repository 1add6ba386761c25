/*
 * Renders a block-based feed screen as a Fragment whose whole UI is a ComposeView, drawn from
 * HomeFeedViewModel.screenState. onCreateView provides the contrast settings and the navigation
 * theme to the composition. HomeFeedContent then stacks a LazyColumn under an overlaid toolbar,
 * which is either a search bar or a plain app bar. The list holds an optional header image, an
 * optional write-a-post row, the feed blocks and an optional loading spinner. The view model is
 * started in onStart and stopped from onStop and onDestroyView, and the UI sends it block-display,
 * script, video-analytics and search calls. Companion helpers build strings at run time that are
 * matched against navDoc.id to switch on the collapsing toolbar and a video flag for particular
 * screens.
 */
package com.prirero.android.homefeed

import android.graphics.Color as AndroidColor
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.fasterxml.jackson.databind.JsonNode
import com.honda.travelhq.R
import com.prirero.android.compose.firstPlayableVisibleVideoItemId
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import common.ButtonsBlock
import common.ButtonsBlockContent
import common.CardBlock
import common.CardBlockContent
import common.ClassLookup
import common.ContrastSettings
import common.DecodeCursor
import common.DividerBlock
import common.EmptyBlock
import common.FeedBlock
import common.FeedBottomPadding
import common.HiddenBlock
import common.HomeFeedState
import common.HomeFeedViewModel
import common.LinksBlock
import common.LinksBlockContent
import common.LiveStreamBlock
import common.LiveStreamBlockContent
import common.LocalContrastColors
import common.LocalContrastSettings
import common.LocalNavTheme
import common.SearchTextField
import common.ShadowBaseColor
import common.SimpleTopAppBar
import common.SpacerBlock
import common.UnsupportedBlock
import common.UserAvatar
import common.VideoBlock
import common.VideoBlockContent
import common.feedVideoPlayer
import common.resolveImageUrl
import java.io.Serializable
import kotlin.math.roundToInt
import org.joda.time.DateTime

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * The view model is built through its Factory from this fragment and its arguments, so
     * viewModels scopes it to the fragment and it outlives view recreation.
     */
    internal val viewModel: HomeFeedViewModel by viewModels { HomeFeedViewModel.Factory(this, arguments) }
    /**
     * Avatar memory-cache keys: first holds the key made by the previous onCreateView and second
     * the key made by the current one. Both start as empty strings until views rotate them.
     */
    private var cacheKeys: Pair<String, String> = Pair("", "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        // Rotates the keys on every new view: the old second becomes first, and a fresh
        // timestamped key becomes second. After two views the pair is ("AVATAR_<t1>",
        // "AVATAR_<t2>"). writeAPostBlock uses first as the memory cache key and second as the
        // placeholder key.
        cacheKeys = cacheKeys.copy(first = cacheKeys.second, second = "AVATAR_${DateTime.now()}")
        // Keeps the composition alive until the fragment's view lifecycle is destroyed, so the UI
        // is disposed together with the view and not merely when the ComposeView detaches.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // The theme lookup for this nav document runs inside composition and is provided below
            // as LocalNavTheme for the block composables.
            val nav: JsonNode = ThemeHelper.getInstance().getTheme().getNav(navDoc)
            CompositionLocalProvider(
                LocalContrastSettings provides ContrastSettings.current(),
                LocalNavTheme provides nav
            ) {
                val screenState by viewModel.screenState.collectAsState()
                // The state holder is remembered without keys, so it is built from navDoc once per
                // composition. Its search text is not kept when the view is recreated because
                // plain remember does not save it.
                HomeFeedContent(screenState, remember { BlocksListStateHolder(navDoc) })
            }
        }
        return composeView
    }

    override fun onStart() {
        super.onStart()
        viewModel.start()
    }

    override fun onStop() {
        super.onStop()
        // Skips stopping while the activity is being recreated for a configuration change. A null
        // activity also skips the stop, because the safe call ends the chain.
        activity?.takeUnless { it.isChangingConfigurations }?.let { viewModel.stop() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops on every view destruction, including during configuration changes, so
        // viewModel.start in onStart can run again after this stop.
        viewModel.stop()
    }

    @Composable
    fun HomeFeedContent(screenState: HomeFeedState, blocksListStateHolder: BlocksListStateHolder) {
        // Fixed toolbar height. The list's top content padding uses the same value, so the first
        // item starts below the overlaid toolbar.
        val toolbarHeight = 56.dp
        val toolbarHeightPx = with(LocalDensity.current) { toolbarHeight.toPx() }
        val toolbarOffsetHeightPx = remember { mutableStateOf(0f) }
        // The collapsing behaviour is attached only when navDoc.id equals one of two ids built at
        // run time by decodedString. Every other screen gets null, and its toolbar stays fixed.
        val nestedScrollConnection = if (
            listOf(
                decodedString(SystemClock.elapsedRealtimeNanos().compareTo(0L) + 126),
                decodedString(126 - ExpandableListView.getPackedPositionChild(0L))
            ).contains(navDoc.id)
        ) {
            collapsingToolbarConnection(toolbarOffsetHeightPx, toolbarHeightPx)
        } else {
            null
        }
        // This list state is shared with firstPlayableVisibleVideoItemId, so the playable video
        // follows the scroll position.
        val listState = rememberLazyListState()

        Box(
            Modifier
                .fillMaxSize()
                .then(nestedScrollConnection?.let { Modifier.nestedScroll(it) } ?: Modifier)
        ) {
            val blocks = screenState.blocks ?: emptyList()
            // Recomputed from the visible items and the current blocks. Null means no visible
            // block can play right now.
            val firstPlayableVideoId by firstPlayableVisibleVideoItemId(listState, blocks)

            // Nothing playable on screen: release the shared player unless it must keep playing
            if (firstPlayableVideoId == null) {
                // Runs as a side effect of composition, so it repeats on every recomposition while
                // no video is visible. Clearing currentItemId before stop leaves the player with
                // no item assigned.
                if (!feedVideoPlayer().keepPlaying) {
                    val player = feedVideoPlayer()
                    player.currentItemId = null
                    player.stop()
                }
            }

            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(top = toolbarHeight, bottom = FeedBottomPadding)
            ) {
                // Items are emitted in a fixed order: header image, write-a-post row, feed blocks,
                // then the spinner. The first two emit nothing when their state fields are null.
                parallaxHeaderImage(screenState)
                writeAPostBlock(screenState)
                screenState.blocks?.let { feedBlocks ->
                    items(feedBlocks, key = { it.id }) { block ->
                        block.toComposable(firstPlayableVideoId)
                    }
                }
                // Appended after the blocks, so it appears below any blocks already loaded.
                if (screenState.isLoading) {
                    loadingIndicator()
                }
            }

            // Drawn after the LazyColumn inside the same Box, so it sits on top of the list's
            // padded top area.
            CollapsingToolbar(toolbarHeight, toolbarOffsetHeightPx, blocksListStateHolder, viewModel)
        }
    }

    // Moves the toolbar together with the scrolled list, within [-toolbarHeightPx, 0]
    @Composable
    private fun collapsingToolbarConnection(toolbarOffsetHeightPx: MutableState<Float>, toolbarHeightPx: Float) =
        remember {
            // Remembered without keys, so the connection keeps the toolbarHeightPx and state
            // object from its first composition.
            object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    // Adds the raw scroll delta to the toolbar offset before the list scrolls.
                    // Returning Offset.Zero consumes nothing, so the list still scrolls by the
                    // full amount. With a 112px toolbar at offset 0, a -30px drag gives -30. A
                    // further -100px gives -130, which is clamped to -112, fully hidden; scrolling
                    // back moves it toward 0.
                    val newOffset = toolbarOffsetHeightPx.value + available.y
                    toolbarOffsetHeightPx.value = newOffset.coerceIn(-toolbarHeightPx, 0f)
                    return Offset.Zero
                }
            }
        }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun CollapsingToolbar(
        toolbarHeight: Dp,
        toolbarOffsetHeightPx: MutableState<Float>,
        blocksListStateHolder: BlocksListStateHolder,
        viewModel: HomeFeedViewModel
    ) {
        // Searchable nav docs get an inline search field; all others get SimpleTopAppBar.
        if (blocksListStateHolder.hasSearch) {
            val keyboardController = LocalSoftwareKeyboardController.current
            val focusManager = LocalFocusManager.current
            var isFocused by remember { mutableStateOf(false) }
            // Darker tint while the field has focus and lighter otherwise, shared by the icon,
            // text, hint, cursor and clear button.
            val elementsColor by derivedStateOf { if (isFocused) Color.DarkGray else Color.Gray }

            // Intercepts Back only while the field is focused. The first press removes focus, and
            // the next one reaches the normal back handling.
            BackHandler(isFocused) { focusManager.clearFocus() }

            val themeHelper = this@HomeFeedComposeFragment.themeHelper
            // The offset lambda reads toolbarOffsetHeightPx during placement, so collapsing moves
            // the row without recomposing it; the SimpleTopAppBar branch takes no offset. The
            // first background paints the theme's navigation_bar background_color over the whole
            // bar. After the padding, the rounded background forms the field, which is
            // semi-transparent white unless focused.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset { IntOffset(x = 0, y = toolbarOffsetHeightPx.value.roundToInt()) }
                    .height(toolbarHeight)
                    .background(
                        Color(
                            themeHelper.parseColor(
                                themeHelper.getTheme().default.path("navigation_bar").path("background_color").asText(),
                                -1
                            )
                        )
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .background(
                        Color.White.copy(alpha = if (isFocused) 1.0f else 0.4f),
                        RoundedCornerShape(4.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Leading search icon, tinted with the focus-dependent color and given no content
                // description.
                Icon(
                    painterResource(R.drawable.ic_search),
                    null,
                    Modifier.padding(start = 8.dp),
                    elementsColor
                )
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The query lives in the state holder's MutableState, so typing updates it
                    // directly. The view model only receives it when the IME Done action hides the
                    // keyboard and calls search.
                    SearchTextField(
                        value = blocksListStateHolder.searchQuery.value,
                        onValueChange = { blocksListStateHolder.searchQuery.value = it },
                        modifier = Modifier
                            .fillMaxHeight()
                            .heightIn(min = 0.dp, max = 56.dp)
                            .onFocusChanged { isFocused = it.isFocused },
                        textStyle = LocalTextStyle.current.copy(color = elementsColor),
                        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = {
                            keyboardController?.hide()
                            viewModel.search(blocksListStateHolder.searchQuery.value)
                        }),
                        singleLine = true,
                        maxLines = 1,
                        cursorBrush = SolidColor(elementsColor)
                    )
                    // The translated hint is drawn over the empty field only while it is
                    // unfocused, so it disappears once the field gains focus.
                    if (blocksListStateHolder.searchQuery.value.isEmpty() && !isFocused) {
                        Text(
                            text = trHelper.translate("section_title.search_keywords"),
                            color = elementsColor
                        )
                    }
                }
                // The clear button fades in as soon as the query has any text and fades out when
                // it is empty again.
                AnimatedVisibility(
                    visible = blocksListStateHolder.searchQuery.value.isNotEmpty(),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // Clearing empties the field, hides the keyboard and passes an empty query to
                    // viewModel.search, the same call that Done makes with typed text.
                    IconButton(onClick = {
                        blocksListStateHolder.searchQuery.value = ""
                        keyboardController?.hide()
                        viewModel.search("")
                    }) {
                        Icon(Icons.Default.Close, contentDescription = null, tint = elementsColor)
                    }
                }
            }
        } else {
            val themeHelper = this@HomeFeedComposeFragment.themeHelper
            // The plain bar uses the fragment title, the theme navigation bar color and the theme
            // text color. A navigation click is supplied only when hasNavIcon is true, and it
            // navigates up through the NavHostFragment controller.
            SimpleTopAppBar(
                title,
                Color(
                    themeHelper.parseColor(
                        themeHelper.getTheme().default.path("navigation_bar").path("background_color").asText(),
                        -1
                    )
                ),
                Color(this@HomeFeedComposeFragment.themeHelper.getTextColor()),
                if (hasNavIcon) {
                    { NavHostFragment.findNavController(this@HomeFeedComposeFragment).navigateUp() }
                } else {
                    null
                }
            )
        }
    }

    /**
     * Adds one full-width item with 64dp vertical padding that centres a spinner in the theme
     * navigation bar color.
     */
    private fun LazyListScope.loadingIndicator() {
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 64.dp),
                contentAlignment = Alignment.Center
            ) {
                val themeHelper = this@HomeFeedComposeFragment.themeHelper
                CircularProgressIndicator(
                    color = Color(
                        themeHelper.parseColor(
                            themeHelper.getTheme().default.path("navigation_bar").path("background_color").asText(),
                            -1
                        )
                    )
                )
            }
        }
    }

    private fun LazyListScope.writeAPostBlock(screenState: HomeFeedState) {
        // The row is emitted only when the state carries a write-post action. Tapping the row and
        // tapping the Post button both execute that same action against the hosting activity, and
        // requireActivity throws if the fragment is detached at that moment.
        screenState.writePostAction?.let { action ->
            item {
                // Modifier order matters here. The shadow wraps everything, and the 8dp top
                // padding comes before the background, so an unpainted strip sits above the row's
                // contrast-resolved background. The inner 16/12dp padding then insets the content.
                Row(
                    modifier = Modifier
                        .shadow(
                            elevation = 8.dp,
                            shape = RoundedCornerShape(8.dp),
                            clip = false,
                            ambientColor = ShadowBaseColor.copy(alpha = 0.15f),
                            spotColor = ShadowBaseColor.copy(alpha = 0.15f)
                        )
                        .clickable { action.execute(requireActivity()) }
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .background(
                            LocalContrastColors.current.resolve(Color.White, ContrastModeColor.Background3, false)
                        )
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // derivedStateOf turns a null avatar URL into an empty string, so
                    // remember(url) always gets a non-null key.
                    val url by derivedStateOf { screenState.avatarUrl.orEmpty() }
                    // Starts from the resolved URL and is recreated whenever the raw URL changes;
                    // the error listener below can overwrite it.
                    var avatarUrl by remember(url) { mutableStateOf(resolveImageUrl(url)) }
                    val painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(avatarUrl)
                            .listener(object : ImageRequest.Listener {
                                // On a load failure, the painter's data switches from the resolved
                                // URL to the raw avatarUrl, which builds a new request with the
                                // raw value.
                                override fun onError(request: ImageRequest, result: ErrorResult) {
                                    avatarUrl = screenState.avatarUrl.orEmpty()
                                }
                            })
                            .memoryCacheKey(cacheKeys.first)
                            .placeholderMemoryCacheKey(cacheKeys.second)
                            .crossfade(100)
                            .transformations(CircleCropTransformation())
                            .build()
                    )
                    // A null userName becomes an empty string; the style is passed through from
                    // the state unchanged.
                    UserAvatar(
                        size = 40.dp,
                        painter = painter,
                        name = screenState.userName ?: "",
                        style = screenState.avatarStyle
                    )
                    // Weight 1f gives the prompt text all the width left between the avatar and
                    // the Post button.
                    Text(
                        text = trHelper.translate("feed.write_a_post"),
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 8.dp),
                        color = LocalContrastColors.current.resolve(
                            Color(0xFF7D8082),
                            ContrastModeColor.Foreground2,
                            false
                        ),
                        fontSize = 14.sp
                    )
                    val themeHelper = this@HomeFeedComposeFragment.themeHelper
                    // The button uses the same theme navigation bar color lookup as the toolbar
                    // and the spinner.
                    Button(
                        onClick = { action.execute(requireActivity()) },
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(
                                themeHelper.parseColor(
                                    themeHelper.getTheme().default.path("navigation_bar").path("background_color")
                                        .asText(),
                                    -1
                                )
                            )
                        )
                    ) {
                        Text(text = trHelper.translate("feed.post"))
                    }
                }
            }
        }
    }

    private fun LazyListScope.parallaxHeaderImage(screenState: HomeFeedState) {
        // Emitted only for a non-null headerImageUrl. The image is cropped to a width-to-height
        // ratio of 2.15, so on a 360dp-wide screen it is about 167dp tall.
        screenState.headerImageUrl?.let { imageUrl ->
            item {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(DEFAULT_BANNER_IMAGE_RATIO),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }

    @Composable
    fun FeedBlock.toComposable(firstPlayableVideoId: String?) {
        val block = this
        // Keyed on block.id, so onBlockDisplayed runs when the item enters composition. It runs
        // again whenever LazyColumn disposes the item off-screen and later composes it anew.
        LaunchedEffect(block.id) {
            viewModel.onBlockDisplayed(block.id)
        }
        // Callbacks are remembered per view model, so recompositions pass the same lambda
        // instances. The script callback tags every script run with this block's id.
        val onExecute: (String, AppScriptInfo?) -> Unit = remember(viewModel) {
            { script, info -> viewModel.executeScript(block.id, script, info) }
        }
        val onVideoAnalyticsRequest: (LiveStreamEvent) -> Unit = remember(viewModel) {
            { event -> viewModel.trackVideoEvent(event) }
        }
        // Card, links and buttons blocks get only the script callback. Video and live-stream
        // blocks also get analytics, the currently playable id, a per-screen flag and the state's
        // config. Spacer, divider, empty, hidden, unsupported and any other type render nothing.
        when (block) {
            is CardBlock -> CardBlockContent(block, onExecute)
            is VideoBlock -> VideoBlockContent(
                block,
                onExecute,
                onVideoAnalyticsRequest,
                firstPlayableVideoId,
                listOf(
                    decodedString((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 127),
                    decodedString(127 - Drawable.resolveOpacity(0, 0))
                ).contains(navDoc.id),
                viewModel.currentState().config
            )
            is LiveStreamBlock -> LiveStreamBlockContent(
                block,
                onExecute,
                onVideoAnalyticsRequest,
                firstPlayableVideoId,
                listOf(
                    decodedString(127 - ExpandableListView.getPackedPositionType(0L)),
                    decodedString(126 - KeyEvent.getModifierMetaStateMask().toByte())
                ).contains(navDoc.id),
                viewModel.currentState().config
            )
            is LinksBlock -> LinksBlockContent(block, onExecute)
            is ButtonsBlock -> ButtonsBlockContent(block, onExecute)
            is SpacerBlock -> {}
            is DividerBlock -> {}
            is EmptyBlock -> {}
            is HiddenBlock -> {}
            is UnsupportedBlock -> {}
            else -> {}
        }
    }

    /**
     * Parcelable bundle of the nav document, the flags derived from it and the live search text;
     * HomeFeedContent receives one built in onCreateView's composition.
     */
    class BlocksListStateHolder(
        private val navDoc: BlocksListNavDoc,
        val swipeRefreshEnabled: Boolean,
        private val hasToolbar: Boolean,
        val hasSearch: Boolean,
        private val navigationActions: List<NavigationBarAction>
    ) : Parcelable {

        /**
         * The search text sits outside the constructor, so parceling, equals, hashCode and
         * toString all ignore it, and a holder read back from a parcel starts with an empty query.
         */
        val searchQuery: MutableState<String> = mutableStateOf("")

        /**
         * Convenience constructor that derives every flag from the nav document. A null
         * navigationBarActions becomes an empty list, and hasToolbar is true when toolbar is not
         * empty.
         */
        constructor(doc: BlocksListNavDoc) : this(
            doc,
            doc.isPullToRefreshEnabled,
            doc.toolbar.isNotEmpty(),
            doc.isSearchable,
            doc.navigationBarActions ?: emptyList()
        )

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<BlocksListStateHolder> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): BlocksListStateHolder {
                    // Reads fields in exactly the order writeToParcel writes them: nav document,
                    // three booleans as ints, action count, then each action. Any change to one
                    // side has to be mirrored on the other.
                    val navDoc = parcel.readSerializable() as BlocksListNavDoc
                    // Any nonzero int reads as true, matching the 1 or 0 written out.
                    val swipeRefreshEnabled = parcel.readInt() != 0
                    val hasToolbar = parcel.readInt() != 0
                    val hasSearch = parcel.readInt() != 0
                    val size = parcel.readInt()
                    // Actions come back as untyped Serializable values and are cast to
                    // List<NavigationBarAction> unchecked, so a wrong element type only fails when
                    // that element is used.
                    val navigationActions = ArrayList<Any?>(size)
                    var index = 0
                    // The loop count comes from the size written before the actions; for size 0
                    // nothing more is read.
                    while (index != size) {
                        navigationActions.add(parcel.readSerializable())
                        index++
                    }
                    return BlocksListStateHolder(
                            navDoc,
                            swipeRefreshEnabled,
                            hasToolbar,
                            hasSearch,
                            navigationActions as List<NavigationBarAction>
                    )
                }

                override fun newArray(size: Int): Array<BlocksListStateHolder?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The cast requires the nav document to implement Serializable; otherwise writing
            // throws ClassCastException.
            dest.writeSerializable(navDoc as Serializable)
            dest.writeInt(if (swipeRefreshEnabled) 1 else 0)
            dest.writeInt(if (hasToolbar) 1 else 0)
            dest.writeInt(if (hasSearch) 1 else 0)
            dest.writeInt(navigationActions.size)
            // The count goes first and then each action, so createFromParcel knows how many values
            // to read back.
            navigationActions.forEach { dest.writeSerializable(it) }
        }

        override fun toString(): String {
            return "BlocksListStateHolder(navDoc=$navDoc, swipeRefreshEnabled=$swipeRefreshEnabled, hasToolbar=$hasToolbar, hasSearch=$hasSearch, navigationActions=$navigationActions)"
        }


        /**
         * Compares the five constructor values only. searchQuery is not compared, so two holders
         * with different text are still equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlocksListStateHolder) return false

            if (navDoc != other.navDoc) return false
            if (swipeRefreshEnabled != other.swipeRefreshEnabled) return false
            if (hasToolbar != other.hasToolbar) return false
            if (hasSearch != other.hasSearch) return false
            if (navigationActions != other.navigationActions) return false

            return true
        }

        /**
         * Combines the same five values with the usual 31 multiplier, so holders that compare
         * equal also hash equally.
         */
        override fun hashCode(): Int {
            var result = navDoc.hashCode()
            result = 31 * result + (if (swipeRefreshEnabled) 1 else 0)
            result = 31 * result + (if (hasToolbar) 1 else 0)
            result = 31 * result + (if (hasSearch) 1 else 0)
            result = 31 * result + navigationActions.hashCode()
            return result
        }


    }

    companion object {

        const val BANNER_MIN_HEIGHT = 45
        /**
         * Width-to-height ratio for the header image, used by parallaxHeaderImage.
         */
        const val DEFAULT_BANNER_IMAGE_RATIO = 2.15f

        // Runtime string decoder: its data and key are looked up and transformed through reflection
        private val methodNameData = byteArrayOf()
        /**
         * Key characters that decodeString maps one by one through a reflectively found static
         * method. This field is never reassigned here, so the mapping is redone on every call.
         */
        private var decodeKey: CharArray? = charArrayOf()
        /**
         * These flags choose the input decodeString reads: bytes when decodeFromBytes is set,
         * otherwise chars when decodeFromChars is set, otherwise ints.
         */
        private var decodeFromBytes = true
        private var decodeFromChars = true
        /**
         * Passed through a reflective static call whose Int result is the amount subtracted from
         * every decoded character.
         */
        private var keyShift = 277481503

        /**
         * Calls decodeString with an empty byte array and no char or int input. The String placed
         * in out[0] is then interned, so equal results share one instance.
         */
        private fun decodedString(offset: Int): String {
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, null, byteArrayOf(), null, out)
            return (out[0] as String).intern()
        }

        /**
         * Looks up a public static method by name and parameter types and invokes it with a null
         * receiver. Failures are unwrapped to their cause, so the exception thrown inside the
         * target method propagates; a throwable without a cause is rethrown unchanged.
         */
        private fun invokeStatic(type: Class<*>, name: String, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? {
            try {
                return type.getMethod(name, *parameterTypes).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Builds a string from one of three inputs. Each element, taken from the end of the array
         * toward the start, selects a key character by adding or subtracting offset, and shift is
         * then subtracted from that character's code. The result goes into out[0] because the
         * method returns nothing.
         */
        private fun decodeString(offset: Int, chars: CharArray?, bytes: ByteArray?, ints: IntArray?, out: Array<Any?>) {
            val cursor = DecodeCursor()
            var key = decodeKey
            if (key != null) {
                val length = key.size
                val decodedKey = CharArray(length)
                var position = 0
                // Each key character's code is handed to a static Int-to-Char method on a class
                // found by ClassLookup.find. The mapped array is local and replaces key only for
                // this call.
                while (position < length) {
                    val millis = SystemClock.currentThreadTimeMillis()
                    val type = ClassLookup.find(
                        ((if (millis < -1L) -1 else if (millis == -1L) 0 else 1) + 2686).toChar(),
                        3 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                        ExpandableListView.getPackedPositionGroup(0L) + 439
                    ) as Class<*>
                    val b: Byte = -1
                    val b1 = (b + 1).toByte()
                    decodedKey[position] = invokeStatic(
                        type,
                        methodName(b.toShort(), b1.toInt(), (b1 + 3).toByte()),
                        arrayOf(Int::class.javaPrimitiveType!!),
                        key[position].code
                    ) as Char
                    position++
                }
                key = decodedKey
            }

            val shiftType = ClassLookup.find(
                AndroidColor.blue(0).toChar(),
                3 - TextUtils.indexOf("", ""),
                TextUtils.indexOf("", '0', 0) + 922
            ) as Class<*>
            val b: Byte = -1
            val b1 = (b + 1).toByte()
            // The shift comes from a static method taking one Int, found on another looked-up
            // class and applied to keyShift.
            val shift = invokeStatic(
                shiftType,
                methodName(b.toShort(), b1.toInt(), (b1 + 1).toByte()),
                arrayOf(Int::class.javaPrimitiveType!!),
                keyShift
            ) as Int

            if (decodeFromBytes) {
                // bytes!! requires a non-null byte array on this branch; decodedString always
                // passes one.
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // Reads bytes in reverse, so result[0] comes from the last byte. The byte
                    // value plus offset indexes the key, so every byte plus offset must fall
                    // within the key's bounds.
                    result[cursor.index] = (key!![bytes[cursor.length - 1 - cursor.index] + offset].code - shift).toChar()
                    // The loop body never increments cursor.index itself. The index advances only
                    // through this reflective call, which receives the cursor as both arguments.
                    invokeStatic(
                        ClassLookup.find(
                            (AndroidColor.blue(0) + 29934).toChar(),
                            3 - View.MeasureSpec.getSize(0),
                            -16776380 - AndroidColor.rgb(0, 0, 0)
                        ) as Class<*>,
                        methodName(b.toShort(), b1.toInt(), b1),
                        arrayOf(Any::class.java, Any::class.java),
                        cursor,
                        cursor
                    )
                }
                out[0] = String(result)
                return
            }

            if (decodeFromChars) {
                // The char branch runs only when byte decoding is off, and chars!! requires a
                // non-null array.
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    result[cursor.index] =
                        (key!![chars[cursor.length - 1 - cursor.index].code - offset].code - shift).toChar()
                    invokeStatic(
                        ClassLookup.find(
                            (29934 - AndroidColor.argb(0, 0, 0, 0)).toChar(),
                            2 - TextUtils.lastIndexOf("", '0'),
                            836 - AndroidColor.green(0)
                        ) as Class<*>,
                        methodName(b.toShort(), b1.toInt(), b1),
                        arrayOf(Any::class.java, Any::class.java),
                        cursor,
                        cursor
                    )
                }
                out[0] = String(result)
                return
            }

            // Fallback when both flags are false. Unlike the other branches, it increments
            // cursor.index directly.
            cursor.length = ints!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                result[cursor.index] = (key!![ints[cursor.length - 1 - cursor.index] - offset].code - shift).toChar()
                cursor.index++
            }
            out[0] = String(result)
        }

        /**
         * Builds a name of 2*i+1 characters. The first character code is 68-b, and each following
         * one adds the next methodNameData byte, starting at index s+5 because dataIndex is bumped
         * before it is read. Every call in this class passes i = 0, so the loop returns after one
         * character and never reads methodNameData.
         */
        private fun methodName(s: Short, i: Int, b: Byte): String {
            val length = i * 2 + 1
            var dataIndex = s + 4
            var value = 68 - b
            val data = methodNameData
            val result = ByteArray(length)
            val last = length - 1
            var position = 0
            while (true) {
                result[position] = value.toByte()
                dataIndex++
                val next = position + 1
                if (position == last) {
                    // Each byte is masked with 0xff, so it is read as 0..255 before becoming a
                    // char.
                    return String(CharArray(length) { (result[it].toInt() and 0xff).toChar() })
                }
                value += data[dataIndex]
                position = next
            }
        }
    }

}
