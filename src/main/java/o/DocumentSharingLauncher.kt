/*
 * Builds a sharing task for a document, runs it on a background scheduler and reports the outcome
 * to a DocumentSharingController on the Android main thread; it also saves fragment state for a
 * state registry. shareDocument checks its inputs and decides whether the share modifies the
 * document, which happens only when options are given and uf.j().m() returns true. It then
 * resolves the output file name and builds one of three single-result tasks. The controller
 * receives the task handle through onSharingStarted and later gets onSharingFinished or
 * onSharingError. saveState needs manager to be assigned first.
 */
package o

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.pspdfkit.document.processor.PdfProcessorTask
import com.pspdfkit.document.sharing.DocumentSharingController
import com.pspdfkit.document.sharing.SharingOptions
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.kk
import com.pspdfkit.internal.ob
import com.pspdfkit.internal.t
import com.pspdfkit.internal.uf
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleSubscribeOn

/**
 * Starts document sharing and saves the state of a [FragmentManager] into a [Bundle].
 */
class DocumentSharingLauncher() : StateRegistry.SaveStateProvider {

  /**
   * Nullable so that the no-argument constructor can exist, but saveState dereferences it with !!,
   * so it must be assigned before state is saved.
   */
  @JvmField var manager: FragmentManager? = null

  constructor(manager: FragmentManager) : this() {
    this.manager = manager
  }

  override fun saveState(): Bundle {
    val manager = manager!!
    val bundle = Bundle()
    // The fragments entry is added only when saveAllState returns non-null; otherwise an empty
    // Bundle is returned.
    val fragments = manager.saveAllState()
    if (fragments != null) {
      bundle.putParcelable("android:support:fragments", fragments)
    }
    return bundle

  }

  companion object {
    /**
     * Shares the document through the given controller.
     *
     * @param sharingController The controller that is notified about the sharing.
     * @param document The document to share
     * @param processorConfiguration the processor configuration to use
     * @return the controller
     */
    @JvmStatic
    fun shareDocument(
        sharingController: DocumentSharingController,
        document: Document,
        processorConfiguration: SharingOptions?
    ): DocumentSharingController {
      // Validate the parameters.
      ik.a(sharingController, "controller")
      ik.b(sharingController.context, "DocumentSharingController must have non-null context.")
      ik.a(document, "document")
      // A processor task exists only when both conditions hold; a null task selects the
      // non-modifying branch below even when options were supplied.
      val processorTask = if (processorConfiguration == null || !uf.j().m()) {
        null
      } else {
        processorConfiguration.createProcessorTask(document)
      }
      // If there's a file name, use it. Otherwise derive one from the document.
      val outputFilename =
        if (processorConfiguration == null || TextUtils.isEmpty(processorConfiguration.outputFileName)) {
          // A null or empty outputFileName falls back to the name kk.a derives from the context
          // and document, so options with an empty name still get a derived name.
          kk.a(
              sharingController.context, document
          )
        } else {
          processorConfiguration.outputFileName
        }

      // The modifying branch attaches a ControllerSharingObserver so the controller sees
      // processing callbacks; the non-modifying branch passes no observer.
      val processorWithObserverSingle = if (processorTask == null) {
        // Non-modifying share.
        val context = sharingController.context
        ik.a(context, "context")
        ik.a(document, "document")
        LogInitializer.initialize(context)
        // Documents of type ob.a or DocumentWrapper still go through shareProcessed, with a task
        // built from the document itself; other documents are shared unprocessed inside a deferred
        // callable, so that work starts only on subscription.
        if (document is ob.a || document is DocumentWrapper) {
          SharingTaskFactory.shareProcessed(
              context,
              document, PdfProcessorTask.fromDocument(document), outputFilename, null
          )
        } else {
          SingleTask.fromCallable {
            SharingTaskFactory.shareUnprocessed(context, outputFilename, document)
          }
        }
      } else {
        // Modifying share.
        SharingTaskFactory.shareProcessed(
            sharingController.context, document, processorTask, outputFilename,
            ControllerSharingObserver(sharingController)
        )
      }

      // The background scheduler comes from uf.u(), and the cast to t throws if that call returns
      // another type.
      val scheduler = (uf.u() as t).b(10)
      NullChecks.requireNonNull(scheduler, "scheduler is null")
      val subscribedSingle =
        AssemblyHooks.onAssembly(SingleSubscribeOn(processorWithObserverSingle, scheduler))
      val mainScheduler = AndroidSchedulers.mainThread()
      NullChecks.requireNonNull(mainScheduler, "scheduler is null")
      // subscribeOn runs first and observeOn wraps it, so the work runs on the background
      // scheduler while both callbacks run on the main thread; the observer returned by
      // subscribeWith is cast to TaskHandle and handed over before any result arrives.
      sharingController.onSharingStarted(
          AssemblyHooks.onAssembly(SingleObserveOn(subscribedSingle, mainScheduler))
              .subscribeWith(object : ResultObserver() {
                override fun onError(e: Throwable) {
                  sharingController.onSharingError()
                }

                override fun onSuccess(result: Any) {
                  // A success value that is not a Uri throws ClassCastException inside onSuccess.
                  val uri = result as Uri
                  sharingController.onSharingFinished(uri)
                }
              }) as TaskHandle)

      return sharingController
    }
  }
}
