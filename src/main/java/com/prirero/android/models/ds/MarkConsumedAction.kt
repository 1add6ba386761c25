/*
 * Action callback that ignores its argument and only calls loader.markConsumed().
 */
package com.prirero.android.models.ds

internal class MarkConsumedAction(private val loader: SourceLoader) {

    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") action: Any) {
        loader.markConsumed()
    }
}
