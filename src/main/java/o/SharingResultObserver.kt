package o

import android.net.Uri
import com.pspdfkit.internal.tn

/**
 * Forwards the sharing result to the [SharingController].
 */
class SharingResultObserver constructor(private val controller: SharingController) : tn() {

  override fun onSuccess(result: Any) {
    val uri = result as Uri
    controller.onSharingFinished(uri)
  }

  override fun onError(e: Throwable) {
    controller.onSharingError()
  }
}
