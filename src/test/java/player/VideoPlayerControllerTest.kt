package player

import com.google.android.exoplayer2.Player
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The video player controller the player, media and attachment screens and the live stream share
 * (VideoPlayerController): repeat-one turns on and off again, and a released controller plays a url
 * loaded again, the one it played before too, on a new player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoPlayerControllerTest {
    private val url = "https://media.example/keynote.mp4"
    private val controller = VideoPlayerController(RuntimeEnvironment.getApplication(), null, OkHttpClient())

    @After
    fun release() = controller.release()

    @Test
    fun repeatOneTurnsOnAndOff() {
        controller.setRepeatOne(true)
        assertEquals(Player.REPEAT_MODE_ONE, controller.player.repeatMode)
        controller.setRepeatOne(false)
        assertEquals(Player.REPEAT_MODE_OFF, controller.player.repeatMode)
    }

    @Test
    fun theSameUrlLoadedAfterReleasePlaysOnANewPlayer() {
        controller.load(url)
        val released = controller.player
        controller.release()
        controller.load(url)
        assertNotSame(released, controller.player)
        assertEquals(url, controller.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(Player.STATE_BUFFERING, controller.player.playbackState)
        assertTrue(controller.player.playWhenReady)
    }
}
