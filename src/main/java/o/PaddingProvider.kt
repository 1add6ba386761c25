/*
 * Declares contracts only, with no behaviour: PaddingProvider reports the four edge paddings as
 * floats, Callbacks lists lifecycle-style hooks plus isEnabled, and ViewerControls groups commands
 * and visibility queries for a document viewer's toolbar, grid, thumbnail bar, search, sharing,
 * creation view and annotation or text-selection modes.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

interface PaddingProvider {
    /**
     * Only start and end take a layoutDirection, because which physical side they name depends on
     * it; top and bottom do not.
     */
    fun startPadding(layoutDirection: LayoutDirection): Float
    fun topPadding(): Float
    fun endPadding(layoutDirection: LayoutDirection): Float
    fun bottomPadding(): Float

    interface Callbacks {
        fun onStart()
        fun onPause()
        fun onCreate()
        fun onResume()
        fun onDestroy()
        fun onStop()
        /**
         * The only Callbacks member that returns a value; the others are Unit hooks.
         */
        fun isEnabled(): Boolean
        fun onClose()
        fun onReady()
    }

    interface ViewerControls {
        //region Toolbar
        fun disableQnA()
        fun hideToolbar()
        fun showToolbar()
        fun addToolbar()
        fun removeToolbar()
        fun setToolbarTitle(title: String)
        /**
         * Each showable component pairs show and hide with an is...Visible query, so callers can
         * check state before toggling.
         */
        fun isToolbarVisible(): Boolean
        //endregion

        //region QuickNavication View
        fun showGridView()
        fun hideGridView()
        fun isGridViewVisible(): Boolean
        fun enableGrid()
        fun disableGrid()
        /**
         * The grid, thumbnail bar and search view each receive their document through their own
         * setter.
         */
        fun setThumbnailGridDocument(document: RemoteRumJob)
        //endregion

        //region ThumbnailBar
        fun showThumbnailBar()
        fun hideThumbnailBar()
        fun setThumbnailBarDocument(document: RemoteRumJob)
        fun isThumbnailBarVisible(): Boolean
        //endregion

        //region SearchView
        fun showSearchView()
        fun hideSearchView()
        fun isSearchViewVisible(): Boolean
        fun setModularSearchViewDocument(document: RemoteRumJob)
        fun enableSearch()
        fun disableSearch()
        //endregion

        fun showShareView(title: String)
        fun enableSharing()
        fun disableSharing()

        //region Document
        fun registerDocumentListener(listener: DocumentListener)
        fun unregisterDocumentListener(listener: DocumentListener)
        //endregion

        //Locks the screen in portrait mode
        fun lockScreenInPortraitMode()

        //Enable the screen to be able to rotate
        fun clearScreenOrientationMode()

        //region CreationView for annotations
        fun showCreationView()
        fun hideCreationView()
        fun isCreationViewVisible(): Boolean
        //endregion

        fun showToastMessage(message: String)

        fun enableEdit()
        fun disableEdit()
        fun registerAnnotationEditingModeChangeListener(listener: AnnotationModeListeners.EditingModeChangeListener)
        fun unregisterAnnotationEditingModeChangeListener(listener: AnnotationModeListeners.EditingModeChangeListener)
        /**
         * The unbind counterpart takes no argument, so it cannot name which controller to detach.
         */
        fun bindAnnotationEditingController(controller: AnnotationEditingController)
        fun unbindAnnotationEditingController()

        fun enableTextHighlight()
        fun disableTextHighlight()
        fun registerTextSelectionModeChangeListener(listener: TextSelectionListeners.ModeChangeListener)
        fun unregisterTextSelectionModeChangeListener(listener: TextSelectionListeners.ModeChangeListener)
        fun bindTextSelectionController(controller: TextSelectionController)
        fun unbindTextSelectionController()
        fun notifyAnnotationHasChanged(annotation: DocumentAnnotation)
        fun registerAnnotationCreationModeChangeListener(listener: AnnotationModeListeners.CreationModeChangeListener)
        fun unregisterAnnotationCreationModeChangeListener(listener: AnnotationModeListeners.CreationModeChangeListener)
        fun bindAnnotationCreationController(controller: AnnotationCreationController)
        fun unbindAnnotationCreationController()
    }
}
