/*
 * Chooses between setValue and postValue by comparing the calling thread's looper with the main
 * one.
 */
package common

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Sets the value at once on the main thread (observers see it before the next update), and posts
 * it from any other thread.
 */
fun <T> MutableLiveData<T>.update(value: T) {
    // A thread without a looper gets null, which is not the main looper, so it posts; of several
    // posts made before the main thread runs, only the last value is seen.
    if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
}
