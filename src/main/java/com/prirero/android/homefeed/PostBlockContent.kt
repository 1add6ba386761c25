/*
 * Composable body that shows the translated "feed.post" label in the fragment's theme text color,
 * and skips the group when the composer reports nothing changed.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.strictmode.FragmentStrictMode
import common.Text

internal class PostBlockContent(private val fragment: HomeFeedComposeFragment) :
    (FragmentStrictMode.AudioAttributesCompatParcelizer, Composer, Int) -> Unit {
    override fun invoke(scope: FragmentStrictMode.AudioAttributesCompatParcelizer, composer: Composer, mask: Int) {
        // Nothing changed and the composer may skip this group
        if ((mask and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The theme color is moved into the upper 32 bits of the ULong before Color.of
            // receives it.
            Text(
                text = fragment.trHelper.translate("feed.post"),
                color = Color.of(fragment.themeHelper.textColor().toULong() shl 32),
            )
        }
    }
}
