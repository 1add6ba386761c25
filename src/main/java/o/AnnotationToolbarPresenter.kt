/*
 * Presenter that ties the viewer toolbar to document, annotation-creation, annotation-editing and
 * text-selection events, and decides which toolbar features are on from the optional nav document.
 * registerListeners is called first and hooks the presenter into the toolbar. onDocumentLoaded
 * then stores the document and adds remotely saved highlights and notes to it. Leaving creation or
 * editing mode with changes posts every highlight and note back through the event repository. The
 * save callbacks end in clearDocument, which tears the bindings down. Shared state is the loaded
 * document, the current page index and two flags that remember open overlays.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.os.Process
import android.text.TextUtils
import android.view.MotionEvent
import androidx.sqlite.db.SupportSQLiteProgram
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.document.DocumentSaveOptions
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException
import com.pspdfkit.internal.k5
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.pdf.PdfAnnotation
import com.prirero.android.models.pdf.PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.pdf.PdfAnnotationType
import com.prirero.android.models.pdf.PdfRect
import com.prirero.android.models.pdf.QuadPoints
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.ShareDocumentEvent
import java.io.IOException
import java.util.EnumSet
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnnotationToolbarPresenter(
    private val toolbar: ViewerToolbar,
    private val navDoc: DocumentNavDoc?
) :
    ViewerPresenter, DocumentListener, AnnotationCreationModeListener,
    AnnotationEditingModeListener, TextSelectionModeListener {

    /**
     * Assigned only in onDocumentLoaded; showCreation and the mode-exit callbacks read it without
     * an isInitialized check, so they must not run before a document has loaded.
     */
    private lateinit var pdfDocument: PdfDocumentHandle

    /**
     * Zero-based page index kept by onPageChanged and read by showCreation; it stays 0 until the
     * first page change.
     */
    private var currentPage: Int = 0

    /**
     * Set by rememberOverlays and cleared by restoreOverlays, so a remembered grid is reopened
     * once only.
     */
    private var gridWasVisible = false

    private var searchWasVisible = false

    /**
     * Filled in registerListeners; nothing reads it before that call.
     */
    private lateinit var prefs: Prefs

    /**
     * Initializers run in declaration order, so this runs before appContext below is read from
     * MainApplication.
     */
    init {
        ServiceLocator.ensureInitialized()
    }

    private val appContext = MainApplication.instance

    /**
     * Bindings, toolbar and listeners are removed only when a document has loaded and has no
     * unsaved changes; the orientation mode is cleared in every case.
     */
    override fun clearDocument() {
        if (::pdfDocument.isInitialized) {
            if (!pdfDocument.wasModified()) {
                toolbar.unbindAnnotationEditingController()
                toolbar.unbindAnnotationCreationController()

                toolbar.unbindTextSelectionController()

                toolbar.removeToolbar()

                unregisterListeners()
            }
        }

        toolbar.clearScreenOrientationMode()
    }

    private fun unregisterListeners() {
        toolbar.unregisterDocumentListener(this)
        toolbar.unregisterAnnotationCreationModeChangeListener(this)
        toolbar.unregisterAnnotationEditingModeChangeListener(this)

        toolbar.unregisterTextSelectionModeChangeListener(this)
    }

    /**
     * Grid and creation views are closed first, so at most one overlay shows after the toggle.
     */
    override fun toggleSearch() {
        toolbar.hideGridView()
        toolbar.hideCreationView()

        if (toolbar.isSearchViewVisible()) {
            toolbar.hideSearchView()
        } else {
            toolbar.showSearchView()
        }
    }

    override fun toggleGrid() {
        toolbar.hideSearchView()
        toolbar.hideCreationView()

        if (toolbar.isGridViewVisible()) {
            toolbar.hideGridView()
        } else {
            toolbar.showGridView()
        }
    }

    /**
     * The highlight tool is offered only when the current page has text; a page with empty text,
     * such as a scanned image, disables it.
     */
    override fun showCreation() {
        toolbar.hideSearchView()
        toolbar.hideGridView()
        toolbar.hideToolbar()

        toolbar.showCreationView()

        val pageText = pdfDocument.getPageText(currentPage)

        if (pageText.isNotEmpty()) {
            toolbar.enableTextHighlight()
        } else {
            toolbar.disableTextHighlight()
        }
    }

    /**
     * A failed save is only logged at warn level, and the analytics event and share view still
     * follow. With no nav document the share title is an empty string.
     */
    override fun saveAnnotations() {
        if (::pdfDocument.isInitialized) {
            val document = pdfDocument
            try {
                document.saveIfModified()
            } catch (ex: IOException) {
                Logger.warn(ex.message)
            } catch (ex: InvalidPSPDFKitLicenseException) {
                Logger.warn(ex.message)
            }
            val analytics = AnalyticsTracker.getInstance()
            val event: Event = ShareDocumentEvent(navDoc)
            if (AnalyticsTracker.validate(event)) {
                analytics.track(event)
            }
            toolbar.showShareView(navDoc?.title.orEmpty())
        }
    }

    /**
     * Closes the first visible overlay, checking creation, then grid, then search, and reports
     * true; one call closes at most one overlay, and false means none was open.
     */
    override fun hasVisibleOverlay(): Boolean {
        when {
            toolbar.isCreationViewVisible() -> {
                toolbar.hideCreationView()
                return true
            }
            toolbar.isGridViewVisible() -> {
                toolbar.hideGridView()
                return true
            }
            toolbar.isSearchViewVisible() -> {
                toolbar.hideSearchView()
                return true
            }
        }

        return false
    }

    /**
     * Only grid and search are remembered; an open creation view is closed, not saved for
     * restoreOverlays.
     */
    override fun rememberOverlays() {
        if (toolbar.isGridViewVisible()) {
            gridWasVisible = true
        }

        if (toolbar.isSearchViewVisible()) {
            searchWasVisible = true
        }

        if (toolbar.isCreationViewVisible()) {
            toolbar.hideCreationView()
        }
    }

    /**
     * Grid is reopened before search when both were remembered, and each flag is reset as it is
     * used.
     */
    override fun restoreOverlays() {
        if (gridWasVisible) {
            gridWasVisible = false

            toolbar.showGridView()
        }

        if (searchWasVisible) {
            searchWasVisible = false

            toolbar.showSearchView()
        }
    }

    /**
     * The document is handed to the thumbnail bar, search view and grid before it is stored, and
     * the remote annotations load on the main dispatcher. The empty exception handler ignores any
     * failure inside that coroutine.
     */
    override fun onDocumentLoaded(document: PdfDocumentHandle) {
        toolbar.setThumbnailBarDocument(document)
        toolbar.setModularSearchViewDocument(document)
        toolbar.setThumbnailGridDocument(document)

        pdfDocument = document

        val navDocument = navDoc

        if (navDocument == null) {
            Logger.debug("Annotations not allowed")
        } else if (navDocument.isAnyAnnotationsAllowed) {
            if (navDoc != null) {
                CoroutineScope(Job() + Dispatchers.Main).launch(
                    CoroutineExceptionHandler { _, _ -> }
                ) {
                    val annotationDocument = ServiceLocator.eventRepository().loadAnnotationDocument(navDoc)

                    if (annotationDocument != null) {
                        addHighlightAnnotations(document, annotationDocument)
                        addNoteAnnotations(document, annotationDocument)
                    }
                }
            }
        } else {
            toolbar.showToastMessage("Annotations not allowed")
        }

        // A one-page document has nothing to browse, so the thumbnail bar is hidden.
        if (pdfDocument.getPageCount() == 1) {
            toolbar.hideThumbnailBar()
        }
    }

    /**
     * Runs only when a nav document exists. It builds the request URL, posts the annotations as
     * {"doc": map} and records the server's document id. As in onDocumentLoaded, exceptions in the
     * coroutine are swallowed by the empty handler.
     */
    private fun saveHighlightsAndNotes(document: PdfDocumentHandle) {
        navDoc?.let { navDoc ->
            CoroutineScope(Job() + Dispatchers.Main).launch(
                CoroutineExceptionHandler { _, _ -> }
            ) {
                val event = ServiceLocator.eventRepository().currentEvent

                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val docId = navDoc.docId

                // The request URL comes from a class that is resolved at runtime.
                val url = try {
                    (ClassResolver.resolve(
                        (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                        32 - (Process.myTid() shr 22),
                        -1 - Process.getGidForName("")
                    ) as Class<*>)
                        .getMethod("write", String::class.java, String::class.java, String::class.java)
                        .invoke(null, nodeUrl, eid, docId) as String
                } catch (e: Throwable) {
                    // A failure inside the invoked method arrives wrapped, so its cause is
                    // rethrown when there is one, otherwise the caught throwable itself.
                    throw e.cause ?: e
                }

                val docMap = buildDocumentMap(document)

                val data: MutableMap<String, Any> = LinkedHashMap()
                data["doc"] = docMap

                val repository = ServiceLocator.eventRepository()
                val result = repository.postDocument(url, data)

                when (result) {
                    is NetworkResult.Success<*> -> {
                        val networkResult = result.data as PdfAnnotationAnswer

                        // Only a "created" status replaces docId. Later saves then put that id
                        // into "_id" and "fp_ext_id" of buildDocumentMap.
                        if (networkResult.documentStatus == "created") {
                            navDoc.docId = networkResult.documentId
                        }
                    }
                    else -> {
                        // Any result that is not Success is treated as Error: a toast is shown and
                        // the exception is reported.
                        val error = result as NetworkResult.Error

                        toolbar.showToastMessage("Error while trying to save the pdf annotations")

                        Logger.report(error.exception)
                    }
                }
            }
        }
    }

    /**
     * Returns true for every document and option.
     */
    override fun onDocumentSave(document: PdfDocumentHandle?, config: DocumentSaveOptions?): Boolean {
        return true
    }

    override fun onDocumentSaved(document: PdfDocumentHandle) {
        clearDocument()
    }

    override fun onDocumentSaveFailed(document: PdfDocumentHandle, exception: Throwable) {
        Logger.error("onDocumentSaveFailed: ${exception.message}")

        clearDocument()
    }

    override fun onDocumentSaveCancelled(document: PdfDocumentHandle) {
        clearDocument()
    }

    /**
     * While the creation view is open the click returns true and nothing toggles. Otherwise the
     * toolbar flips, and the thumbnail bar flips too when the page bar is enabled or there is no
     * nav document; the method then returns false.
     */
    override fun onPageClick(
        document: PdfDocumentHandle,
        pageIndex: Int,
        event: MotionEvent?,
        pagePosition: PointF?,
        clickedAnnotation: PdfFragment?
    ): Boolean {
        if (toolbar.isCreationViewVisible()) {
            return true
        }

        if (toolbar.isToolbarVisible()) {
            toolbar.hideToolbar()
        } else {
            toolbar.showToolbar()
        }

        navDoc?.let { document ->

            if (document.isPageBarEnabled) {
                if (toolbar.isThumbnailBarVisible()) {
                    toolbar.hideThumbnailBar()
                } else {
                    toolbar.showThumbnailBar()
                }
            }
        } ?: run {
            if (toolbar.isThumbnailBarVisible()) {
                toolbar.hideThumbnailBar()
            } else {
                toolbar.showThumbnailBar()
            }
        }

        return false
    }

    override fun onDocumentClick(): Boolean {
        return false
    }

    override fun onDocumentLoadFailed(exception: Throwable?) {
    }

    override fun onDocumentZoomed(document: PdfDocumentHandle?, pageIndex: Int, scaleFactor: Float) {

    }

    /**
     * pageIndex is stored as is, so showCreation reads the text of the page last reported here.
     */
    override fun onPageChanged(document: PdfDocumentHandle, pageIndex: Int) {
        currentPage = pageIndex
    }

    override fun onPageUpdated(document: PdfDocumentHandle?, pageIndex: Int) {

    }

    override fun onChangeAnnotationCreationMode(controller: CreationController) {

    }

    override fun onEnterAnnotationCreationMode(controller: CreationController) {
        toolbar.bindAnnotationCreationController(controller)
        toolbar.hideToolbar()
    }

    /**
     * Changes are posted before the controller is unbound; an unmodified document sends nothing.
     */
    override fun onExitAnnotationCreationMode(controller: CreationController) {
        val document = pdfDocument

        if (document.wasModified()) {
            saveHighlightsAndNotes(document)
        }

        toolbar.unbindAnnotationCreationController()
        toolbar.showToolbar()
    }

    override fun onChangeAnnotationEditingMode(controller: EditingController) {

    }

    override fun onEnterAnnotationEditingMode(controller: EditingController) {
        toolbar.bindAnnotationEditingController(controller)
        toolbar.hideToolbar()
        toolbar.showThumbnailBar()
    }

    /**
     * Works like the creation-mode exit: post only when modified, then unbind and show the
     * toolbar.
     */
    override fun onExitAnnotationEditingMode(controller: EditingController) {
        val document = pdfDocument

        if (document.wasModified()) {
            saveHighlightsAndNotes(document)
        }

        toolbar.unbindAnnotationEditingController()
        toolbar.showToolbar()
    }

    override fun onEnterTextSelectionMode(controller: SelectionController) {
        toolbar.bindTextSelectionController(controller)
        toolbar.hideToolbar()
        toolbar.showThumbnailBar()
    }

    override fun onExitTextSelectionMode(controller: SelectionController) {
        toolbar.unbindTextSelectionController()
        toolbar.showToolbar()
    }

    /**
     * Without a nav document nothing happens. The highlight permission gates both the highlights
     * and the notes passed in.
     */
    fun showHighlightOrNote(fragment: PdfFragment) {
        navDoc?.let {
            if (it.isHighlightAnnotationsAllowed) {
                toolbar.notifyAnnotationHasChanged(fragment)
            } else {
                toolbar.showToastMessage("Annotations not allowed!")
            }
        }
    }

    /**
     * The creator name is set only when the lookup for its key yields null, a nav document exists
     * and the repository has a current event. The first and last names are joined with no
     * separator, so "A" and "B" are stored as "AB".
     */
    override fun registerListeners() {
        prefs = Prefs.get(appContext)

        val creatorName = prefs.store.a("pref_annotation_creator_name", null)

        if (creatorName == null) {
            if (navDoc != null && ServiceLocator.eventRepository().hasCurrentEvent()) {
                val event = ServiceLocator.eventRepository().currentEvent

                val fn = event.userFirstName
                val ln = event.userLastName

                prefs.store.a().putString("pref_annotation_creator_name", "$fn$ln").apply()
            }
        }

        toolbar.registerDocumentListener(this)
        toolbar.registerAnnotationCreationModeChangeListener(this)
        toolbar.registerAnnotationEditingModeChangeListener(this)

        toolbar.registerTextSelectionModeChangeListener(this)

        toolbar.addToolbar()

        // The grid needs a nav document with both live slides and live voting off; with no nav
        // document it is disabled.
        if (navDoc != null && !navDoc.isLiveSlidesEnabled && !navDoc.isLiveVotingEnabled) {
            toolbar.enableGrid()
        } else {
            toolbar.disableGrid()
        }

        // With no nav document, search and sharing stay enabled while editing is disabled.
        navDoc?.let { document ->
            if (document.isTextSearchEnabled) {
                toolbar.enableSearch()
            } else {
                toolbar.disableSearch()
            }
        } ?: run {
            toolbar.enableSearch()
        }

        navDoc?.let { document ->
            if (document.isFileSharingEnabled) {
                toolbar.enableSharing()
            } else {
                toolbar.disableSharing()
            }
        } ?: run {
            toolbar.enableSharing()
        }

        navDoc?.let { document ->
            if (document.isAnyAnnotationsAllowed) {
                toolbar.enableEdit()
            } else {
                toolbar.disableEdit()
            }
        } ?: run {
            toolbar.disableEdit()
        }

        navDoc?.let { document ->
            if (!document.isPageBarEnabled) {
                toolbar.hideThumbnailBar()
            }
        }

        // Q&A is disabled in every case, whatever the nav document allows.
        toolbar.disableQnA()

        toolbar.setToolbarTitle(navDoc?.title.orEmpty())

        navDoc?.let { document ->
            if (document.isPortraitOnly) {
                toolbar.lockScreenInPortraitMode()
            }
        }
    }

    /**
     * Each stored highlight becomes one highlight on page "page - 1", so page 1 maps to index 0.
     * Its box is built as left = lowerLeftX, top = upperRightY, right = upperRightX, bottom =
     * lowerLeftY; corners (10,20) and (110,40) give RectF(10, 40, 110, 20). With no stored rect
     * the list is empty.
     */
    private suspend fun addHighlightAnnotations(
        document: PdfDocumentHandle,
        annotationDocument: PdfAnnotationDocument
    ) {
        val annotations = annotationDocument.annotations.filter {
            it.type == PdfAnnotationType.HIGHLIGHT.stringValue
        }

        annotations.forEach {
            val rects = mutableListOf<RectF>()

            val pdfRect = it.highlightPdfRect

            if (pdfRect != null) {
                rects.add(RectF(pdfRect.lowerLeftX, pdfRect.upperRightY, pdfRect.upperRightX, pdfRect.lowerLeftY))
            }

            val annotation = HighlightAnnotation(it.page - 1, rects)
            annotation.properties.a(10, k5.d(Color.YELLOW))
            annotation.setContents(it.contents)

            document.getAnnotationProvider().addAnnotationToPage(annotation)

            // The toolbar is notified on the main dispatcher after each annotation is added to the
            // document.
            withContext(Dispatchers.Main) {
                showHighlightOrNote(annotation)
            }
        }
    }

    /**
     * Stored text annotations become 30-by-30 notes anchored at their position: x 100 and y 200
     * give RectF(100, 200, 130, 230). Without both coordinates the note sits at (0, 0, 30, 30).
     */
    private suspend fun addNoteAnnotations(
        document: PdfDocumentHandle,
        annotationDocument: PdfAnnotationDocument
    ) {
        val annotations = annotationDocument.annotations.filter {
            it.type == PdfAnnotationType.TEXT.stringValue
        }

        annotations.forEach {
            var rect = with(it) {
                val posX = notePosX
                val posY = notePosY

                if (posX != null && posY != null) {
                    RectF(posX.toFloat(), posY.toFloat(), posX + 30f, posY + 30f)
                } else {
                    RectF(0f, 0f, 30f, 30f)
                }
            }

            val annotation = NoteAnnotation(it.page - 1, rect, it.contents, "Note")
            annotation.properties.a(10, k5.d(Color.YELLOW))

            document.getAnnotationProvider().addAnnotationToPage(annotation)

            withContext(Dispatchers.Main) {
                showHighlightOrNote(annotation)
            }
        }
    }

    /**
     * With no nav document an empty map is returned. Otherwise the map holds the document fields
     * plus one entry per highlight rectangle and one per note.
     */
    private fun buildDocumentMap(document: PdfDocumentHandle): Map<String, Any> {
        val docNav = navDoc ?: return emptyMap()

        val map = mutableMapOf<String, Any>()

        // "_id" and "fp_ext_id" both carry docId, and both are left out while docId is null.
        if (docNav.docId != null) {
            map["_id"] = docNav.docId
            map["fp_ext_id"] = docNav.docId
        }

        map["parent_doc_id"] = docNav.parentDocId
        map["fp_owner"] = ServiceLocator.eventRepository().currentEvent.pid
        map["type"] = "pdf"
        map["fp_type"] = "note"

        val allAnnotations = document.getAnnotationProvider().getAllAnnotationsOfType(
            EnumSet.of(
                AnnotationType.NOTE,
                AnnotationType.HIGHLIGHT
            )
        )

        val annotations = mutableListOf<PdfAnnotation>()

        allAnnotations.forEach { annotation ->
            if (annotation.getType() == AnnotationType.HIGHLIGHT) {
                val highlight = annotation as HighlightAnnotation
                val rects = highlight.getRects()

                // A highlight with three rectangles yields three PdfAnnotation entries, each with
                // one QuadPoints and the same page, date, author and contents.
                rects.forEach { rect ->
                    var pageNumber = highlight.properties.a(1, Int.MIN_VALUE)

                    // Raised by one to match the "page - 1" applied when loading; a read value of
                    // 2 is sent as page 3.
                    pageNumber++

                    val quad = listOf(
                        QuadPoints(
                            rect.left, rect.top, rect.right, rect.top,
                            rect.left, rect.bottom, rect.right, rect.bottom
                        )
                    )

                    val type = PdfAnnotationType.HIGHLIGHT.stringValue
                    // The time value is divided by 1000, so 1,700,000,000,500 becomes
                    // 1,700,000,000; a missing value gives 0.
                    val date = highlight.properties.b(7)?.time?.div(1000L) ?: 0L
                    val author = highlight.getCreator()

                    val pdfRect = PdfRect(rect.bottom, rect.top, rect.left, rect.right)
                    // Missing contents are sent as an empty string, never null.
                    val text = highlight.getContents() ?: ""

                    annotations.add(
                        PdfAnnotation(
                            page = pageNumber,
                            quadPoints = quad,
                            type = type,
                            updatedAt = date,
                            author = author,
                            highlightPdfRect = pdfRect,
                            contents = text
                        )
                    )
                }
            }

            if (annotation.getType() == AnnotationType.NOTE) {
                val note = annotation as NoteAnnotation

                var pageNumber = note.properties.a(1, Int.MIN_VALUE)

                pageNumber++

                val type = PdfAnnotationType.TEXT.stringValue
                val date = note.properties.b(7)?.time?.div(1000L) ?: 0L
                val posX = note.getBoundingBox(null).left
                val posY = note.getBoundingBox(null).top
                val text = note.getContents() ?: ""

                // The stored position is the box's left and top. A box with left 100 and top 200
                // is sent as notePosX 100 and notePosY 200.
                annotations.add(
                    PdfAnnotation(
                        page = pageNumber,
                        type = type,
                        notePosX = posX,
                        notePosY = posY,
                        updatedAt = date,
                        contents = text
                    )
                )
            }
        }

        map["annotations"] = annotations

        return map
    }

    /**
     * Binds an optional argument array to a SQLite program. With the one-argument constructor args
     * is null, so bindTo binds nothing and argCount is 0.
     */
    class StatementBinder private constructor(
        private val sql: String?,
        private val args: Array<Any?>?
    ) : StatementBinding {

        constructor(sql: String?) : this(sql, null)

        override fun bindTo(statement: SupportSQLiteProgram) {
            args?.let { args ->
                args.forEachIndexed { index, arg ->
                    val pos = index + 1

                    when (arg) {
                        null -> statement.bindNull(pos)
                        is ByteArray -> statement.bindBlob(pos, arg)
                        is Float -> statement.bindDouble(pos, arg.toDouble())
                        is Double -> statement.bindDouble(pos, arg)
                        is Long -> statement.bindLong(pos, arg)
                        is Int -> statement.bindLong(pos, arg.toLong())
                        is Short -> statement.bindLong(pos, arg.toLong())
                        is Byte -> statement.bindLong(pos, arg.toLong())
                        is String -> statement.bindString(pos, arg)
                        is Boolean -> statement.bindLong(pos, if (arg) 1L else 0L)
                        else -> throw IllegalArgumentException(
                            "Cannot bind $arg at index $pos Supported types: null, byte[], float, double, long, int, short, byte, string"
                        )
                    }
                }
            }
        }

        override fun sql(): String? {
            return sql
        }

        override fun argCount(): Int {
            return args?.size ?: 0
        }
    }
}
