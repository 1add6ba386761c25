package o

import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.prirero.android.PrireRoActivity
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

// The web view's file chooser state, kept per activity: the page's pending callback and the chooser
// data not yet delivered. The chooser's result (request code 1004) reaches the activity's
// onActivityResult, which hands it to filePathCallback.

private class ChooserState {
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var pendingChooserData: Uri? = null
}

private val chooserStates = WeakHashMap<PrireRoActivity, ChooserState>()

private fun PrireRoActivity.chooserState(): ChooserState =
    synchronized(chooserStates) { chooserStates.getOrPut(this) { ChooserState() } }

/** The callback of the page waiting for files from the chooser. */
var PrireRoActivity.filePathCallback: ValueCallback<Array<Uri>>?
    get() = chooserState().filePathCallback
    set(value) { chooserState().filePathCallback = value }

/** Chooser data (a captured file's uri) kept until the result arrives. */
var PrireRoActivity.pendingChooserData: Uri?
    get() = chooserState().pendingChooserData
    set(value) { chooserState().pendingChooserData = value }

private val permissionRequests = AtomicInteger()

/** Asks for the storage permissions and tells [onResult] whether all were granted. */
fun PrireRoActivity.requestStoragePermission(onResult: (Boolean) -> Unit) {
    val permissions = app.PermissionHelper.getStoragePermissions()
    if (app.PermissionHelper.hasPermissions(*permissions)) {
        onResult(true)
        return
    }
    var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
    launcher = activityResultRegistry.register(
        "storage_permission_" + permissionRequests.incrementAndGet(),
        ActivityResultContracts.RequestMultiplePermissions()
    ) { granted ->
        launcher?.unregister()
        onResult(granted.isNotEmpty() && granted.values.all { it })
    }
    launcher.launch(permissions)
}
