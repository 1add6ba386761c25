/*
 * Theme renders content inside a set of provided values chosen by enabled, following the
 * restartable, skippable function shape. It first builds a dirty bitmask from changed and
 * defaults. If the inputs are known to be unchanged and the composer is skipping, it skips the
 * body. Otherwise it passes one of two arrays of provided values, plus a wrapping lambda, to
 * IntrinsicSize.RemoteActionCompatParcelizer; that lambda hands content to ScrollableKt...write.
 * At the end it registers a lambda that calls Theme again with the same arguments when the group
 * restarts.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import java.util.Arrays
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics

class AppTheme {
    init {
        HashMap<Any?, Any?>()
    }

    companion object {
        /**
         * Wraps [content] in the composition locals chosen by [enabled].
         */
        @JvmStatic
        fun Theme(
            enabled: Boolean,
            content: (Composer, Int) -> Unit,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var isEnabled = enabled
            val restartComposer = composer.startRestartGroup(399753958)
            // Bit 0 of defaults means enabled was omitted; the body then treats it as false.
            val enabledDefault = defaults and 1
            var dirty: Int
            if (enabledDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                // When the caller gave no bits for enabled (mask 0xe is zero), the stored value
                // decides: 4 marks it changed and 2 marks it unchanged. For example, changed=0
                // with the same enabled as last time gives dirty=2.
                dirty = (if (restartComposer.read(isEnabled)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                // Content uses the bits under 0x70 in the same way: 32 means changed and 16 means
                // unchanged. Bit 1 of defaults sets 0x30 instead.
                dirty = dirty or if (restartComposer.IconCompatParcelizer(content)) 32 else 16
            }
            // Skip the body when none of the inputs changed.
            if ((dirty and 0x5b) == 18 && restartComposer.skipping) {
                // Mask 0x5b keeps bits 0, 1, 3, 4 and 6, and the result is 18 only when bit 1 and
                // bit 4 are set and the others are clear. For example, dirty=2|16 gives 18 and
                // skips, while dirty=4|16 gives 20 and runs the body.
                restartComposer.skipToGroupEnd()
            } else {
                if (enabledDefault != 0) {
                    // The default is applied only on the path that runs the body, so a skipped
                    // call keeps the earlier result.
                    isEnabled = false
                }
                if (isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.compose.PrireRoTheme (PrireRoTheme.kt:15)", "")
                }
                val provided: Array<`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`<*>>
                // Enabled supplies two provided pairs; disabled supplies a single different pair.
                if (isEnabled) {
                    provided = arrayOf(
                        `SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`(
                            `NetworkInfo$Connectivity$Companion`.RemoteActionCompatParcelizer(),
                            `setOriginalUncaughtExceptionHandler$dd_sdk_android_release`(),
                            true
                        ),
                        `SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`(
                            `NetworkInfo$Connectivity$Companion`.write(),
                            getAdditionalProperties(),
                            true
                        )
                    )
                } else {
                    provided = arrayOf(
                        `SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`(
                            setOnApplyWindowInsetsListener.AudioAttributesCompatParcelizer(),
                            CrashReportsFeature.getLastCustomNonConfigurationInstance(),
                            true
                        )
                    )
                }
                // copyOf passes a fresh array of the same length in the spread position.
                IntrinsicSize.RemoteActionCompatParcelizer(
                    Arrays.copyOf(provided, provided.size),
                    AudioAttributesImplBaseParcelizer.AudioAttributesCompatParcelizer(
                        restartComposer,
                        -1073236058,
                        { innerComposer: Composer, flags: Int ->
                            if ((flags and 0xb) == 2 && innerComposer.skipping) {
                                innerComposer.skipToGroupEnd()
                            } else {
                                if (isTraceInProgress()) {
                                    Intrinsics.checkNotNullParameter(
                                        "com.prirero.android.compose.PrireRoTheme.<anonymous> (PrireRoTheme.kt:27)",
                                        ""
                                    )
                                }
                                // (dirty shl 6) and 0x1c00 moves content's bits from the 0x70 slot
                                // up into the 0x1c00 slot for this call. For example, dirty=32
                                // becomes 2048 (0x800).
                                `ScrollableKt$scrollable$$inlined$debugInspectorInfo$1`.write(
                                    onViewCaptured.RemoteActionCompatParcelizer.write(
                                        `ScrollableKt$pointerScrollable$1`.write(innerComposer, 8),
                                        (innerComposer.consume(`NetworkInfo$Connectivity$Companion`.write()) as `RumRawEvent$StopAction`)
                                            .RemoteActionCompatParcelizer(),
                                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, false,
                                        8190
                                    ),
                                    null,
                                    null,
                                    content,
                                    innerComposer,
                                    (dirty shl 6) and 0x1c00,
                                    6
                                )
                            }
                            Unit
                        }
                    ) as (Composer, Int) -> Unit,
                    restartComposer,
                    56
                )
                isTraceInProgress()
            }

            // Re-run this function with the same arguments when it is recomposed.
            val scope = restartComposer.AudioAttributesImplApi26Parcelizer()
            // A null scope means nothing needs the restart, so no lambda is registered.
            if (scope != null) {
                // Passing changed or 1 sets bit 0 in every branch that builds dirty, so (dirty and
                // 0x5b) can't equal 18 and a restart always runs the body.
                scope.write { nextComposer: Composer, _: Int ->
                    Theme(isEnabled, content, nextComposer, changed or 1, defaults)
                }
            }
        }
    }
}
