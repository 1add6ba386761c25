/*
 * Requests a video conversion at half the given size and returns the job's output file.
 */
package o

import android.content.Context
import android.net.Uri
import java.io.File
import java.net.URISyntaxException

object VideoConverter {

    @JvmStatic
    fun convertVideo(context: Context, uri: Uri, contentUrl: String, filePath: String, width: Int, height: Int): File? {
        var videoFile: File? = null
        try {
            // Width and height are halved, so 1920 by 1080 is requested as 960 by 540.
            val result: Boolean = VideoConversionJob.instance().convert(
                context, uri, null, File(contentUrl), filePath,
                width / 2, height / 2, 0
            )
            // A false result is only logged, and the output file is still read and returned.
            if (result) {
                Logger.log("Video Conversion Complete")
            } else {
                Logger.log("Video conversion in progress")
            }
            videoFile = VideoConversionJob.outputFile
        } catch (e: URISyntaxException) {
            Logger.log(e)
        }

        return videoFile
    }
}
