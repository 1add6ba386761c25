/*
 * Builds the app-script response for the home launcher by copying a navigation document and, when
 * the theme supplies a text background color for one navigation entry, setting that color on
 * another entry. `handleAppScript` reads the color from `ThemeHelper`'s theme config and returns
 * the copied document under "response". Both map keys are built at run time by `decode`. `decode`
 * turns seed and char tables into strings through static methods that `callHelper` invokes on a
 * class from `ClassResolver`. A missing document or theme helper gives no response.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import shared.CipherState
import shared.ClassResolver
import shared.Localizer

/**
 * Both constructor values are nullable, and either being null makes `handleAppScript` return null.
 */
public class HomeLauncherAction(
    public val navDoc: Map<String, Any>?,
    public val themeHelper: ThemeHelper?
) : NavigationAction() {

    /**
     * Returns null, which means no response, when `navDoc` or `themeHelper` is absent; otherwise
     * always returns a one-key map.
     */
    public override fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        localizer: Localizer
    ): Map<String, Any>? {
        var text: String? = null
        if (this.navDoc == null) {
            return null
        }
        val themeHelperLocal = this.themeHelper ?: return null
        // A new map is built so that adding the color entry leaves the caller's `navDoc`
        // unchanged.
        val mutableNavDoc = this.navDoc.toMutableMap()
        val navs = themeHelperLocal.getThemeConfig().mNavs
        // The key for the theme's navigation entry is built at run time rather than written as a
        // literal.
        val navKey = decode(
            14071,
            charArrayOf('\u23fd', '\u1505', '\u4e0b', '\u8729', '\uf827', '\u312f', '\u6a34', '\ua337')
        ).intern()
        var backgroundColor = navs[navKey]?.get("view")?.get("background_color")
        // Only a textual node is kept, so a numeric or object `background_color` counts as no
        // color and the document is returned without changes.
        if (backgroundColor?.isTextual != true) {
            backgroundColor = null
        }
        if (backgroundColor != null) {
            text = backgroundColor.asText()
        }
        if (text != null) {
            val entryKey = decode(
                40151,
                charArrayOf('\u23e7', '\ubf2c', '\u1a58', '\uf57b', '\u50aa')
            ).intern()
            // This replaces any existing value under the key with a map holding only
            // `view.background_color`, rather than merging into it.
            mutableNavDoc[entryKey] = mapOf(
                "view" to mapOf("background_color" to text)
            )
        }
        return mapOf("response" to mutableNavDoc)
    }

    private companion object {
        /**
         * Combined by xor with a second constant in `decode` to mask each helper result.
         */
        private const val CIPHER_KEY = 1137341056758030835L

        // Decodes an obfuscated string constant through the runtime cipher helpers.
        private fun decode(seed: Int, chars: CharArray): String {
            // The same `state` is passed to every helper call, and the helper reads and updates
            // its `seed` and `index`.
            val state = CipherState()
            state.seed = seed
            val values = LongArray(chars.size)
            state.index = 0
            // This code never increments `state.index` itself. The loop moves forward only through
            // the helper method `d`, which is given `state`.
            while (state.index < chars.size) {
                val index = state.index
                val mixed = callHelper(
                    38088.toChar(), 48, 1072, "a",
                    arrayOf<Class<*>>(Integer.TYPE, Any::class.java, Any::class.java),
                    chars[index].code, state, state
                ) as Long
                // Each char code is mixed by helper `a` and then masked with a fixed xor value
                // before it is stored.
                values[index] = mixed xor (CIPHER_KEY xor 0xd265ab9e52c8260L)
                callHelper(
                    0.toChar(), 36, 1155, "d",
                    arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    state, state
                )
            }
            val result = CharArray(chars.size)
            state.index = 0
            while (state.index < chars.size) {
                // Only the low 16 bits of each masked value become the output char.
                result[state.index] = values[state.index].toInt().toChar()
                callHelper(
                    0.toChar(), 36, 1155, "d",
                    arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    state, state
                )
            }
            return String(result)
        }

        // Invokes a static method of a runtime-resolved helper class, rethrowing the underlying cause.
        private fun callHelper(
            charKey: Char,
            intKey: Int,
            classId: Int,
            name: String,
            parameterTypes: Array<Class<*>>,
            vararg args: Any
        ): Any? {
            try {
                return (ClassResolver.resolve(charKey, intKey, classId) as Class<*>)
                    .getMethod(name, *parameterTypes)
                    .invoke(null, *args)
            } catch (e: Throwable) {
                // Reflection wraps a failure thrown inside the invoked method, so rethrowing the
                // cause surfaces the helper's own exception. Resolution or lookup failures have no
                // cause and are rethrown unchanged.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
    }
}
