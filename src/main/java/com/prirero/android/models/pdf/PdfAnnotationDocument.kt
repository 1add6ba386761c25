package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The annotations saved for a document, as its annotation document gives them. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PdfAnnotationDocument(
    @JsonProperty("_id") var id: String? = null,
    @JsonProperty("parent_doc_id") var parentDocId: String? = null,
    @JsonProperty("annotations") var annotations: List<PdfAnnotation> = emptyList(),
)
