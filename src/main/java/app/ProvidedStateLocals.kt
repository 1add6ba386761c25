/*
 * Keeps one shared instance built with ProvidedStateDefault.read as its default, and getStateLocal
 * returns that same object on every call.
 */
package app

import o.`LazyDslKt$LazyRow$1`
import o.`SizeKt$createWrapContentSizeModifier$2`

object ProvidedStateLocals {
    private val instance: `SizeKt$createWrapContentSizeModifier$2`<ProvidedState> = `LazyDslKt$LazyRow$1`<ProvidedState>(ProvidedStateDefault.read)

    @JvmStatic
    fun getStateLocal(): `SizeKt$createWrapContentSizeModifier$2`<ProvidedState> {
        return instance
    }
}
