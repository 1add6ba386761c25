package com.prirero.android.bottombar

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelLazy
import androidx.test.espresso.idling.CountingIdlingResource
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.databinding.FragmentBottomNavBinding
import common.IconLoader
import common.applyInsetsOnAttach
import core.AppDefaults
import core.MenuItemStateUpdater
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import util.ImageLoader
import androidx.lifecycle.HasDefaultViewModelProviderFactory as DefaultFactoryOwner
import androidx.lifecycle.ViewModelProvider as LayoutDirection
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import common.InitialPadding as ViewCallbackState

class BottomNavigationNavFragment : androidx.fragment.app.Fragment() {
    /** Counts the tab icons still loading, so UI tests wait for them. */
    val espressoIdlingResource: CountingIdlingResource = AppDefaults.eventsIdleEspressoIdlingResource

    /** The bar's tabs, their states and badges (the event's bottom bar nav docs). */
    val viewModel: BottomNavigationViewModel by ViewModelLazy(
        BottomNavigationViewModel::class,
        StoreProvider(FragmentProvider(this)),
        FactoryProvider(FragmentProvider(this), this)
    )

    private var binding: FragmentBottomNavBinding? = null

    /** The bar itself; set once the view is created. */
    lateinit var bottomNavigationView: BottomNavigationView
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBottomNavBinding.inflate(inflater, container, false)
        this.binding = binding
        bottomNavigationView = binding.bottomNavigation
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetsOnAttach(view, OnViewCreatedLambda)

        // A tap on a tab runs the tab's actions; a tap on the tab shown already asks the screen to scroll to its top.
        bottomNavigationView.setOnItemSelectedListener { item -> viewModel.selectTab(item.title.toString()) }
        bottomNavigationView.setOnItemReselectedListener {
            LocalBroadcastManager.getInstance(requireContext())
                .sendBroadcast(Intent("BottomNavigationNavFragment#TappedOnAlreadyActiveItem"))
        }

        viewModel.bottomItems.observe(viewLifecycleOwner) { items -> showItems(items) }
        viewModel.itemsState.observe(viewLifecycleOwner) { states ->
            states.forEach { state ->
                bottomNavigationView.menu.findItem(state.position)?.let { menuItem ->
                    val isEnabled = state is BottomNavigationViewModel.Enabled
                    menuItem.isEnabled = isEnabled
                    menuItem.isCheckable = isEnabled
                }
            }
        }
        viewModel.badgeState.observe(viewLifecycleOwner) { badge ->
            when (badge.event) {
                BottomNavigationViewModel.BadgeEvent.Event.Show -> bottomNavigationView.getOrCreateBadge(badge.position).apply {
                    // An empty badge shows as a dot.
                    if (badge.value > 0) number = badge.value else clearNumber()
                    setVisible(true)
                }
                BottomNavigationViewModel.BadgeEvent.Event.Remove -> bottomNavigationView.removeBadge(badge.position)
            }
        }
        viewModel.registerBadgeReceiver()
        viewModel.fetchSource()
    }

    /** One menu item per tab, in order, its id the tab's position; each icon is loaded and then set by a [MenuItemStateUpdater]. */
    private fun showItems(items: List<BottomNavItem>) {
        val menu = bottomNavigationView.menu
        menu.clear()
        val iconSize = (24 * resources.displayMetrics.density).toInt() // the bar's icon size, 24 dp
        // The bar holds at most maxItemCount (5) tabs; more would throw.
        items.take(bottomNavigationView.maxItemCount).forEach { item ->
            val menuItem = menu.add(Menu.NONE, item.position, item.position, item.title)
            espressoIdlingResource.increment()
            IconLoader.loadIcon(item.imgUrl.takeIf { it.isNotEmpty() }?.let(ImageLoader::resolve), requireContext(), iconSize, iconSize,
                object : IconLoader.Callback() {
                    override fun onLoadingComplete(drawable: Drawable?) {
                        item.drawable = drawable
                        bottomNavigationView.post(MenuItemStateUpdater(drawable, this@BottomNavigationNavFragment, item, menuItem))
                    }
                })
        }
        menu.findItem(viewModel.selectedPosition)?.isChecked = true
    }

    /** Shows a message over the bar, for the screen above it. */
    fun displaySnackbar(message: String, duration: Int, callback: BaseTransientBottomBar.BaseCallback<Snackbar>?) {
        val container = binding?.snackbarContainer ?: return
        val snackbar = Snackbar.make(container, message, duration)
        if (callback != null) {
            snackbar.addCallback(callback)
        }
        snackbar.show()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Does nothing when invoked, so the view-created callback has no effect.
     */
    object OnViewCreatedLambda : (View, WindowInsetsCompat, ViewCallbackState) -> Unit {
        override fun invoke(view: View, info: WindowInsetsCompat, callbackState: ViewCallbackState) {
        }
    }

    class FragmentProvider(private val fragment: androidx.fragment.app.Fragment): () -> androidx.fragment.app.Fragment {
        override fun invoke(): androidx.fragment.app.Fragment = fragment
    }

    class StoreProvider(private val ownerProvider: () -> Any) : () -> ViewModelStore {
        /**
         * A hard cast: an owner that is not a ViewModelStoreOwner throws ClassCastException here.
         */
        override fun invoke(): ViewModelStore = (ownerProvider() as ViewModelStoreOwner)
            .viewModelStore
    }

    class FactoryProvider(
        private val ownerProvider: () -> Any,
        private val fragment: androidx.fragment.app.Fragment
    ) : () -> LayoutDirection.Factory {
        override fun invoke(): LayoutDirection.Factory {
            // Falls back to the fragment's own factory when the owner does not supply one, so a
            // factory is always returned.
            return (ownerProvider() as? DefaultFactoryOwner)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        }
    }

}
