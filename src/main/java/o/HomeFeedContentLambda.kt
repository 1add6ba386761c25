/*
 * Draws the home feed header with the current theme tint and follows Compose's change-flag
 * protocol. It folds into the flags whether the first two arguments changed, then skips the body
 * when nothing changed and the composer allows skipping.
 */
package o

import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.Themer
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

object HomeFeedContentLambda : Lambda<Unit>(4), Function4<ContentScope, DpConverter, ComposerHandle, Int, Unit> {
  override fun invoke(column: ContentScope, maxToolbarScroll: DpConverter, place: ComposerHandle, clear: Int) {
    val f = maxToolbarScroll.value
    // Change flags for the first two arguments
    val dirty =
      if ((clear and 0xe) == 0) {
        (if (place.changed(column)) 4 else 2) or clear
      } else {
        clear
      }
    // Bits 0x70 carry the second argument's state. When the caller left them zero, 32 marks it
    // changed and 16 unchanged, just as 4 and 2 do for the first argument in bits 0xe.
    val trailingPadding =
      if ((clear and 0x70) == 0) {
        dirty or (if (place.changed(f)) 32 else 16)
      } else {
        dirty
      }
    // For example, clear = 128 with both arguments unchanged gives 128|2|16 = 146, and the mask
    // 0x2db keeps exactly those bits, so the body is skipped.
    if ((trailingPadding and 0x2db) == 146 && place.skipping()) {
      place.skipToGroupEnd()
    } else {
      val tracer = TraceState.tracer
      if (tracer != null && tracer.isTraceInProgress()) {
        Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.ComposableSingletons\$HomeFeedComposeFragmentKt.lambda-1.<anonymous> (HomeFeedComposeFragment.kt:150)", "")
      }
      val tint: Int = Themer.themeColor()
      HomeFeedHeader.content(
        column,
        f,
        null,
        false,
        false,
        false,
        0L,
        Color.of(tint.toULong() shl 32),
        null,
        0.0f,
        false,
        0.0f,
        place,
        (trailingPadding and 0xe) or (trailingPadding and 0x70),
        0,
        3964
      )
    }
  }
}
