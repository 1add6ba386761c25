/*
 * Builds a call in the VideoCallManager by setting its flows directly: subscribers with names and
 * mic state, a publisher for this user, and audio levels fed through the subscriber audio
 * listener. A ParticipantList is refreshed from the manager, and SpeakerItem.of turns its items
 * and the levels into adapter items. A RecyclerView then lays out the first row so the test can
 * read its views. Order matters: the flows and levels are set before the list refreshes, and the
 * main looper is idled before the view holder at position 0 exists. Texts show as their
 * localization keys, so assertions compare keys.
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The video call's active-speaker row (the first commit's ActiveSpeakerAdapter with CallPresenter) over
 * the call's participants and the audio levels the OpenTok listeners report: the speaker in the main
 * view, this user ("you") on top; the embedded page's label instead of a main view. A muted participant is never the speaker, whatever its level.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActiveSpeakerAdapterTest {
    /**
     * Built lazily, so Robolectric creates the activity only when a test first calls call().
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    private val presenter = CallPresenter()
    private lateinit var manager: VideoCallManager
    private lateinit var row: View

    /** This user and [others] (name to mic on) in the call, each at its audio level; the row shows them. */
    private fun call(vararg others: Triple<String, Boolean, Float>, embedded: Boolean = false): ActiveSpeakerAdapter {
        AppBehindProtection.startLocator()
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1" })
        manager = VideoCallCoordinatorProvider.getCoordinator()
        // Set together with embeddedUrl below; with both present the row shows the embedded label
        // in place of the main view.
        manager.showEmbeddedUrlPreview = embedded
        manager.embeddedUrl = if (embedded) "https://example.org/board" else null
        // Each Stream is named after its participant and given the triple's Boolean as its audio
        // flag, so that value decides whether the mic is on.
        val subscribers = others.map { Subscriber.Builder(activity, Stream(it.first, Connection("c", ""), Stream.StreamVideoType.StreamVideoTypeCamera, it.second, true)).build() }
        // Emptied first so the row is built only from the values set here.
        manager.subscriberDetails.value = linkedMapOf()
        // Each subscriber maps to a pair made of its name twice; the LinkedHashMap keeps
        // participants in the order given.
        manager.subscriberNamesFlow.value = subscribers.zip(others.map { it.first to it.first }).toMap(LinkedHashMap())
        manager.subscribers.value = subscribers
        manager.publisherFlow.value = Publisher.Builder(activity).build()
        // Starts empty and is filled only through the listener below, the same path the call's own
        // level updates take.
        manager.audioLevels.value = emptyMap()
        // For aMutedParticipantIsNeverTheSpeaker this reports 0.9 for Ann and 0.5 for Bo.
        subscribers.zip(others).forEach { (s, o) -> manager.subscriberAudioListener().onAudioLevelUpdated(s, o.third) }

        val participants = ParticipantList(manager).apply { observer.refresh() }
        val adapter = ActiveSpeakerAdapter(presenter)
        val recycler = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 2); this.adapter = adapter }
        activity.setContentView(recycler)
        adapter.setItems(SpeakerItem.of(participants.items.value, manager.audioLevels.value))
        // Lets the RecyclerView lay out, so position 0 has a view holder to read.
        ShadowLooper.idleMainLooper()
        row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        return adapter
    }

    private fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun theSpeakerFillsTheMainViewAndYouAreOnTop() {
        call(Triple("Ann Lee", true, 0.5f))
        assertEquals("Ann Lee", text(R.id.main_name))
        // This user's name is the localization key for "you", shown as the key itself.
        assertEquals("conversation_nav.details.you", text(R.id.top_name))
        assertFalse(shown(R.id.embedded_label))
    }

    @Test
    fun anEmbeddedPageTakesTheMainViewsPlace() {
        call(Triple("Ann Lee", true, 0.5f), embedded = true)
        // With the embedded page, both the main container and the main name are hidden, and the
        // label takes their place.
        assertFalse(shown(R.id.main_container))
        assertFalse(shown(R.id.main_name))
        assertEquals("video_calls.embedded.label", text(R.id.embedded_label))
        assertEquals("conversation_nav.details.you", text(R.id.top_name))
    }

    @Test
    fun aMutedParticipantIsNeverTheSpeaker() {
        // Ann has the higher level, 0.9 against 0.5, but her mic is off, so Bo becomes the
        // speaker.
        call(Triple("Ann Lee", false, 0.9f), Triple("Bo Lin", true, 0.5f))
        assertEquals("Bo Lin", text(R.id.main_name))
        // No start drawable on the main name: the speaker's mic is on.
        assertEquals("mic on", null, row.findViewById<TextView>(R.id.main_name).compoundDrawablesRelative[0])
    }
}
