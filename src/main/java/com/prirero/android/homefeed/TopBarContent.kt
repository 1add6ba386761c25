/*
 * Draws the Filled.Add icon in the top bar. On first use it builds a 24 by 24 vector from a list
 * of path entries, a fill brush and stroke settings, then stores the result in a static field of
 * AudioAttributesImplBaseParcelizer. Later calls, from this or any other instance, reuse that
 * stored vector. Each call then hands the vector to the icon composable together with the theme's
 * current icon color, so only the path data is cached, while the color is read fresh from the
 * fragment's themeHelper.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import kotlin.jvm.internal.Intrinsics
import o.`AndroidSelectionHandles_androidKt$DefaultSelectionHandle$1`
import o.`AndroidSelectionHandles_androidKt$HandlePopup$1`
import o.`AppBarKt$TopAppBar$1$3`
import o.AudioAttributesImplBaseParcelizer
import o.`PainterModifierKt$paint$$inlined$debugInspectorInfo$1`
import o.`ScrollableKt$mouseWheelScroll$1`
import o.`TextFieldCursorKt$cursor$1$1`
import o.`TextFieldKeyInput$process$2$4`
import o.`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`
import o.`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$1`
import o.`TextFieldState$onValueChange$1`
import o.dataToString

internal class TopBarContent(private val fragment: HomeFeedComposeFragment) :
    Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int) {
        // Same skip rule as the top bar lambda: when the masked flags equal 2 and the composer is
        // skipping, nothing is drawn and neither the cache nor the theme is touched.
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.HomeFeedComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:126)",
                    ""
                )
            }
            // The "Filled.Add" vector is built on first use and cached afterwards
            var icon = AudioAttributesImplBaseParcelizer.AudioAttributesImplApi26Parcelizer
            // Only a null field triggers the build; once it is assigned, all of the path code
            // below is passed over.
            if (icon == null) {
                // Width and height are both taken from 24.0f through the same call.
                val width = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(24.0f)
                val height = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(24.0f)
                val builder = `TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$1`.read("Filled.Add", width, height)
                val fillType = `AppBarKt$TopAppBar$1$3`.AudioAttributesCompatParcelizer()
                val colorDefaults = `TextFieldKeyInput$process$2$4`.write
                val fillColor = `TextFieldKeyInput$process$2$4`.AudioAttributesCompatParcelizer()
                // The brush is built from the fill color once and then stays inside the cached
                // vector.
                val brush: `TextFieldCursorKt$cursor$1$1` = `TextFieldState$onValueChange$1`(fillColor, 0.toByte())
                val capDefaults = `AndroidSelectionHandles_androidKt$HandlePopup$1`.RemoteActionCompatParcelizer
                val strokeCap = `AndroidSelectionHandles_androidKt$HandlePopup$1`.read()
                val joinDefaults = `AndroidSelectionHandles_androidKt$DefaultSelectionHandle$1`.AudioAttributesCompatParcelizer
                val strokeJoin = `AndroidSelectionHandles_androidKt$DefaultSelectionHandle$1`.IconCompatParcelizer()
                // Path entries are appended to the builder's list in order, and that sequence
                // defines the outline, so reordering the adds changes the drawn shape.
                val pathBuilder = dataToString()
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.CustomActionResultReceiver(19.0f, 13.0f))
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.SearchResultReceiver(-6.0f))
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.ExtraBinderRequestResultReceiver(6.0f))
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.SearchResultReceiver(-2.0f))
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.ExtraBinderRequestResultReceiver(-6.0f))
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.read(5.0f))
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.ExtraBinderRequestResultReceiver(-2.0f))
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.SearchResultReceiver(6.0f))
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.Token(5.0f))
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.SearchResultReceiver(2.0f))
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.ExtraBinderRequestResultReceiver(6.0f))
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.SearchResultReceiver(6.0f))
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.ExtraBinderRequestResultReceiver(2.0f))
                // The fourteenth and last entry is a shared constant rather than a new call with
                // coordinates.
                pathBuilder.RemoteActionCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer)
                // The vector is assembled from the finished list together with the fill type, an
                // empty string, the brush, the stroke cap and join and fixed numeric arguments.
                // write() then yields the object that is cached and drawn.
                icon = builder.read(
                    pathBuilder.RemoteActionCompatParcelizer, fillType, "", brush, 1.0f, null, 1.0f, 1.0f,
                    strokeCap, strokeJoin, 1.0f, 0.0f, 1.0f, 0.0f
                ).write()
                // Because the vector is stored here, a change to this path code only shows after
                // the static field is reset or the process restarts.
                AudioAttributesImplBaseParcelizer.AudioAttributesImplApi26Parcelizer = icon
            }
            // Icon color example: a getIconColor() value of 0x7F000000 becomes 0x7F00000000000000
            // after the shift into the upper 32 bits.
            `ScrollableKt$mouseWheelScroll$1`.AudioAttributesCompatParcelizer(
                icon,
                "",
                null,
                `TextFieldKeyInput$process$2$4`.read(fragment.themeHelper.getIconColor().toULong() shl 32),
                composer,
                48,
                4
            )
        }
    }
}
