package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One saved annotation of a document: a highlight (its quad points and rect) or a note (its
 * position). Pages are one-based; [updatedAt] is in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PdfAnnotation(
    @JsonProperty("page") var page: Int = 0,
    @JsonProperty("quad_points") var quadPoints: List<QuadPoints>? = null,
    @JsonProperty("type") var type: String? = null,
    @JsonProperty("updated_at") var updatedAt: Long = 0L,
    @JsonProperty("author") var author: String? = null,
    @JsonProperty("rect") var highlightPdfRect: PdfRect? = null,
    @JsonProperty("note_pos_x") var notePosX: Float? = null,
    @JsonProperty("note_pos_y") var notePosY: Float? = null,
    @JsonProperty("contents") var contents: String? = null,
)
