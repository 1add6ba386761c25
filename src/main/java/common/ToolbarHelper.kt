/*
 * Tracks load state for three anchors and also builds toolbar views from a NavDoc. Each call to
 * update replaces one anchor in either the primary or the secondary LoadStates, then refresh
 * rederives the stored anchors through pickAnchor. snapshot and restore move the whole state to
 * and from a CombinedLoadStates. The companion's bindToolbar rebuilds a ViewGroup from the
 * NavDoc's toolbar items, inflating buttons, image buttons, spacers or segmented controls, and
 * wires each click to tap targets rendered from RenderValues.
 */
package common

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.LoadType
import app.ImageLoader as ImageBinder
import shared.TemplateRenderer as ValueResolver
import com.honda.travelhq.R
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.NavEvent
import com.prirero.android.models.ToolbarItem
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.RenderValues

/**
 * Holds three anchors plus two LoadStates; each anchor is rederived from the sets by refresh().
 */
class ToolbarHelper {
    private var anchorA: LoadState? = null
    private var anchorB: LoadState? = null
    private var anchorC: LoadState? = null
    /**
     * primarySet stays null until update runs with start = true; while it is null, pickAnchor
     * returns the secondary value for every anchor.
     */
    var primarySet: LoadStates? = null
    var secondarySet = defaultAnchorSet()

    /**
     * Starting each anchor at NotLoading(false) keeps the non-null assertions in snapshot from
     * failing before any refresh or restore.
     */
    init {
        anchorA = LoadState.NotLoading(false)
        anchorB = LoadState.NotLoading(false)
        anchorC = LoadState.NotLoading(false)
    }

    fun refresh() {
        // Every anchor gets secondarySet.anchorA as its min argument, so for anchorA the min and
        // default values are the same state.
        anchorA = pickAnchor(anchorA, secondarySet.anchorA, secondarySet.anchorA, primarySet?.anchorA)
        anchorB = pickAnchor(anchorB, secondarySet.anchorA, secondarySet.anchorB, primarySet?.anchorB)
        anchorC = pickAnchor(anchorC, secondarySet.anchorA, secondarySet.anchorC, primarySet?.anchorC)
    }

    fun update(`type`: LoadType, start: Boolean, value: LoadState) : Boolean {
        // setChanged is true when the new set equals the old one, so update returns true only when
        // withAnchor produced a different set; refresh runs either way.
        val setChanged = if(start) {
            val oldSet = primarySet
            // The first primary update builds on defaultAnchorSet() and then compares against the
            // old null, so it counts as a change whenever withAnchor returns a set.
            primarySet = (oldSet ?: defaultAnchorSet()).withAnchor(`type`, value)
            (primarySet == oldSet)
        } else {
            val oldSet = secondarySet
            secondarySet = oldSet.withAnchor(`type`, value)
            (secondarySet == oldSet)
        }
        refresh()
        return !setChanged
    }

    fun snapshot(): CombinedLoadStates {
        return CombinedLoadStates(
         anchorA!!,
         anchorB!!,
         anchorC!!,
         secondarySet,
         primarySet
        )
    }

    /**
     * restore copies the given anchors directly, without refresh, so they are not rederived until
     * the next refresh or update.
     */
    fun restore(state: CombinedLoadStates) {
        anchorA = state.anchorA
        anchorB = state.anchorB
        anchorC = state.anchorC
        secondarySet = state.secondarySet
        primarySet = state.primarySet
    }

    companion object {
        var toolbarHelperTag = "ToolbarHelper"
        /**
         * Collects, in event order, the rendered target of each Tap event; other event types are
         * dropped, and the list is empty when none match.
         */
        private fun toTapTargets(
            navEvents: List<NavEvent>,
            renderValues: RenderValues
        ): List<String> {
            val tapTargets: MutableList<String> =
                ArrayList()
            for (navEvent in navEvents) {
                if (navEvent.type == NavEvent.NavEventType.Tap) {
                    tapTargets.add(
                        ValueResolver.render(
                            navEvent.target,
                            renderValues
                        )
                    )
                }
            }
            return tapTargets
        }

        @JvmStatic
        fun bindToolbar(
            navDoc: NavDoc,
            renderValues: RenderValues,
            toolbar: ViewGroup?,
            fragment: Fragment?
        ) {
            // The empty check runs before toolbar is dereferenced, so a null toolbar gets past
            // only when there are no items; otherwise toolbar!! throws.
            if (navDoc.toolbar.isEmpty()) {
                // If toolbar is empty, the container is left unchanged.
                return
            }
            val layoutInflater = LayoutInflater.from(toolbar!!.context)
            // Removing children first stops repeated binds from stacking views.
            toolbar.removeAllViews()
            for (toolbarItem in navDoc.toolbar) {
                if (toolbarItem.itemType == ToolbarItem.ToolbarItemType.Button
                    || toolbarItem.itemType == ToolbarItem.ToolbarItemType.ImageButton
                ) {
                    // Toolbar button layout
                    val itemView: ViewGroup = layoutInflater.inflate(
                        R.layout.button_toolbar, toolbar, false
                    ) as ViewGroup
                    // Both button kinds inflate the same button_toolbar layout stretched to the
                    // toolbar height; the item type decides which inner view becomes visible.
                    val itemLayoutParams = itemView.layoutParams
                    itemLayoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                    val title = ValueResolver.render(toolbarItem.title, renderValues)
                    val image = ValueResolver.render(
                        toolbarItem.image,
                        renderValues
                    )
                    // Each item gets its own listener built from its own tap targets; fragment may
                    // be null and is passed on as is.
                    val tapTargets: List<String> = toTapTargets(toolbarItem.events, renderValues)
                    val clickListener = NavTargetsClickListener(tapTargets, fragment)
                    if (toolbarItem.itemType == ToolbarItem.ToolbarItemType.Button) {
                        val button =
                            itemView.findViewById<Button>(R.id.button)
                        button.text = title
                        button.setOnClickListener(clickListener)
                        button.visibility = View.VISIBLE
                        Themer.themeButton(
                            "bar_button", button,
                            ThemeHelper.getInstance().getComponentSettings()
                                .getNav(navDoc)
                        )
                    } else {
                        val imageButton =
                            itemView.findViewById<ImageButton>(R.id.image_button)
                        imageButton.setOnClickListener(clickListener)
                        imageButton.visibility = View.VISIBLE
                        ImageBinder.loadImage(
                            image,
                            imageButton,
                            object: ImageBinder.ImageLoadListener() {
                                override fun onLoadingComplete(drawable: Drawable?) {
                                    // Requesting layout once the image arrives lets the button be
                                    // re-measured for the loaded drawable.
                                    imageButton.requestLayout()
                                }
                            }
                         )
                    }
                    toolbar.addView(itemView)
                } else if (toolbarItem.itemType == ToolbarItem.ToolbarItemType.Space) {
                    val width = toolbarItem.width
                    val context = toolbar.getContext()
                    // A positive width gives a FixedSpace of that width, and zero or less gives a
                    // FlexibleSpace and sets hasFlexibleSpace. Spacers go into the layout's
                    // spacers list, not in as child views, and nothing happens when the toolbar is
                    // not a ToolbarLayout.
                    if (width > 0 && toolbar is ToolbarLayout) {
                        toolbar.spacers
                            .add(ToolbarLayout.FixedSpace(
                                context,
                                width
                            ))
                    } else if (toolbar is ToolbarLayout) {
                        toolbar.spacers
                            .add(ToolbarLayout.FlexibleSpace(context))
                        toolbar.hasFlexibleSpace = true
                    }
                } else if (toolbarItem.itemType == ToolbarItem.ToolbarItemType.SegmentedControl) {
                    // Segmented control layout
                    val container =
                        layoutInflater.inflate(R.layout.segmentedcontrol_toolbar, toolbar, false) as SegmentedControlView
                    val navComponentSettings = ThemeHelper.getInstance().getComponentSettings().getNav(navDoc)
                    // Each element becomes a Segment registered both in segments and as a child
                    // view, in the same order, which the padding pass below relies on.
                    for (elem in toolbarItem.elements) {
                        val title = ValueResolver.render(
                            elem.title,
                            renderValues
                        )
                        val elemView = SegmentedControlView.Segment(
                            container.context,
                            title
                         )
                        Themer.themeView(
                            "segmented_control",
                             elemView.label,
                             navComponentSettings
                        )
                        container.segments.add(elemView)
                        container.addView(elemView)
                        val tapTargets: List<String> =
                            toTapTargets(elem.events, renderValues)
                        val onClickListener = SegmentClickListener(elemView, tapTargets, fragment)
                        elemView.setOnClickListener(onClickListener)
                    }
                    val dimens5X = container.resources.getDimension(R.dimen.dimens_5x).toInt()
                    // The when tests index 0 before the last index, so a single segment gets only
                    // right padding and is selected. With three segments, the first gets right
                    // padding, the middle gets left and right, and the last gets left, each
                    // dimens_5x wide.
                    for ((i, child) in container.segments.withIndex()) {
                        when (i) {
                            0 -> {
                                child.setPadding(0, 0, dimens5X, 0)
                                (child.parent as SegmentedControlView).select(child)
                            }
                            container.segments.size - 1 -> {
                                child.setPadding(dimens5X, 0, 0, 0)
                            }
                            else -> {
                                child.setPadding(dimens5X, 0, dimens5X, 0)
                            }
                        }
                    }
                    toolbar.addView(container)
                }
            }
        }

        /**
         * Chooses the next stored value for one anchor. With no primary value, the secondary
         * default wins, and a stored state that is not Loading is replaced by the primary value. A
         * Loading state gives way only when min and primary are both NotLoading or the primary is
         * an Error. For example, anchor Loading, min Loading and primary NotLoading keeps Loading.
         */
        private fun pickAnchor(
            anchor: LoadState?,
            min: LoadState?,
            default: LoadState?,
            max: LoadState?
        ): LoadState? {
            return when {
                max == null -> default
                anchor !is LoadState.Loading -> max
                min is LoadState.NotLoading && max is LoadState.NotLoading -> max
                max is LoadState.Error -> max
                else -> anchor
            }
        }
    }
}
