package o

import android.media.MediaCodec
import java.nio.ByteBuffer

/**
 * A source is AutoCloseable, so it can be released with use; timestamps and durations are in
 * microseconds.
 */
interface MediaSampleSource : AutoCloseable {

    /**
     * Returns ByteBuffer holding the current sample data
     */

    fun buffer(): ByteBuffer?

    /**
     * Returns BufferInfo, used for getting flags and offset of current buffer
     *
     * @return BufferInfo - instance of BufferInfo class
     * @see MediaCodec.BufferInfo
     */

    fun bufferInfo(): MediaCodec.BufferInfo?

    /**
     * Returns presenting time of current sample
     */

    fun timestampUs(): Long

    /**
     * Returns true if end of stream is reached
     */

    fun isEndOfStream(): Boolean

    /**
     * Returns total duration
     */

    fun durationUs(): Long

    /**
     * Closes this source
     */

    override fun close()

    /**
     * Declared inside MediaSampleSource, so callers refer to it as MediaSampleSource.EmailView.
     */
    interface EmailView : BaseContract.View {

        /**
         * Set title of the screen
         */
        fun setTitle(title: CharSequence)

        /**
         * Show loading progress
         */
        fun showLoading()

        /**
         * Hide loading progress
         */
        fun hideLoading()

        /**
         * Show retry
         */
        fun showRetry()
    }

    /**
     * Timing arguments differ in units: clearPinFields takes milliseconds, while
     * startResendCountDown starts from a value in seconds.
     */
    interface PinView : BaseContract.BaseView {
        /**
         * Displays question text
         */
        fun displayQuestionText(question: String)

        /**
         * Displays resend text
         */
        fun displayResendText(resend: String)

        /**
         * Hides resend text
         */
        fun hideResendText()

        /**
         * Shows layout for entering PIN number
         */
        fun showPinLayout()

        /**
         * Clears pin input fields after the given delay
         */
        fun clearPinFields(millisBeforeExecution: Long)

        /**
         * Starts count down for resending, beginning at countDownStartSecond
         */
        fun startResendCountDown(label: String, countDownStartSecond: Int)

        /**
         * Displays text telling that the entered code is invalid
         */
        fun displayInvalidCodeText(invalidMessage: String)

        /**
         * Shows layout with the invalid code text
         */
        fun showInvalidCodeLayout()

        /**
         * Displays text for opening the e-mail app
         */
        fun displayOpenEmailText(open: String)

        /**
         * Opens an e-mail application
         */
        fun openEmailApp()

        /**
         * Shows resend text
         */
        fun showResendText()
    }
}
