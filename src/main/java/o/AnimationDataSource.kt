/*
 * Adapts a request handler into a future resolver by passing it the stored items, background
 * element and animation resolver along with the completer. Static helpers add query parameters to
 * a URL and run a float animation under a priority mutator.
 */
package o

import android.net.Uri
import androidx.compose.foundation.MutatePriority
import androidx.concurrent.futures.CallbackToFutureAdapter
import java.net.MalformedURLException
import java.nio.charset.CharacterCodingException

class AnimationDataSource(
  @JvmField var requestHandler: RequestHandler?,
  @JvmField var items: List<*>?,
  @JvmField var backgroundElement: BackgroundElement?,
  @JvmField var animationResolver: AnimationResolver?
) : CallbackToFutureAdapter.Resolver<Any?> {

  constructor() : this(null, null, null, null)

  /**
   * requestHandler must be set before the future is requested, since the no-argument constructor
   * leaves it null; handle's return value becomes this method's result.
   */
  @Throws(Exception::class)
  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
    return requestHandler!!.handle(
        items,
        backgroundElement,
        animationResolver,
        completer
    )
  }

  companion object {
    @JvmStatic
    @Throws(MalformedURLException::class, CharacterCodingException::class)
    fun appendQueryParameters(url: String, parameters: Map<String?, String?>?): String {
        var url = url
        // if not null or empty then append query params
    
        if (parameters != null && !parameters.isEmpty()) {
          val uri = Uri.parse(url)
          val uriBuilder = uri.buildUpon()
    
          // append query parameters to the built uri
    
          for ((key, value) in parameters) {
            uriBuilder.appendQueryParameter(key, value)
          }
    
          // set the uri as new uri
    
          url = uriBuilder.toString()
        }
    
        return url
      }

    @JvmStatic
    suspend fun PriorityMutator.animate(
      initialValue: Float,
      animationSpec: AnimationConfig<Float>
    ): Float {
      var animatedVelocity = 0f

      // Animates from 0 to initialValue; e.g. if 3 has been consumed and the frame value is 5,
      // animateStep receives 2, and any shortfall enlarges the next frame's delta.
      mutate(MutatePriority.Default) {
        FloatAnimations.animateValue(
            0f, initialValue, animationSpec
        ) { value, velocity ->
          // Step by the change since the previous frame and add what was consumed
          animatedVelocity += animateStep(value - animatedVelocity)
        }
      }

      return animatedVelocity
    }
  }
}
