package com.prirero.android.notes.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * What the note doc's "parent" app script answers about the document a note is about: its title,
 * shown above the note, and the actions (function uris) a tap on that title runs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class NoteParentInfo : Serializable {
    @JsonProperty("title")
    var title: String? = null

    @JsonProperty("actions")
    var actions: List<String>? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
