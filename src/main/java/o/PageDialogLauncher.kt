package o

import androidx.fragment.app.FragmentManager
import com.pspdfkit.document.editor.page.NewPageDialog
import com.pspdfkit.internal.ik
import com.pspdfkit.utils.Size
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * Implementation of [PageCreator] used to launch the [NewPageDialog]
 * @property fragmentManagerRef the
 * [FragmentManager][androidx.fragment.app.FragmentManager] to display the dialog
 * @property size the [Size] of a page that the dialog is to be shown for
 * @property items a [List] of the [OptimizationLevel.Item]s handed to the dialog
 */
class PageDialogLauncher private constructor(
    fragmentManager: FragmentManager,
    private val size: Size,
    items: List<OptimizationLevel.Item>? = null
) : PageCreator {

    /**
     * Held weakly so a pending launcher does not keep the FragmentManager alive; show() must cope
     * with it having been cleared.
     */
    private val fragmentManagerRef: WeakReference<FragmentManager>
    private val items: List<OptimizationLevel.Item>
    private val dismissed = false

    /**
     * Creates a new instance of the [PageDialogLauncher] with an empty [List] of [OptimizationLevel.Item]s
     * @param fragmentManager the [FragmentManager][androidx.fragment.app.FragmentManager] to
     * display the dialog
     * @param size the [Size] of a page that the dialog is to be shown for
     */
    constructor(fragmentManager: FragmentManager, size: Size) : this(fragmentManager, size, items = null)

    init {
        ik.a(fragmentManager, "fragmentManager")
        fragmentManagerRef = WeakReference(fragmentManager)
        // A null items list becomes an empty list, so the dialog is never handed null.
        this.items = items ?: Collections.emptyList()
    }

    override fun show(callback: PageCreator.Callback) {
        ik.a(callback, "callback")

        // get the fragment manager, and bail if it is gone or its flag tells it cannot show the dialog
        val fragmentManager = fragmentManagerRef.get()
        if (fragmentManager == null || fragmentManager.IconCompatParcelizer) {
            // Even when nothing can be shown, the caller still gets exactly one answer through the
            // callback.
            callback.onCancelled()
            return
        }

        // show the dialog, forwarding its result to the callback
        val dialogCallback = PageDialogLauncherCallback(callback)
        NewPageDialog.show(
            fragmentManager,
            size,
            items,
            false,
            dialogCallback
        )
    }
}
