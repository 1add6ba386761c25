/*
 * Lets Glide load a remote resource as an InputStream through an OkHttp Call.Factory. loadData
 * parses the URL and enqueues an asynchronous call. ResponseCallback then stores the response body
 * on the fetcher and hands Glide either the body's byte stream or an HttpException. Glide later
 * calls cleanup to close the body, or cancel to stop a call still in flight.
 */
package o

import common.ErrorLogger as ErrorReporter
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import com.bumptech.glide.load.data.DataFetcher

class OkHttpFetcher(private val client: Call.Factory, private val url: String) : DataFetcher<InputStream> {
    /**
     * Volatile because cancel may run on a different thread from the one that assigned the call in
     * loadData.
     */
    @Volatile
    private var call: Call? = null
    private var stream: InputStream? = null
    internal var responseBody: ResponseBody? = null

    override fun cleanup() {
        stream?.close()
        responseBody?.close()
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        var url: URL? = null
        try {
            url = URL(this.url)
        } catch (e: MalformedURLException) {
            ErrorReporter.report(e)
            callback.onLoadFailed(MalformedURLException("Following url: ${this.url} is malformed"))
        }
        if (url == null) {
            return
        }
        val requestBuilder = Request.Builder().url(url)
        val request = requestBuilder.build()
        call = client.newCall(request)
        call?.enqueue(ResponseCallback(callback, this))
    }

    class ResponseCallback internal constructor(
        private val callback: DataFetcher.DataCallback<in InputStream>,
        private val fetcher: OkHttpFetcher
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            callback.onLoadFailed(e)
        }

        override fun onResponse(call: Call, response: Response) {
            // Kept on the fetcher so that cleanup can close it after Glide has read the stream.
            fetcher.responseBody = response.body
            if (response.isSuccessful) {
                val responseBody: ResponseBody? = fetcher.responseBody
                if (responseBody != null) {
                    callback.onDataReady(responseBody.byteStream())
                } else {
                    // A successful response without a body is reported to Glide with code 404.
                    callback.onLoadFailed(HttpException("respondBody is null", 404))
                }
            } else {
                callback.onLoadFailed(HttpException(response.message, response.code))
            }
        }
    }

}
