/*
 * Tests the two-column video call grid: VideoCallParticipantsAdapter fed from VideoCallViewModel's
 * participants, over the call manager that VideoCallCoordinatorProvider returns. call fills the
 * manager's subscriber, name and publisher flows. grid builds the model, lets it collect, attaches
 * the adapter and submits the current list. After that, tests drive the manager's stream and audio
 * listeners, or scroll the recycler. Each change is followed by an idle of the main looper, and
 * the test reads the laid-out tiles.
 */
package app

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.honda.travelhq.R
import com.opentok.android.Connection
import com.opentok.android.Publisher
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.prirero.android.domain.data.model.PrireRoEvent
import o.AppBehindProtection
import o.VideoCallManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * The video call's grid (the first commit's VideoCallParticipantsAdapter) over VideoCallViewModel's
 * participants of the call (VideoCallCoordinatorProvider's manager, with OpenTok stand-ins): this user's
 * tile says "you", another's shows its name, a muted microphone and, with the camera on, no initials; no tile
 * is marked speaking before a level comes; the participant's listeners turn its mic on and mark it speaking
 * above a tenth of full level, a muted participant never. Tiles stay unbound while the first is
 * fully shown, and bind once it is scrolled past; the first tile and a lone last one span both columns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoCallGridTest {
    /**
     * Lazy, so the activity is first built inside call, after the locator has started.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    /**
     * With no item animator, changes rebind their tiles as soon as the looper idles.
     */
    private val recycler by lazy { RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 2); itemAnimator = null } }

    /** A call of this user (event pid p1) and [others] (id to name), each with camera on and mic off. */
    private fun call(vararg others: Pair<String, String>): Pair<VideoCallManager, List<Subscriber>> {
        AppBehindProtection.startLocator()
        // Opening an event with pid p1 makes this user p1.
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1" })
        val manager = VideoCallCoordinatorProvider.getCoordinator()
        // Each stream's id is st- followed by the participant id; every stream is built so the
        // participant starts with the camera on and the mic off.
        val subscribers = others.map { Subscriber.Builder(activity, Stream("st-${it.first}", Connection("c", ""), Stream.StreamVideoType.StreamVideoTypeCamera, false, true)).build() }
        manager.subscriberDetails.value = linkedMapOf()
        // Names are keyed by subscriber in the order given, so the others' tiles follow this
        // user's tile in that order.
        manager.subscriberNamesFlow.value = subscribers.zip(others).toMap(LinkedHashMap())
        manager.subscribers.value = subscribers
        manager.publisherFlow.value = Publisher.Builder(activity).build()
        return manager to subscribers
    }

    private fun grid(manager: VideoCallManager): VideoCallParticipantsAdapter {
        val viewModel = VideoCallViewModel(manager)
        // Lets the model collect the manager's flows before the adapter reads the participants.
        ShadowLooper.idleMainLooper()
        val adapter = VideoCallParticipantsAdapter(viewModel.participants)
        recycler.adapter = adapter
        activity.setContentView(recycler)
        // Submits the current list directly instead of waiting for the model to push it.
        adapter.submitList(viewModel.participants.items.value)
        ShadowLooper.idleMainLooper()
        return adapter
    }

    /**
     * Throws if no holder is laid out at that position.
     */
    private fun tile(position: Int) = recycler.findViewHolderForAdapterPosition(position)!!.itemView
    private fun name(position: Int) = tile(position).findViewById<TextView>(R.id.name)

    /**
     * Only positions 0 to 2 are checked: this user's tile and the two others of the first test.
     */
    private fun marked() = (0..2).filter { tile(it).findViewById<View>(R.id.active).visibility == View.VISIBLE }

    @Test
    fun tilesShowYouAndTheOthersWithTheirMicAndMarkOnlyAnUnmutedSpeaker() {
        val (manager, subscribers) = call("p2" to "Ann Lee", "p3" to "Bo Chu")
        val adapter = grid(manager)
        // shouldBind starts false; setting it and notifying all three positions makes the tiles
        // bind.
        adapter.shouldBind.set(true) // as the grid does once scrolled past the speaker row
        adapter.notifyItemRangeChanged(0, 3)
        ShadowLooper.idleMainLooper()

        assertEquals("conversation_nav.details.you", name(0).text.toString())
        assertEquals("Ann Lee", name(1).text.toString())
        // The start drawable is the mic-off icon; later, null means the mic is on.
        assertNotNull("mic off", name(1).compoundDrawablesRelative[0])
        // The initials are hidden while the camera is on.
        assertEquals(View.GONE, tile(1).findViewById<View>(R.id.short_name).visibility)
        assertEquals("no marker before any level, not even on your own tile with its mic on", listOf<Int>(), marked())

        // Ann Lee is subscribers[0] at position 1. Once her audio is on, a level of 0.5 is above a
        // tenth, so her tile is marked.
        manager.subscriberStreamListener().onAudioEnabled(subscribers[0])
        manager.subscriberAudioListener().onAudioLevelUpdated(subscribers[0], 0.5f)
        // Bo Chu's audio was never enabled, so her 0.5 marks nothing.
        manager.subscriberAudioListener().onAudioLevelUpdated(subscribers[1], 0.5f) // Bo Chu, muted
        ShadowLooper.idleMainLooper()
        assertNull("mic on", name(1).compoundDrawablesRelative[0])
        assertEquals(listOf(1), marked())
        // 0.05 is below a tenth, so Ann Lee's mark clears.
        manager.subscriberAudioListener().onAudioLevelUpdated(subscribers[0], 0.05f)
        ShadowLooper.idleMainLooper()
        assertEquals("not speaking at a twentieth", listOf<Int>(), marked())

        manager.subscriberAudioListener().onAudioLevelUpdated(subscribers[0], 0.5f)
        // Muting right after a high level must clear the mark, not keep showing that level.
        manager.subscriberStreamListener().onAudioDisabled(subscribers[0])
        ShadowLooper.idleMainLooper()
        manager.subscriberAudioListener().onAudioLevelUpdated(subscribers[1], 0.6f) // Ann Lee's last level comes again
        ShadowLooper.idleMainLooper()
        assertEquals("muted: its last level is not passed on", listOf<Int>(), marked())
    }

    @Test
    fun tilesWaitWhileTheFirstIsFullyShownAndALoneLastTileSpansBoth() {
        // Five guests plus this user make six tiles.
        val (manager, _) = call(*Array(5) { "p${it + 2}" to "Guest $it" })
        val adapter = grid(manager)
        fun scroll(dy: Int) {
            recycler.smoothScrollBy(0, dy)
            // Two seconds of looper time let the smooth scroll finish.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        // A scroll of -1 at the top moves nothing, so shouldBind stays false and tile 1's name
        // stays empty.
        scroll(-1) // at the top: the first tile stays fully shown
        assertFalse(adapter.shouldBind.get())
        assertEquals("", name(1).text.toString())
        // Half the recycler's height plus 10 pixels is expected to leave the first tile no longer
        // fully shown.
        scroll(recycler.height / 2 + 10) // past the first tile: the tiles now fully shown are bound
        assertTrue(adapter.shouldBind.get())
        assertEquals("Guest 2", name(3).text.toString())

        val spans = (recycler.layoutManager as GridLayoutManager).spanSizeLookup
        // Six tiles: the first spans both columns, the next four fill two rows, and the sixth sits
        // alone on its row, so it spans both.
        assertEquals(listOf(2, 1, 1, 1, 1, 2), (0 until 6).map { spans.getSpanSize(it) })
    }

    @Test
    fun withFourTilesTheLoneLastTileSpansBoth() {
        val (manager, _) = call(*Array(3) { "p${it + 2}" to "Guest $it" })
        grid(manager)
        val spans = (recycler.layoutManager as GridLayoutManager).spanSizeLookup
        // Four tiles: 2 + 1 + 1 leaves the fourth alone on its row, so it spans both.
        assertEquals(listOf(2, 1, 1, 2), (0 until 4).map { spans.getSpanSize(it) })
    }
}
