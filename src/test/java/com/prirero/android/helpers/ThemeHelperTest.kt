/*
 * Checks the theme helper while no event theme is loaded: the bundled theme is in use, its bar
 * colour falls back to white, and colour strings parse, with the given default returned for text
 * that is not a colour.
 */
package com.prirero.android.helpers

import android.graphics.Color
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The theme: the bundled theme from the app's assets until an event's theme is loaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThemeHelperTest {

    @Test
    fun bundledThemeComesFromTheAssetsAndColoursFallBack() {
        // start() sets the application instance and clears any event theme left by an earlier
        // test, since the helper's singleton outlives a single test.
        AppBehindProtection.start()
        val themeHelper = ThemeHelper.instance

        assertTrue(themeHelper.getThemeConfig().isBundled)
        assertEquals("the bundled theme sets no bar colour", Color.WHITE, themeHelper.navBarBackgroundColor)
        assertEquals(Color.RED, themeHelper.parseColorOrDefault("#ff0000", Color.BLACK))
        assertEquals(Color.BLACK, themeHelper.parseColorOrDefault("not a colour", Color.BLACK))
    }

    @Test
    fun rgbaAlphaOneIsOpaque() {
        AppBehindProtection.start()
        // In the rgba form alpha is a fraction, so 1 means fully opaque and the result equals the
        // opaque Color.RED, 0xFFFF0000.
        assertEquals(Color.RED, ThemeHelper.instance.parseColor("rgba(255, 0, 0, 1)"))
    }
}
