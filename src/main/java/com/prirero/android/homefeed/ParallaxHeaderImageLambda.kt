/*
 * Composable header lambda that loads an image from a resolved icon URL and shows it with a height
 * bounded by the image's aspect ratio and the screen width. It builds a coil request from the
 * composition's Context and gets a painter for it. It remembers a MaxHeightProvider keyed on that
 * painter and the screen width. The provider's value, read through a state wrapper, sets the upper
 * height bound, with 45 dp as both the lower bound and the fallback.
 */
package com.prirero.android.homefeed

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.preference.PreferenceGroup
import coil.request.CachePolicy
import coil.size.Scale
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import o.CrashReportsFeature
import o.`CrossfadeKt$Crossfade$4$1$alpha$2`
import o.DrawerValue
import o.`FlowLiveDataConversions$asFlow$1$1`
import o.`GridLayout$Assoc`
import o.`PainterModifierKt$paint$$inlined$debugInspectorInfo$1`
import o.`SwipeableKt$swipeable$3$4$1$1`
import o.`TextFieldSelectionManagerKt$TextFieldSelectionHandle$2`
import o.`UnspecifiedConstraintsModifier$measure$1`
import o.`VectorConvertersKt$IntOffsetToVector$2`
import o.`fromJson$dd_sdk_android_release`
import o.onResumeFragments
import o.startIntentSenderFromFragment

internal class ParallaxHeaderImageLambda(
    private val iconUrl: String?
) : Function3<PreferenceGroup.read, Composer, Int, Unit> {

    override fun invoke(
        scope: PreferenceGroup.read,
        it: Composer,
        changed: Int
    ): Unit {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && it.skipping) {
            it.skipToGroupEnd()
        } else {
            val resolvedIconUrl = `fromJson$dd_sdk_android_release`.IconCompatParcelizer(iconUrl, CrashReportsFeature.initViewTreeOwners(), false)
            val context = it.consume(`SwipeableKt$swipeable$3$4$1$1`.IconCompatParcelizer()) as Context
            val builder = `GridLayout$Assoc`.IconCompatParcelizer(context)
            // WRITE_ONLY lets this request store into that cache without reading from it.
            builder.AudioAttributesCompatParcelizer = CachePolicy.WRITE_ONLY
            builder.IconCompatParcelizer = resolvedIconUrl
            // Both builder fields get the same resolved URL.
            builder.read = resolvedIconUrl
            val scaledBuilder = builder.write(`FlowLiveDataConversions$asFlow$1$1`.IconCompatParcelizer_4)
            // Scale.FIT makes coil fit the whole image inside the target size rather than fill it.
            scaledBuilder.MediaDescriptionCompat = Scale.FIT
            val request = scaledBuilder.RemoteActionCompatParcelizer()
            val fragments: onResumeFragments = startIntentSenderFromFragment.RemoteActionCompatParcelizer(request, CrashReportsFeature.getDefaultViewModelProviderFactory(), null, null, null, 0, it, 72, 60)
            // The screen width comes from the current Configuration, in dp.
            val screenWidthDp = (it.consume(`SwipeableKt$swipeable$3$4$1$1`.write()) as Configuration).screenWidthDp
            // Remember the height provider until the painter or the screen width changes
            it.startReplaceableGroup(511388516)
            val fragmentsChanged = it.IconCompatParcelizer(fragments as Any)
            val widthChanged = it.IconCompatParcelizer(screenWidthDp as Any)
            var heightProvider = it.`MediaSessionCompat$ResultReceiverWrapper`()
            // The provider is rebuilt when the painter or the width changes, or when the slot
            // still holds the empty marker on first composition; otherwise the stored one is
            // reused.
            if ((fragmentsChanged or widthChanged) || heightProvider === Composer.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer()) {
                heightProvider = MaxHeightProvider(fragments, screenWidthDp)
                it.read(heightProvider)
            }
            o.AudioAttributesImplBaseParcelizer()
            val heightState = `UnspecifiedConstraintsModifier$measure$1`.write(heightProvider as Function0<Float?>)
            val contentScale = DrawerValue.IconCompatParcelizer.RemoteActionCompatParcelizer()
            val fullWidth = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer(Modifier.`MediaBrowserCompat$CustomActionResultReceiver`)
            val minHeight = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(45.0f)
            // For example, in MaxHeightProvider a width of 400 dp and a 1000 by 500 image give
            // min(200, 400 / 2.15 ≈ 186.05) = 186.05, which is truncated to 186. Before the image
            // loads, the provider returns null, so both bounds are 45.
            val maxHeight = heightState.write() as Float?
            val modifier = `VectorConvertersKt$IntOffsetToVector$2`.write(fullWidth, minHeight, `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(maxHeight?.toInt() ?: 45))
            `CrossfadeKt$Crossfade$4$1$alpha$2`.AudioAttributesCompatParcelizer(fragments as `TextFieldSelectionManagerKt$TextFieldSelectionHandle$2`, null, modifier, null, contentScale, 0.0f, null, it, 24624, 104)
        }
    }
}
