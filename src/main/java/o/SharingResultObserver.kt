/*
 * Forwards a successful Uri to onSharingFinished and reports any error through onSharingError
 * without inspecting the throwable.
 */
package o

import android.net.Uri
import com.pspdfkit.document.sharing.DocumentSharingController
import com.pspdfkit.internal.tn

/**
 * Forwards the sharing result to the [DocumentSharingController].
 */
class SharingResultObserver constructor(private val controller: DocumentSharingController) : tn() {

  override fun onSuccess(result: Any) {
    val uri = result as Uri
    controller.onSharingFinished(uri)
  }

  override fun onError(e: Throwable) {
    controller.onSharingError()
  }
}
