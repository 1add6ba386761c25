package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The server's answer to saving a document's annotations: the document's id and whether it was "created". */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PdfAnnotationAnswer(
    @JsonProperty("id") var documentId: String? = null,
    @JsonProperty("status") var documentStatus: String? = null,
)
