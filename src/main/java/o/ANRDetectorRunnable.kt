/*
 * Renders one feed item and, recursively, its replies as Jetpack Compose UI through the passed
 * Composer. A hidden item, one whose id is in hiddenIds, is skipped. Any other item gets a header
 * row with an optional avatar beside a column, and a footer row. The column holds the author line,
 * the post text with tappable links, optional media and a row of action links. The footer row
 * holds reactions, an optional thread link and an optional show-this-thread label. Every tap
 * handler built here reports through the one action callback, and the composer's group starts and
 * ends are strictly nested and must stay balanced.
 */
package o

import android.content.Context
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Intrinsics

/**
 * Keeps the value it is built with in a JVM field. The rendering function in the companion object
 * never reads that field or any other instance state, so it needs no instance.
 */
class ANRDetectorRunnable(
    @JvmField val IconCompatParcelizer: `setVitalExecutorService$dd_sdk_android_release`
) : Runnable {
    override fun run() {
        java.util.Collections.emptyList<Any>()
    }

    companion object {
        /**
         * Takes Compose-style trailing parameters: changed carries the caller's change bits and
         * defaults marks which of onAction, isNested, showThreadLink and threadAction take a
         * default. The function reads the item's AudioAttributesCompatParcelizer list several
         * times. For the author, the post content and the thread link it takes the first element
         * of a given type. For action links, reactions and replies it takes every element of a
         * type. So that list's order decides which author or content wins and the order in which
         * links, reactions and replies appear.
         */
        @JvmStatic
        fun RemoteActionCompatParcelizer(
            item: `getAnrDetectorExecutorService$dd_sdk_android_release`,
            onAction: ((String?, AppScriptInfo?) -> Unit)?,
            isNested: Boolean,
            showThreadLink: Boolean,
            threadAction: AppScriptInfo?,
            hiddenIds: List<String>,
            parentComposer: Composer,
            changed: Int,
            defaults: Int
        ) {
            // Opens the restart group under a fixed key. Every later start call in this pass,
            // including those of nested layouts, is matched by an end call before the restart
            // scope is requested.
            val composer = parentComposer.startRestartGroup(1534028077)
            // Bits of "defaults" mark the arguments that take their default value
            val action: ((String?, AppScriptInfo?) -> Unit)? =
                if ((defaults and 2) != 0) { _, _ -> } else onAction
            // Example: defaults = 0x1E sets bits 2, 4, 8 and 0x10, so action becomes a no-op
            // lambda, nested and showThread become false and info becomes null. defaults = 0 keeps
            // every argument as passed. Bit 1 is never tested, so item is always used as passed.
            val nested = if ((defaults and 4) != 0) false else isNested
            val showThread = if ((defaults and 8) != 0) false else showThreadLink
            // Among the tap handlers built here, only the show-this-thread label passes info to
            // action. The restart lambdas also hand it back unchanged.
            val info = if ((defaults and 0x10) != 0) null else threadAction
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.composables.InlineComposable (InlineComposable.kt:33)",
                    ""
                )
            }
            // Hidden items are skipped, only the restart scope is registered
            if (hiddenIds.contains(item.read)) {
                // A hidden item still gets a restart lambda, built the same way as the one
                // requested at the end of the function, so any later call runs the hiddenIds test
                // again.
                val scope = composer.AudioAttributesImplApi26Parcelizer()
                if (scope != null) {
                    scope.write { restartComposer: Composer, _: Int ->
                        RemoteActionCompatParcelizer(
                            item, action, nested, showThread, info, hiddenIds, restartComposer,
                            changed or 1, defaults
                        )
                    }
                }
                // Returning here also leaves out the replies loop, so a hidden item's replies
                // disappear with it even when their own ids are not in hiddenIds.
                return
            }

            // Header row: author avatar and texts
            val headerTop = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(12.0f)
            // Nested items start 56 from the edge instead of 16. The footer picks its start from
            // the same pair, so header and footer line up.
            val headerStart = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(if (nested) 56.0f else 16.0f)
            val headerEnd = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(16.0f)
            // Builds the header's outer modifier in layers. The padding modifier comes first, then
            // a colour picked through the value consumed from the composer for
            // ContrastModeColor.Background1 from a literal base colour, then a value built from 4.
            // The literal is masked to its low 32 bits and shifted into the high half of the
            // 64-bit value passed on.
            val headerBackground = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer(
                `AnimatedEnterExitMeasurePolicy$minIntrinsicHeight$1`.RemoteActionCompatParcelizer(
                    `VectorConvertersKt$DpOffsetToVector$2`.read(
                        Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                        headerStart, headerTop, headerEnd, 0.0f, 8
                    ),
                    (composer.consume(`NetworkInfo$Connectivity$Companion`.write()) as `RumRawEvent$StopAction`)
                        .read(
                            `TextFieldKeyInput$process$2$4`.read((4294177779L.toULong() and 0xffffffffUL) shl 32),
                            ContrastModeColor.Background1, false
                        ),
                    `HoverableKt$hoverable$2`.AudioAttributesCompatParcelizer(
                        `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(4.0f)
                    ) as `TextFieldState$onImeActionPerformed$1`
                )
            )
            // The values 12, 8, 12 and 8 are layered onto headerBackground rather than onto the
            // bare padding modifier, so outer padding, background and this spacing stack in that
            // order.
            val contentStart = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(12.0f)
            val contentEnd = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(12.0f)
            val headerModifier = `VectorConvertersKt$DpOffsetToVector$2`.RemoteActionCompatParcelizer(
                headerBackground, contentStart,
                `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(8.0f), contentEnd,
                `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(8.0f)
            )
            // Opens the header row's outer group. The header row, the post column inside it and
            // the action-links row inside that are all closed together, in reverse order, after
            // the action links.
            composer.startReplaceableGroup(693286680)
            // The row policy comes from two fixed values with flags 0. The footer row is built the
            // same way, while the actions row and each reaction row pass a different alignment
            // value with flags 48.
            val headerPolicy = `VectorConvertersKt$IntSizeToVector$1`.read(
                `InfiniteTransitionKt$animateValue$2`.write(),
                `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.RatingCompat(), composer, 0
            )
            composer.startReplaceableGroup(-1323940314)
            // Density, layout direction and a third consumed value are read before the node is set
            // up, because they are written onto it right after, together with the policy.
            val headerDensity = composer.consume(`TabKt$Tab$2`.write()) as Density
            val headerDirection = composer.consume(`TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer()) as LayoutDirection
            val headerViewConfiguration = composer.consume(`TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val headerFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
            val headerContent = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(headerModifier)
            // Throws IllegalStateException when the composer's applier is not an Applier. The same
            // check guards every layout block in this function.
            if (composer.MediaDescriptionCompat() !is Applier<*>) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.PlaybackStateCompat()
            // When this test is true a node is created through headerFactory, otherwise the other
            // composer call runs. The column, the media box, the actions row, each reaction row
            // and the footer repeat the same sequence and differ only in modifier and policy.
            if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                composer.read(headerFactory)
            } else {
                composer.`PlaybackStateCompat$CustomAction`()
            }
            composer.IconCompatParcelizer()
            // Writes policy, density, direction and the third consumed value onto the node in this
            // fixed order, each paired with its own member of the factory holder.
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, headerPolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, headerDensity, `ScaffoldKt$LocalFabPlacement$1`.read.write())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, headerDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, headerViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer())
            composer.RemoteActionCompatParcelizer()
            // Content composed after this call, up to the matching end calls, is emitted under
            // this row's node.
            headerContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            // These two groups stay open across the avatar and the whole column and are closed
            // among the header row's final calls.
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-678309503)
            // The first child of type initializeVitalMonitors is the author. With none, neither
            // avatar nor author line is drawn, but the post text, links and footer still are.
            val author = item.AudioAttributesCompatParcelizer
                .filter { it is initializeVitalMonitors }
                .firstOrNull() as initializeVitalMonitors?
            composer.startReplaceableGroup(-1463827227)
            // The avatar is composed only when both the author and its
            // AudioAttributesCompatParcelizer value are non-null. A null value drops the avatar
            // entirely, including the initials shown in its place.
            val avatarUrl = author?.AudioAttributesCompatParcelizer
            if (author != null && avatarUrl != null) {
                composer.startReplaceableGroup(1157296644)
                // The holder is rebuilt and stored back through composer.read in two cases: when
                // composer.IconCompatParcelizer(avatarUrl) returns true, or when the stored value
                // equals the
                // Composer.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer() marker.
                // Otherwise the stored holder is reused, which keeps a placeholder swap made by
                // the error callback across passes with the same avatarUrl.
                val urlChanged = composer.IconCompatParcelizer(avatarUrl)
                var rememberedUrl = composer.`MediaSessionCompat$ResultReceiverWrapper`()
                if (!urlChanged) {
                    if (rememberedUrl == Composer.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer()) {
                        // Both branches build the holder the same way. They differ only in whether
                        // the stored value was first checked against the marker.
                        rememberedUrl = AudioAttributesImplBaseParcelizer.read(
                            `fromJson$dd_sdk_android_release`.read(avatarUrl, null, false, 6, null), null
                        )
                        composer.read(rememberedUrl)
                    }
                } else {
                    rememberedUrl = AudioAttributesImplBaseParcelizer.read(
                        `fromJson$dd_sdk_android_release`.read(avatarUrl, null, false, 6, null), null
                    )
                    composer.read(rememberedUrl)
                }
                composer.endReplaceableGroup()
                // The stored value is used as two types. IconCompatParcelizer on the first
                // replaces its content, and write() on the second reads the current URL string. A
                // stored value of another type throws ClassCastException here.
                val imageUrlHolder = rememberedUrl as `SizeKt$createFillWidthModifier$1`
                val imageUrl = imageUrlHolder as `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`
                val currentUrl = imageUrl.write() as String
                // Example: if the current URL contains icon.nophoto/file.png and the author's
                // MediaBrowserCompat$ItemReceiver flag is true, shownUrl is null and no image
                // request is built. With the flag false the same URL is still requested.
                val shownUrl = if (currentUrl.contains("icon.nophoto/file.png") &&
                    author.`MediaBrowserCompat$ItemReceiver`
                ) null else currentUrl
                // This group is opened and closed on both paths, with or without a request.
                composer.startReplaceableGroup(-1463826878)
                val avatarPainter: onResumeFragments?
                if (shownUrl == null) {
                    avatarPainter = null
                } else {
                    val requestUrl = imageUrl.write() as String
                    // Group 309201794 exists only on the request path and is closed before leaving
                    // it.
                    composer.startReplaceableGroup(309201794)
                    // The value consumed here is cast to an Android Context. The builder then gets
                    // the URL, the callback object and a one-element list before the painter is
                    // made from it.
                    val context = composer.consume(`SwipeableKt$swipeable$3$4$1$1`.IconCompatParcelizer()) as Context
                    val requestBuilder = `GridLayout$Assoc`.IconCompatParcelizer(context)
                    requestBuilder.read = requestUrl
                    requestBuilder.RemoteActionCompatParcelizer = object : `GridLayout$Assoc`.write {
                        // Falls back to the placeholder image when the avatar cannot be loaded
                        override fun write() {
                            // Authors flagged by MediaBrowserCompat$ItemReceiver are left
                            // untouched. Once the holder already points at the placeholder, a
                            // further failure changes nothing. The holder is read here rather than
                            // currentUrl, so the check sees replacements made after this pass.
                            if (!author.`MediaBrowserCompat$ItemReceiver` &&
                                !((imageUrlHolder as `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`).write() as String)
                                    .contains("icon.nophoto/file.png")
                            ) {
                                // The placeholder is built from
                                // CrashReportsFeature.initViewTreeOwners() and false, and it
                                // replaces the holder's content in place instead of creating a new
                                // holder.
                                imageUrlHolder.IconCompatParcelizer(
                                    `fromJson$dd_sdk_android_release`.IconCompatParcelizer(
                                        "icon.nophoto/file.png", CrashReportsFeature.initViewTreeOwners(), false
                                    )
                                )
                            }
                        }

                        // Only write() reacts; the cancel and start callbacks do nothing.
                        override fun onCancel(assoc: `GridLayout$Assoc`) {}

                        override fun onStart(assoc: `GridLayout$Assoc`) {}
                    }
                    // Each pass that requests an image builds a new one-element list holding a
                    // fresh LifecycleCoroutineScope$launchWhenResumed$1 instance.
                    requestBuilder.MediaMetadataCompat = AudioAttributesImplBaseParcelizer.IconCompatParcelizer(
                        arrayOf<`LegacySavedStateHandleController$1`>(`LifecycleCoroutineScope$launchWhenResumed$1`()).toList()
                    )
                    avatarPainter = AudioAttributesImplBaseParcelizer.write(requestBuilder.RemoteActionCompatParcelizer(), composer)
                    composer.endReplaceableGroup()
                }
                composer.endReplaceableGroup()
                // Replies get the smaller avatar: 32 when nested, 42 otherwise.
                val avatarSize = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(if (nested) 32f else 42f)
                val authorName = author.IconCompatParcelizer
                // A null author name gives initials computed from an empty string.
                val initials = AudioAttributesImplBaseParcelizer.AudioAttributesImplApi21Parcelizer(authorName ?: "")
                val hasDefaultPhoto = author.`MediaBrowserCompat$ItemReceiver`
                // UserInfo gets the painter or null, the initials and the default-photo flag. A
                // tap calls action with the author's read and RemoteActionCompatParcelizer values
                // and throws NullPointerException if action is null, which only happens when
                // onAction was passed as null with bit 2 of defaults clear.
                UserInfo.AudioAttributesCompatParcelizer(
                    avatarSize, avatarPainter, initials, null, hasDefaultPhoto,
                    { action!!(author.read, author.RemoteActionCompatParcelizer) },
                    composer, 0, 8
                )
            }
            // Closes the avatar group on both paths, whether or not an author was found.
            composer.endReplaceableGroup()

            // Column with the author line, the text and the links
            val columnArrangement = `InfiniteTransitionKt$animateValue$2`.`MediaBrowserCompat$ItemReceiver`()
            // The column's modifier wraps a value built from the base Modifier and adds the pair 8
            // and 0. The actions row below applies the same pair directly to Modifier.
            val columnModifier = `VectorConvertersKt$DpOffsetToVector$2`.write(
                `VectorConvertersKt$IntOffsetToVector$2`.read(Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier),
                `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(8.0f),
                `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(0.0f)
            )
            composer.startReplaceableGroup(-483455358)
            // The column policy takes columnArrangement and an alignment value with flags 6, and
            // goes through the same node setup as the header row.
            val columnPolicy = `SpringEstimationKt$estimateOverDamped$fnPrime$1`.IconCompatParcelizer(
                columnArrangement,
                `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.MediaDescriptionCompat(), composer, 6
            )
            composer.startReplaceableGroup(-1323940314)
            val columnDensity = composer.consume(`TabKt$Tab$2`.write()) as Density
            val columnDirection = composer.consume(`TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer()) as LayoutDirection
            val columnViewConfiguration = composer.consume(`TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val columnFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
            val columnContent = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(columnModifier)
            if (composer.MediaDescriptionCompat() !is Applier<*>) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.PlaybackStateCompat()
            if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                composer.read(columnFactory)
            } else {
                composer.`PlaybackStateCompat$CustomAction`()
            }
            composer.IconCompatParcelizer()
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, columnPolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, columnDensity, `ScaffoldKt$LocalFabPlacement$1`.read.write())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, columnDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, columnViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer())
            composer.RemoteActionCompatParcelizer()
            columnContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            // Groups 2058660585 and -1163856341 stay open through the author line, the post and
            // the whole actions row, and close just after the actions row.
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            // Group 1995608288 wraps the author line and is closed on both paths. The inner group
            // 1995608326 closes before the text is emitted, so only the string building sits
            // inside it.
            composer.startReplaceableGroup(1995608288)
            if (author != null) {
                composer.startReplaceableGroup(1995608326)
                // The builder gathers the name and the subtitle, each under its own style. The
                // value read from it at the end is one styled string.
                val textBuilder = `RippleAnimation$fadeIn$2`.write(0.toByte())
                val colors = composer.consume(`NetworkInfo$Connectivity$Companion`.write()) as `RumRawEvent$StopAction`
                val nameColor = colors.read(
                    `TextFieldKeyInput$process$2$4`.AudioAttributesCompatParcelizer(),
                    ContrastModeColor.Foreground1, false
                )
                // Packs the raw bits of 14.0f (0x41600000) into the low 32 bits and 1 into bit 32,
                // giving 0x141600000. The 12.0f sizes further down give 0x141400000 the same way.
                val nameSize = `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                    (14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L
                )
                val nameWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`.write()
                // The value returned when the style is opened on the builder is handed back in
                // finally, so opening and closing stay paired even if append throws.
                val nameStyle = textBuilder.IconCompatParcelizer(
                    `ComposerImpl$createNode$3`(
                        nameColor, nameSize, nameWeight, null, null, null, null,
                        0L, null, null, null, 0L, null, null, 16376
                    )
                )
                try {
                    val name = author.IconCompatParcelizer ?: ""
                    textBuilder.write.append(name)
                } finally {
                    textBuilder.AudioAttributesCompatParcelizer(nameStyle)
                }
                // This style passes a fixed colour and the same size but null where the name style
                // passes nameWeight. Its last argument is 16380 against 16376.
                val subtitleStyle = textBuilder.IconCompatParcelizer(
                    `ComposerImpl$createNode$3`(
                        `TextFieldKeyInput$process$2$4`.read((4286414978L.toULong() and 0xffffffffUL) shl 32),
                        `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                            (14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L
                        ),
                        null, null, null, null, null, 0L, null, null, null, 0L, null, null,
                        16380
                    )
                )
                try {
                    // Example: author.write = "Paris" appends " • Paris". A null or empty value
                    // appends nothing, yet the style call and its closing call still run.
                    val subtitle = author.write?.takeIf { it.isNotEmpty() }?.let { " \u2022 $it" } ?: ""
                    textBuilder.write.append(subtitle)
                } finally {
                    textBuilder.AudioAttributesCompatParcelizer(subtitleStyle)
                }
                // Read only after both styles were closed in their finally blocks.
                val authorLine = textBuilder.read()
                composer.endReplaceableGroup()
                // The author line is drawn without a modifier, with flags 131070.
                `BoxKt$boxMeasurePolicy$1$measure$5`.write(
                    authorLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, null, null, null, composer, 0, 0, 131070
                )
            }
            composer.endReplaceableGroup()
            // Only the first child of this type becomes the post body. Further children of the
            // same type are ignored.
            val postContent = item.AudioAttributesCompatParcelizer
                .filter { it is `getDebugActivityLifecycleListener$dd_sdk_android_release` }
                .firstOrNull() as `getDebugActivityLifecycleListener$dd_sdk_android_release`?
            composer.startReplaceableGroup(1995609178)
            // Without post content the text, the links and the media box are all left out. The
            // surrounding group is still closed after this block.
            if (postContent != null) {
                val theme = ThemeHelper.getInstance()
                // parseColor's Int result is widened to ULong and shifted left by 32, so its 32
                // bits land in the high half and the low half is zero. Sign extension of a
                // negative Int is shifted out.
                val linkColor = `TextFieldKeyInput$process$2$4`.read(
                    theme.parseColor(
                        theme.getThemeConfig().getDefault().path("navigation_bar").path("background_color").asText(), -1
                    ).toULong() shl 32
                )
                // A null text becomes an empty string. links is passed with the text and searched
                // again by the tap handler.
                val text = postContent.AudioAttributesCompatParcelizer ?: ""
                val links = postContent.read
                val colors = composer.consume(`NetworkInfo$Connectivity$Companion`.write()) as `RumRawEvent$StopAction`
                val textColor = colors.read(
                    `TextFieldKeyInput$process$2$4`.AudioAttributesCompatParcelizer(),
                    ContrastModeColor.Foreground1, false
                )
                val textSize = `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                    (14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L
                )
                val textStyle = `ComposerImpl$doCompose$2$5`(
                    textColor, textSize, null, null, null, null, null, 0L,
                    null, null, null, 0L, null, null, null, null, 0L, null, 262140
                )
                // The tap handler gets a tag and an index and looks for the first link in
                // postContent.read whose AudioAttributesCompatParcelizer equals the tag and whose
                // read equals the index. With no match, or a match whose IconCompatParcelizer is
                // null, the tap does nothing. Otherwise action gets the fixed string feed_hashtag
                // and that value.
                addLongTask.write(
                    text,
                    `VectorConvertersKt$DpOffsetToVector$2`.read(
                        Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                        0.0f, `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(4.0f),
                        0.0f, 0.0f, 13
                    ),
                    linkColor, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, textStyle, links,
                    { tag: String, index: Int ->
                        val link = postContent.read.firstOrNull {
                            // If several links share a tag and index, the first one in list order
                            // wins.
                            it.AudioAttributesCompatParcelizer == tag && it.read == index
                        }
                        if (link != null) {
                            val linkAction = link.IconCompatParcelizer
                            if (linkAction != null) {
                                action!!("feed_hashtag", linkAction)
                            }
                        }
                    },
                    null, composer, 48, 16777216, 589816
                )
                // The media box sits inside the post block, so it exists only with post content.
                // Its groups and node are set up even when the post has no media.
                val mediaAlignment = `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.write()
                val mediaModifier = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer(Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier)
                composer.startReplaceableGroup(733328855)
                val mediaPolicy = `SpringEstimationKt$estimateOverDamped$fn$1`.read(mediaAlignment, false, composer, 6)
                composer.startReplaceableGroup(-1323940314)
                val mediaDensity = composer.consume(`TabKt$Tab$2`.write()) as Density
                val mediaDirection = composer.consume(`TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer()) as LayoutDirection
                val mediaViewConfiguration = composer.consume(`TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                val mediaFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
                val mediaContent = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(mediaModifier)
                if (composer.MediaDescriptionCompat() !is Applier<*>) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                composer.PlaybackStateCompat()
                if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                    composer.read(mediaFactory)
                } else {
                    composer.`PlaybackStateCompat$CustomAction`()
                }
                composer.IconCompatParcelizer()
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, mediaPolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read())
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, mediaDensity, `ScaffoldKt$LocalFabPlacement$1`.read.write())
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, mediaDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer())
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, mediaViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer())
                composer.RemoteActionCompatParcelizer()
                mediaContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                // Media is drawn only when this value is non-null.
                val media = postContent.RemoteActionCompatParcelizer
                if (media != null) {
                    // The media goes out with the post's MediaBrowserCompat$ItemReceiver, write
                    // and IconCompatParcelizer values, true, and flags 24576.
                    `setViewTrackingStrategy$dd_sdk_android_release`.AudioAttributesCompatParcelizer(
                        media, postContent.`MediaBrowserCompat$ItemReceiver`, postContent.write,
                        postContent.IconCompatParcelizer, true, composer, 24576, 0
                    )
                }
                // Closes the media box in reverse order: the two inner groups, the node call, then
                // the two outer groups.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.AudioAttributesImplApi21Parcelizer()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // Closes group 1995609178 on both paths, whether or not post content was found.
            composer.endReplaceableGroup()

            // Row of action links
            val actionsModifier = `VectorConvertersKt$DpOffsetToVector$2`.write(
                Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(8.0f),
                `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(0.0f)
            )
            // This alignment value is also used for each reaction row.
            val actionsAlignment = `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.AudioAttributesImplBaseParcelizer()
            composer.startReplaceableGroup(693286680)
            val actionsPolicy = `VectorConvertersKt$IntSizeToVector$1`.read(
                `InfiniteTransitionKt$animateValue$2`.write(), actionsAlignment, composer, 48
            )
            composer.startReplaceableGroup(-1323940314)
            val actionsDensity = composer.consume(`TabKt$Tab$2`.write()) as Density
            val actionsDirection = composer.consume(`TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer()) as LayoutDirection
            val actionsViewConfiguration = composer.consume(`TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val actionsFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
            val actionsContent = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(actionsModifier)
            if (composer.MediaDescriptionCompat() !is Applier<*>) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.PlaybackStateCompat()
            if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                composer.read(actionsFactory)
            } else {
                composer.`PlaybackStateCompat$CustomAction`()
            }
            composer.IconCompatParcelizer()
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, actionsPolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, actionsDensity, `ScaffoldKt$LocalFabPlacement$1`.read.write())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, actionsDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, actionsViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer())
            composer.RemoteActionCompatParcelizer()
            actionsContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-678309503)
            composer.startReplaceableGroup(-769284747)
            // Each child of type getBackgroundEventTracking becomes one label, in list order. A
            // tap calls action with the link's write and AudioAttributesCompatParcelizer values.
            // With no such children the row is still composed, empty.
            for (link in item.AudioAttributesCompatParcelizer.filterIsInstance<`getBackgroundEventTracking$dd_sdk_android_release`>()) {
                val label = link.IconCompatParcelizer
                // Every tappable label here uses this same call with false, two nulls and 7, and
                // differs only in base modifier and lambda. This one adds 8 on one side with mask
                // 11.
                val linkModifier = `AnimatedVisibilityKt$AnimatedVisibility$4`.IconCompatParcelizer(
                    `VectorConvertersKt$DpOffsetToVector$2`.read(
                        Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                        0.0f, 0.0f,
                        `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(8.0f),
                        0.0f, 11
                    ),
                    false, null, null,
                    { action!!(link.write, link.AudioAttributesCompatParcelizer) },
                    7
                )
                // Resolves ContrastModeColor.Foreground2 from a literal base colour. The reaction
                // counts use the same pair.
                val labelColor = (composer.consume(`NetworkInfo$Connectivity$Companion`.write()) as `RumRawEvent$StopAction`)
                    .read(
                        `TextFieldKeyInput$process$2$4`.read((4286414978L.toULong() and 0xffffffffUL) shl 32),
                        ContrastModeColor.Foreground2, false
                    )
                val labelWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`.write()
                // The label style sets colour and nameWeight-like value from 600-free default
                // weight, passing 0L as size, so the size comes from the 12.0f argument of the
                // text call below.
                val labelStyle = `ComposerImpl$doCompose$2$5`(
                    labelColor, 0L, labelWeight, null, null, null, null,
                    0L, null, null, null, 0L, null, null, null, null, 0L, null, 262138
                )
                `BoxKt$boxMeasurePolicy$1$measure$5`.write(
                    label, linkModifier, 0L,
                    `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                        (12.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L
                    ),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, null, labelStyle, composer,
                    3072, 0, 32756
                )
            }
            // Unwinds in reverse order of opening. First come the actions row's three groups, node
            // call and two groups. Then come the column's two groups, node call and two groups,
            // then the header row's. So the actions row ends inside the column, which ends inside
            // the header row.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // The header row's groups close from here. Anything composed before these calls is
            // emitted inside the header row.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Footer row: reactions, thread link and "show this thread"
            val footerTop = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(8.0f)
            // Uses the header's 56 or 16 start so header and footer align. Replies stay at 56 at
            // every depth because they are always called with nested true.
            val footerStart = if (nested) `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(56.0f)
            else `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(16.0f)
            val footerEnd = `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(16.0f)
            val footerModifier = `VectorConvertersKt$DpOffsetToVector$2`.read(
                Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                footerStart, footerTop, footerEnd, 0.0f, 8
            )
            // The footer row uses the same policy inputs and flags as the header row.
            composer.startReplaceableGroup(693286680)
            val footerPolicy = `VectorConvertersKt$IntSizeToVector$1`.read(
                `InfiniteTransitionKt$animateValue$2`.write(),
                `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.RatingCompat(), composer, 0
            )
            composer.startReplaceableGroup(-1323940314)
            val footerDensity = composer.consume(`TabKt$Tab$2`.write()) as Density
            val footerDirection = composer.consume(`TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer()) as LayoutDirection
            val footerViewConfiguration = composer.consume(`TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val footerFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
            val footerContent = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(footerModifier)
            if (composer.MediaDescriptionCompat() !is Applier<*>) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.PlaybackStateCompat()
            if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                composer.read(footerFactory)
            } else {
                composer.`PlaybackStateCompat$CustomAction`()
            }
            composer.IconCompatParcelizer()
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, footerPolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, footerDensity, `ScaffoldKt$LocalFabPlacement$1`.read.write())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, footerDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer())
            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, footerViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer())
            composer.RemoteActionCompatParcelizer()
            footerContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-678309503)
            // The cast value is used only for the element placed after the reactions.
            val rowScope = `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer as FragmentStrictMode.AudioAttributesCompatParcelizer
            // lastIndex of this list decides which count gets no trailing spacing.
            val reactions = item.AudioAttributesCompatParcelizer.filterIsInstance<unregisterTrackingStrategies>().toList()
            // Opened once around the whole loop. Each reaction adds its own groups and node call
            // inside it.
            composer.startReplaceableGroup(-1463822058)
            // Each reaction becomes its own clickable row with an optional icon and a count. A tap
            // calls action with the reaction's read and write values.
            reactions.forEachIndexed { index, reaction ->
                val reactionAlignment = `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.AudioAttributesImplBaseParcelizer()
                val clickableModifier = `AnimatedVisibilityKt$AnimatedVisibility$4`.IconCompatParcelizer(
                    Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                    false, null, null,
                    { action!!(reaction.read, reaction.write) },
                    7
                )
                val size = IntrinsicSize.Min
                val reactionModifier = when (size) {
                    IntrinsicSize.Min -> clickableModifier.RemoteActionCompatParcelizer(`Transition$updateTarget$2`.IconCompatParcelizer as Modifier)
                    IntrinsicSize.Max -> clickableModifier.RemoteActionCompatParcelizer(`TransitionKt$createChildTransitionInternal$1`.read as Modifier)
                }
                composer.startReplaceableGroup(693286680)
                val reactionPolicy = `VectorConvertersKt$IntSizeToVector$1`.read(
                    `InfiniteTransitionKt$animateValue$2`.write(), reactionAlignment, composer, 48
                )
                composer.startReplaceableGroup(-1323940314)
                val reactionDensity = composer.consume(`TabKt$Tab$2`.write()) as Density
                val reactionDirection = composer.consume(`TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer()) as LayoutDirection
                val reactionViewConfiguration = composer.consume(`TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                val reactionFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
                val reactionContent = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(reactionModifier)
                if (composer.MediaDescriptionCompat() !is Applier<*>) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                composer.PlaybackStateCompat()
                if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                    composer.read(reactionFactory)
                } else {
                    composer.`PlaybackStateCompat$CustomAction`()
                }
                composer.IconCompatParcelizer()
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, reactionPolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read())
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, reactionDensity, `ScaffoldKt$LocalFabPlacement$1`.read.write())
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, reactionDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer())
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(composer, reactionViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer())
                composer.RemoteActionCompatParcelizer()
                reactionContent.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-678309503)
                // The icon is drawn only when this value is non-null. Its group closes on both
                // paths, and the count is drawn either way.
                val iconUrl = reaction.AudioAttributesCompatParcelizer
                composer.startReplaceableGroup(-1609548521)
                if (iconUrl != null) {
                    val tint = `setTelemetrySamplingRate$dd_sdk_android_release`.IconCompatParcelizer()
                    // The icon URL goes through the same helper and arguments as the avatar URL,
                    // but no holder or fallback callback is set for it.
                    val resolvedUrl = `fromJson$dd_sdk_android_release`.read(iconUrl, null, false, 6, null)
                    composer.startReplaceableGroup(1998134191)
                    val iconPainter = AudioAttributesImplBaseParcelizer.write(resolvedUrl, composer)
                    composer.endReplaceableGroup()
                    // The icon box is 24 by 24 and is drawn with tint and flags 3504.
                    val iconModifier = `VectorConvertersKt$IntOffsetToVector$2`.read(
                        Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                        `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(24.0f),
                        `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(24.0f)
                    )
                    `ScrollableKt$mouseWheelScroll$1`.write(
                        iconPainter as `TextFieldSelectionManagerKt$TextFieldSelectionHandle$2`,
                        null, iconModifier, tint, composer, 3504, 0
                    )
                }
                composer.endReplaceableGroup()
                // Example for three reactions: the counts get start and end spacing of 0 and 8, 8
                // and 8, then 8 and 0, so neighbours end up 16 apart. A single reaction is both
                // first and last and gets 0 on both sides.
                val count = reaction.IconCompatParcelizer
                // Spacing only between neighbouring reactions
                val countModifier = `VectorConvertersKt$DpOffsetToVector$2`.read(
                    Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                    if (index == 0) `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(0.0f)
                    else `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(8.0f),
                    0.0f,
                    if (index != reactions.lastIndex) `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(8.0f)
                    else `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(0.0f),
                    0.0f, 10
                )
                val countColor = (composer.consume(`NetworkInfo$Connectivity$Companion`.write()) as `RumRawEvent$StopAction`)
                    .read(
                        `TextFieldKeyInput$process$2$4`.read((4286414978L.toULong() and 0xffffffffUL) shl 32),
                        ContrastModeColor.Foreground2, false
                    )
                // Counts are built from 600 and size 12.0f, packed as 0x141400000.
                val countWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`(600)
                val countSize = `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                    (12.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L
                )
                `BoxKt$boxMeasurePolicy$1$measure$5`.write(
                    count, countModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, null,
                    `ComposerImpl$doCompose$2$5`(
                        countColor, countSize, countWeight, null, null, null, null, 0L, null, null, null,
                        0L, null, null, null, null, 0L, null, 262136
                    ),
                    composer, 0, 0, 32764
                )
                // Closes the reaction row in reverse order: two groups, the node call, then two
                // groups.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.AudioAttributesImplApi21Parcelizer()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // Closes the reactions group, which is opened once however many reactions there are.
            composer.endReplaceableGroup()
            // Placed after all reactions and before the thread link, built through rowScope from
            // the base Modifier, 1.0f and true.
            AudioAttributesImplBaseParcelizer.IconCompatParcelizer(
                rowScope.RemoteActionCompatParcelizer(
                    Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                    1.0f, true
                ),
                composer, 0
            )
            // Only the first child of this type is shown. A tap calls action with its
            // IconCompatParcelizer and AudioAttributesCompatParcelizer values.
            val threadLink = item.AudioAttributesCompatParcelizer
                .filterIsInstance<`getAnrDetectorRunnable$dd_sdk_android_release`>()
                .firstOrNull()
            composer.startReplaceableGroup(-1463820560)
            if (threadLink != null) {
                val label = threadLink.RemoteActionCompatParcelizer
                val theme = ThemeHelper.getInstance()
                // Uses the theme colour computed the same way as the post links, so the thread
                // link and the show-this-thread label share that colour.
                val labelColor = `TextFieldKeyInput$process$2$4`.read(
                    theme.parseColor(
                        theme.getThemeConfig().getDefault().path("navigation_bar").path("background_color").asText(), -1
                    ).toULong() shl 32
                )
                val labelWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`(600)
                val labelSize = `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                    (12.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L
                )
                val labelStyle = `ComposerImpl$doCompose$2$5`(
                    labelColor, labelSize, labelWeight, null, null, null,
                    null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262136
                )
                `BoxKt$boxMeasurePolicy$1$measure$5`.write(
                    label,
                    `AnimatedVisibilityKt$AnimatedVisibility$4`.IconCompatParcelizer(
                        Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                        false, null, null,
                        { action!!(threadLink.IconCompatParcelizer, threadLink.AudioAttributesCompatParcelizer) },
                        7
                    ),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, labelStyle, composer, 0, 0, 32764
                )
            }
            // Closes the thread-link group on both paths.
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-769281837)
            // showThread is false unless passed true with bit 8 of defaults clear. Replies always
            // get false.
            if (showThread) {
                // The label text comes from the lookup under the key feed.show_this_thread. A tap
                // passes the item's write value with info.
                val label = CrashReportsFeature.addOnConfigurationChangedListener()
                    .IconCompatParcelizer("feed.show_this_thread")
                val theme = ThemeHelper.getInstance()
                val labelColor = `TextFieldKeyInput$process$2$4`.read(
                    theme.parseColor(
                        theme.getThemeConfig().getDefault().path("navigation_bar").path("background_color").asText(), -1
                    ).toULong() shl 32
                )
                val labelWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`(600)
                val labelSize = `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.IconCompatParcelizer(
                    (12.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L
                )
                val labelStyle = `ComposerImpl$doCompose$2$5`(
                    labelColor, labelSize, labelWeight, null, null, null,
                    null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262136
                )
                `BoxKt$boxMeasurePolicy$1$measure$5`.write(
                    label,
                    `AnimatedVisibilityKt$AnimatedVisibility$4`.IconCompatParcelizer(
                        Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                        false, null, null,
                        { action!!(item.write, info) },
                        7
                    ),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, labelStyle, composer, 0, 0, 32764
                )
            }
            // Closes the show-this-thread group on both paths.
            composer.endReplaceableGroup()
            // Closes the footer row in reverse order: its two inner groups, the node call, then
            // its two outer groups.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Replies are drawn nested below the item
            for (reply in item.AudioAttributesCompatParcelizer.filterIsInstance<`getAnrDetectorExecutorService$dd_sdk_android_release`>()) {
                // Each reply gets the same composer and hiddenIds, nested true, showThread false
                // and info null. defaults 24 sets bits 8 and 0x10, so showThread and info are
                // forced to those values again, while bits 2 and 4 are clear and action and nested
                // are used as passed. changed keeps only its 0x70 bits and adds 0x40188, so 0x75
                // becomes 0x401F8.
                RemoteActionCompatParcelizer(
                    reply, action, true, false, null, hiddenIds, composer,
                    changed and 0x70 or 0x40188, 24
                )
            }
            // Requested after every group of this pass has closed and after all replies. The
            // registered lambda calls this function again with the same item and hiddenIds, the
            // resolved arguments, changed with its lowest bit set, and the original defaults.
            val scope = composer.AudioAttributesImplApi26Parcelizer()
            if (scope != null) {
                scope.write { restartComposer: Composer, _: Int ->
                    RemoteActionCompatParcelizer(
                        item, action, nested, showThread, info, hiddenIds, restartComposer,
                        changed or 1, defaults
                    )
                }
            }
        }
    }
}
