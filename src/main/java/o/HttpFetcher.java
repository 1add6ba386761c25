/*
 * Performs one HTTPS GET. fetch appends params to the URL as a query string and sends any entries
 * put in headers beforehand. It returns the status code with the body read as UTF-8 text, and the
 * finally block closes the stream and connection whether or not a step fails.
 */
package o;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import com.google.firebase.crashlytics.internal.network.HttpResponse;

public final class HttpFetcher {
	public final Map<String, String> headers;
	private final String url;
	private final Map<String, String> params;

	public HttpFetcher(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
		this.headers = new HashMap<>();
	}

	public final HttpResponse fetch() throws IOException {
		String body = null;
		InputStream stream = null;
		HttpsURLConnection connection = null;
		int responseCode;

		try {
			String requestUrl = this.url;
			StringBuilder query = new StringBuilder();
			Iterator<Map.Entry<String, String>> iterator = this.params.entrySet().iterator();
			// Only the first pair has no leading "&". A null value becomes an empty string, so
			// {a=null} yields "a=".
			if (iterator.hasNext()) {
				Map.Entry<String, String> first = iterator.next();
				query.append(first.getKey() + "=" + (first.getValue() != null ? first.getValue() : ""));
			}

			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				query.append("&" + entry.getKey() + "=" + (entry.getValue() != null ? entry.getValue() : ""));
			}

			String queryString = query.toString();
			if (!queryString.isEmpty()) {
				// For example, "x?b=1" plus "c=2" gives "x?b=1&c=2", "x?b=1&" gives the same, and
				// "x" gives "x?c=2". Empty params leave the URL unchanged.
				if (requestUrl.contains("?")) {
					String suffix = !requestUrl.endsWith("&") ? "&" + queryString : queryString;
					requestUrl = requestUrl + suffix;
				} else {
					requestUrl = requestUrl + "?" + queryString;
				}
			}

			Logger.getLogger();
			connection = (HttpsURLConnection) new URL(requestUrl).openConnection();
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(10000);
			connection.setRequestMethod("GET");

			for (Map.Entry<String, String> header : this.headers.entrySet()) {
				connection.addRequestProperty(header.getKey(), header.getValue());
			}

			connection.connect();
			responseCode = connection.getResponseCode();
			// An IOException from this or any earlier step propagates after the finally block, so
			// a response is built only when every step succeeded.
			stream = connection.getInputStream();
			if (stream != null) {
				body = readStream(stream);
			}
		} finally {
			if (stream != null) {
				stream.close();
			}

			if (connection != null) {
				connection.disconnect();
			}
		}

		return new HttpResponse(responseCode, body);
	}

	/**
	 * Reads 8192-char chunks until read returns -1. Closing the stream is left to fetch.
	 */
	private static String readStream(InputStream stream) throws IOException {
		Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
		char[] buffer = new char[8192];
		StringBuilder builder = new StringBuilder();

		while (true) {
			int read = reader.read(buffer);
			if (read == -1) {
				return builder.toString();
			}

			builder.append(buffer, 0, read);
		}
	}
}
