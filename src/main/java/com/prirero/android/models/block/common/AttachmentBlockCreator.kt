/*
 * Builds a form block that lets the user attach one photo or one video, taken with a camera dialog
 * or picked from the gallery, and then shows a preview. setupBlockView opens the picker, or an
 * image preview when a URL is known. A picked image is compressed to a file off the main path and
 * then placed. A picked video is length-checked, thumbnailed and exported behind a progress dialog
 * before a player controller shows it. The view holder keeps the chosen URIs, the thumbnail and
 * the video flag; getInputValue turns them into a map and getBundleToRestore saves them. The
 * remove button clears all of that state and returns to the picker.
 */
package com.prirero.android.models.block.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity

import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.dialogs.feed.CameraDialogCallbacks
import com.prirero.android.fragments.dialogs.feed.CameraDialogFragment
import com.prirero.android.fragments.dialogs.feed.CompressingVideoDialog
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator

import com.google.android.gms.common.util.IOUtils
import com.honda.travelhq.R

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.AppContextProvider
import android.widget.ImageView as AppImageView
import util.AppServices
import util.DrawableBitmapConverter
import util.ErrorReporter
import util.FileUtils
import util.ImageLoader
import util.MediaHelper
import util.PlayerFactory
import util.TemplateEngine
import player.VideoPlayerController
import o.VideoPlayerView
import app.VideoUtils
import util.ViewUtils

class AttachmentBlockCreator : NewBlockCreator<AttachmentContent, AttachmentBlockCreator.AttachmentViewHolder>() {

    /**
     * Holds the block's views together with the media state that getInputValue, getBundleToRestore
     * and clearPreviewStatus read or reset.
     */
    class AttachmentViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val mPickerLayout: RelativeLayout = blockView.findViewById(R.id.rlPicker)
        val mPreviewLayout: LinearLayout = blockView.findViewById(R.id.llPreview)
        val rlGallery: RelativeLayout = blockView.findViewById(R.id.rlGallery)
        val rlCamera: RelativeLayout = blockView.findViewById(R.id.rlCamera)
        val mGalleryIcon: AppImageView = blockView.findViewById(R.id.ivGallery)
        val mCameraIcon: AppImageView = blockView.findViewById(R.id.ivCamera)
        val mImage: AppImageView = blockView.findViewById(R.id.ivImage)
        val mRemoveBtn: Button = blockView.findViewById(R.id.btnRemove)
        val playerView: VideoPlayerView = blockView.findViewById(R.id.pvVideo)
        var videoThumbnail: Bitmap? = null
        var videoUri: Uri? = null
        var imageUri: Uri? = null
        /**
         * Selects which map getInputValue reports; placePreviewVideo sets it and
         * clearPreviewStatus unsets it.
         */
        var isVideoPost = false

        override fun getBlockTitleId() = 0

        override fun getInputValue(): Any = if (isVideoPost) videoInput else imageInput

        private val videoInput: Any
            get() {
                // Without a thumbnail the block reports an empty map, even if videoUri is set.
                val bitmap = videoThumbnail ?: return HashMap<String, Any>()

                val width = bitmap.width
                val height = bitmap.height
                val ratio: Double = width.toDouble() / height.toDouble()

                // the longer side is scaled to 1200 px, the other keeps the aspect ratio
                var previewHeight = 1200
                var previewWidth = 1200

                // Example: a 1920x1080 thumbnail has ratio 1.777, takes the else branch and gives
                // 1200x675; a 1080x1920 one has ratio 0.5625 and gives 675x1200; a square one
                // gives 1200x1200.
                if (height > width) {
                    previewHeight = 1200
                    previewWidth = (previewHeight * ratio).toInt()
                } else {
                    previewWidth = 1200
                    previewHeight = (previewWidth / ratio).toInt()
                }

                var thumbnailPath = ""
                // A failure to compress or write the thumbnail is reported, and the map is still
                // built with the path value set before the try.
                try {
                    val bais = DrawableBitmapConverter.compressToStream(bitmap).toByteArray().inputStream()
                    thumbnailPath = DrawableBitmapConverter.createFile(bais, "video_thumbnail.jpg")
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }

                val thumbnailObjData = HashMap<String, Any?>()
                thumbnailObjData["contentType"] = "image/jpeg"
                thumbnailObjData["data"] = thumbnailPath
                thumbnailObjData["size"] = HashMap<String, Any>().apply {
                    put("height", previewHeight)
                    put("width", previewWidth)
                }

                // The video map nests the thumbnail map and reuses the thumbnail's preview
                // dimensions as the video size.
                val videoObjData = HashMap<String, Any?>()
                videoObjData["thumbnail"] = thumbnailObjData
                try {
                    videoObjData["data"] = videoUri.toString()
                    videoObjData["contentType"] = "video/mp4"
                    videoObjData["size"] = HashMap<String, Any>().apply {
                        put("height", previewHeight)
                        put("width", previewWidth)
                    }
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
                return videoObjData
            }

        private val imageInput: Any
            get() {
                // The tag holds the compressed file path written by placePreviewImage; without a
                // drawable and a non-empty tag nothing is reported.
                return if (mImage.drawable == null ||
                        mImage.tag == null ||
                        mImage.tag.toString().isEmpty()) {
                    HashMap<String, Any>()
                } else {
                    // Assumes the ImageView's drawable is a BitmapDrawable; any other drawable
                    // type makes this cast throw.
                    val uri = (mImage.drawable as BitmapDrawable).bitmap
                    generateImageInputParams(uri, mImage.tag.toString())
                }
            }

        /**
         * Uses the size keys image_height and image_width, unlike the height and width keys in the
         * video map.
         */
        fun generateImageInputParams(bitmap: Bitmap, savedImagePath: String): HashMap<String, Any> {
            val uriObj = HashMap<String, Any>()
            uriObj["contentType"] = "image/jpeg"
            uriObj["data"] = savedImagePath

            uriObj["size"] = HashMap<String, Any>().apply {
                put("image_height", bitmap.height)
                put("image_width", bitmap.width)
            }
            return uriObj
        }
    }

    /**
     * A new controller is created for each placed video; visibility changes play or pause it, and
     * the remove button releases it.
     */
    private var controller: VideoPlayerController? = null
    /**
     * Shown while a video is being thumbnailed and exported, and dismissed when that work ends or
     * fails.
     */
    private var compressingVideoDialog: CompressingVideoDialog? = null

    /**
     * The keys match restoreFromBundle, which reads them from a nested bundle stored under
     * blocks_nav_ followed by the block input key.
     */
    override fun getBundleToRestore(): Bundle {
        return Bundle().apply {
            putParcelable("imageUri", viewHolder.imageUri)
            putParcelable("videoUri", viewHolder.videoUri)
            putParcelable("videoThumbnail", viewHolder.videoThumbnail)
        }
    }

    /**
     * An image is compressed again through showPreviewImage; a video is placed directly from its
     * saved path and thumbnail, with no export or length check.
     */
    override fun restoreFromBundle(bundle: Bundle) {
        bundle.getBundle("blocks_nav_$blockInputKey")?.also { blocksNavBundle ->
            blocksNavBundle.getParcelable<Uri>("imageUri")?.also { image ->
                mediaUri = image
                showPreviewImage(image)
            }
            blocksNavBundle.getParcelable<Uri>("videoUri")?.also { video ->
                viewHolder.videoThumbnail = blocksNavBundle.getParcelable<Bitmap>("videoThumbnail")
                placePreviewVideo(video.encodedPath)
            }
        }
    }

    /**
     * Seconds from the content become milliseconds, e.g. 30 becomes 30000.
     */
    private val videoMaxLengthInMillis: Long
        get() = blockContent!!.videoMaxLength * 1000L

    /**
     * The latest picked or captured media; url falls back to it and placePreviewImage copies it
     * into the holder.
     */
    internal var mediaUri: Uri? = null

    /**
     * The video preview is never chosen here; it is only reached through the camera, the gallery
     * or restoreFromBundle.
     */
    override fun setupBlockView(): AttachmentBlockCreator {
        super.setupBlockView()
        if (TextUtils.isEmpty(url)) {
            setPickerMode()
        } else {
            setImagePreviewMode()
        }
        return this
    }

    /**
     * A URL from the content takes precedence over the locally picked media.
     */
    private val url: String?
        get() = blockContent!!.url ?: mediaUri?.toString()

    private fun setPickerMode() {
        viewHolder.mPickerLayout.visibility = View.VISIBLE
        viewHolder.mPreviewLayout.visibility = View.GONE
        // Icons are loaded only when the rendered URL is non-empty; otherwise the layout's default
        // drawables stay.
        optionalRender(blockContent!!.galleryIconUrl).takeIf { !TextUtils.isEmpty(it) }?.also {
            ImageLoader.load(it, viewHolder.mGalleryIcon)
        }
        optionalRender(blockContent!!.cameraIconUrl).takeIf { !TextUtils.isEmpty(it) }?.also {
            ImageLoader.load(it, viewHolder.mCameraIcon)
        }

        // Resolves the theme's borderless ripple so that both picker buttons get touch feedback.
        val outValue = TypedValue()
        viewHolder.blockView.context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)

        viewHolder.rlGallery.setBackgroundResource(outValue.resourceId)
        viewHolder.rlCamera.setBackgroundResource(outValue.resourceId)

        // The camera button appears only when the device reports at least one camera.
        if (Camera.getNumberOfCameras() > 0) {
            viewHolder.rlCamera.visibility = View.VISIBLE
            // Clicks go through ViewUtils' debounced listener with a 2000 ms window, unlike the
            // gallery button's plain listener.
            ViewUtils.setDebouncedClickListener(viewHolder.rlCamera, 2000L) {
                try {
                    (MediaHelper.findBlocksNavFragment(viewHolder.itemView) as BlocksNavFragment).requestCameraPermission {

                        val bundle = Bundle()

                        // the dialog opens from the centre of the camera button
                        val location = intArrayOf(0, 0)
                        // Example: a 200x80 button whose top-left is at screen (100, 500) gives an
                        // origin of (200, 540).
                        viewHolder.rlCamera.getLocationOnScreen(location)
                        location[0] += (viewHolder.rlCamera.measuredWidth / 2)
                        location[1] += (viewHolder.rlCamera.measuredHeight / 2)

                        bundle.putInt("FeedCameraDialogFragment#EVENT_X", location[0])
                        bundle.putInt("FeedCameraDialogFragment#EVENT_Y", location[1])
                        // The recording limit and the allowed media types are passed from the
                        // block content to the dialog.
                        bundle.putInt("FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH", blockContent!!.videoMaxLength)
                        bundle.putStringArrayList("FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG", blockContent!!.supportedTypes)
                        // hold highest rooted view
                        val activity = ViewUtils.findActivity(viewHolder.itemView) as FragmentActivity
                        val rootView = activity.window.decorView.rootView
                        // A capture of the whole window's root view goes to the dialog as its
                        // background.
                        val backgroundClippingView = DrawableBitmapConverter.captureView(rootView)
                        bundle.putParcelable("CameraDialogFragment#ClippingBackground",
                                backgroundClippingView)

                        CameraDialogFragment().also { dialog ->
                            dialog.arguments = bundle
                            val callback = object : CameraDialogCallbacks {
                                // mediaUri is set before the preview so that url and
                                // placePreviewImage see the new media.
                                override fun onPhotoTaken(uri: Uri) {
                                    mediaUri = uri
                                    showPreviewImage(uri)
                                }

                                override fun onVideoRecorded(uri: Uri) {
                                    mediaUri = uri
                                    showPreviewVideo(uri)
                                }
                            }
                            dialog.setCameraDialogCallbacks(callback)
                            dialog.show(activity.supportFragmentManager, "FeedCameraDialog")
                        }
                    }
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        } else {
            viewHolder.rlCamera.visibility = View.GONE
        }

        viewHolder.rlGallery.setOnClickListener {
            requestMediaFromGallery()
        }
    }

    /**
     * Also reached from the retry button of the image error dialog. mediaUri is assigned even when
     * the callback gives null, and media that is neither image nor video is stored but not
     * previewed.
     */
    internal fun requestMediaFromGallery() {
        try {
            (MediaHelper.findBlocksNavFragment(viewHolder.itemView) as BlocksNavFragment).requestMediaFromGallery {
                mediaUri = it
                it?.also { uri ->
                    val mimeType = FileUtils.getMimeType(uri)
                    when {
                        MediaHelper.isImage(mimeType) -> showPreviewImage(uri)
                        MediaHelper.isVideo(mimeType) -> showPreviewVideo(uri)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    internal fun showPreviewImage(imageUri: Uri) {
        // The bitmap is decoded on the calling thread before the coroutine starts, so a failure
        // here is not caught by the handler below.
        val bitmap = DrawableBitmapConverter.loadBitmap(AppContextProvider.instance.app.contentResolver, imageUri, true)

        // On failure the user can retry, and the retry always opens the gallery, even when the
        // photo came from the camera.
        val handler = CoroutineExceptionHandler { _, error ->
            ErrorReporter.report(error)
            val strings = AppServices.strings()
            AlertDialogBuilder(viewHolder.blockView.context).run {
                setMessage(strings.translate("camera_nav.image_format_not_supported"))
                setPositiveButton(strings.translate("general.try_again")) { _, _ ->
                    requestMediaFromGallery()
                }
                setNegativeButton(strings.translate("general.dismiss")) { dialog, _ ->
                    dialog.dismiss()
                }
                show()
            }
        }

        AppServices.appScope.launch(handler) {
            // On the IO dispatcher the bitmap is compressed into memory, the stream is closed, and
            // the bytes are written to a file named after the last path segment of the original
            // file.
            val compressedImagePath = withContext(Dispatchers.IO) {
                val originalFilePath = FileUtils.getFilePath(AppContextProvider.instance.app, imageUri)
                val baos = DrawableBitmapConverter.compressToStream(bitmap)
                val rawByteArray = baos.toByteArray()
                IOUtils.closeQuietly(baos)
                val bais = rawByteArray.inputStream()
                val fileName = Uri.parse(originalFilePath).lastPathSegment
                DrawableBitmapConverter.createFile(bais, fileName)
            }
            placePreviewImage(compressedImagePath)
        }
    }

    /**
     * Setting the tag to the file path is what lets imageInput report this image; imageUri is
     * copied so that getBundleToRestore can save it.
     */
    internal fun placePreviewImage(compressedImagePath: String) {
        val positivesBmp = BitmapFactory.decodeFile(compressedImagePath)
        setImagePreviewMode()
        viewHolder.mImage.setImageBitmap(positivesBmp)
        viewHolder.mImage.tag = compressedImagePath
        viewHolder.imageUri = mediaUri
    }

    private fun showPreviewVideo(videoUri: Uri) {
        // Example: with videoMaxLength 30, any video longer than 30000 ms is rejected with a toast
        // and nothing else happens.
        if (VideoUtils.isLongerThan(videoUri, videoMaxLengthInMillis)) {
            Toast.makeText(AppContextProvider.instance.app, "Video cannot last more than ${blockContent!!.videoMaxLength} sec", Toast.LENGTH_SHORT).show()
        } else {
            showCompressingVideoDialog()

            val handler = CoroutineExceptionHandler { _, error ->
                ErrorReporter.report(error)
                dismissCompressingVideoDialog()
                Toast.makeText(AppContextProvider.instance.app, "Video file is corrupted or empty", Toast.LENGTH_SHORT).show()
            }

            // The dialog is dismissed whether the export gives a path, gives null (no preview) or
            // throws (through the handler).
            AppServices.appScope.launch(handler) {
                val videoUrl = withContext(Dispatchers.IO) {
                    prepareVideo(videoUri)
                }
                videoUrl?.let {
                    placePreviewVideo(it)
                }
                dismissCompressingVideoDialog()
            }
        }
    }

    /**
     * The dialog is shown only when the block's activity is a FragmentActivity.
     */
    private fun showCompressingVideoDialog() {
        (ViewUtils.findActivity(viewHolder.itemView) as? FragmentActivity)?.also {
            compressingVideoDialog = CompressingVideoDialog.newInstance()
            compressingVideoDialog?.show(it.supportFragmentManager, "FeedCompressVideoDialog")
        }
    }

    internal fun dismissCompressingVideoDialog() {
        compressingVideoDialog?.dismiss()
    }

    /**
     * Runs on the IO dispatcher; it stores the thumbnail used by videoInput, then returns the
     * exported path, or null.
     */
    internal fun prepareVideo(videoUri: Uri): String? {
        viewHolder.videoThumbnail = VideoUtils.thumbnail(videoUri)
        return VideoUtils.exportToMovies(videoUri)
    }

    /**
     * filePath must not be null, because it is force-unwrapped when loaded. The video flag and URI
     * are set first so that getInputValue reports a video.
     */
    internal fun placePreviewVideo(filePath: String?) {
        viewHolder.isVideoPost = true
        viewHolder.videoUri = Uri.parse(filePath)
        controller = PlayerFactory.createController()
        controller!!.load(filePath!!)
        controller!!.play()
        viewHolder.playerView.setController(controller)
        setVideoPreviewMode()
    }

    private fun setImagePreviewMode() {
        viewHolder.mPickerLayout.visibility = View.GONE
        viewHolder.mPreviewLayout.visibility = View.VISIBLE

        // Loads the content URL, or else the picked media URI, after it is rendered through
        // optionalRender.
        url?.also {
            optionalRender(it).takeIf { !TextUtils.isEmpty(it) }?.also {
                ImageLoader.load(it, viewHolder.mImage)
            }
        }
        // The label falls back to the generic remove label when the photo label is empty.
        viewHolder.mRemoveBtn.text = optionalRender(getRemoveImageLabel(blockContent!!))
        viewHolder.mRemoveBtn.setOnClickListener {
            clearPreviewStatus()
            setPickerMode()
        }
    }

    private fun setVideoPreviewMode() {
        viewHolder.mPickerLayout.visibility = View.GONE
        viewHolder.mPreviewLayout.visibility = View.VISIBLE
        viewHolder.mRemoveBtn.text = optionalRender(getRemoveVideoLabel(blockContent!!))
        viewHolder.mRemoveBtn.setOnClickListener {
            // The player is released before the state is cleared; the image remove path has no
            // player to release.
            releaseExoVideoPlayer()
            clearPreviewStatus()
            setPickerMode()
        }
    }

    private fun releaseExoVideoPlayer() {
        controller?.release()
    }

    /**
     * Also clears the content's URL, so a later setupBlockView opens the picker instead of a stale
     * preview.
     */
    private fun clearPreviewStatus() {
        viewHolder.mImage.setImageDrawable(null)
        blockContent!!.url = null
        mediaUri = null
        viewHolder.isVideoPost = false
        viewHolder.videoThumbnail = null
        viewHolder.imageUri = null
        viewHolder.videoUri = null
    }

    /**
     * Example: an empty removePhotoLabel with removeLabel "Remove" gives "Remove"; a non-empty
     * photo label is used as it is.
     */
    fun getRemoveImageLabel(attachmentContent: AttachmentContent): String = attachmentContent.removePhotoLabel.let { removeImageLabel ->
        when {
            removeImageLabel.isEmpty() -> attachmentContent.removeLabel
            else -> attachmentContent.removePhotoLabel
        }
    }

    /**
     * Same fallback as for photos, using removeVideoLabel.
     */
    fun getRemoveVideoLabel(attachmentContent: AttachmentContent): String = attachmentContent.removeVideoLabel.let { removeImageLabel ->
        when {
            removeImageLabel.isEmpty() -> attachmentContent.removeLabel
            else -> attachmentContent.removeVideoLabel
        }
    }

    override fun themeBlockView(): AttachmentBlockCreator {
        val theme = blockDirectives
        if (theme.has(THEME_LABEL_COLOR)) {
            // The colour text is rendered with renderValues before parsing; a null parse result is
            // force-unwrapped, so the directive must give a valid colour.
            val textColor = ThemeHelper.instance.parseColor(TemplateEngine.render(theme.path(THEME_LABEL_COLOR).asText(), renderValues))
            viewHolder.mRemoveBtn.setTextColor(textColor!!)
        }
        if (theme.has(THEME_BUTTON_GRAVITY)) {
            val gravity = theme.path(THEME_BUTTON_GRAVITY).asText()
            // Assumes the remove button's parent is a LinearLayout; the gravity then aligns it
            // inside that parent.
            val params = viewHolder.mRemoveBtn.layoutParams as LinearLayout.LayoutParams
            // Example: "right" gives Gravity.RIGHT, while any value other than "center" or
            // "right", such as "middle", falls back to LEFT.
            params.gravity = when (gravity) {
                "center" -> Gravity.CENTER_HORIZONTAL
                "right" -> Gravity.RIGHT
                else -> Gravity.LEFT
            }
            viewHolder.mRemoveBtn.layoutParams = params
        }
        return this
    }

    override fun onBlockVisible() {
        super.onBlockVisible()
        // Playback resumes only if a video controller exists; for image or empty blocks this does
        // nothing.
        resumeVideoEventually()
    }

    private fun resumeVideoEventually() {
        controller?.play()
    }

    override fun onBlockHidden() {
        super.onBlockHidden()
        // Pauses a playing preview while the block is hidden; without a controller it does
        // nothing.
        pauseVideoEventually()
    }

    private fun pauseVideoEventually() {
        controller?.pause()
    }

    companion object {
        /**
         * Keys looked up in blockDirectives by themeBlockView.
         */
        private const val THEME_LABEL_COLOR = "color_label"
        private const val THEME_BUTTON_GRAVITY = "button_gravity"
    }
}
