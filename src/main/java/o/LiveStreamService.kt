/*
 * Retrofit interface for live-stream calls. Every endpoint takes its address through @Url, so
 * callers build each path, which Retrofit resolves against the base URL. All calls suspend, and
 * those returning Response hand back HTTP error statuses instead of throwing.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface LiveStreamService {
    interface Api {

        @GET
        suspend fun getLiveStream(
            @Url streamId: String,
        ): Response<LiveStream>

        /**
         * The body type is Any, so how the response is decoded depends on the converter Retrofit
         * is configured with.
         */
        @POST
        suspend fun postAny(
            @Url code: String,
            @Body body: Map<String, Any>,
        ): Response<Any>

        @POST
        suspend fun postInteraction(
            @Url code: String,
        ): Response<Interaction>

        @GET
        suspend fun getInitialState(
            @Url url: String,
        ): Response<InitialState>


        @POST
        suspend fun postMap(
            @Url url: String,
            @Body body: Map<String, Any>,
        ): Response<Map<String, Any>>

        @POST
        suspend fun postMapWithBody(
            @Url url: String,
            @Body body: Map<String, Any>,
        ): Response<Map<String, Any>>

        /**
         * With no Response wrapper the body is discarded, and a non-2xx status is thrown as an
         * HttpException.
         */
        @POST
        suspend fun postUnit(
            @Url url: String,
        )


        @POST
        suspend fun postPollExecution(
            @Url pollCode: String,
            @Body body: Map<String, Any>,
        ): Response<PollExecution>

    }

}
