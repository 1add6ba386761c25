/*
 * Builds a slider block, a paging view whose pages are nested blocks loaded asynchronously from
 * the block data's source loader. setupBlockView keeps one SliderBlockAdapter across calls and
 * clears it on each re-setup. It then fills the adapter from the first page list the loader emits,
 * and sizes and shows the page indicator to match. themeBlockView first runs a timed state check
 * through reflective lookups, which caches its result and the time it was computed. It then
 * applies theme directives to the block and to the indicator. Both methods read viewHolder, so it
 * must be set before they run.
 */
package com.prirero.android.models.block

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast

import com.honda.travelhq.R
import com.prirero.android.adapters.listviews.SliderBlockAdapter
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ds.SourceLoader
import com.viewpagerindicator.CirclePageIndicator

import java.util.ArrayList

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import o.AutoScrollViewPager
import o.CrashReportsFeature
import o.NetworkType
import o.OverwritingInputMerger
import o.`WorkInfo$State`

/**
 * A container block whose data is always cast to SliderBlockData, so attaching another data type
 * makes getBlockData throw ClassCastException.
 */
class SliderBlockCreator : ContainerBlockCreator<SliderContent, SliderBlockCreator.SliderBlockViewHolder>() {

    override fun getBlockData(): SliderBlockData {
        return super.getBlockData() as SliderBlockData
    }

    /**
     * Looks up the pager and indicator once per block view, and both casts fail if the layout
     * holds other view types or lacks these ids.
     */
    class SliderBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val viewPager: AutoScrollViewPager = blockView.findViewById<View>(R.id.block_pager) as AutoScrollViewPager
        val pageIndicator: CirclePageIndicator =
            blockView.findViewById<View>(R.id.block_page_indicator) as CirclePageIndicator
    }

    /**
     * Kept across setupBlockView calls, so a re-setup reuses the same adapter instance rather than
     * creating a new one.
     */
    private var sliderBlockAdapter: SliderBlockAdapter? = null

    /**
     * Read on each access, so the coroutine sees whatever block data is current when it runs.
     */
    val pageBlocksSourceLoader: SourceLoader?
        get() = getBlockData().sourceLoader

    val sliderConfig: SliderConfig?
        get() = getBlockData().sliderConfig

    override fun setupBlockView(): SliderBlockCreator {
        super.setupBlockView()
        val existingAdapter = sliderBlockAdapter
        if (existingAdapter == null) {
            this.sliderBlockAdapter = SliderBlockAdapter()
        } else {
            // Clearing the old creators stops stale pages from showing while the new list loads.
            existingAdapter.setBlockCreators(emptyList())
        }
        // The indicator is bound to the pager before any pages exist, and the coroutine fills the
        // adapter later.
        viewHolder!!.viewPager.setAdapter(this.sliderBlockAdapter)
        viewHolder!!.pageIndicator.setViewPager(viewHolder!!.viewPager)
        // Pages load asynchronously. If there is no source loader, no flow, or no first emission,
        // the block keeps an empty pager. Flow errors are reported (handleSetupBlockViewError).
        CrashReportsFeature.scope.launch(Dispatchers.Main) {
            // Runs on the main dispatcher, so the view updates below happen on the UI thread.
            val sourceLoader = pageBlocksSourceLoader ?: return@launch
            // load(false) may return no flow. Errors inside the flow go to
            // handleSetupBlockViewError, and only the first emitted list is used, so later
            // emissions are ignored.
            val pageBlocks = (sourceLoader.load<List<BlockInfo<*, *>>>(false).catch {
                handleSetupBlockViewError(it)
            } ?: return@launch).firstOrNull()
            if (pageBlocks != null) {
                val blockCreators = buildNestedBlockCreators(pageBlocks, viewHolder!!.viewPager)
                // Keeps every other page alive off-screen, so 4 pages give a limit of 3 and a
                // single page gives 0.
                viewHolder!!.viewPager.offscreenPageLimit = blockCreators.size - 1
                // An indicator already set to GONE stays hidden on later loads. Otherwise it is
                // shown only when there are two or more pages.
                if (viewHolder!!.pageIndicator.visibility == View.GONE || blockCreators.size <= 1) {
                    viewHolder!!.pageIndicator.visibility = View.GONE
                } else {
                    if (viewHolder!!.pageIndicator.visibility != View.VISIBLE) {
                        viewHolder!!.pageIndicator.visibility = View.VISIBLE
                    }
                }
                // Three indicator radii per page plus the horizontal padding
                viewHolder!!.pageIndicator.layoutParams.width = CouchTyper.asInt(
                    blockCreators.size.toFloat() * viewHolder!!.pageIndicator.radius * 3 +
                            viewHolder!!.pageIndicator.paddingRight + viewHolder!!.pageIndicator.paddingLeft, 0
                )
                // The adapter gets the new creators before notifyDataSetChanged, so the pager
                // rebuilds its pages from this list.
                sliderBlockAdapter!!.setBlockCreators(blockCreators)
                sliderBlockAdapter!!.notifyDataSetChanged()
                // A configured interval, taken in milliseconds, starts auto scrolling. If there is
                // no config or no interval, scrolling stops, so a reload can turn scrolling off.
                sliderConfig?.autoSlidingMillis?.let {
                    viewHolder!!.viewPager.setInterval(it.toLong())
                    viewHolder!!.viewPager.startAutoScroll()
                } ?: run {
                    viewHolder!!.viewPager.stopAutoScroll()
                }
            }
        }
        return this
    }

    /**
     * Runs the state check before any theming. Any exception during the freshness lookup is
     * rethrown as a RuntimeException with no message.
     */
    override fun themeBlockView(): SliderBlockCreator {
        // Integrity check: the stored state is reused while it is recent, otherwise it is recomputed and stored again
        val isStateFresh = try {
            val uptimeMillis = SystemClock.uptimeMillis()
            val length = PointF.length(0.0f, 0.0f)
            val checkedAt = (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 6359).toChar(),
                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 28,
                103 - TextUtils.indexOf("", '0')
            ) as Class<*>).getField("RemoteActionCompatParcelizer").getLong(null)
            // The cached state counts as fresh when a timestamp is stored (not -1) and it is no
            // more than 1884 milliseconds behind the current elapsedRealtime.
            checkedAt != -1L && checkedAt + 1884L >= Class.forName("android.os.SystemClock")
                .getDeclaredMethod("elapsedRealtime").invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Fresh state is read from the cached field. Stale state is recomputed from this object's
        // identity hash, then stored and timestamped.
        val state: Array<Any?> = if (isStateFresh) {
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                (6359 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toChar(),
                28 - Color.red(0),
                104 - View.MeasureSpec.getSize(0)
            ) as Class<*>).getField("AudioAttributesImplApi21Parcelizer").get(null) as Array<Any?>
        } else {
            val identityHashCode = System.identityHashCode(this)
            val computedState = try {
                val maxVolume = AudioTrack.getMaxVolume()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                    (6361 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                    27 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                    104 - (ViewConfiguration.getScrollBarSize() shr 8)
                ) as Class<*>).getMethod("write", Int::class.javaPrimitiveType)
                    .invoke(null, identityHashCode) as Array<Any?>
            } catch (e: Throwable) {
                // Unwraps the reflective invocation wrapper, so the callee's own exception
                // propagates.
                throw e.cause ?: e
            }
            val stateChar = ((ViewConfiguration.getLongPressTimeout() shr 16) + 6360).toChar()
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                stateChar,
                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 28,
                104 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
            ) as Class<*>).getField("AudioAttributesImplApi21Parcelizer").set(null, computedState)
            // The timestamp is taken after the state is stored, so the freshness window starts
            // once caching has finished.
            val now = try {
                Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeChar = (6360 - View.combineMeasuredStates(0, 0)).toChar()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                timeChar,
                29 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                105 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
            ) as Class<*>).getField("RemoteActionCompatParcelizer").set(null, now)
            computedState
        }
        // The state array holds two IntArrays and a String. When their first elements differ, both
        // values and the string are passed to OverwritingInputMerger.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(state[2] as String)
            OverwritingInputMerger(actual, expected, NetworkType.FLAG_4096, details)
            Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
        }
        val blockDirectives = blockDirectives
        // The same directives theme the whole block view, and then the page_control component
        // settings are applied to the indicator.
        Themer.themeView(viewHolder!!.blockView, blockDirectives, null)
        Themer.themeComponent("page_control", viewHolder!!.pageIndicator, blockDirectives)
        return this
    }
}
