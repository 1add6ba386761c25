/*
 * Builds and drives a contextual toolbar for the annotation currently selected in a PDF fragment,
 * choosing which actions to offer from the annotation's type, flags, permissions and the
 * configured share features. attach and onChangeAnnotationEditingMode store the host in editor,
 * rebuild the item list through buildMenuItems, then refresh item state through updateToolbarItems
 * and updateUndoRedo. Annotation updates and undo-history changes trigger those refreshes, and
 * clicks are routed by item id to the host, the undo controller, a share controller or the paste
 * manager. release must be called to unregister the listeners that attach added. A companion
 * object holds static byte and char pools and the routines that rebuild strings from them for the
 * reflective checks made before copying is offered.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.configuration.AnnotationProperty
import com.pspdfkit.annotations.sound.AudioEncoding
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.configuration.sharing.ShareFeatures
import com.pspdfkit.document.DocumentPermissions
import com.pspdfkit.internal.d2
import com.pspdfkit.internal.dq
import com.pspdfkit.internal.h5
import com.pspdfkit.internal.kk
import com.pspdfkit.internal.uf
import com.pspdfkit.internal.ye
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem
import java.util.ArrayList

/**
 * Toolbar bound to at most one AnnotationEditingHost at a time, and listener for annotation
 * updates, editing-mode changes and undo-history changes on that host's managers.
 */
open class WipeDataMigrationOperation : BatchFileDataWriter<AnnotationEditingHost>,
    AnnotationEditingListener, UndoHistoryChangeListener, BatchFilePersistenceStrategy {

    /**
     * Tint applied to every item icon and to the item held in write; it is read from the theme in
     * initStyles before any icon is built.
     */
    private var iconColor:  Int = 0
    /**
     * Undo/redo drawable created while building the undo group; null until buildMenuItems reaches
     * that branch, so updateUndoRedo checks it before pushing the undo and redo states into it.
     */
    private var undoRedoMenuState: dq? = null


    /**
     * Drawable resource ids for the item icons, each read from the theme in initStyles with a
     * bundled drawable as the fallback.
     */
    private var cutIconRes: Int = 0
    private var instantCommentIconRes: Int = 0
    private var playIconRes: Int = 0
    private var noteIconRes: Int = 0
    private var editIconRes: Int = 0
    private var deleteIconRes: Int = 0
    private var shareIconRes: Int = 0
    private var undoIconRes: Int = 0
    private var redoIconRes: Int = 0
    private var copyIconRes: Int = 0
    private var recordIconRes: Int = 0
    /**
     * Set only by observeUndoManager; while it is null, updateUndoRedo returns at once and undo or
     * redo clicks do nothing.
     */
    private var undoManager: UndoController? = null
    /**
     * Second colour passed with iconColor to every item created in buildMenuItems.
     */
    private var accentColor:Int = 0
    /**
     * Share action started by the last share click; it is kept so that release can call its a()
     * method and drop it.
     */
    private var shareController: d2? = null

    /**
     * Host whose selection the toolbar reflects; null before attach and after release, which is
     * why nearly every method checks it before use.
     */
    internal var editor: AnnotationEditingHost? = null

    /**
     * Every constructor ends in setup, so styles and icons are loaded whichever inflation path
     * created the view.
     */
    constructor(context: Context) : super(context) {
        setup(context)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        setup(context)
    }

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        setup(context)
    }

    /**
     * True only with an attached host whose fragment has a loaded document granting the EXTRACT
     * permission; each branch of canShareAnnotation requires this.
     */
    private fun canExtractDocument(): Boolean {

        return this.editor != null && this.editor!!.getFragment().getDocument() != null && this.editor!!.getFragment().getDocument()!!.getPermissions().contains(DocumentPermissions.EXTRACT)
    }

    /**
     * Registers for undo-history callbacks only when the fragment configuration's onNewIntent() is
     * true, the same flag that enables the undo item; otherwise undoManager stays null.
     */
    private fun observeUndoManager() {
        if (this.editor != null) {
            val pdfFragment = this.editor!!.getFragment()
            if (pdfFragment.getConfiguration().onNewIntent()) {
                this.undoManager = pdfFragment.getUndoManager()
                this.undoManager!!.addOnUndoHistoryChangeListener(this)
            }
        }
    }

    /**
     * True when embedded-file sharing is enabled and the selected annotation is of type FILE.
     */
    private fun canShareEmbeddedFile(): Boolean {

        if (isFeatureEnabled(ShareFeatures.EMBEDDED_FILE_SHARING) && this.editor != null && this.editor!!.currentlySelectedAnnotation != null && this.editor!!.currentlySelectedAnnotation!!.getType() == AnnotationType.FILE) {
            return true
        }

        return false
    }

    /**
     * Reads the toolbar colours and icon ids from the theme; the integer first argument of each
     * getter is the index inside styleableAttrs, and the second is the fallback used when the
     * theme leaves that entry unset.
     */
    private fun initStyles(context: Context) {

        // A null AttributeSet and 0 as the default style resource mean only the theme attribute
        // themeAttr supplies values.
        val typedArrayObtainStyledAttributes =
            context.getTheme().obtainStyledAttributes(null, WipeDataMigrationOperation.styleableAttrs, WipeDataMigrationOperation.themeAttr, 0)
        // Index 6 gives the icon tint, falling back to accentColorDefault().
        this.iconColor = typedArrayObtainStyledAttributes.getColor(
            6,
            accentColorDefault()
        )
        // Index 7 gives the accent colour, falling back to themeAttrDefault().
        this.accentColor = typedArrayObtainStyledAttributes.getColor(
            7,
            themeAttrDefault()
        )
        this.editIconRes = typedArrayObtainStyledAttributes.getResourceId(
            5,
            com.honda.travelhq.R.drawable.pspdf__ic_edit
        )
        this.deleteIconRes = typedArrayObtainStyledAttributes.getResourceId(
            4,
            com.honda.travelhq.R.drawable.pspdf__ic_delete
        )
        this.shareIconRes = typedArrayObtainStyledAttributes.getResourceId(
            11,
            com.honda.travelhq.R.drawable.pspdf__ic_share
        )
        this.noteIconRes = typedArrayObtainStyledAttributes.getResourceId(
            1,
            com.honda.travelhq.R.drawable.pspdf__ic_replies
        )
        // Index 0 is the icon shown in place of the note or edit icon when the annotation carries
        // instant comments.
        this.instantCommentIconRes =
            typedArrayObtainStyledAttributes.getResourceId(0, com.honda.travelhq.R.drawable.pspdf__ic_instant_comment)
        this.copyIconRes = typedArrayObtainStyledAttributes.getResourceId(
            2,
            com.honda.travelhq.R.drawable.pspdf__ic_content_copy
        )
        this.cutIconRes = typedArrayObtainStyledAttributes.getResourceId(
            3,
            com.honda.travelhq.R.drawable.pspdf__ic_content_cut
        )
        this.undoIconRes = typedArrayObtainStyledAttributes.getResourceId(
            12,
            com.honda.travelhq.R.drawable.pspdf__ic_undo
        )
        this.redoIconRes = typedArrayObtainStyledAttributes.getResourceId(
            10,
            com.honda.travelhq.R.drawable.pspdf__ic_redo
        )
        this.playIconRes = typedArrayObtainStyledAttributes.getResourceId(
            8,
            com.honda.travelhq.R.drawable.pspdf__ic_play
        )
        this.recordIconRes = typedArrayObtainStyledAttributes.getResourceId(
            9,
            com.honda.travelhq.R.drawable.pspdf__ic_record
        )
        // The TypedArray has to be recycled once all values are copied into fields; none is read
        // afterwards.
        typedArrayObtainStyledAttributes.recycle()
    }


    /**
     * Chooses the UI for the selection: NOTE annotations always open the annotation editor, other
     * types open it only when useEditor is true and otherwise toggle the inspector; with no host
     * or no selection nothing happens.
     */
    private fun openEditor(useEditor: Boolean) {

        if (this.editor != null) {
            val pdfAnnotation = this.editor!!.currentlySelectedAnnotation
            if (pdfAnnotation != null) {
                if (pdfAnnotation.getType() == AnnotationType.NOTE) {
                    // The cast to AnnotationWithEditor is only taken for NOTE annotations, so the
                    // editor receives a type it can edit.
                    this.editor!!.showAnnotationEditor(pdfAnnotation as AnnotationWithEditor)
                } else if (useEditor) {
                    this.editor!!.showAnnotationEditor(pdfAnnotation)
                } else {
                    this.editor!!.toggleAnnotationInspector()
                }
            }
        }
    }

    /**
     * True only when a host is attached and its configuration lists the requested share feature;
     * every share check below calls this first.
     */
    private fun isFeatureEnabled(shareFeatures: ShareFeatures): Boolean {

        if (this.editor == null || !this.editor!!.fragment.configuration.enabledShareFeatures.contains(
                shareFeatures
            )
        ) {
            return false
        }

        return true
    }



    /**
     * Styles must be loaded before icons because both write.setIconColor and initIcons use
     * iconColor, which is still 0 until initStyles runs.
     */
    private fun setup(context: Context) {
        // Fixed view id, so the toolbar can be located and restored by that id.
        this.id = com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar
        initStyles(context)
        this.write.setIconColor(this.iconColor)
        initIcons(this.iconColor)
        // Installs the grouping rule that decides how the returned items are laid out and which go
        // into submenus.
        setMenuItemGroupingRule(GroupingRule(getContext()))
    }

    /**
     * Builds the item list for the host's selection in a fixed order: undo/redo, note, style
     * picker, edit, play and record, share, delete, then copy and cut at the start position.
     * Returns an empty list when nothing is selected. Items here are only created; their enabled
     * and visible state is set afterwards by updateToolbarItems and updateUndoRedo.
     */
    private fun buildMenuItems(host: AnnotationEditingHost): List<ContextualToolbarMenuItem> {

        val context = getContext()
        val currentlySelectedAnnotation = host.currentlySelectedAnnotation
        val pdfFragment = host.fragment
        // The capacity of 4 is only an initial size hint; the list grows as items are added.
        val arrayList = ArrayList<ContextualToolbarMenuItem>(4)
        if (currentlySelectedAnnotation == null) {
            return arrayList
        }
        // Reads two flags from the object returned by uf.j() while holding its monitor, so both
        // are taken from one consistent state.
        val license = uf.j()
        val deleteOnly = synchronized(license) {
            val disabled = license.d()
            !disabled && license.s()
        }
        // When the flags give deleteOnly and the annotation's value under key 2000 (default false)
        // is true, the toolbar offers a single delete item and skips every other branch.
        if (deleteOnly && currentlySelectedAnnotation.read.a(2000, false)) {
            arrayList.add(
                ContextualToolbarMenuItem.createSingleItem(
                    context,
                    com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_delete,
                    DrawableLoader.load(context, this.deleteIconRes),
                    ye.a(context, 2132017520, null),
                    this.iconColor,
                    this.accentColor,
                    ContextualToolbarMenuItem.Position.END,
                    false
                )
            )
            return arrayList
        }
        // May be null; every configuration check below treats null as allowing the action.
        val configuration = host.configuration
        // Instant-comment annotations hide picker, share, delete, copy and cut, and swap the note
        // and edit icons and labels.
        val hasInstantComments = currentlySelectedAnnotation.internalData.hasInstantComments()
        // The undo block needs an attached editor with a non-FILE selection and either no
        // configuration or onNewIntent() true. Example: a FILE annotation selected gives no undo,
        // redo or undo/redo group.
        if (!(this.editor == null || this.editor!!.currentlySelectedAnnotation == null || this.editor!!.currentlySelectedAnnotation!!.getType() == AnnotationType.FILE) && (configuration == null || configuration.onNewIntent())) {
            arrayList.add(
                ContextualToolbarMenuItem.createSingleItem(
                    context,
                    com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_undo,
                    DrawableLoader.load(context, this.undoIconRes),
                    ye.a(context, 2132017788, null),
                    this.iconColor,
                    this.accentColor,
                    ContextualToolbarMenuItem.Position.END,
                    false
                )
            )
            // The redo item is added only when the configuration is absent or onBackPressed() is
            // true; the same flag becomes redoEnabled below.
            if (configuration == null || configuration.onBackPressed()) {
                arrayList.add(
                    ContextualToolbarMenuItem.createSingleItem(
                        context,
                        com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_redo,
                        DrawableLoader.load(context, this.redoIconRes),
                        ye.a(context, 2132017714, null),
                        this.iconColor,
                        this.accentColor,
                        ContextualToolbarMenuItem.Position.END,
                        false
                    )
                )
            }
            // These two flags give the dq drawable which of undo and redo it may show.
            val undoEnabled = configuration == null || configuration.onNewIntent()
            val redoEnabled = configuration == null || configuration.onBackPressed()
            // Kept in a field so updateUndoRedo can later push canUndo and canRedo into the
            // drawable without rebuilding the list.
            this.undoRedoMenuState = dq(context, undoEnabled, redoEnabled, this.undoIconRes, this.redoIconRes)
            val undoItem = ContextualToolbarMenuItem.createSingleItem(
                context,
                com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_undo,
                this.undoRedoMenuState!!,
                ye.a(context, 2132017788, null),
                this.iconColor,
                this.accentColor,
                ContextualToolbarMenuItem.Position.END,
                false
            )
            // A group item with an empty item list and the undo item as its shown item; clicks on
            // the group id are handled like undo in onToolbarItemClicked.
            val undoRedoGroup = ContextualToolbarMenuItem.createGroupItem(
                com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                ContextualToolbarMenuItem.Position.END,
                false,
                ArrayList(),
                undoItem
            )
            // Turning off submenu opening and closing makes a tap on the group act as a plain
            // button press.
            undoRedoGroup.setOpenSubmenuOnClick(false)
            undoRedoGroup.setCloseSubmenuOnItemClick(false)
            arrayList.add(undoRedoGroup)
            // Items have not yet been handed to setMenuItems here, so the refresh only reaches the
            // dq drawable; attach and onChangeAnnotationEditingMode call updateUndoRedo again
            // after setMenuItems.
            updateUndoRedo()
        }
        // Asks the fragment's annotation configuration whether this annotation type supports a
        // note; both branches of the next condition require it.
        val noteSupported = pdfFragment.annotationConfiguration.isAnnotationPropertySupported(
            currentlySelectedAnnotation.getType(),
            AnnotationProperty.ANNOTATION_NOTE
        )
        // Offers the note item when kk.n accepts the annotation, or for FREETEXT annotations when
        // uf.j().b accepts the fragment configuration; in both cases a supported note property is
        // required.
        if ((kk.n(currentlySelectedAnnotation) && noteSupported) || (currentlySelectedAnnotation.getType() == AnnotationType.FREETEXT && noteSupported && uf.j().b(pdfFragment.configuration))) {
            val noteItem = ContextualToolbarMenuItem.createSingleItem(
                context,
                com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_annotation_note,
                DrawableLoader.load(context, if (hasInstantComments) this.instantCommentIconRes else this.noteIconRes),
                ye.a(
                    context,
                    if (hasInstantComments) 2132017648 else 2132017591,
                    null
                ),
                this.iconColor,
                this.accentColor,
                ContextualToolbarMenuItem.Position.END,
                false
            )
            // Allows the grouping rule to keep this item out of a submenu when space allows.
            noteItem.setDisplayOutsideOfSubmenuIfPossible(true)
            arrayList.add(noteItem)
        }
        // The style picker is offered for every type except NOTE and SOUND, and never for
        // annotations with instant comments.
        if (!hasInstantComments && currentlySelectedAnnotation.getType() != AnnotationType.NOTE && currentlySelectedAnnotation.getType() != AnnotationType.SOUND) {
            // The picker icon is drawn by h5.a from both colours rather than loaded from a
            // resource.
            val pickerItem = ContextualToolbarMenuItem.createSingleItem(
                context,
                com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_picker,
                h5.a(context, this.iconColor, this.accentColor),
                ye.a(context, 2132017582, null),
                this.iconColor,
                this.accentColor,
                ContextualToolbarMenuItem.Position.END,
                false
            )
            // Tinting is turned off so the toolbar does not recolour the picker icon with a single
            // tint.
            pickerItem.setTintingEnabled(false)
            arrayList.add(pickerItem)
        }
        // NOTE annotations get an edit item instead of the picker; a click on either calls
        // openEditor(false), which opens the editor for notes.
        if (currentlySelectedAnnotation.getType() == AnnotationType.NOTE) {
            arrayList.add(
                ContextualToolbarMenuItem.createSingleItem(
                    context,
                    com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_edit,
                    DrawableLoader.load(context, if (hasInstantComments) this.instantCommentIconRes else this.editIconRes),
                    ye.a(
                        context,
                        if (hasInstantComments) 2132017648 else 2132017580,
                        null
                    ),
                    this.iconColor,
                    this.accentColor,
                    ContextualToolbarMenuItem.Position.END,
                    false
                )
            )
        }
        // SOUND annotations get play and record items; updateToolbarItems later hides either one
        // according to the host.
        if (currentlySelectedAnnotation.getType() == AnnotationType.SOUND) {
            val playItem = ContextualToolbarMenuItem.createSingleItem(
                context,
                com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_play,
                DrawableLoader.load(context, this.playIconRes),
                ye.a(context, 2132017479, null),
                this.iconColor,
                this.accentColor,
                ContextualToolbarMenuItem.Position.END,
                false
            )
            playItem.setDisplayOutsideOfSubmenuIfPossible(true)
            arrayList.add(playItem)
            val recordItem = ContextualToolbarMenuItem.createSingleItem(
                context,
                com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_record,
                DrawableLoader.load(context, this.recordIconRes),
                ye.a(context, 2132017480, null),
                this.iconColor,
                this.accentColor,
                ContextualToolbarMenuItem.Position.END,
                false
            )
            recordItem.setDisplayOutsideOfSubmenuIfPossible(true)
            arrayList.add(recordItem)
        }
        // Share is added when any of the four per-type share checks passes; whether it is enabled
        // is decided later by canShareAnnotation, which also needs the extract permission and
        // content to share.
        if (!hasInstantComments && (canShareFreeTextOrNote() || canShareEmbeddedFile() || canShareStamp() || canShareSound())) {
            val shareItem = ContextualToolbarMenuItem.createSingleItem(
                context,
                com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_share,
                DrawableLoader.load(context, this.shareIconRes),
                ye.a(context, 2132017753, null),
                this.iconColor,
                this.accentColor,
                ContextualToolbarMenuItem.Position.END,
                false
            )
            shareItem.setDisplayOutsideOfSubmenuIfPossible(true)
            arrayList.add(shareItem)
        }
        // FILE annotations get no delete item here, even though the delete-only path above may
        // still offer one.
        if (!hasInstantComments && this.editor != null && this.editor!!.currentlySelectedAnnotation != null && this.editor!!.currentlySelectedAnnotation!!.getType() != AnnotationType.FILE) {
            arrayList.add(
                ContextualToolbarMenuItem.createSingleItem(
                    context,
                    com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_delete,
                    DrawableLoader.load(context, this.deleteIconRes),
                    ye.a(context, 2132017520, null),
                    this.iconColor,
                    this.accentColor,
                    ContextualToolbarMenuItem.Position.END,
                    false
                )
            )
        }
        // Copy and cut are placed at the START position, while all other items sit at END.
        if (!hasInstantComments && canCopyAnnotation()) {
            arrayList.add(
                ContextualToolbarMenuItem.createSingleItem(
                    context,
                    com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_copy,
                    DrawableLoader.load(context, this.copyIconRes),
                    ye.a(context, 2132017510, null),
                    this.iconColor,
                    this.accentColor,
                    ContextualToolbarMenuItem.Position.START,
                    false
                )
            )
            // Cut is offered only when the annotation is not locked and its write check for
            // LOCKEDCONTENTS returns false.
            if (this.editor != null && this.editor!!.currentlySelectedAnnotation != null && !this.editor!!.currentlySelectedAnnotation!!
                    .isLocked() && !this.editor!!.currentlySelectedAnnotation!!
                    .write(AnnotationFlags.LOCKEDCONTENTS)
            ) {
                arrayList.add(
                    ContextualToolbarMenuItem.createSingleItem(
                        context,
                        com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_cut,
                        DrawableLoader.load(context, this.cutIconRes),
                        ye.a(context, 2132017517, null),
                        this.iconColor,
                        this.accentColor,
                        ContextualToolbarMenuItem.Position.START,
                        false
                    )
                )
            }
        }
        return arrayList
    }


    /**
     * Enables the undo/redo group and the single undo and redo items from the undo controller's
     * state and mirrors the same state into the dq drawable.
     */
    private fun updateUndoRedo() {
        if (this.undoManager == null) {
            return
        }
        val host: AnnotationEditingHost? = this.editor
        val configuration: PdfConfiguration? = host?.configuration
        // Undo counts as allowed unless a configuration exists with onNewIntent() false; redo
        // counts as allowed unless a configuration exists with onBackPressed() false.
        val undoEnabled: Boolean = if (configuration != null && !configuration.onNewIntent()) false else true
        val redoEnabled = if (configuration == null || configuration.onBackPressed()) true else false
        val canUndo = this.undoManager!!.canUndo()
        val canRedo = this.undoManager!!.canRedo()
        // The group is enabled when either allowed action is possible. Example: redo disabled by
        // configuration, canUndo false and canRedo true gives false, so the group is disabled.
        this.write(com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_group_undo_redo, if (undoEnabled && canUndo || redoEnabled && canRedo) true else false)
        // The single items follow the controller directly, without the configuration flags.
        this.write(com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_undo, canUndo)
        this.write(com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_redo, canRedo)
        // Copied to a local so the null check holds for the following calls.
        val undoRedoMenuState = this.undoRedoMenuState
        if (undoRedoMenuState != null) {
            undoRedoMenuState.b(canUndo)
            this.undoRedoMenuState!!.a(canRedo)
        }
    }
    /**
     * Refreshes the items that depend on the live selection; items missing from the current list
     * are skipped, so it can run after any rebuild.
     */
    private fun updateToolbarItems() {

        if (this.editor != null && this.editor!!.currentlySelectedAnnotation != null) {
            var contextualToolbarMenuItem: ContextualToolbarMenuItem? =
                findItem(com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_picker)
            if (contextualToolbarMenuItem != null) {
                // When the host wants the picker shown, its icon is redrawn with kk.a of the
                // annotation as the second colour, and the item is disabled while LOCKEDCONTENTS
                // holds.
                if (editor!!.shouldDisplayPicker()) {
                    var locked = editor!!.currentlySelectedAnnotation!!
                        .write(AnnotationFlags.LOCKEDCONTENTS)
                    contextualToolbarMenuItem.setIcon(
                        h5.a(
                            context,
                            this.iconColor,
                            kk.a(editor!!.currentlySelectedAnnotation)
                        )
                    )
                    contextualToolbarMenuItem.setEnabled(!locked)
                    contextualToolbarMenuItem.setVisibility(View.VISIBLE)
                } else {
                    contextualToolbarMenuItem.setVisibility(View.GONE)
                }
            }
            // Delete stays visible but is disabled for locked annotations.
            var deleteItem: View? =
                findItem(com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_delete)
            if (deleteItem != null) {
                deleteItem.setEnabled(!this.editor!!.currentlySelectedAnnotation!!.isLocked())
            }
            var shareItem: View? =
                findItem(com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_share)
            if (shareItem != null) {
                // Share stays visible but is enabled only when canShareAnnotation finds shareable
                // content.
                shareItem.setEnabled(canShareAnnotation())
            }
            // Play and record visibility is delegated to the host's shouldDisplay methods.
            var playItem: MenuItemView? =
                findItem(com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_play)
            if (playItem != null) {
                if (editor!!.shouldDisplayPlayAudioButton()) {
                    playItem.setVisibility(View.VISIBLE)
                } else {
                    playItem.setVisibility(View.GONE)
                }
            }
            var recordItem: MenuItemView? =
                findItem(com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_record)
            if (recordItem != null) {
                if (editor!!.shouldDisplayRecordAudioButton()) {
                    recordItem.setVisibility(View.VISIBLE)
                } else {
                    recordItem.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * True when sound sharing is enabled and the selected annotation is of type SOUND.
     */
    private fun canShareSound(): Boolean {

        if (isFeatureEnabled(ShareFeatures.SOUND_SHARING) && this.editor != null && this.editor!!.currentlySelectedAnnotation != null && this.editor!!.currentlySelectedAnnotation!!.getType() == AnnotationType.SOUND) {
            return true
        }

        return false
    }
    /**
     * Decides whether share can actually act: each branch needs canExtractDocument plus content of
     * its own kind. Free text and notes need non-empty text, files need media metadata, stamps
     * only need the stamp check, and sounds need recorded audio data.
     */
    private fun canShareAnnotation(): Boolean {

        var textShareable = false

        // Example: a FREETEXT annotation with free-text sharing enabled and extract permission,
        // but empty text, leaves textShareable false.
        if (canShareFreeTextOrNote() && canExtractDocument() && this.editor != null && this.editor!!.currentlySelectedAnnotation != null && !TextUtils.isEmpty(
                this.editor!!.currentlySelectedAnnotation!!.getText()
            )
        ) {
            textShareable = true
        }
        // The FILE branch casts to Datadog and the SOUND branch to SoundAnnotation only after the
        // type check in the same chain, so the casts run only for matching types.
        if (textShareable || (canShareEmbeddedFile() && canExtractDocument() && this.editor != null && this.editor!!.currentlySelectedAnnotation != null && this.editor!!.currentlySelectedAnnotation!!.getType() == AnnotationType.FILE && (this.editor!!.currentlySelectedAnnotation as Datadog).getMediaMetadata() != null) || (canShareStamp() && canExtractDocument()) || (canShareSound() && canExtractDocument() && this.editor != null && this.editor!!.currentlySelectedAnnotation != null && this.editor!!.currentlySelectedAnnotation!!.getType() == AnnotationType.SOUND && (this.editor!!.currentlySelectedAnnotation as SoundAnnotation).let { soundAnnotation ->
                // Only recorded audio in signed encoding can be shared.
                soundAnnotation.audioData != null && soundAnnotation.audioData.j()
                    && soundAnnotation.audioData != null && soundAnnotation.audioData.j()
                    && soundAnnotation.read.a(10004, AudioEncoding::class.java, AudioEncoding.SIGNED) as AudioEncoding == AudioEncoding.SIGNED
            })
        ) {
            return true
        }

        return false
    }
    /**
     * Maps FREETEXT to free-text sharing and NOTE to note sharing; every other type, or no
     * selection, returns false.
     */
    private fun canShareFreeTextOrNote(): Boolean {

        return if (this.editor != null && this.editor!!.currentlySelectedAnnotation != null) {
            if (this.editor!!.currentlySelectedAnnotation!!.getType() === AnnotationType.FREETEXT
            ) {
                isFeatureEnabled(ShareFeatures.FREE_TEXT_ANNOTATION_SHARING)
            } else if (this.editor!!.currentlySelectedAnnotation!!.getType() === AnnotationType.NOTE) {
                isFeatureEnabled(ShareFeatures.NOTE_ANNOTATION_SHARING)
            } else false
        } else false

    }
    /**
     * Stamps also need the annotation's own canShareImage() to be true.
     */
    private fun canShareStamp(): Boolean {

        if (isFeatureEnabled(ShareFeatures.IMAGE_SHARING) && this.editor != null && this.editor!!.currentlySelectedAnnotation != null && this.editor!!.currentlySelectedAnnotation!!.getType() == AnnotationType.STAMP && (this.editor!!.currentlySelectedAnnotation as StampAnnotation).canShareImage()) {
            return true
        }

        return false
    }


    /**
     * Reports editing for as long as a host is attached.
     */
    final override fun isEditing(): Boolean {

        return this.editor != null
    }

    // Verifies reflectively stored state (refreshed after a timeout) before allowing copy.
    private fun canCopyAnnotation(): Boolean {

        // Gate for the copy and cut items. It first refreshes or checks a cached state held in
        // static fields of reflectively loaded classes, and it throws when the two counters in
        // that state differ. The state is reloaded when its stored timestamp is -1 or older than
        // the allowed window. copyAllowed is set to false before any reflective step, so the
        // result depends only on the final expression.
        var copyAllowed: Boolean
        // Three labelled one-pass loops act as jumps: break@stateStale goes to the reload,
        // break@stateLoaded skips the reload, and break@checkDone skips the counter comparison.
        checkDone@ do {
            var state: Array<Any?>
            stateLoaded@ do {
                stateStale@ do {
                    try {
                        // These framework calls take zero or empty arguments, so each expression
                        // gives a fixed value used as an argument of the lookups that follow.
                        val length = PointF.length(0.0f, 0.0f)
                        val lookupKey = ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 55580).toChar()
                        val lookupLength = KeyEvent.getModifierMetaStateMask().toByte() + 15
                        copyAllowed = false
                        // ClassTable.lookup returns the class holding the cached timestamp and
                        // state fields.
                        val holderClass = ClassTable.lookup(lookupKey, lookupLength, TextUtils.indexOf("", '0', 0) + 133) as Class<*>
                        val firstSeed = (encodedPool[14] + 1).toByte()
                        val secondSeed = (-encodedPool[14]).toByte()
                        // The field name comes from decodePool; getLong(null) reads the timestamp
                        // as a static field.
                        val timestamp = holderClass.getField(decodePool(firstSeed, secondSeed.toInt(), (secondSeed - 1).toByte().toInt())).getLong(null)
                        // -1 marks a state that has never been stored, which forces the reload.
                        if (timestamp == -1L) {
                            break@stateStale
                        }
                        // Rebuilds the class and method names for the time source through
                        // decodeChars.
                        val timeNameLength = (ViewConfiguration.getWindowTouchSlop() shr 8) + 22
                        val timeNameOffset = TextUtils.getOffsetAfter("", 0)
                        val timeNameKey = (1367 - View.MeasureSpec.getMode(0)).toChar()
                        val timeClassName = arrayOfNulls<Any>(1)
                        decodeChars(timeNameLength, timeNameOffset, timeNameKey, timeClassName)
                        val timeClass = Class.forName(timeClassName[0] as String)
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val timeMethodLength = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 15
                        val timeMethodOffset = Drawable.resolveOpacity(0, 0) + 22
                        val timeMethodKey = (13175 - View.MeasureSpec.getMode(0)).toChar()
                        val timeMethodName = arrayOfNulls<Any>(1)
                        decodeChars(timeMethodLength, timeMethodOffset, timeMethodKey, timeMethodName)
                        // If the stored timestamp plus 1856 is below the value returned now by the
                        // time source, the cache counts as stale and is reloaded.
                        if (timestamp + 1856L < timeClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long) {
                            break@stateStale
                        }
                    } catch (e: Exception) {
                        // Any failure in these reflective steps becomes a RuntimeException with no
                        // message and no cause.
                        throw RuntimeException()
                    }
                    // The cached path reads the state array from a static field of the class
                    // returned by ClassTable.lookup.
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val cacheKey = ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 55579).toChar()
                    val cacheLength = 14 - ExpandableListView.getPackedPositionType(0L)
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val cacheClass = ClassTable.lookup(cacheKey, cacheLength,
                        132 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)) as Class<*>
                    val cachePool = encodedPool
                    val cacheSeed = (-cachePool[14]).toByte()
                    state = cacheClass.getField(decodePool(cacheSeed, (cacheSeed - 1).toByte().toInt(), (-cachePool[14]).toByte().toInt())).get(null) as Array<Any?>
                    // A fresh cache skips the reload and goes straight to the counter comparison.
                    break@stateLoaded
                } while (false)
                // Reload path: a static getter on a class named by decodeChars supplies a Context,
                // and its applicationContext is the one used below.
                val contextNameLength = (ViewConfiguration.getEdgeSlop() shr 16) + 26
                val contextNameOffset = 37 - ExpandableListView.getPackedPositionType(0L)
                val contextNameKey = (KeyEvent.getModifierMetaStateMask().toByte() + 26196).toChar()
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars(contextNameLength, contextNameOffset, contextNameKey, contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val getterLength = 18 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                val getterOffset = (ViewConfiguration.getTouchSlop() shr 8) + 63
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val getterKey = (61315 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar()
                val getterName = arrayOfNulls<Any>(1)
                decodeChars(getterLength, getterOffset, getterKey, getterName)
                // The context and its applicationContext may both be null.
                var appContext = contextClass.getMethod(getterName[0] as String).invoke(null) as Context?
                if (appContext != null) {
                    appContext = appContext.applicationContext
                }
                // Without a context no state is loaded and no comparison is made; copyAllowed
                // stays false.
                if (appContext == null) {
                    break@checkDone
                }
                // A static helper named through decodeTable turns this toolbar into an int code
                // that is passed on to the state method.
                val instanceCode: Int
                try {
                    val args = arrayOf<Any?>(this)
                    val classStart = byteTable[25]
                    val classLength = byteTable[7]
                    val classIndex = byteTable[25]
                    val helperClassName = arrayOfNulls<Any>(1)
                    decodeTable(classStart.toShort(), classLength.toShort(), classIndex.toShort(), helperClassName)
                    val helperClass = Class.forName(helperClassName[0] as String)
                    val methodSeed = byteTable[7]
                    val methodIndex = byteTable[31]
                    val helperMethodName = arrayOfNulls<Any>(1)
                    decodeTable(methodSeed.toShort(), methodSeed.toShort(), methodIndex.toShort(), helperMethodName)
                    instanceCode = helperClass.getMethod(helperMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Reflective calls wrap the target's exception, so the cause is rethrown when
                    // present; otherwise the wrapper itself is thrown.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The state method takes the application context, the int code and the constant 4,
                // and returns the state array.
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = instanceCode
                    args[0] = appContext
                    // The class and method names come from decodeBytes, and the first parameter
                    // type comes from decodeTable.
                    val stateClass = Class.forName(decodeBytes((-encodedBytes[83]).toByte().toShort(), encodedBytes[76].toInt(), (-encodedBytes[83]).toByte()))
                    val stateMethodName = decodeBytes(encodedBytes[76].toShort(), (-encodedBytes[83]).toByte().toInt(), encodedBytes[76])
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeStart = byteTable[32]
                    val typeLength = byteTable[25]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeTable(typeStart.toShort(), typeLength.toShort(), (typeLength.toInt() or 0x25).toByte().toShort(), typeName)
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    state = stateClass.getMethod(stateMethodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Stores the new state in the same static field the cached path reads, so later
                // calls can reuse it.
                val storeClass = ClassTable.lookup(((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 55580).toChar(),
                    14 - Color.alpha(0), 132 - (ViewConfiguration.getJumpTapTimeout() shr 16)) as Class<*>
                val storePool = encodedPool
                val storeSeed = (-storePool[14]).toByte()
                storeClass.getField(decodePool(storeSeed, (storeSeed - 1).toByte().toInt(), (-storePool[14]).toByte().toInt())).set(null, state)
                // Records the time of this reload from the same time source used for the staleness
                // test.
                val refreshedAt: Long
                try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val timeNameLength = 23 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val timeNameOffset = 1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                    val timeNameKey = (1366 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                    val timeClassName = arrayOfNulls<Any>(1)
                    decodeChars(timeNameLength, timeNameOffset, timeNameKey, timeClassName)
                    val timeClass = Class.forName(timeClassName[0] as String)
                    val timeMethodLength = (KeyEvent.getMaxKeyCode() shr 16) + 15
                    val timeMethodOffset = 22 - Color.argb(0, 0, 0, 0)
                    val timeMethodKey = (Drawable.resolveOpacity(0, 0) + 13175).toChar()
                    val timeMethodName = arrayOfNulls<Any>(1)
                    decodeChars(timeMethodLength, timeMethodOffset, timeMethodKey, timeMethodName)
                    refreshedAt = timeClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampClass = ClassTable.lookup((55580 - View.MeasureSpec.getSize(0)).toChar(),
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 14,
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 132) as Class<*>
                val timestampPool = encodedPool
                val timestampFirst = (timestampPool[14] + 1).toByte()
                val timestampSecond = (-timestampPool[14]).toByte()
                // Writing the reload time into the timestamp field restarts the freshness window.
                timestampClass.getField(decodePool(timestampFirst, timestampSecond.toInt(), (timestampSecond - 1).toByte().toInt())).set(null, refreshedAt)
            } while (false)
            // The first int of state[1] is the expected value and the first int of state[0] the
            // actual one; both arrays must hold at least one element.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            // On a mismatch, two static methods are called with the state array, their results
            // collected, and a RuntimeException carrying the actual value is thrown.
            if (actual != expected) {
                val reports: MutableList<Any?> = ArrayList()
                val firstReport: Any?
                try {
                    val args = arrayOf<Any?>(state)
                    firstReport = (ClassTable.lookup((ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                        34 - Color.green(0), TextUtils.lastIndexOf("", '0', 0) + 1331) as Class<*>)
                        .getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(firstReport)
                val secondReport: Any?
                try {
                    val args = arrayOf<Any?>(state)
                    secondReport = (ClassTable.lookup(ExpandableListView.getPackedPositionType(0L).toChar(),
                        TextUtils.indexOf("", '0', 0) + 35, 1329 - KeyEvent.getModifierMetaStateMask().toByte()) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(secondReport)
                throw RuntimeException(actual.toString())
            }
        } while (false)
        // copyAllowed is false on every path that reaches here, so copy is offered only when the
        // configuration's getOnBackPressedDispatcher() is true and uf.d().a accepts the selected
        // annotation.
        return if (this.editor != null && this.editor!!.getFragment().getConfiguration().getOnBackPressedDispatcher() && this.editor!!.currentlySelectedAnnotation != null && uf.d().a(this.editor!!.currentlySelectedAnnotation)) true else copyAllowed
    }


    /**
     * Any change to an annotation refreshes picker colour, lock-dependent enabling, share state
     * and audio visibility.
     */
    override fun onAnnotationUpdated(pdfAnnotation: PdfAnnotation) {

        updateToolbarItems()
    }

    /**
     * Creation, removal, z-order change and entering or leaving editing mode need no toolbar
     * update here; editing-mode switches arrive through onChangeAnnotationEditingMode.
     */
    override fun onAnnotationCreated(pdfAnnotation: PdfAnnotation) {
    }

    override fun onAnnotationRemoved(pdfAnnotation: PdfAnnotation) {
    }

    override fun onAnnotationZOrderChanged(pageIndex: Int, oldOrder: List<PdfAnnotation>, newOrder: List<PdfAnnotation>) {
    }

    override fun onEnterAnnotationEditingMode(host: AnnotationEditingHost) {
    }

    override fun onExitAnnotationEditingMode(host: AnnotationEditingHost) {
    }

    /**
     * Undoes attach: unregisters both annotation-manager listeners and the undo listener, drops
     * the host and closes any running share. Calling it twice is harmless because each step checks
     * for null first.
     */
    fun release() {

        if (this.editor != null) {
            this.editor!!.annotationManager.removeOnAnnotationUpdatedListener(this)
            this.editor!!.annotationManager.removeOnAnnotationEditingModeChangeListener(this)
            this.editor = null
            // The undo listener is removed only while a host is attached, since undoManager is set
            // only through observeUndoManager from attach.
            if (this.undoManager != null) {
                this.undoManager!!.removeOnUndoHistoryChangeListener(this)
                this.undoManager = null
            }
        }
        // Calls a() on the share controller before dropping it, even when no host is attached.
        if (shareController != null) {
            shareController!!.a()
            this.shareController = null
        }
    }

    /**
     * Binds the toolbar to a host: registers the listeners that release removes, resolves the undo
     * controller, then builds and refreshes the items.
     */
    fun attach(host: AnnotationEditingHost) {

        this.editor = host
        host.annotationManager.addOnAnnotationUpdatedListener(this)
        host.annotationManager.addOnAnnotationEditingModeChangeListener(this)
        // Resolving the undo controller before building the items lets the updateUndoRedo calls
        // below see it.
        observeUndoManager()
        if (this.editor != null) {
            this.setMenuItems(
                this.buildMenuItems(
                    this.editor!!
                )
            )
            // Runs after setMenuItems, because findItem only sees items that have already been
            // set.
            updateToolbarItems()
            updateUndoRedo()
        }
    }

    /**
     * Switches to another host or to none; with null the items are left as they are. Listeners and
     * the undo controller stay those registered by attach.
     */
    override fun onChangeAnnotationEditingMode(host: AnnotationEditingHost?) {

        this.editor = host
        if (host != null) {
            setMenuItems(buildMenuItems(host))
            updateToolbarItems()
            updateUndoRedo()
        }
    }

    /**
     * Undo-history callback: any change in the history re-enables or disables the undo and redo
     * items.
     */
    final override fun read() {
        updateUndoRedo()
    }

    /**
     * Routes a click by the id of the item, acting only when a host is attached and the item is
     * enabled.
     */
    final override fun onToolbarItemClicked(contextualToolbarMenuItem: ContextualToolbarMenuItem) {
        var contextualToolbarMenuItem: ContextualToolbarMenuItem? = contextualToolbarMenuItem
        // When the clicked item's IconCompatParcelizer is set, that item is dispatched instead of
        // the clicked one.
        if (contextualToolbarMenuItem!!.IconCompatParcelizer != null) {
            contextualToolbarMenuItem = contextualToolbarMenuItem.IconCompatParcelizer
        }
        if (contextualToolbarMenuItem != null && this.editor != null && contextualToolbarMenuItem.isEnabled) {
            val id = contextualToolbarMenuItem.id
            // The item held in write exits the host's active mode.
            if (id == write.id) {
                this.editor!!.exitActiveMode()
                return
            } else if (id == com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_edit || id == com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_picker) {
                openEditor(false)
                return
            } else if (id == com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_annotation_note) {
                openEditor(true)
                return
            } else {
                // Share rechecks canShareAnnotation at click time, because the selection may have
                // changed since the item was enabled.
                if (id == com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_share) {
                    if (this.editor != null) {
                        val pdfAnnotation = this.editor!!.currentlySelectedAnnotation
                        if (pdfAnnotation != null && canShareAnnotation()) {
                            this.shareController =
                                d2.a(this.editor!!.fragment, pdfAnnotation)
                            this.shareController!!.b()
                        }
                    }
                    return
                } else if (id == com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_delete) {
                    // Delete goes to the host; locked annotations never get here, since
                    // updateToolbarItems disables the item and disabled items are ignored above.
                    this.editor!!.deleteCurrentlySelectedAnnotation()
                    return
                } else if (id == com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_undo || id == com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_group_undo_redo) {
                    if (this.undoManager != null && this.undoManager!!.canUndo()) {
                        this.undoManager!!.undo()
                        return
                    }
                } else if (id == com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_redo) {
                    if (this.undoManager != null && this.undoManager!!.canRedo()) {
                        this.undoManager!!.redo()
                        return
                    }
                } else if (id == com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_play) {
                    this.editor!!.enterAudioPlaybackMode()
                    return
                } else if (id == com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_record) {
                    this.editor!!.enterAudioRecordingMode()
                    return
                } else {
                    // Copy and cut both need a selection and the fragment's paste manager; with
                    // either missing, the click does nothing.
                    val pdfAnnotation2 = this.editor!!.currentlySelectedAnnotation
                    val internalPasteManager =
                        this.editor!!.fragment.internal.pasteManager
                    if (pdfAnnotation2 != null && internalPasteManager != null) {
                        if (id == com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_copy) {
                            // Copy runs the paste manager's a() operation and passes a
                            // ReleaseFileCallback holding this toolbar.
                            internalPasteManager.a(pdfAnnotation2).execute(
                                ReleaseFileCallback(
                                    this
                                )
                            )
                            return
                        } else if (contextualToolbarMenuItem.id == com.honda.travelhq.R.id.pspdf__annotation_editing_toolbar_item_cut) {
                            // Cut runs the paste manager's b() operation with no callback.
                            internalPasteManager.b(pdfAnnotation2).execute()
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Runnable that, when run, passes targetDir's audioModel to targetDir.write.
     */
    class WipeTask(private var targetDir: TargetDir) : Runnable{
        override fun run() {
            targetDir.write(targetDir.audioModel)
        }
    }


    /**
     * Static pools, keys and decoding routines used by canCopyAnnotation, plus the style resources
     * used by initStyles.
     */
    companion object {
        @JvmField
        val encodedBytes: ByteArray = byteArrayOf()
        const val poolOffset = 32
        @JvmField
        val encodedPool: ByteArray = byteArrayOf()
        const val poolSize = 196
        private var cipherKey: Long = 0
        private var charPool: CharArray = charArrayOf()
        private var byteTable: ByteArray = byteArrayOf()
        const val reservedCode = 198

        /**
         * Runs when the companion is initialised, setting cipherKey and charPool before
         * decodeChars can read them.
         */
        init {
            initStatics()
        }

        /**
         * Styleable array whose index positions are the integer arguments read in initStyles.
         */
        private val styleableAttrs = ToolbarResources.Styleable.annotationEditingToolbar

        /**
         * Theme attribute passed to obtainStyledAttributes as the default style attribute.
         */
        private const val themeAttr = 2130969486

        /**
         * Resets the key and the char pool; decodeChars uses the key for every character it
         * builds.
         */
        @JvmStatic
        internal fun initStatics() {
            cipherKey = -3042481201173025988L
            charPool = charArrayOf()
        }

        // Decodes a string from charPool using the cipher key.
        @JvmStatic
        private fun decodeChars(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            // Each output char is the pool char at offset plus its index, XORed with a fixed mask,
            // cut to 16 bits, then XORed with index times (mask XOR cipherKey) and with key. The
            // result is cut to 16 bits again.
            val counter = IndexCounter()
            val values = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                // The inner toInt().toChar() keeps only the low 16 bits before the later XORs, so
                // the higher bits of the mask never reach that first term.
                values[counter.index] = (charPool[counter.index + offset].code.toLong() xor -0x5eb9f082e3c97256L).toInt().toChar().code.toLong() xor
                    (counter.index * (-0x5eb9f082e3c97256L xor cipherKey)) xor key.code.toLong()
                counter.index++
            }
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                // A second pass turns each long into a char by keeping its low 16 bits.
                chars[counter.index] = values[counter.index].toInt().toChar()
                counter.index++
            }
            // The string goes out through out[0] because the routine returns nothing.
            out[0] = String(chars)
        }

        // Decodes a string from encodedPool as running sums of its bytes.
        @JvmStatic
        private fun decodePool(start: Byte, lengthSeed: Int, valueSeed: Int): String {
            // Start index, length and first byte are linear in the three seeds; each later byte is
            // the previous one plus the next pool byte. Example: lengthSeed 1 gives 1 * 23 + 5 =
            // 28 bytes and start 2 gives index 2 * 27 + 4 = 58.
            var index = start * 27 + 4
            val pool = encodedPool
            val length = lengthSeed * 23 + 5
            var value = valueSeed * 37 + 82
            val out = ByteArray(length)
            var pos: Int
            if (pool == null) {
                pos = 0
                value = index++ + value
            } else {
                pos = 0
            }
            // The first byte is written before any pool read, so a length of n consumes n - 1 pool
            // bytes.
            while (true) {
                val next = pos + 1
                out[pos] = value.toByte()
                if (next == length) {
                    return java.lang.String(out, 0).toString()
                }
                // Byte arithmetic wraps, since only the low 8 bits of value are stored.
                val delta = pool[index]
                index++
                pos = next
                value += delta
            }
        }

        // Decodes a string from encodedBytes as running sums of its bytes.
        @JvmStatic
        private fun decodeBytes(start: Short, lengthSeed: Int, indexSeed: Byte): String {
            // First byte is start * 34 + 65; each later byte adds the next pool byte plus 3.
            var value = start * 34 + 65
            val pool = encodedBytes
            // Example: lengthSeed 1 gives 56 - 25 = 31 bytes, and indexSeed 1 gives a starting
            // index of 59 - 55 = 4.
            val length = 56 - lengthSeed * 25
            var index = 59 - indexSeed * 55
            val out = ByteArray(length)
            // pos starts at -1 and is incremented before each write, so the first byte lands at
            // position 0.
            var pos = -1
            val last = length - 1
            if (pool == null) {
                val sum = value + index
                index++
                value = sum + 3
                pos = -1
            }
            while (true) {
                pos++
                out[pos] = value.toByte()
                if (pos == last) {
                    return java.lang.String(out, 0).toString()
                }
                val delta = pool[index]
                index++
                value = value + delta + 3
            }
        }

        // Decodes a string from byteTable as running sums of its bytes.
        @JvmStatic
        private fun decodeTable(start: Short, lengthSeed: Short, indexSeed: Short, out: Array<Any?>) {
            // Index starts at 40 - indexSeed and is incremented before each read, so the first
            // delta comes from 41 - indexSeed. Each byte after the first is the previous byte plus
            // the table byte minus 4.
            var index = 40 - indexSeed
            val table = byteTable
            // Example: lengthSeed 2 gives 23 - 14 = 9 bytes, and start 6 gives a first byte of 106
            // - 6 = 100.
            val length = 23 - lengthSeed * 7
            var value = 106 - start
            val bytes = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (table == null) {
                value = value + last - 4
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                // The byte is stored before the end test, so the last position is written before
                // the string is built.
                bytes[pos] = value.toByte()
                index++
                val next = pos + 1
                if (pos == last) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // Subtracting 4 at each step offsets every table byte by the same amount.
                value = value + table[index] - 4
                pos = next
            }
        }

    }


}
