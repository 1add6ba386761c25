package o

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** Helpers the PDF loading code calls. */
object Extensions {

    private const val TAG = "Extensions"

    /** The coroutine scope of [model]: cancelled when the model is cleared. */
    fun scopeOf(model: ViewModel): CoroutineScope = model.viewModelScope

    /**
     * Reports a cached file that is complete and about to be handed out: its modification time
     * is moved to now, so the cache keeps it as recently used.
     */
    fun onFileReady(file: File) {
        file.setLastModified(System.currentTimeMillis())
        Log.d(TAG, "File ready: " + file.path + " (" + file.length() + " bytes)")
    }
}
