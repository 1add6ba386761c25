package o

import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.camera.video.internal.encoder.Encoder as EncoderHandle
import androidx.camera.video.internal.encoder.EncoderConfig as EncoderSettings
import java.util.concurrent.Executor

interface Submitter {

  /**
   * A TextListener can be used to observe text changes
   */
  interface TextListener {
    fun onTextChange(text: CharSequence)
  }

  /**
   * A DigitsListener can be used to observe digit changes
   */
  interface DigitsListener {
    fun onDigitsChange(digits: CharSequence)
    /**
     * Called when digit entry finishes, separately from each individual change.
     */
    fun onDigitsComplete(digits: CharSequence)
  }

  /**
   * A TextCounter receives text input and exposes a count
   */
  interface TextCounter {
    fun onTextInput(text: CharSequence)
    fun count() : Int
  }

  /**
   * Throws InvalidConfigException when the settings cannot be applied, and the returned handle
   * comes from the given executor's work.
   */
  @Throws(InvalidConfigException::class)
  fun submit(executor: Executor, rotate: EncoderSettings): EncoderHandle
}
