/*
 * The test hosts a BlocksListNavFragment with no view and adds one parsed meeting block with two
 * swipe actions to its adapterCollection. It lays out a separate 200 by 50 RecyclerView whose one
 * holder sits at position 0. The callback is built on the fragment and asked which directions the
 * holder allows. It is then drawn into a fresh bitmap once for each direction, and a pixel is
 * sampled on the side the row uncovers. Native graphics mode makes the canvas really paint, so
 * getPixel reads real colours.
 */
package com.prirero.android.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.honda.travelhq.R
import com.prirero.android.models.block.BlockInfoListTypeRef
import com.prirero.android.models.block.TypedBlockFlow
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The blocks list screen's swipe (BlocksListSwipeCallback, as BlocksListNavFragment attaches it): a
 * block's "right" and "left" swipe actions each show their own background while the block is swiped
 * their way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BlocksListSwipeCallbackTest {
    @Test
    fun eachSwipeShowsItsOwnActionsBackground() {
        AppBehindProtection.startLocator()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_PrireRo)
        val activity = controller.setup().get()
        val screen = BlocksListNavFragment()
        // Added with no container and committed now, so the fragment is attached before the
        // callback reads from it.
        activity.supportFragmentManager.beginTransaction().add(screen, "list").commitNow()
        // TypedBlockFlow turns the JSON into typed blocks, and the first list it emits is
        // appended. Its single block sits at index 0, matching the holder's position.
        screen.adapterCollection += runBlocking {
            TypedBlockFlow(flowOf(ObjectMapperFactory.getObjectMapper().readTree("""[{"id":"m1","type":"meeting","data":{"content":{},
                "swipe_actions":[{"direction":"right","background_color":"#FF0000","action":{"path":"r"}},
                {"direction":"left","background_color":"#0000FF","action":{"path":"l"}}]}}]""")), BlockInfoListTypeRef()).first()
        }
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 1
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(activity).apply { layoutParams = ViewGroup.LayoutParams(200, 50) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            }
            // Measured and laid out by hand at 200 by 50, so the holder for position 0 exists
            // without the activity's own layout pass.
            measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
            layout(0, 0, 200, 50)
        }
        val holder = list.findViewHolderForAdapterPosition(0)!!
        val swipe = BlocksListSwipeCallback(screen)
        // Both flags are expected because the block has one right action and one left action.
        assertEquals(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, swipe.getSwipeDirs(list, holder))

        // At dX 100 the row slides right and uncovers x 0 to 100, so x 10 should be red. At dX
        // -100 it uncovers x 100 to 200, so x 190 should be blue. y 25 is the row's middle. Each
        // pass draws into a new bitmap, so one colour cannot carry over to the other pass.
        for ((dX, x, colour) in listOf(Triple(100f, 10, Color.RED), Triple(-100f, 190, Color.BLUE))) {
            val drawn = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)
            swipe.onChildDraw(Canvas(drawn), list, holder, dX, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
            assertEquals("swiped by $dX", colour, drawn.getPixel(x, 25))
        }
    }
}
