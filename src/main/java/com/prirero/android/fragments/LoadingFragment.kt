/*
 * Downloads a file for a nav doc and returns its path to the previous screen. startDownload
 * renders the doc's url template with its data source context, cancels any running download and
 * launches a job on the view's lifecycle scope. downloadTo streams the body into the cache on the
 * IO dispatcher and reports progress, which is posted to the main thread for LoadingNavView to
 * show. On success finishWith stores the path in the previous back stack entry's saved state and
 * pops the screen. An IOException leaves the screen open and shows the failure text.
 */
package com.prirero.android.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.honda.travelhq.R
import com.prirero.android.models.navdoc.HttpNavDoc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.DownloadingNavController
import o.Localizer
import o.NavView
import shared.TemplateRenderer
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.NumberFormat

/**
 * The "downloading_nav" screen: downloads the file at its doc's url (sent with the doc's request
 * headers) into the app's cache and shows how far it got ("downloaded 1.5 MB of 3.0 MB") on the
 * circle bar, themed by [DownloadingNavController]. When the size is not known in advance the bar
 * is indeterminate. Once done, the file's path is handed back to the previous screen under
 * [RESULT_KEY] and the screen closes; cancel stops the download and closes it.
 */
class LoadingFragment : NavFragment<HttpNavDoc, LoadingFragment.LoadingNavView>() {

    /**
     * The running download job. It is cancelled before a restart and when the view is destroyed.
     */
    private var download: Job? = null

    /** Whether the bar shows no amount: set when the size of the download is not known. */
    var isIndeterminate: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument and a missing arguments bundle both mean a bar with a known size.
        isIndeterminate = arguments?.getBoolean(ARG_INDETERMINATE, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflateFragmentView(inflater, container, R.layout.fragment_downloading_nav) as ViewGroup
        // The nav view is built here, so navView is set before onViewCreated starts the download
        // and before any progress callback uses it.
        val view = LoadingNavView(this, navDoc, root)
        navView = view
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The download starts only once the view and its nav view exist, and starts again with
        // each new view.
        startDownload()
    }

    override fun onDestroyView() {
        // Cancelling stops the copy loop at its next ensureActive check, and the handle is dropped
        // so a later start begins fresh.
        download?.cancel()
        download = null
        super.onDestroyView()
    }

    /** A reload trigger starts the download over. */
    override fun onReloadTriggered() {
        startDownload()
    }

    private fun startDownload() {
        // With no url there is nothing to fetch, so the screen stays as inflated and no job
        // starts.
        val template = navDoc?.url ?: return
        val url = TemplateRenderer.render(template, navDoc?.dsContext ?: emptyMap<String, Any>())
        // A reload during a download cancels the old job first, so two jobs are not left copying
        // into the same cache file.
        download?.cancel()
        navView?.showStarted()
        download = viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The blocking network and file work runs on the IO dispatcher. Each progress
                // update is launched on the main dispatcher as a child of this block, so
                // withContext also waits for those updates before it returns the file.
                val file = withContext(Dispatchers.IO) {
                    downloadTo(url, navDoc?.requestHeaders ?: emptyMap()) { done, total ->
                        launch(Dispatchers.Main) { navView?.showProgress(done, total) }
                    }
                }
                // This runs back on the main thread, after the file is complete.
                finishWith(file)
            } catch (e: IOException) {
                navView?.showFailed()
            }
        }
    }

    private suspend fun downloadTo(url: String, headers: Map<String, String>, progress: (Long, Long) -> Unit): File {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            for ((name, value) in headers) connection.setRequestProperty(name, value)
            connection.connect()
            // Any status outside 2xx, for example 404, becomes an IOException, so the error body
            // is never saved as the result.
            if (connection.responseCode !in 200..299) {
                throw IOException("HTTP " + connection.responseCode + " for " + url)
            }
            // This is -1 when the server sends no length. showProgress then treats the size as
            // unknown, because total is not above zero.
            val total = connection.contentLengthLong
            val dir = File(requireContext().cacheDir, "downloads").apply { mkdirs() }
            // The file is named after the url's last path segment: a url ending in
            // "/files/guide.pdf" is saved as "guide.pdf". Urls with the same last segment share
            // one file, and the later download overwrites the earlier one.
            val name = Uri.parse(url).lastPathSegment?.takeIf { it.isNotBlank() } ?: "download"
            val target = File(dir, name)
            connection.inputStream.use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var done = 0L
                    var lastReport = 0L
                    while (true) {
                        // This check runs before each read, so a cancelled job stops between 64 KB
                        // chunks. The CancellationException leaves through the use blocks, which
                        // close both streams, and through the finally block, which disconnects.
                        kotlin.coroutines.coroutineContext.ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        // Progress is reported about every 256 KB. A 1 MB body read in 64 KB
                        // chunks reports at 256, 512, 768 and 1024 KB. Reaching the known total
                        // also forces a report.
                        if (done - lastReport >= REPORT_STEP || done == total) {
                            lastReport = done
                            progress(done, total)
                        }
                    }
                    // A final report is always sent at end of stream, so the last amount may be
                    // reported twice. This way the display ends on the true size even when the
                    // total is unknown or the last chunk fell short of a step.
                    progress(done, total)
                }
            }
            return target
        } finally {
            connection.disconnect()
        }
    }

    private fun finishWith(file: File) {
        val navController = NavHostFragment.findNavController(this)
        // The previous screen reads the path from its saved state handle under RESULT_KEY. With no
        // previous entry nothing is handed back, but the screen still pops.
        navController.previousBackStackEntry?.savedStateHandle?.set(RESULT_KEY, file.absolutePath)
        navController.popBackStack()
    }

    internal fun cancel() {
        download?.cancel()
        // The job is cancelled before the pop, so the copy stops without waiting for the view
        // teardown.
        NavHostFragment.findNavController(this).popBackStack()
    }

    /** The download screen's views: themed and shown or hidden through the controller. */
    class LoadingNavView(fragment: LoadingFragment, navDoc: HttpNavDoc?, root: ViewGroup) :
        NavView<HttpNavDoc, LoadingFragment>(fragment, navDoc, root) {

        private val holder = Holder(root)
        /**
         * DownloadingNavController holds the title and cancel button views and shows or hides the
         * circle bar and the progress views. This class only sets texts and the bar's amount.
         */
        private val controller = DownloadingNavController(fragment, navDoc, root)
        private val circleBar: ProgressBar = root.findViewById(R.id.definite_circle_bar)
        private val progressText: TextView = root.findViewById(R.id.progress_text)
        /**
         * Sizes always get exactly one decimal in the device locale, for example 1572864 bytes
         * becomes "1.5" (or "1,5").
         */
        private val sizeFormat = NumberFormat.getInstance().apply {
            maximumFractionDigits = 1
            minimumFractionDigits = 1
        }

        init {
            controller.views.loadingTitle.text = navDoc?.title
            controller.views.cancelButton.text = Localizer.getInstance().translate("common.cancel")
            controller.views.cancelButton.setOnClickListener { fragment.cancel() }
        }

        override fun getHolder(): Holder = holder

        fun showStarted() {
            // The bar and text are reset on every start, so a restart does not show the previous
            // attempt's amount.
            circleBar.progress = 0
            progressText.text = ""
            if (fragment.isIndeterminate) {
                controller.hideCircleBar()
                controller.showProgress()
            } else {
                controller.hideProgress()
                controller.showCircleBar()
            }
        }

        fun showProgress(done: Long, total: Long) {
            val translator = Localizer.getInstance()
            // The percentage is done * 100 / total in long arithmetic, so 1572864 of 3145728 gives
            // 50. A zero or unknown total takes the else branch, which also avoids dividing by
            // zero.
            if (total > 0L && !fragment.isIndeterminate) {
                circleBar.progress = (done * 100L / total).toInt()
                progressText.text = translator.translate("downloading_nav.downloaded") + " " + megabytes(done) + " " +
                    translator.translate("downloading_nav.of") + " " + megabytes(total)
            } else {
                // The display switches to the indeterminate views even if the screen started as
                // determinate, because no length is known.
                controller.hideCircleBar()
                controller.showProgress()
                progressText.text = translator.translate("downloading_nav.downloaded") + " " + megabytes(done)
            }
        }

        fun showFailed() {
            controller.hideProgress()
            controller.hideCircleBar()
            progressText.text = Localizer.getInstance().translate("downloading_nav.failed")
        }

        /**
         * Sizes are divided by 1024 squared, so 3145728 bytes shows as "3.0 MB".
         */
        private fun megabytes(bytes: Long): String = sizeFormat.format(bytes / (1024.0 * 1024.0)) + " MB"
    }

    companion object {
        /** The key under which the downloaded file's path is handed back. */
        const val RESULT_KEY = "com.prirero.android.fragments.LoadingFragment"

        /** Argument: show no amount on the progress bar. */
        const val ARG_INDETERMINATE = "indeterminate"

        /**
         * 256 KB between progress reports, which is four reads of the 64 KB buffer.
         */
        private const val REPORT_STEP = 256L * 1024L
    }
}
