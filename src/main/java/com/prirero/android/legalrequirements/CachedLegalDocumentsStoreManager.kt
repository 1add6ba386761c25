/*
 * An in-memory store shared across threads. Every method is synchronized on the instance, so reads
 * and writes of the three maps never interleave. Each store replaces the whole entry for its key.
 * The HTML list and PDF array are copied on the way in, so later changes to the caller's link or
 * array do not show here.
 */
package com.prirero.android.legalrequirements

import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink

/**
 * Holds the legal documents fetched with "cache-all": the HTML documents per language, the PDF
 * links per brand and the ETag of each downloaded PDF. The store lives as long as the process.
 */
class CachedLegalDocumentsStoreManager {

    private val htmlDocuments = LinkedHashMap<String, List<CachedLegalDocumentData>>()
    private val pdfLinks = LinkedHashMap<String, List<CachedLegalPdfLink>>()
    private val eTags = HashMap<String, String>()

    /**
     * Drops every stored document and link; the PDF ETags stay, so unchanged files are not fetched
     * again.
     */
    @Synchronized
    fun clear() {
        htmlDocuments.clear()
        pdfLinks.clear()
    }

    @Synchronized
    fun storeHtmlDocument(link: CachedLegalDocumentLink) {
        // Storing a language again replaces its whole list.
        htmlDocuments[link.language] = ArrayList(link.documents)
    }

    @Synchronized
    fun getHtmlDocuments(language: String): List<CachedLegalDocumentData> = htmlDocuments[language].orEmpty()

    @Synchronized
    fun storePdfLinks(brand: String, links: Array<CachedLegalPdfLink>) {
        pdfLinks[brand] = links.toList()
    }

    @Synchronized
    fun getPdfLinks(brand: String): List<CachedLegalPdfLink> = pdfLinks[brand].orEmpty()

    @Synchronized
    fun storeETag(name: String, eTag: String) {
        eTags[name] = eTag
    }

    /**
     * An empty string when no ETag was stored for the name.
     */
    @Synchronized
    fun getETag(name: String): String = eTags[name] ?: ""
}
