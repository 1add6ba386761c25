/*
 * Runs a QR scanner screen made of a camera child fragment, a tab strip over a ViewPager of scan
 * screens, and a bottom sheet that shows a header block and, when a result carries one, a nav
 * fragment. Once the view is started, two flows from ScannerViewModel drive it: results rebuild
 * the sheet content, and state sets tab visibility, title, tab margin and sheet position. Tab
 * changes, header taps, the close button and the sheet's resting states go back to the view model
 * as events. Listeners added in onViewCreated are removed in onDestroyView before the binding is
 * cleared.
 */
package com.prirero.android.modules.qrscanner

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.honda.travelhq.R
import com.prirero.android.databinding.FragmentScannerNavBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import app.CollapseSheet
import app.DismissSheet
import app.ExpandSheet
import app.ScannerViewModel
import app.TabSelected
import common.ErrorLogger as AppLog
import app.Injection
import com.prirero.android.navDirectionsType
import o.FeatureConfig
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import o.SchemaSource.Companion.OfflineBanner

class ScannerNavFragment : NavFrg<ScannerNavDoc>(R.layout.fragment_scanner_nav) {

    /**
     * Scoped to this fragment, so it survives view recreation; the same instance is handed to the
     * camera, overlay and QR child fragments through withViewModel.
     */
    private val viewModel: ScannerViewModel by viewModels { ScannerViewModel.ScannerViewModelFactory(this, arguments) }

    private var _binding: FragmentScannerNavBinding? = null
    /**
     * Non-null only between onViewCreated and onDestroyView; reading it outside that window
     * throws.
     */
    private val binding get() = _binding!!

    /**
     * Kept on the fragment instance rather than the view, so a recreated view does not add a
     * second camera fragment.
     */
    private var cameraFragment: ScannerCameraFragment? = null
    private var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null

    /**
     * The creator behind the current header block, kept so it can be unregistered before a new
     * header replaces it and when the view is destroyed.
     */
    private var blockCreator: BlockCreator<*, *, *>? = null

    private var adapter: ScannerPagerAdapter? = null

    override fun getViewName() = "scanner"

    override fun onReloadTriggered() = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_scanner_nav)
        // Posted to the main looper so the transaction runs after this view has been returned,
        // when R.id.cameraContainer can be found.
        if (cameraFragment == null) Handler(Looper.getMainLooper()).post {
            addCameraFragment()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentScannerNavBinding.bind(view)
        binding.apply {
            // The Compose banner is set only when offline mode is disabled, and its composition is
            // disposed with the view tree's lifecycle.
            if (!FeatureConfig.current.isOfflineModeEnabled()) {
                offlineBanner.apply {
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    setContent { OfflineBanner() }
                }
            }

            initListeners()
            tabs.addOnTabSelectedListener(tabSelectedListener)
            // ColorStateList picks the first matching state set, so the selected entry must come
            // before the enabled one. The selected color comes from the bundled theme's
            // navigation_bar.title.font_color, falling back to white when it cannot be parsed.
            tabs.setTabTextColors(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf(android.R.attr.state_enabled),
                    ),
                    intArrayOf(
                        themeHelper.parseColorOrDefault(
                            themeHelper.bundledTheme.default.path("navigation_bar").path("title")
                                .path("font_color").asText(),
                            Color.WHITE,
                        ),
                        Color.parseColor(""),
                    ),
                ),
            )

            pager.addOnPageChangeListener(pageChangeListener)
            // Tabs take their titles from the pager's adapter, so they fill in once showViewPager
            // assigns one.
            tabs.setupWithViewPager(pager)

            bottomSheet.bottomSheetFrame.background = createBottomSheetBackground()

            // This local shadows the binding's bottomSheet for the rest of the block; later uses
            // of that name in this block mean the behavior.
            val bottomSheet = BottomSheetBehavior.from(bottomSheet.bottomSheetNestedScrollView)
            bottomSheet.isHideable = true
            bottomSheet.addBottomSheetCallback(bottomSheetCallback)
            bottomSheetBehavior = bottomSheet

            // launchWhenStarted suspends collection while the view lifecycle is below STARTED.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.results.collect { scanResult ->
                    bottomSheetBehavior?.isHideable = scanResult.isDismissable
                    binding.bottomSheet.closeSheetButton.isVisible = scanResult.isDismissable
                    openBottomSheet(scanResult)
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Every state emission updates tabs, title and sheet position, but the mapped,
                // de-duplicated branch rebuilds the pager only when the tab list changes. On such
                // an emission the later visibility write uses the tab count alone, without
                // isOnline.
                viewModel.state.onEach { state ->
                    binding.tabs.isVisible = state.isOnline && state.tabs.size > 1
                    // With no title in the state, the setTitle() override below shows the
                    // translated default.
                    state.title?.let { setTitle(trHelper.translate(it)) } ?: setTitle()
                    state.bottomSheetVisibility.handle()
                }.map { it.tabs }.distinctUntilChanged()
                    .onEach { screens ->
                        showViewPager(screens)
                        binding.tabs.isVisible = screens.size > 1
                    }.launchIn(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached before the binding is cleared so a late sheet callback does not reach the view.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        blockCreator?.unregisterFromChanges()
        binding.apply {
            bottomSheet.closeSheetButton.setOnClickListener(null)
            bottomSheet.header.setOnClickListener(null)
            pager.removeOnPageChangeListener(pageChangeListener)
            pager.adapter = null
            tabs.removeOnTabSelectedListener(tabSelectedListener)
            tabs.setupWithViewPager(null)
        }
        _binding = null
    }

    override fun setTitle() {
        super.setTitle()
        // The default title is the translation of I18N_NAV_TITLE, applied after the base class's
        // own handling.
        setTitle(trHelper.translate(I18N_NAV_TITLE))
    }

    private fun BottomSheetVisibility.handle() {
        // Animates the margin change. Collapsed and expanded sheets push the tabs up by 106 dp, a
        // hidden sheet by 42 dp; at a density of 2.0 that is 212 px or 84 px.
        TransitionManager.beginDelayedTransition(binding.tabs)
        binding.tabs.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = (
                (
                    if (listOf(
                            BottomSheetVisibility.COLLAPSED,
                            BottomSheetVisibility.EXPANDED,
                        ).contains(
                            this@handle,
                        )
                    ) 106 else 42
                    ) * Resources.getSystem().displayMetrics.density
                ).toInt()
        }

        // Moving the behavior here fires bottomSheetCallback, which reports expanded or collapsed
        // states back to the view model.
        bottomSheetBehavior?.state = when (this) {
            BottomSheetVisibility.EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
            BottomSheetVisibility.COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
            BottomSheetVisibility.HIDDEN -> BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun FragmentScannerNavBinding.initListeners() {
        bottomSheet.header.setOnClickListener {
            // Header taps request expansion only while the sheet is hideable, which
            // openBottomSheet allows only for results with a nav.
            if (bottomSheetBehavior?.isHideable == true) viewModel.onEvent(ExpandSheet)
        }

        bottomSheet.closeSheetButton.setOnClickListener {
            viewModel.onEvent(DismissSheet)
        }
    }

    /**
     * A new adapter is built on each tab-list change; it uses childFragmentManager so pages belong
     * to this fragment.
     */
    private fun showViewPager(screens: List<ScannerScreen>) {
        adapter = ScannerPagerAdapter(screens, childFragmentManager)
        binding.apply {
            pager.isVisible = true
            tabs.isVisible = screens.size > 1
            pager.adapter = adapter
        }
    }

    /**
     * The view model is attached before the add is committed.
     */
    private fun addCameraFragment() = ScannerCameraFragment().let { fragment ->
        fragment.withViewModel(viewModel)
        childFragmentManager.beginTransaction().apply {
            add(R.id.cameraContainer, fragment)
            commit()
        }
        cameraFragment = fragment
    }

    private fun openBottomSheet(scanResult: ScanResult) {
        // Any nav fragment from the previous result is removed by tag first; the commit is
        // asynchronous, so it is queued ahead of the replace that loadNavFragment may add.
        childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)?.let { previous ->
            childFragmentManager.beginTransaction().apply {
                remove(previous)
                commit()
            }
        }
        addHeaderLayout(scanResult)
        when {
            // Without a nav there is nothing to expand to, so the sheet cannot be hidden by
            // dragging.
            scanResult.nav != null -> {
                loadNavFragment(scanResult.nav)
                bottomSheetBehavior?.isHideable = true
            }
            else -> bottomSheetBehavior?.isHideable = false
        }
    }

    private fun addHeaderLayout(scanResult: ScanResult) {
        // The old creator is unregistered and the header cleared so a stale block cannot draw into
        // the new header.
        blockCreator?.unregisterFromChanges()
        binding.bottomSheet.header.removeAllViews()
        val headerBlockCreator = scanResult.headerCardBlock.newBlockCreator
        blockCreator = headerBlockCreator.createNewBlockView(binding.bottomSheet.header, 1)
            .registerReloadTriggers().apply {
                // Setup and theming run once the lazy data loads, while the block view is added to
                // the header straight away.
                loadLazyBlockData { setupBlockView().themeBlockView() }
                viewHolder.blockView.let(binding.bottomSheet.header::addView)
            }
    }

    private fun loadNavFragment(nav: HashMap<String, Any>) {
        // A missing entry makes the cast or the non-null assertion throw here, outside
        // displayNavFragment's try.
        @Suppress("UNCHECKED_CAST")
        val navMockData = Injection.getEventApiClient().event.allNavs.orEmpty()[nav[""] as String?]!! as Map<String, Any?>
        val mergedMaps = HashMap<String, Any?>()
        mergedMaps.putAll(navMockData)
        // Entries from the result are put last, so they override same-named entries from the
        // looked-up document.
        mergedMaps.putAll(nav)
        displayNavFragment(mergedMaps)
    }

    @Suppress("TooGenericExceptionCaught", "UNCHECKED_CAST")
    private fun displayNavFragment(nav: Map<String, Any?>) {
        try {
            val navDoc: NavDoc = ObjectMapperFactory.get().convertValue(nav, object : TypeReference<NavDoc>() {})
            (navDoc.navDirectionsType.fragmentClass as? Class<out Fragment>)?.let { fragmentClass ->
                childFragmentManager.beginTransaction().apply {
                    // Replaced under the shared tag so openBottomSheet and the hidden-state
                    // callback can find and remove it.
                    replace(
                        R.id.nav,
                        fragmentClass,
                        navDoc.toBundle(false, false, false),
                        BOTTOM_SHEET_FRAGMENT_TAG,
                    )
                    commit()
                }
            }
        } catch (e: Exception) {
            AppLog.e(e, "Exception while adding nav to Scanner Bottom Sheet")
        }
    }

    private inner class ScannerPagerAdapter(
        private val screens: List<ScannerScreen>,
        fragmentManager: FragmentManager,
    ) : FragmentStatePagerAdapter(fragmentManager) {

        /**
         * Lazy, so each adapter creates at most one overlay and one QR fragment and getItem hands
         * back the same instance each time.
         */
        private val scannerOverlay: Fragment by lazy {
            ScannerOverlayFragment().also { it.withViewModel(viewModel) }
        }

        private val scannerQr: Fragment by lazy {
            ScannerQrFragment().also { it.withViewModel(viewModel) }
        }

        /**
         * The screen at the position decides the page, so pages follow the order of the screens
         * list.
         */
        override fun getItem(position: Int): Fragment = when (screens[position]) {
            ScannerScreen.Scan -> scannerOverlay
            ScannerScreen.QR -> scannerQr
        }

        override fun getCount(): Int = screens.count()

        override fun getPageTitle(position: Int): CharSequence =
            trHelper.translate(screens[position].title)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            // The ViewPager position is sent as is; it indexes the same screens list that built
            // the adapter.
            viewModel.onEvent(TabSelected(position))
        }

        override fun onPageScrollStateChanged(state: Int) {
            // NO-OP
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
            // NO-OP
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // The selected tab gets a rounded drawable filled with the primary color and edged in
            // the tab background color.
            tab?.view?.background = createRounderCornersDrawable(
                Themer.getPrimaryColor(),
                ResourcesCompat.getColor(
                    requireContext().resources,
                    R.color.scanner_tab_background,
                    null,
                ),
            )
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // Unselecting puts back a flat fill of the tab background color.
            tab?.view?.setBackgroundColor(
                ResourcesCompat.getColor(
                    requireContext().resources,
                    R.color.scanner_tab_background,
                    null,
                ),
            )
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Dragging and settling are ignored; only resting states are reported.
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING -> {}
                BottomSheetBehavior.STATE_SETTLING -> {}
                BottomSheetBehavior.STATE_EXPANDED -> {
                    viewModel.onEvent(ExpandSheet)
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    viewModel.onEvent(CollapseSheet)
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    // On hide, the nav fragment is removed before the view model hears of the
                    // dismissal.
                    childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)
                        ?.let { fragment ->
                            childFragmentManager.beginTransaction().apply {
                                remove(fragment)
                                commit()
                            }
                        }
                    viewModel.onEvent(DismissSheet)
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // slideOffset runs from 0 when collapsed to 1 when expanded, so at 0.25 the header
            // shows at 0.75 alpha and the nav at 0.25.
            binding.bottomSheet.apply {
                // Set views alphas based on slideOffset
                header.alpha = 1.0f - slideOffset
                nav.alpha = slideOffset
            }
        }
    }

    private fun createRounderCornersDrawable(
        backgroundColor: Int,
        borderColor: Int,
    ): Drawable {
        // GradientDrawable takes these as pixels, not dp, so the corners look smaller on denser
        // screens.
        val radius = 8f
        val strokeWidth = 3
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // Eight values give x and y radii for the four corners, starting top-left and going
        // clockwise.
        gradientDrawable.cornerRadii = floatArrayOf(
            radius,
            radius,
            radius,
            radius,
            radius,
            radius,
            radius,
            radius,
        )
        gradientDrawable.setColor(backgroundColor)
        gradientDrawable.setStroke(strokeWidth, borderColor)
        return gradientDrawable
    }

    private fun createBottomSheetBackground(): Drawable {
        val radius = 16f
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadii = floatArrayOf(
            radius,
            radius,
            radius,
            radius,
            radius,
            radius,
            radius,
            radius,
        )
        // White in the default appearance, otherwise the contrast palette's Background3 color.
        gradientDrawable.setColor(
            if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) Color.WHITE
            else contrastModeHelper.colorFor(ContrastModeColor.Background3),
        )
        return gradientDrawable
    }

    companion object {
        /**
         * Translation key for the screen's default title.
         */
        const val I18N_NAV_TITLE = "section_title.scan"
        /**
         * Shared by openBottomSheet, displayNavFragment and the hidden-state callback to find the
         * nav fragment.
         */
        private const val BOTTOM_SHEET_FRAGMENT_TAG = "BOTTOM_SHEET_FRAGMENT_TAG"
    }
}
