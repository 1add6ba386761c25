package o

/** The PDF viewer screen as its presenter drives it: toolbar, overlays, thumbnail bar and modes. */
interface ViewerToolbar {

    fun addToolbar()

    fun removeToolbar()

    fun showToolbar()

    fun hideToolbar()

    fun isToolbarVisible(): Boolean

    fun setToolbarTitle(title: String)

    fun showSearchView()

    fun hideSearchView()

    fun isSearchViewVisible(): Boolean

    fun showGridView()

    fun hideGridView()

    fun isGridViewVisible(): Boolean

    fun showCreationView()

    fun hideCreationView()

    fun isCreationViewVisible(): Boolean

    fun showThumbnailBar()

    fun hideThumbnailBar()

    fun isThumbnailBarVisible(): Boolean

    fun setThumbnailBarDocument(document: PdfDocumentHandle)

    fun setModularSearchViewDocument(document: PdfDocumentHandle)

    fun setThumbnailGridDocument(document: PdfDocumentHandle)

    fun enableSearch()

    fun disableSearch()

    fun enableGrid()

    fun disableGrid()

    fun enableSharing()

    fun disableSharing()

    fun enableEdit()

    fun disableEdit()

    fun enableTextHighlight()

    fun disableTextHighlight()

    fun disableQnA()

    fun showShareView(title: String)

    fun showToastMessage(message: String)

    fun notifyAnnotationHasChanged(annotation: PdfFragment)

    fun lockScreenInPortraitMode()

    fun clearScreenOrientationMode()

    fun registerDocumentListener(listener: DocumentListener)

    fun unregisterDocumentListener(listener: DocumentListener)

    fun registerAnnotationCreationModeChangeListener(listener: AnnotationCreationModeListener)

    fun unregisterAnnotationCreationModeChangeListener(listener: AnnotationCreationModeListener)

    fun registerAnnotationEditingModeChangeListener(listener: AnnotationEditingModeListener)

    fun unregisterAnnotationEditingModeChangeListener(listener: AnnotationEditingModeListener)

    fun registerTextSelectionModeChangeListener(listener: TextSelectionModeListener)

    fun unregisterTextSelectionModeChangeListener(listener: TextSelectionModeListener)

    fun bindAnnotationCreationController(controller: CreationController)

    fun unbindAnnotationCreationController()

    fun bindAnnotationEditingController(controller: EditingController)

    fun unbindAnnotationEditingController()

    fun bindTextSelectionController(controller: SelectionController)

    fun unbindTextSelectionController()
}
