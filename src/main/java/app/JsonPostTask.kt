/*
 * Base task that posts a string map to an endpoint as JSON. The endpoint is resolved against the
 * server base URL when built, and default headers are filled on each construction. The request
 * itself is made later, when doInBackground runs.
 */
package app

import com.prirero.android.tasks.BackEndTask
import common.UrlUtils
import okhttp3.Response

import java.io.IOException
import java.net.URI

abstract class JsonPostTask(
	private var endpoint: String,
	private val post: Map<String, String>
) : BackEndTask<Any?, Void, Response>() {

	companion object {
		/**
		 * Shared by every instance, so each construction overwrites these entries with the values
		 * current at that time.
		 */
		private val defaultHeaders = HashMap<String, String>()
	}

	/**
	 * Fills the shared default headers and resolves a relative endpoint against the server base URL,
	 * then normalizes the resulting URI.
	 */
	init {
		defaultHeaders["Accept"] = "application/json"
		defaultHeaders["Content-Type"] = "application/json"
		defaultHeaders["branding"] = AppConfig.getInstance().branding()
		defaultHeaders["scheme"] = AppConfig.getInstance().scheme()
		defaultHeaders["language"] = LocaleUtils.getLanguage()
		defaultHeaders["deviceId"] = AppConfig.getInstance().deviceId()

		// Absolute http or https endpoints are kept as given; anything else, such as "/feed", gets
		// the base URL prefixed.
		val fullPath = if (endpoint.startsWith("http://") || endpoint.startsWith("https://")) endpoint else "${UrlUtils.baseUrl()}$endpoint"
		// Normalizing collapses "." and ".." segments, so "a/./b/../c" becomes "a/c".
		endpoint = URI(fullPath).normalize().toString()
	}

	@Throws(IOException::class)
	override fun doInBackground(vararg params: Any?): Response {
		// The post map goes in first, followed by a fresh map whose "localip" value is read at
		// call time.
		return ApiRequest(endpoint, defaultHeaders).post(post, HashMap<String, String>().apply {
			put("localip", shared.NetworkState.ipAddress())
		})
	}
}
