/*
 * Fetches legal requirement lists, a cached bundle of legal documents (HTML texts plus PDF links)
 * and an event-list document URL over asynchronous HTTP, and keeps acceptance state in shared
 * preferences. Requirement lookups answer through a caller-supplied callback, and every call on
 * that callback is posted to the main looper through one Handler. The cache and event-list
 * requests answer no caller; they write into CachedLegalDocumentsStoreManager or sharedPreferences
 * and only log errors. The cache flow runs in a fixed order: a conditional GET with the stored
 * bundle ETag, then on 200 the store is cleared, HTML and PDF links are saved, the new ETag is
 * saved, and each PDF is fetched with its own ETag and written to the cache directory.
 */
package com.prirero.android.legalrequirements

import android.content.SharedPreferences
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalDocumentsContainer
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.data.LegalRequirements
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.LegalRequirementEvent
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.nio.charset.CharacterCodingException
import java.util.Locale
import app.Injection
import common.HttpRequest
import common.ErrorLogger as Logger
import o.AnalyticsTracker as EventRecorder
import o.AppConfig
import o.RateBasedSampler
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * By default, preferences come from the encrypted store named ENCRYPTED_SHARED_PREFERENCES. That
 * store holds the bundle ETag, the event-list URL and both accepted-id sets. PDF ETags are kept
 * separately through cachedStoreManager.
 */
class LegalRequirementsManagerImpl(
    private val sharedPreferences: SharedPreferences = Injection.getEncryptedPreferences(ENCRYPTED_SHARED_PREFERENCES),
    private val cachedStoreManager: CachedLegalDocumentsStoreManager
) : LegalRequirementsManager {

    /**
     * HTTP callbacks are not assumed to run on the main thread. Each LoadLegalRequirementsCallback
     * call goes through this handler so that callers can touch UI from it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The analytics event is tracked only when EventRecorder.validate accepts it. The empty short
     * code then selects the brand-only URL in getLegalRequirementsUrl.
     */
    override fun getLegalRequirementsForBrand(
            brand: String,
            callback: LegalRequirementsManager.LoadLegalRequirementsCallback,
            callerClassName: String
    ) {
        val eventRecorder = EventRecorder.getInstance()
        val event = LegalRequirementEvent(callerClassName)
        if(EventRecorder.validate(event)){
            eventRecorder.track(event)
        }
        makeLegalRequirementsRequest(brand,"", callback)
    }

    /**
     * An empty shortCode makes this behave exactly like getLegalRequirementsForBrand, since
     * getLegalRequirementsUrl branches on isEmpty.
     */
    override fun getLegalRequirementsForBrandAndShortCode(
            brand: String,
            shortCode: String,
            callback: LegalRequirementsManager.LoadLegalRequirementsCallback,
            callerClassName: String
    ) {
        val eventRecorder = EventRecorder.getInstance()
        val event = LegalRequirementEvent(callerClassName)
        if(EventRecorder.validate(event)){
            eventRecorder.track(event)
        }
        makeLegalRequirementsRequest(brand, shortCode, callback)
    }

    /**
     * Network failures go to onDownloadFailed, and every response goes to manageResponseErrorCode.
     * If enqueue throws MalformedURLException or CharacterCodingException, the exception is only
     * logged and the callback is never called, so a caller waiting on it gets no answer.
     */
    fun makeLegalRequirementsRequest(
        brand: String, shortCode: String, callback: LegalRequirementsManager.LoadLegalRequirementsCallback
    ) {
        val legalRequirementURL = getLegalRequirementsUrl(brand, shortCode)
        val httpRequest = HttpRequest(legalRequirementURL, getHeaders())

        try {
            httpRequest.enqueue(null, object: Callback {
                override fun onFailure(call: Call, e: IOException) {
                    mainHandler.post { callback.onDownloadFailed(e) }
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    manageResponseErrorCode(response, callback)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }
    }

    /**
     * The result is whatever baseUrl() returns plus the service path and brand. For example, brand
     * "b" with shortCode "" ends in "legal/requirements/b", while shortCode "s1" ends in
     * "legal/requirements/b/s1".
     */
    fun getLegalRequirementsUrl(brand: String, shortCode: String): String =
        if (shortCode.isEmpty()) baseUrl() + LEGAL_REQUIREMENTS_SERVICES_URL + brand
        else baseUrl() + LEGAL_REQUIREMENTS_SERVICES_URL + brand + "/" + shortCode

    /**
     * Maps the status code to a callback. 200 with a non-empty list calls success. 200 with an
     * empty list calls missing, and so does a body that failed to parse, because
     * parseLegalRequirementsResponse returns an empty list on any error. 404 also calls missing,
     * 500 fails with a fixed message, and any other code fails with the code in the text.
     */
    private fun manageResponseErrorCode(response: Response, callback: LegalRequirementsManager.LoadLegalRequirementsCallback) {
        when (response.code) {
            HttpURLConnection.HTTP_OK -> {
                // Parsing runs here on the thread that delivered the response; only the callback
                // dispatch is moved to the main looper.
                val documents = parseLegalRequirementsResponse(response)
                if (documents.isEmpty())
                    mainHandler.post { callback.onDownloadMissing() }
                else
                    mainHandler.post { callback.onDownloadSuccess(documents) }
            }
            HttpURLConnection.HTTP_NOT_FOUND -> mainHandler.post { callback.onDownloadMissing() }
            HttpURLConnection.HTTP_INTERNAL_ERROR -> mainHandler.post {
                callback.onDownloadFailed(
                    Throwable("500 - Internal Server error")
                )
            }
            else -> mainHandler.post {
                callback.onDownloadFailed(
                    Throwable(
                        "Unknown fail reason. http code:" + response.code
                    )
                )
            }
        }
        // Runs after every branch, so the body is closed whichever callback was chosen. On 200 the
        // body has already been read by string() before this point.
        closeResponse(response)
    }

    /**
     * Unlike the event-list request, this one records the caller in analytics the same way the
     * requirement lookups do.
     */
    fun makeCachedLegalDocumentRequest(brand: String, callerClassName: String) {
        val eventRecorder = EventRecorder.getInstance()
        val event = LegalRequirementEvent(callerClassName)
        if(EventRecorder.validate(event)){
            eventRecorder.track(event)
        }

        val cachedLegalDocumentRequestURL = getCachedLegalDocumentsUrl(brand)
        val headers = HashMap(getHeaders())
        // Sends the ETag saved by the last 200 response, so an unchanged bundle can come back as
        // 304 and leave the stored links untouched.
        headers["If-None-Match"] = getCachedDocumentLegalUrlETag()
        val httpRequest = HttpRequest(cachedLegalDocumentRequestURL, headers)

        try {
            httpRequest.enqueue(hashMapOf(ANDROID_VERSION_GET_PARAM to "2.19.1+1"), object: Callback {
                override fun onFailure(call: Call, e: IOException) {
                    showErrorLog(e)
                }

                @Throws(JsonProcessingException::class)
                override fun onResponse(call: Call, response: Response) {
                    manageCachedLegalDocumentResponse(response, cachedStoreManager)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }
    }

    /**
     * The order of the 200 branch matters. clear runs before the new links are written. The ETag
     * is saved only after both store calls, so if storing throws JsonProcessingException the old
     * ETag stays and the next request fetches the full bundle again. PDFs are requested last,
     * using the links just parsed.
     */
    @Throws(JsonProcessingException::class)
    fun manageCachedLegalDocumentResponse(
        response: Response,
        cachedStoreManager: CachedLegalDocumentsStoreManager
    ) {
        when (response.code) {
            HttpURLConnection.HTTP_OK -> {
                val legalDocumentData = parseCachedLegalDocumentResponse(response)
                cachedStoreManager.clear()
                storeCachedLegalDocumentLinks(legalDocumentData.first, cachedStoreManager)
                storeCachedLegalPdfLinks(legalDocumentData.second, cachedStoreManager)
                // A response without an etag header stores an empty ETag, which is then sent as
                // If-None-Match next time.
                storeCachedDocumentLegalUrlETag(response.header("etag") ?: "")
                makePdfDocumentRequest(legalDocumentData.second, cachedStoreManager)
            }
            // 304 writes nothing and does not re-request any PDF, so PDFs are refreshed only when
            // the bundle itself changed.
            HttpURLConnection.HTTP_NOT_MODIFIED -> Logger.log("No data changes on the server")
            HttpURLConnection.HTTP_NOT_FOUND -> showErrorLog(Exception("404"))
            HttpURLConnection.HTTP_INTERNAL_ERROR -> showErrorLog(Exception("500 - Internal Server error"))
            else -> showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
        }
        closeResponse(response)
    }

    /**
     * Sends no If-None-Match header and records no analytics event, so every call downloads the
     * event-list response again and overwrites the stored URL on 200.
     */
    fun makeEventListLegalDocumentRequest(brand: String) {
        val eventListLegalDocumentRequestURL = getEventListLegalDocumentsUrl(brand)
        val httpRequest = HttpRequest(eventListLegalDocumentRequestURL, getHeaders())

        try {
            httpRequest.enqueue(hashMapOf(ANDROID_VERSION_GET_PARAM to "2.19.1+1"), object: Callback {
                override fun onFailure(call: Call, e: IOException) {
                    showErrorLog(e)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    manageEventListLegalDocumentResponse(response)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }
    }

    /**
     * Enqueues one independent request per link. Their responses may arrive in any order, and each
     * one is handled on its own by manageCachedPdfDocumentResponse.
     */
    fun makePdfDocumentRequest(
        cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>,
        cachedStoreManager: CachedLegalDocumentsStoreManager
    ) {
        for (cachedLegalPdfLink in cachedLegalPdfLinks) {
            val pdfName = generatePdfName(cachedLegalPdfLink)
            val headers = HashMap(getHeaders())
            // The ETag is looked up under the same pdfName that manageCachedPdfDocumentResponse
            // later uses for both the file and the stored ETag.
            val pdfETag = getCachedPdfLegalUrlETag(cachedStoreManager, pdfName)

            // Skipping here moves on to the next link. A PDF with NO_ETAG stored is not
            // requested, while the PDFs listed after it still are.
            if (pdfETag == NO_ETAG) {
                continue
            }

            headers["If-None-Match"] = pdfETag
            val httpRequest = HttpRequest(cachedLegalPdfLink.pdfUrl, headers)
            try {
                httpRequest.enqueue(null, object: Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        showErrorLog(e)
                    }

                    @Throws(IOException::class)
                    override fun onResponse(call: Call, response: Response) {
                        manageCachedPdfDocumentResponse(cachedLegalPdfLink, response, cachedStoreManager)
                    }
                })
            } catch (e: MalformedURLException) {
                showErrorLog(e)
            } catch (e: CharacterCodingException) {
                showErrorLog(e)
            }
        }
    }

    /**
     * Any code other than 200, including 304, closes the body and returns, leaving the cached file
     * and stored ETag as they were. On 200 the file is written before the ETag is stored. If the
     * server sends no etag, NO_ETAG is stored, and makePdfDocumentRequest will skip this PDF on
     * later runs.
     */
    @Throws(IOException::class)
    fun manageCachedPdfDocumentResponse(cachedLegalPdfLink: CachedLegalPdfLink, response: Response, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        if (response.code != HttpURLConnection.HTTP_OK) {
            closeResponse(response)
            return
        }
        val pdfName = generatePdfName(cachedLegalPdfLink)
        this.savePdfFileOnCacheDir(pdfName, response)
        if (response.header("etag") != null) {
            // Only the first etag header value is kept when the header appears more than once.
            this.storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, response.headers("etag")[0])
        } else {
            this.storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, NO_ETAG)
        }
    }

    /**
     * Prefixes the last URL path segment with the language. For example, language "en" and pdfUrl
     * ".../docs/terms.pdf" give "en_terms.pdf". A URL ending in "/" gives just "en_".
     */
    fun generatePdfName(cachedLegalPdfLink: CachedLegalPdfLink): String {
        return cachedLegalPdfLink.language + '_' + cachedLegalPdfLink.pdfUrl.split("/").last()
    }

    /**
     * With a null body no file is written, yet the caller still goes on to store an ETag for
     * pdfName.
     */
    @Throws(IOException::class)
    fun savePdfFileOnCacheDir(pdfName: String, response: Response){
        val inputStream = response.body?.byteStream()
        val pdfFile = File(getCacheDir(), pdfName)
        if (inputStream != null) {
            pdfFile.copyInputStreamToFile(inputStream)
        }
    }

    /**
     * Uses the external cache dir only when external storage reports MEDIA_MOUNTED and
     * externalCacheDir is non-null; otherwise it uses the internal cache dir. A change in storage
     * state between runs can therefore send reads and writes to a different folder.
     */
    fun getCacheDir() : File {
        val context  = RateBasedSampler.instance.applicationContext
        val cacheAndroidDir = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir ?: context.cacheDir
        } else {
            context.cacheDir
        }
        return cacheAndroidDir
    }

    @Throws(JsonProcessingException::class)
    fun storeCachedLegalPdfLinks(
        cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>,
        cachedStoreManager: CachedLegalDocumentsStoreManager
    ) {
        // The links are keyed by AppConfig's branding name, not by the brand argument that was
        // used to build the request URL.
        cachedStoreManager.storePdfLinks(getBrandingName(), cachedLegalPdfLinks.toTypedArray())
    }

    fun getBrandingName(): String {
        return AppConfig.instance.branding()
    }

    /**
     * On 200 the parsed URL, possibly an empty string, replaces the stored one. Every other code
     * is only logged, and the previously stored URL is kept.
     */
    @Throws(IOException::class)
    fun manageEventListLegalDocumentResponse(response: Response) {
        when (response.code) {
            HttpURLConnection.HTTP_OK -> {
                val eventListLegalDocumentUrl = parseEventListLegalDocumentResponse(response)
                storeEventListLegalDocumentLink(eventListLegalDocumentUrl)
            }
            HttpURLConnection.HTTP_NOT_FOUND -> showErrorLog(Exception("404"))
            HttpURLConnection.HTTP_INTERNAL_ERROR -> showErrorLog(Exception("500 - Internal Server error"))
            else -> showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
        }
        closeResponse(response)
    }

    /**
     * Returns an empty string when the body is null or when "url" is JSON null. Reading with
     * string() consumes the body, and closeResponse then closes it.
     */
    @Throws(IOException::class)
    fun parseEventListLegalDocumentResponse(response: Response): String {
        var result = ""
        if (response.body != null) {
            val mapper = ObjectMapperFactory.getObjectMapper()
            val node = mapper.readValue(response.body!!.string(), JsonNode::class.java)
            if (!node.get("url").isNull) {
                result = node.get("url").asText()
            }
        }
        return result
    }

    /**
     * Any exception is logged and the lists assigned so far are returned. For example, if the HTML
     * links parse but listOfPdf fails, the first list is filled and the second stays empty.
     */
    fun parseCachedLegalDocumentResponse(response: Response): Pair<ArrayList<CachedLegalDocumentLink>, ArrayList<CachedLegalPdfLink>> {
        var cachedLegalDocumentLinks = ArrayList<CachedLegalDocumentLink>()
        var cachedLegalPdfLinks = ArrayList<CachedLegalPdfLink>()
        if (response.body != null) {
            try {
                val cachedLegalDocumentsContainer =
                    ObjectMapperFactory.getObjectMapper().readValue(
                        response.body!!.bytes(),
                        CachedLegalDocumentsContainer::class.java
                    )
                cachedLegalDocumentLinks =
                        parseCachedLegalDocumentLinks(cachedLegalDocumentsContainer.listOfLinks)
                cachedLegalPdfLinks =
                        parseCachedLegalPdfLinks(cachedLegalDocumentsContainer.listOfPdf)
            } catch (e: Exception) {
                showErrorLog(e)
            }

        } else {
            showErrorLog(Exception("Legal Document response body is NULL!"))
        }

        return Pair(cachedLegalDocumentLinks, cachedLegalPdfLinks)
    }

    /**
     * Expects an object keyed by language, where each value is an object of document name to HTML
     * text. For example, {"en":{"terms":"<p>..</p>"}} yields one link for "en" holding one
     * ("terms", html) entry. Entries are added in the JSON field order.
     */
    fun parseCachedLegalDocumentLinks(listOfLinksJsonNode: JsonNode): ArrayList<CachedLegalDocumentLink> {
        val cachedLegalDocumentLinks = ArrayList<CachedLegalDocumentLink>()
        val mapIterator = listOfLinksJsonNode.fields()
        while (mapIterator.hasNext()) {
            val pair = mapIterator.next()
            val language = pair.key
            val htmlData = pair.value
            val cachedLegalDocumentLink =
                CachedLegalDocumentLink(language, parseCachedLegalDocumentData(htmlData))
            cachedLegalDocumentLinks.add(cachedLegalDocumentLink)
        }
        return cachedLegalDocumentLinks
    }

    fun parseCachedLegalDocumentData(htmlDataTranslationsJsonNode: JsonNode): ArrayList<CachedLegalDocumentData> {
        val cachedLegalDocumentsData = ArrayList<CachedLegalDocumentData>()
        val mapIterator = htmlDataTranslationsJsonNode.fields()
        while (mapIterator.hasNext()) {
            val pair = mapIterator.next()
            val documentName = pair.key
            // Jackson's asText returns an empty string for object and array values, so a nested
            // value here becomes empty HTML rather than an error.
            val htmlData = pair.value.asText()
            val cachedLegalDocumentLink = CachedLegalDocumentData(documentName, htmlData)
            cachedLegalDocumentsData.add(cachedLegalDocumentLink)
        }
        return cachedLegalDocumentsData
    }

    /**
     * Reads an object of language to PDF URL, so there is one PDF per language key. A null node
     * yields an empty list, which means no PDF is stored or requested.
     */
    fun parseCachedLegalPdfLinks(listOfPdfJsonNode: JsonNode?): ArrayList<CachedLegalPdfLink> {
        return if (listOfPdfJsonNode != null) {
            val cachedLegalPdfLinks = ArrayList<CachedLegalPdfLink>()
            val mapIterator = listOfPdfJsonNode.fields()
            while (mapIterator.hasNext()) {
                val pair = mapIterator.next()
                val language = pair.key
                val pdfUrl = pair.value.asText()
                val cachedLegalDocumentLink = CachedLegalPdfLink(language, pdfUrl)
                cachedLegalPdfLinks.add(cachedLegalDocumentLink)
            }
            cachedLegalPdfLinks
        } else {
            ArrayList(0)
        }
    }

    @Throws(JsonProcessingException::class)
    fun storeCachedLegalDocumentLinks(
        cachedLegalDocumentLinks: ArrayList<CachedLegalDocumentLink>,
        cachedStoreManager: CachedLegalDocumentsStoreManager
    ) {
        for (cachedLegalDocumentLink in cachedLegalDocumentLinks) {
            cachedStoreManager.storeHtmlDocument(cachedLegalDocumentLink)
        }
    }

    fun storeEventListLegalDocumentLink(eventListDocumentUrl: String) {
        val editor = sharedPreferences.edit()
        editor.putString(LEGAL_EVENT_LIST_URL_PREF, eventListDocumentUrl)
        // apply writes asynchronously, so a read right after this call still sees the new value
        // through the same SharedPreferences instance.
        editor.apply()
    }

    fun getStoredEventListLegalDocumentLink(): String? {
        // Returns an empty string when nothing has been stored yet.
        return sharedPreferences.getString(LEGAL_EVENT_LIST_URL_PREF, "")
    }

    fun storeCachedDocumentLegalUrlETag(etag: String) {
        val editor = sharedPreferences.edit()
        editor.putString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, etag)
        editor.apply()
    }

    fun getCachedDocumentLegalUrlETag(): String {
        // The elvis operator turns a nullable platform result into an empty string, so the
        // If-None-Match header always gets a non-null value.
        return sharedPreferences.getString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, "") ?: ""
    }

    override fun storeAppLegalRequirementsAcceptedIds(legalRequirementIds: Set<String?>) {
        val editor = sharedPreferences.edit()
        // Replaces the whole stored set rather than merging, so callers must pass every accepted
        // id they want kept.
        editor.putStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        editor.apply()
    }

    override fun getAppLegalRequirementsAcceptedIds(): Set<String?> {
        // A copy is returned because a set from getStringSet must not be modified. Callers can
        // change the returned set freely, but must store it again to persist those changes.
        val set = sharedPreferences.getStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null) ?: setOf()
        return HashSet(set)
    }

    override fun storeEventLegalRequirementsAcceptedIds(legalRequirementIds: Set<String?>) {
        val editor = sharedPreferences.edit()
        editor.putStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        editor.apply()
    }

    override fun getEventLegalRequirementsAcceptedIds(): Set<String?> {
        val set = sharedPreferences.getStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null) ?: setOf()
        return HashSet(set)
    }

    override fun clearEventLegalRequirementsAcceptedIds() {
        val editor = sharedPreferences.edit()
        // Removes only the event ids; the app-level accepted ids are left unchanged.
        editor.remove(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF)
        editor.apply()
    }

    fun storeCachedPdfLegalUrlETag(
        cachedStoreManager: CachedLegalDocumentsStoreManager,
        pdfName: String,
        eTag: String
    ) {
        cachedStoreManager.storeETag(pdfName, eTag)
    }

    fun getCachedPdfLegalUrlETag(
        cachedStoreManager: CachedLegalDocumentsStoreManager,
        pdfName: String
    ): String {
        // The value returned here is compared with NO_ETAG in makePdfDocumentRequest to decide
        // whether to request the PDF at all.
        return cachedStoreManager.getETag(pdfName)
    }

    /**
     * For brand "b" this gives baseUrl() followed by "legal/documents/b/cache-all".
     */
    fun getCachedLegalDocumentsUrl(brand: String): String =
        baseUrl() + CACHED_LEGAL_DOCUMENTS_SERVICE_URL + brand + "/cache-all"

    fun getEventListLegalDocumentsUrl(brand: String): String =
        baseUrl() + CACHED_LEGAL_DOCUMENTS_SERVICE_URL + brand + "/event-list"

    /**
     * A null body makes the !! throw, and that exception is caught like any parse error, so the
     * result is an empty list and the caller reports onDownloadMissing.
     */
    fun parseLegalRequirementsResponse(response: Response): ArrayList<LegalRequirement> {
        val legalRequirementArrayList: ArrayList<LegalRequirement> = ArrayList<LegalRequirement>()
        try {
            val mapper = ObjectMapperFactory.getObjectMapper()
            val legalRequirements = mapper.readValue(response.body!!.string(), LegalRequirements::class.java)
            return ArrayList<LegalRequirement>(legalRequirements.legalRequirements)
        } catch (e: Exception) {
            showErrorLog(e)
        }
        return legalRequirementArrayList
    }

    /**
     * Builds a fresh map on each call, so callers can add headers such as If-None-Match without
     * affecting other requests.
     */
    fun getHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Accept-Language"] = getLocaleDefaultWithDashInsteadOfUnderscore()
        headers["platform"] = PLATFORM_HEADER
        return headers
    }

    /**
     * Converts the Java locale format to a language-tag style. For example, the default locale
     * en_US becomes "en-US".
     */
    fun getLocaleDefaultWithDashInsteadOfUnderscore(): String {
        val localLanguageFormattedWithDashInsteadOfUnderscore = "" +
                Locale.getDefault().toString().replace('_', '-');
        return localLanguageFormattedWithDashInsteadOfUnderscore
    }

    /**
     * Closing releases the connection; callers invoke this on every path except a successful PDF
     * save.
     */
    fun closeResponse(response: Response) {
        if (response.body != null) {
            response.body!!.close()
        }
    }

    fun showErrorLog(exception: Exception) {
        Logger.logError(exception)
    }

    companion object {
        private const val ENCRYPTED_SHARED_PREFERENCES = "legal_encrypted_shared_prefs"
        const val LEGAL_REQUIREMENTS_SERVICES_URL = "legal/requirements/"
        const val CACHED_LEGAL_DOCUMENTS_SERVICE_URL = "legal/documents/"
        const val LEGAL_EVENT_LIST_URL_PREF = "hondadealer_legal_event_list_url"
        const val CACHED_LEGAL_DOCUMENTS_ETAG_PREF = "hondadealer_cached_legal_documents_etag"
        const val APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF =
            "hondadealer_app_legal_requirements_accepted_ids"
        const val EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF =
            "hondadealer_event_legal_requirements_accepted_ids"
        const val PLATFORM_HEADER = "android"
        const val ANDROID_VERSION_GET_PARAM = "android_version"
        /**
         * Sentinel stored in place of a PDF's ETag when the server sent none.
         * makePdfDocumentRequest checks for it before requesting a PDF.
         */
        const val NO_ETAG = "no_etag"
    }
}
