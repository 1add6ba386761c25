/*
 * Builds and runs a blocks list screen: a staggered grid inside a pull-to-refresh layout, under a
 * collapsing app bar with an optional image header, a compose-post row and an empty-state panel.
 * The constructor reads the nav doc to set the column count, padding, refresh behaviour, header
 * image and landscape narrowing. The host fragment then calls bindAdapter to attach the adapter
 * and paging, and bindPostButton to decide whether the compose controls show. Views caches the
 * view lookups, and onDestroyView clears listeners and nulls the holder, so every method that
 * dereferences views must run before it. The companion holds the string-decoding helpers used for
 * two page-id checks.
 */
package o

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import common.ErrorLogger as ErrorReporter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.honda.travelhq.R
import com.prirero.android.adapters.decoration.CardMarginDecoration
import com.prirero.android.adapters.decoration.DividerDecoration
import com.prirero.android.adapters.decoration.PaddingDecoration
import com.prirero.android.adapters.decoration.StickyHeaderDecoration
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import shared.NetworkState as NetworkUtils
import util.ViewUtils as NameFormatter

/**
 * Ties a BlocksListNavDoc to its fragment and root view, and reaches every child view through the
 * views holder.
 */
class BlocksListNavViewController(fragment: BlocksListNavFragment, doc: BlocksListNavDoc, view: View) : NavDocViewController<BlocksListNavDoc, BlocksListNavFragment>(fragment, doc, view) {
    /**
     * Kept so onDestroyView can remove the listener; only the one passed most recently to
     * addOffsetChangedListener is stored.
     */
    private var appBarListener: AppBarLayout.OnOffsetChangedListener? = null
    private val contrastHelper: ContrastModeHelper = Services.getContrastModeHelper()
    /**
     * Holds the first visible position of each span, as saved by captureVisiblePositions; until
     * then it is a single zero entry.
     */
    private var intArray: IntArray = IntArray(1)
    /**
     * Nullable because onDestroyView sets it to null.
     */
    private var views: Views? = Views(getRootLayout())
    /**
     * Created in init; the scroll listener in bindAdapter reads its span count and last visible
     * positions.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null

    init {
        // The column count is fixed from the orientation at construction; for example, a landscape
        // start uses getLandscapeColumnCount for as long as this controller lives.
        val columnCount = if (getHostFragment().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            navDoc.getLandscapeColumnCount()
        } else {
            navDoc.getPortraitColumnCount()
        }
        layoutManager = StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL)
        // The doc's dp padding is converted to pixels: the horizontal value becomes the front
        // padding, the vertical value the end padding, and 16dp is always used between items.
        val frontPadding = DisplayUnits.dpToPx(doc.listPadding.horizontal).toInt()
        val endPadding = DisplayUnits.dpToPx(doc.listPadding.vertical).toInt()
        val betweenItemPadding = DisplayUnits.dpToPx(16.0f).toInt()
        views!!.recyclerView!!.setLayoutManager(layoutManager)
        views!!.recyclerView!!.addItemDecoration(PaddingDecoration(frontPadding, endPadding, betweenItemPadding))
        // A zero change duration makes item updates redraw at once instead of cross-fading.
        views!!.recyclerView!!.itemAnimator!!.changeDuration = 0L
        if (doc.isPullToRefreshEnabled) {
            views!!.swipeRefreshLayout!!.setOnRefreshListener {
                // When offline, the spinner is stopped at once and nothing reloads; otherwise the
                // fragment reloads the page.
                if (!NetworkUtils.isOnline()) {
                    views!!.swipeRefreshLayout!!.setRefreshing(false)
                } else {
                    getHostFragment().refreshPage()
                }
            }
        } else {
            // Disabling the layout turns off the pull gesture entirely.
            views!!.swipeRefreshLayout!!.isEnabled = false
        }
        views!!.swipeRefreshLayout!!.setColorSchemeColors(Themer.getPrimaryColor())
        // These run last because both read views that the holder and layout manager above must
        // already have set up.
        setupParallaxHeader()
        setupThinLandscapeColumns()
    }

    /**
     * Hands the base class the same holder that this controller uses.
     */
    override fun getViewHolder(): NavDocViewController.ViewHolder? {
        return getViews()
    }

    fun getRefreshLayout(): SwipeRefreshLayout? {
        return views!!.swipeRefreshLayout
    }

    /**
     * Does nothing without a parallax header; with one and a non-empty image URL, it loads the
     * image and resizes the header once loading finishes.
     */
    private fun setupParallaxHeader() {
        if (navDoc.getParallaxHeader() == null) {
            return
        }
        val parallaxHeader = navDoc.getParallaxHeader()

        if (!TextUtils.isEmpty(parallaxHeader.imageUrl)) {
            ImageLoader.loadImage(
                    parallaxHeader.imageUrl, views!!.headerImage, object : ImageLoader.Listener() {

                override fun onLoadingComplete(drawable: Drawable?) {
                    super.onLoadingComplete(drawable)

                    if (drawable != null) {
                        // mutate() keeps the conversion from touching drawable state shared with
                        // other users of the same image.
                        val bitmap = DrawableBitmapConverter.toBitmap(drawable.mutate())
                        if (bitmap != null) {
                            // Header height follows the image ratio, capped at width / 2.15 but never below its current height
                            val width = views!!.headerImage.width.toFloat()
                            // Example: bitmap 1000x500, view 1080 wide and 300 high; the ratio
                            // gives 540, the cap 1080/2.15 gives about 502.3, the smaller is
                            // 502.3, and that beats 300, so maxHeight becomes 502.
                            val byImageRatio = Math.max(views!!.headerImage.height.toFloat(), Math.min(bitmap.height.toFloat() / bitmap.width * width, width / 2.15f))
                            views!!.headerImage.maxHeight = byImageRatio.toInt()
                        }
                    }
                }
            })
        }
    }

    fun getViews(): Views? {
        return views
    }

    fun bindPostButton() {
        // The length, key and offset passed to decodeInto come from platform calls; the decoded id
        // lands in firstId[0] and is compared with this page's id below.
        val length = PointF.length(0.0f, 0.0f)
        val key = (41332 - MotionEvent.axisFromString("")).toChar()
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val offset = 1 - if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1
        val firstId = arrayOfNulls<Any>(1)
        decodeInto((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 8, key, offset, firstId)
        // The collapsing header only scrolls on the two pages whose ids are decoded here
        if ((firstId[0] as String).intern() != navDoc.getId()) {
            val maxVolume = AudioTrack.getMaxVolume()
            val length1 = PointF.length(0.0f, 0.0f)
            val secondId = arrayOfNulls<Any>(1)
            decodeInto((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 12,
                    (if (length1 > 0.0f) 1 else if (length1 == 0.0f) 0 else -1).toChar(),
                    7 - TextUtils.lastIndexOf("", '0', 0), secondId)
            // Setting scrollFlags to 0 pins the collapsing layout so it no longer scrolls away
            // with the list.
            if ((secondId[0] as String).intern() != navDoc.getId()) {
                (views!!.collapsingLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
            }
        }
        // Checks every action; if more than one has the compose path, the last one wins.
        val iterator = navDoc.getNavigationBarActions().iterator()
        var composeAction: NavigationBarAction? = null
        while (iterator.hasNext()) {
            val action = iterator.next()
            val equals = "actions/compose-post" == action.path
            if (equals) {
                composeAction = action
            }
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so the row and the fab show only when a compose
        // action exists.
        views!!.writePostContainer.visibility = if (composeAction != null) 0 else 8
        views!!.writePostFab!!.visibility = if (composeAction != null) 0 else 8

        // 1 stands for a non-default contrast appearance and 0 for Default; it chooses between
        // contrast colours and theme colours below.
        var contrastMode = 1
        if (composeAction != null) {
            // Both fab tints set in this branch are overwritten at the later assignment; only the
            // container background lasts from here.
            if (contrastHelper.appearance !== ContrastModeHelper.Appearance.Default) {
                val contrastModeColor1 = contrastHelper.colorFor(ContrastModeColor.Background3, Color.WHITE)
                views!!.writePostContainer.setBackgroundColor(contrastModeColor1)
                views!!.writePostFab!!.backgroundTintList = ColorStateList.valueOf(contrastModeColor1)
            } else {
                views!!.writePostFab!!.backgroundTintList = ColorStateList.valueOf(contrastHelper.colorFor(ContrastModeColor.Primary, Color.WHITE))
            }
            if (contrastHelper.appearance === ContrastModeHelper.Appearance.Default) {
                contrastMode = 0
            }
            // The theme's navigation_bar node gives the fab's background_color and its title
            // font_color for the icon, with white as the fallback.
            val path = themeHelper.getTheme().getDefault().path("navigation_bar")

            var tintColor: Int = if (contrastMode != 0) {
                contrastHelper.colorFor(ContrastModeColor.Primary, Color.WHITE)
            } else {
                themeHelper.parseColor(path.path("background_color").asText(), Color.WHITE)
            }
            views!!.writePostFab!!.backgroundTintList = ColorStateList.valueOf(tintColor)
            tintColor = if (contrastMode != 0) {
                contrastHelper.colorFor(ContrastModeColor.Foreground1, Color.BLACK)
            } else {
                themeHelper.parseColor(path.path("title").path("font_color").asText(), Color.WHITE)
            }
            views!!.writePostFab!!.imageTintList = ColorStateList.valueOf(tintColor)
            val profileImage1 = getProfilePicturePath()
            // The avatar loads when a photo path exists, unless it is the no-photo placeholder and
            // the event manager prefers initials; in that case, with no event, or on a failed
            // load, initials are drawn instead.
            if (profileImage1 != null && (!profileImage1.contains("icon.nophoto/file.png") || !Services.getEventManager().prefersInitialsAvatar())) {
                ImageLoader.loadAvatar(profileImage1, views!!.profilePicture, null, false, object : ImageLoader.Listener() {
                    override fun onLoadingFailed(exception: Exception?) {
                        super.onLoadingFailed(exception)
                        setHeaderBackground()
                    }
                })
            } else {
                setHeaderBackground()
            }
            views!!.postButton!!.text = Localizer.getInstance().translate("feed.write_a_post")
            // The button and the fab run the same compose action.
            views!!.postButton!!.setOnClickListener { Services.getAppScriptRunner().executeAppScript(composeAction) }
            views!!.writePostFab!!.setOnClickListener { Services.getAppScriptRunner().executeAppScript(composeAction) }
        } else {
            (views!!.headerImage.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
        }
    }

    /**
     * Does nothing when getUserInitials returns null, that is, when there is no event.
     */
    private fun setHeaderBackground() {
        getUserInitials()?.let {
            views!!.profilePicture.background = InitialsDrawableFactory.instance.create(it)
        }
    }

    /**
     * Example: an event pid of 42 gives "42-photo/photo"; with no event the result is null.
     */
    private fun getProfilePicturePath(): String? {
        val eventManager = Services.getEventManager()
        if (eventManager.event == null) return null
        val prireRoEvent = eventManager.event
        val builder = StringBuilder()
        builder.append(prireRoEvent.pid)
        builder.append("-photo/photo")
        return builder.toString()
    }

    private fun getUserInitials(): String? {
        val eventManager = Services.getEventManager()

        val initials = if (eventManager.event == null) {
            null
        } else {
            val userInfo = eventManager.event
            // First and last names are joined with a space before NameFormatter.initials reads
            // them.
            NameFormatter.initials("${userInfo.userFirstName} ${userInfo.userLastName}")
        }
        return initials
    }

    fun setAppBarExpanded(expanded: Boolean) {
        val layout = views!!.appBar
        layout!!.setExpanded(expanded)
    }

    /**
     * Only the latest listener is stored, so onDestroyView removes only that one.
     */
    fun addOffsetChangedListener(listener: AppBarLayout.OnOffsetChangedListener?) {
        views!!.appBar!!.addOnOffsetChangedListener(listener)
        appBarListener = listener
    }

    fun bindAdapter(adapter: BlocksListRecyclerAdapter?) {
        views!!.recyclerView!!.adapter = adapter
        views!!.recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // No page loads while the fragment reports it is busy.
                if (navFragment.isBusy) {
                    return
                }
                // Loads the next page once a span shows the last item
                try {
                    val list = adapter!!.list
                    // Example: with 2 spans and 10 items, last positions [9, 7] mean span 0 shows
                    // item 9, so that item's nextPage, if it has one, goes to loadMore.
                    val spanCount = layoutManager!!.spanCount
                    val lastPositions = IntArray(spanCount)
                    layoutManager!!.findLastVisibleItemPositions(lastPositions)
                    for (index in 0 until spanCount) {
                        if (lastPositions[index] == adapter.itemCount - 1) {
                            val get = list[lastPositions[index]]
                            // loadMore is called on each scroll event while that last item,
                            // carrying a nextPage, stays visible and isBusy is false.
                            if (get.nextPage != null) {
                                val nextPage = get.nextPage
                                navFragment.loadMore(nextPage)
                            }
                        }
                    }
                } catch (exception1: Exception) {
                    ErrorReporter.report(exception1)
                }
            }
        })
        // Decorations draw in the order they are added: sticky headers, then card margins, then
        // the divider when the doc defines one.
        views!!.recyclerView!!.addItemDecoration(StickyHeaderDecoration(adapter))
        views!!.recyclerView!!.addItemDecoration(CardMarginDecoration(adapter))
        if (navDoc.getListDivider() != null) {
            views!!.recyclerView!!.addItemDecoration(DividerDecoration(adapter, navDoc.getListDivider()))
        }
    }

    fun captureVisiblePositions() {
        // Passing null lets the layout manager allocate the array; with no layout manager the
        // earlier value is kept.
        intArray = layoutManager?.findFirstVisibleItemPositions(null) ?: intArray
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter and layout manager are detached and the listeners cleared so no callback
        // reaches this controller after its view is gone.
        views!!.recyclerView!!.adapter = null
        views!!.recyclerView!!.layoutManager = null
        views!!.recyclerView!!.clearOnScrollListeners()
        views!!.swipeRefreshLayout!!.setOnRefreshListener(null)
        views!!.appBar!!.removeOnOffsetChangedListener(appBarListener)

        views!!.postButton!!.setOnClickListener(null)
        views!!.writePostFab!!.setOnClickListener(null)
        views!!.noDataButton.setOnClickListener(null)
        views!!.recyclerView = null
        views!!.swipeRefreshLayout = null
        views!!.appBar = null
        views!!.postButton = null
        views!!.writePostFab = null
        // From here on, every method that uses views!! throws, so nothing else may be called on
        // this controller.
        views = null
        appBarListener = null
    }

    override fun applyTheme() {
        super.applyTheme()
        val app = MainApplication.instance
        // mutate() makes the colour filter apply to this button's background alone.
        val mutate = views!!.newBlocksButton.background.mutate()
        mutate.setColorFilter(Themer.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP)
        views!!.newBlocksButton.background = mutate
        views!!.newBlocksButton.setTextColor(app.resources.getColor(android.R.color.white))
        Themer.applyViewBackground("view", views!!.coordinatorLayout, ThemeHelper.getInstance().getTheme().getNav(navDoc), ContrastModeColor.Background4)
        // A non-default appearance colours the empty panel and its texts from contrast colours;
        // Default sets only the panel background.
        if ((contrastHelper.appearance === ContrastModeHelper.Appearance.Default) != true) {

            views!!.noDataLayout.setBackgroundColor(
                    contrastHelper.colorFor(ContrastModeColor.Background4, Color.WHITE))
            views!!.noDataTitle.setTextColor(contrastHelper.colorFor(ContrastModeColor.Foreground1, Color.WHITE))
            views!!.noDataDescription.setTextColor(contrastHelper.colorFor(ContrastModeColor.Foreground2, Color.WHITE))
        } else {
            val rgb = ThemeHelper.getInstance().parseColor("", Color.WHITE)
            views!!.noDataLayout.setBackgroundColor(rgb)
        }
        // The empty-state button takes the navigation_bar background colour, falling back to
        // white, and the theme's default text colour.
        views!!.noDataButton.backgroundTintList = ColorStateList.valueOf(themeHelper.parseColor(themeHelper.getTheme().getDefault().path("navigation_bar").path("background_color").asText(), Color.WHITE))
        views!!.noDataButton.setTextColor(themeHelper.getDefaultTextColor())
    }

    fun invalidateDecorations() {
        // Checks recyclerView because onDestroyView sets it to null.
        if (views!!.recyclerView != null) {
            views!!.recyclerView!!.invalidateItemDecorations()
        }
    }

    fun hideNoData() {
        views!!.noDataLayout.visibility = View.GONE
    }

    /**
     * The image, title and description are always set and themed; the button is set only when both
     * text and action are non-null, so otherwise it keeps whatever it had before.
     */
    fun showNoData(drawable: Drawable?, title: String?, description: String?, text: String?, action: AppScriptInfo?) {
        views!!.noDataLayout.visibility = View.VISIBLE
        views!!.noDataImage.setImageDrawable(drawable)
        themeView(views!!.noDataImage)
        views!!.noDataTitle.text = title
        themeView(views!!.noDataTitle)
        views!!.noDataDescription.text = description
        themeView(views!!.noDataDescription)

        if (text != null) {
            val action1 = action ?: return
            views!!.noDataButton.text = text
            views!!.noDataButton.setOnClickListener { Services.getAppScriptRunner().executeAppScript(action1) }
            themeView(views!!.noDataButton)
        }
    }

    /**
     * Runs once when the list first changes size, narrowing it in landscape. Example: a 2400x1080
     * display gives a ratio of about 2.222; a 2400-wide list then gets 1080 of content and 660
     * padding on each side.
     */
    private fun setupThinLandscapeColumns() {
        val recycler: View = views!!.recyclerView!!
        if (navDoc.isLandscapeColumnThin()) {
            val initialWidth = recycler.width
            val initialHeight = recycler.height
            recycler.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Layout passes that leave the size seen at construction unchanged are
                    // ignored, so the width used below is a laid-out one.
                    if (recycler.width == initialWidth && recycler.height == initialHeight) {
                        return
                    }
                    // Removed on the first real size change, so the padding is worked out only
                    // once.
                    recycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val defaultDisplay = getHostFragment().activity!!.windowManager.defaultDisplay
                    val size = Point()
                    defaultDisplay.getSize(size)
                    val x = size.x
                    val y = size.y
                    // In landscape the list is narrowed to a portrait-like width and centred
                    if (x > y) {
                        val ratio = x.toDouble() / y
                        val i3 = (recycler.width / ratio).toInt()
                        val i4 = (recycler.width - i3) / 2
                        recycler.setPadding(i4, 0, i4, 0)
                    } else {
                        recycler.setPadding(0, 0, 0, 0)
                    }
                }
            })
        } else {
            recycler.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Looks up each child view once from the root; the fields onDestroyView nulls are declared as
     * nullable vars.
     */
    inner class Views internal constructor(v: View) : NavDocViewController.ViewHolder(v) {
        @JvmField val coordinatorLayout: ViewGroup = v.findViewById(R.id.blocks_coordinator_layout)
        @JvmField var appBar: AppBarLayout? = v.findViewById(R.id.appbar)
        @JvmField val headerImage: ImageView = v.findViewById(R.id.header_image)
        @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = v.findViewById(R.id.swipeRefreshLayout)
        @JvmField val collapsingLayout: CollapsingToolbarLayout = v.findViewById(R.id.collapsing_layout)
        @JvmField var recyclerView: RecyclerView? = v.findViewById(R.id.rvBlocks)
        @JvmField val newBlocksButton: TextView = v.findViewById(R.id.btnNewBlocks)
        @JvmField var writePostContainer: ViewGroup = v.findViewById(R.id.write_a_post_container)
        @JvmField var writePostFab: FloatingActionButton? = v.findViewById(R.id.write_a_post_fab)
        @JvmField var postButton: MaterialButton? = v.findViewById(R.id.postButton)
        @JvmField var profilePicture: ImageView = v.findViewById(R.id.profile_picture)
        @JvmField val noDataImage: ImageView = v.findViewById(R.id.noDataImg)
        @JvmField val noDataTitle: TextView = v.findViewById(R.id.no_data_title)
        @JvmField val noDataDescription: TextView = v.findViewById(R.id.no_data_description)
        @JvmField val noDataButton: Button = v.findViewById(R.id.no_data_button)
        @JvmField val noDataLayout: ViewGroup = v.findViewById(R.id.noDataCL)
    }

    /**
     * Helpers that rebuild strings at runtime: decodeInto turns a slice of charTable into a string
     * through reflected methods, and decodeCipherString builds method names from cipherBytes.
     */
    companion object {
        @JvmField
        val cipherBytes: ByteArray = byteArrayOf()

        @JvmField
        val cipherMask: Int = 254

        /**
         * Passed unchanged to the per-character mixing call.
         */
        private var seedValue: Long = 5928202128927551793L
        private var charTable: CharArray = charArrayOf()

        // Decodes `length` chars of charTable starting at `offset` and stores the string in outStrings[0]
        private fun decodeInto(length: Int, key: Char, offset: Int, outStrings: Array<Any?>) {
            // Two passes: the first maps and mixes each table char into a long in temp, and the
            // second narrows each long to a char.
            val state = DecodeState()
            val temp = LongArray(length)
            state.index = 0
            // Nothing here increments state.index; the reflected step call at the end of each pass
            // is what moves it forward.
            while (state.index < length) {
                val position = state.index
                val encoded = charTable[offset + state.index]
                val mapped: Long = try {
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val mapClass = CipherClassLoader.loadClass(
                            (48 - AndroidCharacter.getMirror('0').code).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 27,
                            (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 854) as Class<*>
                    mapClass.getMethod(decodeCipherString(0, 0, 0), Int::class.javaPrimitiveType)
                            .invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Reflection wraps errors in InvocationTargetException, so the cause is
                    // rethrown to surface the original exception.
                    throw e.cause ?: e
                }
                val index = state.index.toLong()
                val mixed: Long = try {
                    (CipherClassLoader.loadClass(
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                            40 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1032) as Class<*>)
                            .getMethod("", Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, mapped, index, seedValue, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Stored at the position read before the step call, since that call changes
                // state.index.
                temp[position] = mixed
                try {
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val stepClass = CipherClassLoader.loadClass(
                            (33547 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)).toChar(),
                            48 - Color.red(0),
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 274) as Class<*>
                    stepClass.getMethod(decodeCipherString(1, 0, 0), Any::class.java, Any::class.java).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            val chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // toInt().toChar() keeps only the low 16 bits of each mixed long.
                chars[state.index] = temp[state.index].toInt().toChar()
                try {
                    val stepClass = CipherClassLoader.loadClass(
                            (33547 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                            48 - View.getDefaultSize(0, 0),
                            MotionEvent.axisFromString("") + 275) as Class<*>
                    stepClass.getMethod(decodeCipherString(1, 0, 0), Any::class.java, Any::class.java).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result goes back through the one-element array instead of a return value.
            outStrings[0] = String(chars)
        }

        /**
         * Builds a string of 1 - 4*s bytes: the first is b*3 + 107, and each one after adds the
         * next byte of cipherBytes, read from index s1*2 + 4, to the running value.
         */
        private fun decodeCipherString(b: Byte, s: Short, s1: Short): String {
            var index = s1 * 2 + 4
            var value = b * 3 + 107
            val size = 1 - s * 4
            val source = cipherBytes
            val out = ByteArray(size)
            val last = size - 1
            var pos: Int
            if (source == null) {
                value += last
                pos = 0
                index++
            } else {
                pos = 0
            }
            while (true) {
                out[pos] = value.toByte()
                // The loop stops as soon as the last slot is written, so it reads size - 1 source
                // bytes.
                if (pos == last) {
                    // Each byte becomes the low half of a char, as String(byte[], 0) does
                    return String(CharArray(out.size) { (out[it].toInt() and 0xFF).toChar() })
                }
                pos++
                value += source[index]
                index++
            }
        }
    }
}
