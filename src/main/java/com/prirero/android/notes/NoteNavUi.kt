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
import kotlinx.coroutines.launch
import o.LocalizedTranslator
import o.NavView
import o.ViewEventMapper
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

    private var loading: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNoteBinding.inflate(inflater, container, false)
        navView = NoteNavView(this, navDoc, binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    override fun onPause() {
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
            val note = try {
                doc.loadScript?.let { script -> runScript(script, doc) }
                    ?.let { result -> ViewEventMapper.objectMapper.convertValue(result, NoteDocument::class.java) }
            } catch (e: Exception) {
                AppLog.logError(TAG, "Unable to load the note of " + doc.parentDocId, e)
                null
            } ?: NoteDocument().apply { setParentDocId(doc.parentDocId) }
            navView?.showNote(note)
            if (doc.hideSessionLink()) {
                navView?.removeNoteParent()
                return@launch
            }
            val parent = try {
                doc.parentScript?.let { script -> runScript(script, doc) }
            } catch (e: Exception) {
                AppLog.logError(TAG, "Unable to load the parent of " + doc.parentDocId, e)
                null
            }
            val title = parent?.get("title") as? String
            if (title.isNullOrEmpty()) navView?.removeNoteParent() else navView?.showNoteParent(title, parent["icon"] as? String)
        }
    }

    private suspend fun runScript(script: AppScriptInfo, doc: NoteNavDoc): Map<String, Any?>? {
        val params = HashMap<String, Any?>(script.params ?: emptyMap())
        if (doc.parentDocId != null) params["parent_doc_id"] = doc.parentDocId
        return Injection.getAppScriptsExecutor()
            .executeAppScriptFlow<Map<String, Any?>>(AppScriptInfo(script.jsPath, params))
            .firstOrNull()
    }

    /** Writes the note with the doc's save script; it runs on the executor's scope, past this screen. */
    private fun save(note: NoteDocument) {
        val doc = navDoc ?: return
        val script = doc.saveScript ?: return
        val params = HashMap<String, Any?>(script.params ?: emptyMap())
        if (doc.parentDocId != null) params["parent_doc_id"] = doc.parentDocId
        @Suppress("UNCHECKED_CAST")
        params["note"] = ViewEventMapper.objectMapper.convertValue(note, Map::class.java) as Map<String, Any?>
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
        }

        override fun getHolder(): Holder = holder

        fun showNote(note: NoteDocument) {
            this.note = note
            val elements = note.getNoteElements()
            val text = if (elements.isNullOrEmpty()) {
                note.getContent().orEmpty()
            } else {
                elements.filterIsInstance<NoteDocument.TextNoteElement>().mapNotNull { it.getText() }.joinToString("\n")
            }
            savedText = text
            textField.setText(text)
            textField.isEnabled = true
            // The images of the note follow its text.
            while (binding.notesLayout.childCount > 1) binding.notesLayout.removeViewAt(1)
            elements?.filterIsInstance<NoteDocument.ImageNoteElement>()?.forEach { image ->
                val imageView = ImageView(binding.root.context).apply { adjustViewBounds = true }
                binding.notesLayout.addView(imageView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                Glide.with(imageView).load(image.getUrl()).into(imageView)
            }
        }

        fun showNoteParent(title: String, icon: String?) {
            binding.parentTitle.text = title
            if (icon.isNullOrEmpty()) {
                binding.parentIcon.visibility = View.GONE
            } else {
                binding.parentIcon.visibility = View.VISIBLE
                Glide.with(binding.parentIcon).load(icon).into(binding.parentIcon)
            }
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

        fun hasChanges(): Boolean = note != null && textField.text.toString() != savedText

        /** The note with the field's text as its text part; its images are kept. */
        fun editedNote(): NoteDocument {
            val edited = note ?: NoteDocument()
            val text = textField.text.toString()
            edited.setContent(text)
            val textElement = NoteDocument.TextNoteElement().apply {
                setType(NoteDocument.NoteElement.Type.TEXT)
                setText(text)
            }
            val images = edited.getNoteElements()?.filterIsInstance<NoteDocument.ImageNoteElement>().orEmpty()
            edited.setNoteElements(listOf(textElement) + images)
            edited.setTimestampEdited(DateTime.now().millis)
            return edited
        }

        fun markSaved(note: NoteDocument) {
            if (this.note === note) savedText = note.getContent()
        }
    }

    companion object {
        private const val TAG = "NoteNavUi"
    }
}
