/*
 * Reads the signed-in user's step total for a time range from the Google Fit history, and handles
 * the permissions and recording subscription this needs. Reads go through a result callback, or
 * through a suspending call that wraps that callback in StepCountCallback. Each read builds a
 * per-minute aggregate request over the estimated-steps stream and folds the returned data points
 * into one integer.
 */
package o

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import app.context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine

object StepManager : StepCounterBase {
    @JvmStatic
    fun isReady(): Boolean {
        return StepSetup.isInitialized()
    }

    @JvmStatic
    fun hasActivityRecognitionPermission(activity: Activity): Boolean {
        return androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun requestActivityRecognition(activity: Activity) {
        // The activity gets 1004 back as the request code in its permission result callback, so it
        // can tell this request apart.
        androidx.core.app.ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), 1004)
    }

    @JvmStatic
    fun buildFitnessOptions(): FitnessOptions {
        // hasPermissions and requestPermissions take these options, so both data types count
        // toward whether access is granted.
        return FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .addDataType(DataType.TYPE_DISTANCE_DELTA, 0).build()
    }

    @JvmStatic
    fun hasPermissions(activity: Activity, fitnessOptions: FitnessOptions): Boolean {
        return GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(activity), fitnessOptions)
    }

    @JvmStatic
    fun requestPermissions(activity: Activity, fitnessOptions: FitnessOptions) {
        // The activity receives 1003 as the request code in its activity result once the user
        // answers the consent screen.
        GoogleSignIn.requestPermissions(activity, 1003, GoogleSignIn.getLastSignedInAccount(activity), fitnessOptions)
    }


    @JvmStatic
    fun subscribe(activity: Activity, dataType: DataType) {
        // Throws if nobody is signed in, so a Google account must be signed in before subscribing.
        val account = GoogleSignIn.getLastSignedInAccount(activity)!!
        // The outcome is only logged; callers get no signal of success or failure.
        Fitness.getRecordingClient(activity, account).subscribe(dataType).addOnCompleteListener { task ->
            if (task.isSuccessful()) {
                val builder = StringBuilder()
                builder.append("StepManager - Successfully subscribed to data type: ")
                builder.append(dataType.name)
                StepLogger.log(builder.toString())
                return@addOnCompleteListener
            }
            val builder2 = StringBuilder()
            builder2.append("StepManager - There was a problem subscribing to data type ")
            builder2.append(dataType.name)
            builder2.append(": ")
            builder2.append(task.exception)
            StepLogger.logError(builder2.toString())
        }
    }

    /**
     * Returns at once; the total arrives later on the success or failure listener, and each call
     * ends in exactly one of onValueReady or onValueError.
     */
    override fun readSteps(context: Context, from: Long, to: Long, resultCallback: StepCounterBase.ResultCallback) {
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context)
        if (lastSignedInAccount != null) {
            val request = buildRequest(from, to)
            Fitness.getHistoryClient(context, lastSignedInAccount)
                .readData(request)
                .addOnSuccessListener { dataReadResponse ->
                    val buckets = dataReadResponse.getBuckets()
                    var steps = 0
                    // Buckets are used when present; otherwise top-level data sets are summed, and
                    // if both are empty the total stays 0.
                    if (buckets.size > 0) {
                        for (bucket in dataReadResponse.getBuckets()) {
                            for (dataSet in bucket.getDataSets()) {
                                // The running total is passed back in, so counts add up across all
                                // buckets and data sets.
                                steps = countSteps(dataSet.getDataPoints(), steps)
                            }
                        }
                    } else if (dataReadResponse.getDataSets().size > 0) {
                        for (dataSet in dataReadResponse.getDataSets()) {
                            steps = countSteps(dataSet.getDataPoints(), steps)
                        }
                    }
                    resultCallback.onValueReady(steps)
                }
                .addOnFailureListener { exc ->
                    resultCallback.onValueError(exc.message)
                }
            return
        }
        resultCallback.onValueError("GoogleSignInAccount is Null")
        StepLogger.logError("StepManager - GoogleSignIn is Null, did u call StepManager.init()?")
    }

    @JvmStatic
    suspend fun readSteps(from: Long, to: Long): Map<String, Any> = suspendCoroutine { cont ->
        val context = ContextHolder.context
        StepCountCallback(cont, from, to).let { callback ->
            readSteps(context, from, to, callback)
        }
    }

    private fun buildRequest(start: Long, end: Long): DataReadRequest {
        val builder = DataReadRequest.Builder()
        val builder2 = DataSource.Builder()
        val builder3 = builder.aggregate(
            builder2.setDataType(DataType.TYPE_STEP_COUNT_DELTA).setType(1).setStreamName("estimated_steps")
                .setAppPackageName("com.google.android.gms").build(), DataType.AGGREGATE_STEP_COUNT_DELTA
        )
        // Times are in seconds, not milliseconds: from 0 to 3600 gives 60 one-minute buckets.
        return builder3.bucketByTime(1, TimeUnit.MINUTES).setTimeRange(start, end, TimeUnit.SECONDS).build()
    }

    // Steps entered manually by the user are left out of the total
    private fun countSteps(dataPoints: List<DataPoint>, init: Int): Int {
        // Example: with init 10, data points of 5 and 7 steps and one user_input point of 3, the
        // result is 22.
        return dataPoints.fold(init) { acc, dataPoint ->
            if (dataPoint.originalDataSource.streamName == "user_input") return@fold acc
            dataPoint.dataType.fields.fold(acc) { sum, field ->
                sum + dataPoint.getValue(field).asInt()
            }
        }
    }
}
