/*
 * create builds a getPostOnViewCreatedAlpha for a context. It pairs a shared value, cast to
 * getSharedElementTargetNames, with a backend made from the context. The combined object then goes
 * through one more factory call before it is returned.
 */
package o

import android.content.Context

object TrackerFactory {

    /**
     * Creates the [getPostOnViewCreatedAlpha] for [context].
     */
    @JvmStatic
    fun create(context: Context): getPostOnViewCreatedAlpha {
        val calculator = getSharedElementReturnTransition.write as getSharedElementTargetNames
        val backend = getPostOnViewCreatedAlpha.IconCompatParcelizer.AudioAttributesCompatParcelizer(context)
        val tracker = getSharedElementSourceNames(calculator, backend)
        return getPostOnViewCreatedAlpha.IconCompatParcelizer.IconCompatParcelizer.read(tracker)
    }
}
