package shared

import common.ErrorLogger as AppLog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.prirero.android.fragments.DocumentNavFragment
import com.prirero.android.fragments.NavDataSourceLoader
import com.prirero.android.models.navdoc.DocumentNavDoc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.LocalizedTranslator
import o.NavView
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Shows the PDF of a [DocumentNavDoc]: its url (the "url" of the doc's data source item, else its
 * "url" template) is downloaded into the app's cache, once, and its pages are drawn one under the
 * other, as wide as the screen, in a scrolling column.
 */
class DocumentNavView(fragment: DocumentNavFragment, navDoc: DocumentNavDoc?, root: ViewGroup) :
    NavView<DocumentNavDoc, DocumentNavFragment>(fragment, navDoc, root) {

    private val holder = Holder(root)
    private val pages = LinearLayout(root.context).apply { orientation = LinearLayout.VERTICAL }
    private val progress = ProgressBar(root.context)
    private val message = TextView(root.context).apply { visibility = View.GONE }
    private var loading: Job? = null

    init {
        val scroller = ScrollView(root.context)
        scroller.addView(pages, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.layoutParams = (root.layoutParams ?: ViewGroup.LayoutParams(0, 0)).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        root.addView(progress, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(message, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(scroller, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        refresh()
    }

    override fun getHolder(): Holder = holder

    override fun refresh() {
        val doc = navDoc ?: return
        loading?.cancel()
        progress.visibility = View.VISIBLE
        message.visibility = View.GONE
        loading = fragment.lifecycleScope.launch {
            try {
                val url = documentUrl(doc) ?: throw IOException("The document " + doc.id + " names no url")
                val file = withContext(Dispatchers.IO) { download(url, cacheFile(doc, url)) }
                val width = rootView?.resources?.displayMetrics?.widthPixels ?: return@launch
                val bitmaps = withContext(Dispatchers.IO) { render(file, width) }
                showPages(bitmaps)
            } catch (e: IOException) {
                AppLog.logError(TAG, "Unable to show the document " + doc.id, e)
                message.text = LocalizedTranslator.getInstance().translate("document_nav.error")
                message.visibility = View.VISIBLE
            } finally {
                progress.visibility = View.GONE
            }
        }
    }

    private suspend fun documentUrl(doc: DocumentNavDoc): String? {
        val item = NavDataSourceLoader.loadItems(doc).firstOrNull()
        val fromSource = item?.get("url") as? String
        if (!fromSource.isNullOrEmpty()) return fromSource
        val template = doc.mustacheTemplates["url"] as? String ?: return null
        return TemplateRenderer.render(template, item ?: emptyMap<String, Any?>())
    }

    private fun cacheFile(doc: DocumentNavDoc, url: String): File {
        val dir = File(fragment.requireContext().cacheDir, "documents").apply { mkdirs() }
        val name = (doc.id ?: Uri.parse(url).lastPathSegment ?: "document").replace(Regex("[^A-Za-z0-9._-]"), "_")
        return File(dir, "$name.pdf")
    }

    private fun download(url: String, target: File): File {
        if (target.length() > 0L) return target
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.setRequestProperty("Accept", "application/pdf")
            if (connection.responseCode !in 200..299) throw IOException("HTTP " + connection.responseCode + " for " + url)
            val partial = File(target.path + ".part")
            connection.inputStream.use { input -> partial.outputStream().use { input.copyTo(it) } }
            if (!partial.renameTo(target)) throw IOException("Unable to keep " + target)
            return target
        } finally {
            connection.disconnect()
        }
    }

    private fun render(file: File, width: Int): List<Bitmap> {
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                return (0 until renderer.pageCount).map { index ->
                    renderer.openPage(index).use { page ->
                        val height = (width.toLong() * page.height / page.width.coerceAtLeast(1)).toInt().coerceAtLeast(1)
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        bitmap
                    }
                }
            }
        }
    }

    private fun showPages(bitmaps: List<Bitmap>) {
        pages.removeAllViews()
        for (bitmap in bitmaps) {
            val page = ImageView(pages.context).apply {
                adjustViewBounds = true
                setImageBitmap(bitmap)
            }
            pages.addView(page, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun destroy() {
        loading?.cancel()
        super.destroy()
    }

    companion object {
        private const val TAG = "DocumentNavView"
    }
}
