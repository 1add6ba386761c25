/*
 * Robolectric tests of the attachment block inside a real blocks screen fragment. show() commits a
 * BlocksNavFragment into the activity's content view, optionally built from saved state, assigns
 * it a one-block JSON list and returns the single creator the screen made. takePhoto does what the
 * camera dialog's callback does, and pickInGallery clicks the gallery button and answers the
 * started activity with a result intent. Restore tests save the screen's instance state and pass
 * it to a new show(), so the block's photo, or its removal, must survive the screen being made
 * again.
 */
package com.prirero.android.models.block.common

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.honda.travelhq.R
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.models.block.BlockInfoListTypeRef
import com.prirero.android.models.block.TypedBlockFlow
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import server.TestDirectory
import java.io.File

/** Small JPEG files, as a camera or the gallery hands them to an attachment block. */
object AttachmentPhotos {
    /**
     * Writes a 4x3 RGB image as JPEG through the JVM's ImageIO and returns the file via also.
     */
    fun jpeg(dir: File, name: String): File = File(dir, name).also {
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", it)
    }
}

/**
 * The attachment block (AttachmentBlockCreator) on a blocks screen, given its blocks as loadBlocks hands
 * them over (the doc names no navtype: a "blocks_nav" doc's nav theme is protection code, README): its
 * camera button shows only on a device with a camera; a photo the camera dialog hands back (its
 * onPhotoTaken callback: CameraDialogFragment's own onCreate is protection code, README, and Robolectric
 * has no camera) shows until "remove" brings the picker back, and comes back when the screen is made
 * again; a gallery pick that is neither photo nor video changes nothing, and a video longer than the
 * block allows is refused before any compressing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AttachmentBlockCreatorTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun start() {
        AppBehindProtection.startLocator()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // Set before setup() so the activity's onCreate already uses the app theme.
        controller.get().setTheme(R.style.Theme_PrireRo)
        activity = controller.setup().get()
    }

    /** A blocks screen (made again from [state] when given) showing one attachment block. */
    private fun show(state: androidx.fragment.app.Fragment.SavedState? = null): AttachmentBlockCreator {
        val mapper = ObjectMapperFactory.getObjectMapper()
        val screen = BlocksNavFragment().apply {
            arguments = mapper.readValue("""{"_id":"new_post"}""", NavDoc::class.java).toBundle(false, false, false)
            // A null state gives a fresh screen.
            setInitialSavedState(state)
        }
        // commitNow makes the fragment's view exist before blocks are assigned, and replace under
        // the tag "screen" swaps out any screen an earlier show() left.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, screen, "screen").commitNow()
        // Assigning blocks makes the screen build its block creators, read back below;
        // video_max_length 30 is the limit the too-long-video test hits.
        screen.blocks = runBlocking {
            TypedBlockFlow(flowOf(mapper.readTree("""[{"id":"att","type":"attachment","data":{"content":{"remove_label":"Remove",
                "remove_photo_label":"","supported_types":["image","video"],"video_max_length":30}}}]""")), BlockInfoListTypeRef()).first()
        }
        return screen.blockCreators.single() as AttachmentBlockCreator
    }

    /** What the camera dialog's onPhotoTaken does with the photo it took. */
    private fun takePhoto(block: AttachmentBlockCreator): Uri {
        val photo = Uri.fromFile(AttachmentPhotos.jpeg(activity.filesDir, "taken.jpg"))
        // Both the field and the preview are set, the two steps the camera callback performs.
        block.mediaUri = photo
        block.showPreviewImage(photo)
        TestDirectory.awaitMain { block.viewHolder.mPreviewLayout.visibility == View.VISIBLE }
        return photo
    }

    private fun pickInGallery(block: AttachmentBlockCreator, uri: Uri) {
        block.viewHolder.rlGallery.performClick()
        // The request the gallery click started is answered with RESULT_OK and an intent carrying
        // the picked uri.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // An always-true condition just drains the main thread's pending work once.
        TestDirectory.awaitMain { true }
    }

    @Test
    fun aTakenPhotoShowsUntilRemovedAndTheCameraButtonNeedsACamera() {
        // No camera info is registered yet, so the first screen hides the camera button;
        // addCameraInfo then gives the second screen one camera.
        assertEquals(View.GONE, show().viewHolder.rlCamera.visibility)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        val block = show()
        val holder = block.viewHolder
        assertEquals(View.VISIBLE, holder.rlCamera.visibility)
        assertEquals(View.VISIBLE, holder.mPickerLayout.visibility)
        assertEquals(View.GONE, holder.mPreviewLayout.visibility)

        val photo = takePhoto(block)
        assertEquals(View.GONE, holder.mPickerLayout.visibility)
        assertEquals("Remove", holder.mRemoveBtn.text.toString())
        // The block's input is a map of the content type and the path of a file written to disk.
        val input = holder.inputValue as Map<*, *>
        assertEquals("image/jpeg", input["contentType"])
        assertTrue(File(input["data"] as String).isFile)
        assertEquals(photo, holder.imageUri)

        holder.mRemoveBtn.performClick()
        assertEquals(View.VISIBLE, holder.mPickerLayout.visibility)
        assertEquals(View.GONE, holder.mPreviewLayout.visibility)
        assertEquals(emptyMap<String, Any>(), holder.inputValue)
    }

    @Test
    fun aTakenPhotoComesBackWhenTheScreenIsMadeAgain() {
        val photo = takePhoto(show())
        // The saved state of the tagged screen is what show(state) hands to setInitialSavedState.
        val state = activity.supportFragmentManager.run { saveFragmentInstanceState(findFragmentByTag("screen")!!) }
        val again = show(state)
        TestDirectory.awaitMain { again.viewHolder.mPreviewLayout.visibility == View.VISIBLE }
        assertEquals(photo, again.viewHolder.imageUri)
        assertEquals("image/jpeg", (again.viewHolder.inputValue as Map<*, *>)["contentType"])
    }

    @Test
    fun aRemovedPhotoStaysRemovedWhenTheScreenIsMadeAgain() {
        val block = show()
        takePhoto(block)
        block.viewHolder.mRemoveBtn.performClick()
        val state = activity.supportFragmentManager.run { saveFragmentInstanceState(findFragmentByTag("screen")!!) }
        val again = show(state)
        // A restored photo would be compressed and shown by now.
        TestDirectory.awaitMain { true }
        // The sleep gives work off the main thread time to post results, and the second drain runs
        // them, so a missing preview is not just a matter of timing.
        Thread.sleep(500)
        TestDirectory.awaitMain { true }
        assertEquals(View.VISIBLE, again.viewHolder.mPickerLayout.visibility)
        assertEquals(View.GONE, again.viewHolder.mPreviewLayout.visibility)
        assertNull(again.viewHolder.imageUri)
        assertEquals(emptyMap<String, Any>(), again.viewHolder.inputValue)
    }

    @Test
    fun aGalleryPickOfATooLongVideoChangesNothing() {
        val block = show()
        val clip = Uri.fromFile(File(activity.filesDir, "clip.mp4").apply { writeBytes(ByteArray(8)) })
        // A reported duration of 60000 ms, which is 60 s, twice the block's 30 s limit.
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(activity, clip), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000"
        )
        pickInGallery(block, clip)
        assertEquals("Video cannot last more than 30 sec", ShadowToast.getTextOfLatestToast())
        // The refusal comes before any compress dialog is added.
        assertNull(activity.supportFragmentManager.findFragmentByTag("FeedCompressVideoDialog"))
        assertEquals(View.VISIBLE, block.viewHolder.mPickerLayout.visibility)
    }
}
