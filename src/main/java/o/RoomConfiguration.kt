/*
 * Holds the options a Room database is built with and decides whether moving between two schema
 * versions needs a migration. The constructor keeps most arguments as given, derives
 * multi-instance invalidation from the service intent and turns null converter and spec lists into
 * empty ones. The companion's FeedImage is a restartable Compose function: it builds per-parameter
 * change flags, skips when nothing changed, and otherwise loads an image, keeps a remembered
 * visibility flag that load failures clear, and draws the image at a chosen ratio with an optional
 * play icon.
 */
package o

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.room.RoomDatabase
import coil.compose.AsyncImagePainter
import coil.size.Scale
import com.honda.travelhq.R
import java.io.File
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.jvm.internal.Intrinsics

class RoomConfiguration(
    @JvmField val context: Context?,
    @JvmField val name: String?,
    @JvmField val openHelperFactory: SqliteHelpers.Factory?,
    @JvmField val migrationContainer: RoomDatabase.MigrationContainer?,
    @JvmField val callbacks: List<RoomDatabase.Callback>?,
    @JvmField val allowMainThreadQueries: Boolean,
    @JvmField val journalMode: RoomDatabase.JournalMode?,
    @JvmField val queryExecutor: Executor?,
    @JvmField val transactionExecutor: Executor?,
    @JvmField val multiInstanceInvalidationServiceIntent: Intent?,
    @JvmField val requireMigration: Boolean,
    @JvmField val allowDestructiveMigrationOnDowngrade: Boolean,
    private val migrationNotRequiredFrom: Set<Int>?,
    @JvmField val copyFromAssetPath: String?,
    @JvmField val copyFromFile: File?,
    @JvmField val copyFromInputStream: Callable<InputStream>?,
    @JvmField val prepackagedDatabaseCallback: RoomDatabase.PrepackagedDatabaseCallback?,
    typeConverters: List<Any>?,
    autoMigrationSpecs: List<CompositionHooks.Tracer>?
) {
    /**
     * True exactly when a service intent was supplied; there is no separate flag for it.
     */
    @JvmField val multiInstanceInvalidation: Boolean = multiInstanceInvalidationServiceIntent != null
    /**
     * A null argument becomes an empty list, so readers of these two fields need no null check.
     */
    @JvmField val typeConverters: List<Any> = typeConverters ?: Collections.emptyList()
    @JvmField val autoMigrationSpecs: List<CompositionHooks.Tracer> = autoMigrationSpecs ?: Collections.emptyList()

    companion object {
        // Each startRestartGroup or startReplaceableGroup call below is closed by its matching end
        // call in the same order; adding an early return between them would leave a group open.
        @JvmStatic
        fun FeedImage(
            imageUrl: String,
            videoUrl: String?,
            videoName: String?,
            aspectRatio: Float?,
            showPlayIcon: Boolean,
            parentComposer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var showIcon = showPlayIcon
            val composer = parentComposer.startRestartGroup(-1115188898)
            // Change-tracking flags for each parameter
            var dirty: Int
            // Each parameter takes three bits of dirty, with imageUrl in the low group (mask 0xe).
            // A set defaults bit marks the value as fixed. Otherwise, when the caller gave no
            // change bits, the composer is asked and answers 4 for changed or 2 for same.
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(imageUrl)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // The same scheme continues one group higher per parameter: videoUrl uses 16/32,
            // videoName 128/256, aspectRatio 1024/2048 and showPlayIcon 8192/16384.
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or if (composer.changed(videoUrl)) 32 else 16
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or if (composer.changed(videoName)) 256 else 128
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or if (composer.changed(aspectRatio)) 2048 else 1024
            }
            val playIconDefault = defaults and 0x10
            if (playIconDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or if (composer.changedBoolean(showIcon)) 16384 else 8192
            }
            // With all five parameters reported unchanged, dirty holds 2+16+128+1024+8192 = 9362,
            // so the body is skipped. The restart at the end passes changed or 1; bit 0 is inside
            // the 0xb6db mask, so that call never equals 9362 and always recomposes.
            if ((dirty and 0xb6db) == 9362 && composer.getSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The showPlayIcon default of false is applied only after the skip test, so
                // skipping never evaluates it.
                if (playIconDefault != 0) {
                    showIcon = false
                }
                val tracer = ComposeTracing.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.FeedImage (FeedImage.kt:34)", "")
                }
                // The visibility flag is keyed on imageUrl: a new URL creates a fresh true state,
                // so a failure on the old image does not hide the new one.
                composer.startReplaceableGroup(1157296644)
                val urlChanged = composer.changed(imageUrl)
                var showImageValue = composer.rememberedValue()
                if (urlChanged || showImageValue === Composer.Companion.empty()) {
                    showImageValue = ComposeSupport.newMutableState(true, null)
                    composer.updateRememberedValue(showImageValue)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                val showImage = showImageValue as MutableValue<Boolean>
                // The context comes from the composition local and feeds the request builder; the
                // URL is resolved with the current config before it is loaded.
                val context = composer.consume(AndroidLocals.localContext() as LocalKey) as Context
                val builder = ImageLoadRequest.Builder(context)
                builder.data = ImageUrls.resolve(imageUrl, ImageUrlConfig.current(), false)
                builder.scale = Scale.FILL
                val configured = builder.applyPreset(ImageRequestOptions.PRESET)
                // Hides the image once loading fails
                configured.listener = object : ImageLoadRequest.Listener {
                    // Clearing the flag makes the next recomposition leave out the whole image
                    // branch at 181.
                    override fun onError() {
                        showImage.setValue(false)
                    }

                    override fun onCancel(request: ImageLoadRequest) {}

                    override fun onStart(request: ImageLoadRequest) {}
                }
                val painter = ComposeSupport.rememberPainter(configured.build(), composer)
                val view = composer.consume(AndroidLocals.localView() as LocalKey) as View
                composer.startReplaceableGroup(-1350770330)
                // Only the image sits inside this group; while the flag is false nothing is drawn
                // for it.
                if ((showImage as StateValue<*>).currentValue() as Boolean) {
                    val request = (painter.requestState as StateValue<*>).currentValue() as ImageLoadRequest
                    composer.startReplaceableGroup(1157296644)
                    val stateChanged = composer.changed(showImage)
                    var onState = composer.rememberedValue()
                    // This remembered callback is a second path to hiding: a Failed load state
                    // clears the same flag that the request listener's onError clears.
                    if (stateChanged || onState === Composer.Companion.empty()) {
                        onState = { state: AsyncImagePainter.LoadState ->
                            if (state is AsyncImagePainter.LoadState.Failed) {
                                showImage.setValue(false)
                            }
                        }
                        composer.updateRememberedValue(onState)
                    }
                    composer.endReplaceableGroup()
                    @Suppress("UNCHECKED_CAST")
                    SubcomposeImages.show(
                        request, null, null, null, onState as (AsyncImagePainter.LoadState) -> Unit, null, null,
                        0.0f, null, 0,
                        ComposeSupport.restartableLambda(composer, 62762905, { scope: ImageScope, innerComposer: Composer, flags: Int ->
                            var innerDirty = flags
                            // The inner lambda keeps its own flags for scope; with the scope
                            // unchanged and no force bit set, (flags and 0x5b) equals 18 and
                            // drawing is skipped.
                            if ((innerDirty and 0xe) == 0) {
                                innerDirty = innerDirty or if (innerComposer.changed(scope)) 4 else 2
                            }
                            if ((innerDirty and 0x5b) == 18 && innerComposer.getSkipping()) {
                                innerComposer.skipToGroupEnd()
                            } else {
                                val innerTracer = ComposeTracing.tracer
                                if (innerTracer != null && innerTracer.isTraceInProgress()) {
                                    Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.FeedImage.<anonymous> (FeedImage.kt:61)", "")
                                }
                                val loadedRequest = (painter.requestState as StateValue<*>).currentValue() as ImageLoadRequest
                                innerComposer.startReplaceableGroup(1157296644)
                                val requestChanged = innerComposer.changed(loadedRequest)
                                var ratioState = innerComposer.rememberedValue()
                                // The derived ratio is rebuilt when the request changes.
                                // AspectRatioCalculator reads the painter state on each read, so
                                // the ratio moves from 1.0 to the real value once loading
                                // succeeds.
                                if (requestChanged || ratioState === Composer.Companion.empty()) {
                                    ratioState = DerivedStates.of(AspectRatioCalculator(painter))
                                    innerComposer.updateRememberedValue(ratioState)
                                }
                                innerComposer.endReplaceableGroup()
                                val imageRatio = ratioState as StateValue<*>
                                val scaling = ImageScaling.Companion.standard()
                                val modifier = SizeModifiers.fillMaxWidth(
                                    PaddingModifiers.padding(
                                        ClickModifiers.clickable(
                                            Modifier, false, null, null,
                                            OpenFullscreenImageAction(view, videoUrl, videoName, painter), 7
                                        ),
                                        0.0f, Dimensions.dp(8.0f), 0.0f, 0.0f, 13
                                    )
                                )
                                // Videos use 16:9, images their own ratio when wider than tall
                                var ratio = 1.0f
                                // Example: with no video and a 1200x800 image, the ratio is 1.5
                                // and is used. With an 800x1200 image, 0.667 is not above 1, so
                                // aspectRatio is used, or 1.0 if that is null. Before success the
                                // calculator gives 1.0, which also falls through to aspectRatio.
                                if (!(videoUrl == null || videoUrl.length == 0)) {
                                    ratio = 1.7777778f
                                } else if ((imageRatio.currentValue() as Number).toFloat() > 1.0f) {
                                    ratio = (imageRatio.currentValue() as Number).toFloat()
                                } else {
                                    val fallback: Number? = aspectRatio
                                    if (fallback != null) {
                                        ratio = fallback.toFloat()
                                    }
                                }
                                // The click modifier built above opens the full-screen image or
                                // the player, and the ratio modifier sets the image height from
                                // the width it fills.
                                ImageContent.draw(
                                    scope, AspectModifiers.aspectRatio(modifier, ratio), painter as CanvasPainter,
                                    null, null, scaling, 0.0f, null, innerComposer, 0x30c00 or (innerDirty and 0xe), 104
                                )
                            }
                            Unit
                        }) as (ImageScope, Composer, Int) -> Unit,
                        composer, 56, 6, 1004
                    )
                }
                composer.endReplaceableGroup()
                // The play icon sits outside the visibility group, so it is still drawn after the
                // image is hidden by a failure.
                if (showIcon) {
                    if (!(videoUrl == null || videoUrl.length == 0)) {
                        val playIcon = ComposeSupport.painterResource(R.drawable.ic_play, composer)
                        val tint = ColorValues.tint()
                        IconViews.icon(
                            playIcon, "Play full screen video",
                            Backgrounds.background(
                                SizeModifiers.size(Modifier, Dimensions.dp(56.0f)),
                                ColorValues.fromBits((1627389952uL shl 32).toLong()),
                                Shapes.circle() as UiShape
                            ),
                            tint, composer, 3128, 0
                        )
                    }
                }
            }
            // The restart scope is null when nothing read during this pass can trigger a
            // recomposition. Otherwise the lambda calls FeedImage again with the same arguments
            // and defaults, forcing a recomposition through bit 0.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { nextComposer: Composer, _: Any? ->
                    FeedImage(imageUrl, videoUrl, videoName, aspectRatio, showIcon, nextComposer, changed or 1, defaults)
                }
            }
        }
    }

    /**
     * Examples: a downgrade from 5 to 3 with destructive downgrade allowed gives false. With
     * requireMigration set and {1, 2} exempt, from 2 gives false and from 3 gives true. Without
     * requireMigration the answer is always false.
     */
    fun isMigrationRequired(fromVersion: Int, toVersion: Int): Boolean {
        if (fromVersion > toVersion && allowDestructiveMigrationOnDowngrade) {
            return false
        }
        if (requireMigration) {
            val set = migrationNotRequiredFrom
            if (set == null || !set.contains(fromVersion)) {
                return true
            }
        }
        return false
    }
}
