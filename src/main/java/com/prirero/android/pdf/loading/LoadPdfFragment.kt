package com.prirero.android.pdf.loading

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.prirero.android.fragments.NavDataSourceLoader
import com.prirero.android.models.navdoc.DocumentNavDoc
import kotlinx.coroutines.launch
import common.ErrorLogger
import o.AnnotationToolbarPresenter
import o.LocalizedTranslator
import o.PdfViewModel
import shared.TemplateRenderer
import java.io.File

/**
 * The "fragment_pdf_loading" destination: reads the document of its [DocumentNavDoc] ("nav_doc"
 * argument) from the doc's data source item ("url", "path", "hash"; else the "url" template),
 * has a [PdfViewModel] fetch it into the cache, and once the file is there opens it with the PSPDFKit
 * stand-in (which draws no pages). A document that can't be had or opened shows an error line instead.
 * The viewer's toolbar (PdfViewerToolbar over `pdf_toolbar`) is run by AnnotationToolbarPresenter,
 * which gets the document once it is opened.
 */
class LoadPdfFragment : Fragment() {

    private lateinit var progress: ProgressBar
    private lateinit var message: TextView
    /** The viewer's toolbar and overlays, with the document once it is opened. */
    lateinit var viewer: PdfViewerToolbar
        private set
    private var presenter: AnnotationToolbarPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The stand-in draws no pages: the page area fills the screen, so a tap on a page reaches it.
        val scroller = ScrollView(context).apply { isFillViewport = true }
        scroller.addView(pages, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(scroller, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        progress = ProgressBar(context)
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        message = TextView(context).apply {
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        root.addView(message, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        viewer = PdfViewerToolbar(this, root, scroller, pages)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navDoc = arguments?.getSerializable(ARG_NAV_DOC) as? DocumentNavDoc
        if (navDoc == null) {
            showError()
            return
        }
        // The viewer's toolbar and overlays are run by the annotation toolbar presenter.
        presenter = AnnotationToolbarPresenter(viewer, navDoc).also { viewer.attach(it) }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (presenter?.hasVisibleOverlay() != true) {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            val document = documentOf(navDoc)
            if (document == null) {
                showError()
                return@launch
            }
            val model by ViewModelLazy(
                PdfViewModel::class,
                LoadPdfFragmentStoreLambda(LoadPdfFragmentOwner(this@LoadPdfFragment)),
                { PdfViewModel.Factory(document) }
            )
            model.result.observe(viewLifecycleOwner) { file -> onFileLoaded(file) }
        }
    }

    /** The document the nav doc names, or null when its data source gives no url. */
    private suspend fun documentOf(doc: DocumentNavDoc): PDFDocument? {
        val item = try {
            NavDataSourceLoader.loadItems(doc).firstOrNull()
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
        val url = (item?.get("url") as? String)?.takeIf { it.isNotEmpty() }
            ?: (doc.mustacheTemplates["url"] as? String)?.let { TemplateRenderer.render(it, item ?: emptyMap<String, Any?>()) }
            ?: return null
        val path = (item?.get("path") as? String)?.takeIf { it.isNotEmpty() } ?: url
        val hash = item?.get("hash")?.toString()
        return PDFDocument(doc.id.orEmpty(), url, doc.title.orEmpty(), true, path, hash)
    }

    private fun onFileLoaded(file: File?) {
        if (file == null) {
            showError()
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The PSPDFKit stand-in opens the document (a file that is no PDF fails) and draws nothing.
            viewer.open(file)
            if (viewer.document == null) showError() else progress.visibility = View.GONE
        }
    }

    override fun onPause() {
        presenter?.rememberOverlays()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter?.restoreOverlays()
    }

    override fun onDestroyView() {
        presenter?.clearDocument()
        presenter = null
        super.onDestroyView()
    }

    private fun showError() {
        progress.visibility = View.GONE
        message.text = LocalizedTranslator.getInstance().translate("document_nav.error")
        message.visibility = View.VISIBLE
    }

    companion object {
        const val ARG_NAV_DOC = "nav_doc"
    }
}
