/*
 * Runs a GET in the background task. It builds headers from the app config and locale, normalises
 * the endpoint through a new ActivationRepository, appends the params as a query and executes the
 * request. A successful response is returned still open, so whoever receives it must close it.
 */
package app

import com.prirero.android.tasks.BackEndTask
import common.HttpRequest
import common.UrlUtils
import o.ActivationRepository
import o.AppConfig
import o.LocaleUtils
import okhttp3.Response

/**
 * A GET of an activation endpoint (public login) with [params] in its query and the app's branding,
 * scheme, language and device id as headers; an error status becomes a BackEndException.
 */
abstract class EndpointRequestTask(
    private val endpoint: String,
    private val params: Map<String, String>
) : BackEndTask<Any?, Void, Response>() {

    override fun doInBackground(vararg args: Any?): Response {
        // Config values are read on every request, so changes to branding, scheme or device id
        // apply from the next call.
        val headers = mapOf(
            "Accept" to "application/json",
            "branding" to AppConfig.getInstance().branding(),
            "scheme" to AppConfig.getInstance().scheme(),
            "language" to LocaleUtils.getLanguage(),
            "deviceId" to AppConfig.getInstance().deviceId()
        )
        // The params are passed to the URL builder as given; an empty map adds nothing to the
        // endpoint.
        val url = UrlUtils.buildUrl(ActivationRepository().normalizeUrl(endpoint), params)
        val response = HttpRequest(url, headers).execute()
        // A failed response is never returned, so it is closed here to release its connection
        // before the exception carries the HTTP code away.
        if (!response.isSuccessful) {
            response.close()
            throw BackEndTask.BackEndException(response.code, "instantiation.activation_assistance")
        }
        return response
    }
}
