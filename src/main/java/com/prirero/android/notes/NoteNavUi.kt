/*
 * Builds its view and presenter in onCreateView, loads the note once the view exists, and saves it
 * in onPause when the field differs from the text last loaded or saved. NoteNavView holds the note
 * shown and that text; hasChanges compares the field against it, editedNote folds the field back
 * into the note, and markSaved updates the text when a save succeeds. Loads run in the view
 * lifecycle scope; saves go through the app scripts executor.
 */
package com.prirero.android.notes

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.Injection
import com.bumptech.glide.Glide
import com.prirero.android.databinding.FragmentNoteBinding
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.NoteNavDoc
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import com.prirero.android.appscripts.getAppScriptUrl
import common.executeActions
import o.LoadNoteParentInfoLambda
import o.LoadNotesLambda
import o.LocalizedTranslator
import o.NoteDocumentReference
import o.NoteNavPresenter
import o.NavView
import o.EventApiClient
import org.joda.time.DateTime
import common.ErrorLogger as AppLog

/**
 * The "note_nav" screen: the user's note on one document of the event. The note is read with the
 * doc's "load" app script (a new note when there is none yet); its text parts are edited in one
 * field and its images are shown below. The title of the document the note is about shows above
 * it unless the doc hides that link. When the screen hides, a changed note is written with the
 * doc's "save" app script.
 */
class NoteNavUi : NavFragment<NoteNavDoc, NoteNavUi.NoteNavView>() {

    /**
     * The running load; a new load cancels it so an older result cannot overwrite a newer one.
     */
    private var loading: Job? = null
    private var presenter: NoteNavPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNoteBinding.inflate(inflater, container, false)
        navView = NoteNavView(this, navDoc, binding)
        // Built with the view so it can show the parent's title there; null when there is no doc,
        // which skips the parent step of load.
        presenter = navDoc?.let { NoteNavPresenter(it, navView) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    override fun onDestroyView() {
        // Detaches the view from the presenter before the view is destroyed, so the presenter no
        // longer holds it.
        presenter?.ui = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Saves before super.onPause, and only when the field differs from the last loaded or
        // saved text.
        navView?.let { view -> if (view.hasChanges()) save(view.editedNote()) }
        super.onPause()
    }

    /** A reload trigger reads the note again, unless it has unsaved changes. */
    override fun onReloadTriggered() {
        if (navView?.hasChanges() != true) load()
    }

    private fun load() {
        val doc = navDoc ?: return
        loading?.cancel()
        loading = viewLifecycleOwner.lifecycleScope.launch {
            // A missing load script, a failure or an empty result all show a new note tied to the
            // doc's parent id, so the field becomes editable either way.
            val note = try {
                doc.loadScript?.let { script -> loadNote(scriptInfo(script, doc)) }
            } catch (e: Exception) {
                AppLog.logError(TAG, "Unable to load the note of " + doc.parentDocId, e)
                null
            } ?: NoteDocument().apply { setParentDocId(doc.parentDocId) }
            navView?.showNote(note)
            // The parent's title shows through the presenter, unless the doc hides the session link.
            val script = doc.parentScript ?: return@launch
            try {
                // Skipped without a presenter; a failure is only logged.
                LoadNoteParentInfoLambda(scriptInfo(script, doc), presenter ?: return@launch).invoke(this)
            } catch (e: Exception) {
                AppLog.logError(TAG, "Unable to load the parent of " + doc.parentDocId, e)
            }
        }
    }

    /** The note through the API client: posted to the load script's URL, then read from its response cache. */
    private suspend fun loadNote(script: AppScriptInfo): NoteDocument? {
        val eventApiClient = Injection.getEventApiClient()
        val url = getAppScriptUrl(eventApiClient.event.nodeUrl, eventApiClient.event.eid, script.jsPath)
        // firstOrNull takes the first note the lambda emits and gives null when it emits none.
        return flow(LoadNotesLambda(true, eventApiClient, url, eventApiClient.buildParams(script.params ?: emptyMap<String, Any?>()),
            NoteDocumentReference(), emptyMap())).firstOrNull()
    }

    private fun scriptInfo(script: AppScriptInfo, doc: NoteNavDoc): AppScriptInfo {
        // Copies the params so the doc's own script is not changed; the parent id is put over any
        // same key, e.g. {a: 1} with parent d7 becomes {a: 1, parent_doc_id: d7}.
        val params = HashMap<String, Any?>(script.params ?: emptyMap())
        if (doc.parentDocId != null) params["parent_doc_id"] = doc.parentDocId
        return AppScriptInfo(script.jsPath, params)
    }

    /** Writes the note with the doc's save script; it runs on the executor's scope, past this screen. */
    private fun save(note: NoteDocument) {
        val doc = navDoc ?: return
        val script = doc.saveScript ?: return
        val params = HashMap<String, Any?>(script.params ?: emptyMap())
        if (doc.parentDocId != null) params["parent_doc_id"] = doc.parentDocId
        @Suppress("UNCHECKED_CAST")
        params["note"] = EventApiClient.objectMapper.convertValue(note, Map::class.java) as Map<String, Any?>
        // navView is read when the save finishes, so a save ending after the view is gone updates
        // nothing; on error savedText stays, so the next pause saves again.
        Injection.getAppScriptsExecutor().executeAppScript(script.jsPath, params, { navView?.markSaved(note) }, { error ->
            AppLog.logError(TAG, "Unable to save the note of " + doc.parentDocId, error)
        })
    }

    class NoteNavView(fragment: NoteNavUi, navDoc: NoteNavDoc?, private val binding: FragmentNoteBinding) :
        NavView<NoteNavDoc, NoteNavUi>(fragment, navDoc, binding.root) {

        private val holder = Holder(binding.root)
        private var note: NoteDocument? = null
        private var savedText: String? = null

        private val textField = EditText(binding.root.context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            gravity = Gravity.TOP or Gravity.START
            minLines = 5
            hint = LocalizedTranslator.getInstance().translate("note_nav.placeholder")
            // Disabled until showNote, so nothing is typed before a note is there to hold it.
            isEnabled = false
        }

        init {
            binding.notesLayout.orientation = LinearLayout.VERTICAL
            binding.notesLayout.addView(textField, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            // Attaching photos needs the notes upload script, which the doc does not name.
            binding.attachImagesLayout.visibility = View.GONE
            binding.ivCamera.visibility = View.GONE
            binding.ivGallery.visibility = View.GONE
            removeNoteParent()
        }

        override fun getHolder(): Holder = holder

        fun showNote(note: NoteDocument) {
            this.note = note
            val elements = note.getNoteElements()
            // Text parts are joined one per line, and a note with no elements shows its content:
            // text parts "a" and "b" around an image give "a\nb".
            val text = if (elements.isNullOrEmpty()) {
                note.getContent().orEmpty()
            } else {
                elements.filterIsInstance<NoteDocument.TextNoteElement>().mapNotNull { it.getText() }.joinToString("\n")
            }
            // Recording the shown text makes a freshly loaded note count as unchanged.
            savedText = text
            textField.setText(text)
            textField.isEnabled = true
            // The images of the note follow its text.
            while (binding.notesLayout.childCount > 1) binding.notesLayout.removeViewAt(1)
            // Images are added in their order among the elements; the loop above removed the
            // earlier note's images, every child after the first.
            elements?.filterIsInstance<NoteDocument.ImageNoteElement>()?.forEach { image ->
                val imageView = ImageView(binding.root.context).apply { adjustViewBounds = true }
                binding.notesLayout.addView(imageView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                Glide.with(imageView).load(image.getUrl()).into(imageView)
            }
        }

        /** The title of the document the note is about; a tap runs its actions. No title shows no parent. */
        fun showNoteParent(title: String?, actions: List<String>?) {
            if (title.isNullOrEmpty()) return removeNoteParent()
            binding.parentTitle.text = title
            binding.parentIcon.visibility = View.GONE
            binding.noteParent.setOnClickListener { executeActions(actions) }
            binding.noteParent.visibility = View.VISIBLE
            binding.parentTitle.visibility = View.VISIBLE
            binding.noteSeparator.visibility = View.VISIBLE
        }

        fun removeNoteParent() {
            binding.noteParent.visibility = View.GONE
            binding.parentIcon.visibility = View.GONE
            binding.parentTitle.visibility = View.GONE
            binding.noteSeparator.visibility = View.GONE
        }

        /**
         * False before any note is shown, so an early pause never saves.
         */
        fun hasChanges(): Boolean = note != null && textField.text.toString() != savedText

        /** The note with the field's text as its text part; its images are kept. */
        fun editedNote(): NoteDocument {
            // Works on the shown note itself, not a copy, so markSaved can match it by identity;
            // the field's text becomes the content and the only text element, placed ahead of the
            // images.
            val edited = note ?: NoteDocument()
            val text = textField.text.toString()
            edited.setContent(text)
            val textElement = NoteDocument.TextNoteElement().apply {
                setType(NoteDocument.NoteElement.Type.TEXT)
                setText(text)
            }
            // Several text parts collapse into one: [text a, image, text b] becomes [the field's
            // text, image].
            val images = edited.getNoteElements()?.filterIsInstance<NoteDocument.ImageNoteElement>().orEmpty()
            edited.setNoteElements(listOf(textElement) + images)
            edited.setTimestampEdited(DateTime.now().millis)
            return edited
        }

        fun markSaved(note: NoteDocument) {
            // Only when the saved note is still the one shown, so a note reloaded during the save
            // keeps its own text. The content was set from the field at save time, so text typed
            // since then still counts as a change.
            if (this.note === note) savedText = note.getContent()
        }
    }

    companion object {
        private const val TAG = "NoteNavUi"
    }
}
