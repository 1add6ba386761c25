/*
 * Jackson models for the legal service's answers; unknown keys are skipped at every level, and the
 * raw JsonNode trees are left for callers to walk.
 */
package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * One legal document as HTML text, by its name.
 */
data class CachedLegalDocumentData(val documentName: String, val htmlData: String)

/**
 * The legal documents of one language.
 */
data class CachedLegalDocumentLink(val language: String, val documents: ArrayList<CachedLegalDocumentData>)

/**
 * The PDF of a legal document in one language.
 */
data class CachedLegalPdfLink(val language: String, val pdfUrl: String)

/**
 * The "cache-all" answer: documents by language then by name ("list_of_links"), and PDF URLs by
 * language ("list_of_pdf", may be absent).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CachedLegalDocumentsContainer {
    /**
     * lateinit: if an answer lacks this key, reading the property throws
     * UninitializedPropertyAccessException instead of giving null.
     */
    @JsonProperty("list_of_links")
    lateinit var listOfLinks: JsonNode

    @JsonProperty("list_of_pdf")
    var listOfPdf: JsonNode? = null
}

/**
 * The requirements answer of the legal service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LegalRequirements {
    /**
     * An answer without this key keeps the empty list default.
     */
    @JsonProperty("legal_requirements")
    var legalRequirements: List<LegalRequirement> = emptyList()
}
