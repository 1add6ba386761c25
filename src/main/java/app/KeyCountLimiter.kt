/*
 * KeyCountLimiter prunes a collection in place so that no more than seven items share a key, with
 * keys computed by source. It treats two items as equal when their keys match. The nested classes
 * stand apart from it. PageItem is a mutable field bag that can render a blank page the size of
 * pageSize into PDF bytes and wrap them in a native item configuration. StyleableAttrs pairs
 * twelve attribute ids with index constants, and ViewRectangleRequester asks a view to bring a
 * computed rectangle on screen.
 */
package app

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfDocument
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composer
import androidx.compose.ui.node.LayoutNode
import com.pspdfkit.document.processor.PagePosition
import com.pspdfkit.document.processor.PageZOrder
import com.pspdfkit.internal.b6
import com.pspdfkit.internal.jni.NativeItemConfiguration
import com.pspdfkit.internal.jni.NativeItemRelativePosition
import com.pspdfkit.internal.jni.NativeItemZPosition
import com.pspdfkit.internal.rf
import com.pspdfkit.utils.Size
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.Unit
import o.`ClickableKt$clickable$4$gesture$1$1$1`
import o.`ComposableSingletons$CompositionKt$lambda_1$1`
import o.`CoreTextKt$InlineChildren$1$2$measure$1`
import o.`FocusableKt$focusable$2$2$1`
import o.`IndicationKt$indication$2`
import o.`LongPressTextDragObserverKt$detectPreDragGesturesWithObserver$2$1`
import o.`MaxLinesHeightModifierKt$maxLinesHeight$2`
import o.`OutlinedTextFieldKt$OutlinedTextFieldLayout$2`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedLeading$1$1`

class KeyCountLimiter(private val source: `ClickableKt$clickable$4$gesture$1$1$1`) : `OutlinedTextFieldKt$OutlinedTextFieldLayout$2` {
    /**
     * Per-key tally for one write pass; keys may be null, and the map is cleared at the start of
     * each pass.
     */
    private val counts: MutableMap<Any?, Int> = mutableMapOf()
    /**
     * Two items count as the same when source maps both to keys that are equal under ==.
     */
    override fun read(o: Any, o1: Any): Boolean {
        return source.AudioAttributesCompatParcelizer(o) == source.AudioAttributesCompatParcelizer(o1)
    }

    // Keeps at most seven items per key and removes the rest.
    override fun write(parcelizer: `OutlinedTextFieldKt$OutlinedTextFieldLayout$2`.IconCompatParcelizer) {
        counts.clear()
        val iterator = parcelizer.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val type = source.AudioAttributesCompatParcelizer(item)
            val count = counts[type] ?: 0
            // The first seven items of a key, in iteration order, survive; with ten items keyed A,
            // the eighth to tenth are removed. The count stops at seven, so every later match is
            // removed too.
            if (count == 7) {
                iterator.remove()
                continue
            }
            counts[type] = count + 1
        }
    }

    /**
     * Most fields are public and mutable; of the private ones, read returns decoration, and
     * createConfiguration reads pageSize, pagePosition, zOrder and matrix.
     */
    class PageItem : DecorationProvider {
        @JvmField var contentLambda: `ComposableSingletons$CompositionKt$lambda_1$1`? = null
        @JvmField var runnable: Runnable? = null
        @JvmField var mode = 0
        @JvmField var flags = 0
        @JvmField var layoutNode: LayoutNode? = null
        @JvmField var state = 0
        @JvmField var container: ViewGroup? = null
        @JvmField var index = 0
        @JvmField var bitmap: Bitmap? = null
        @JvmField var count = 0
        @JvmField var offset = 0
        @JvmField var batchConfig: BatchConfig? = null
        @JvmField var sdkComponent: SdkComponent? = null
        @JvmField var level = 0
        @JvmField var text: String? = null
        @JvmField var drawable: Drawable? = null
        private var zOrder: PageZOrder? = null
        private var matrix: Matrix? = null
        @JvmField var kind = 0
        @JvmField var callback: ((String, Composer, Int) -> Unit)? = null
        private var pagePosition: PagePosition? = null
        private var decoration: DecorationInfo? = null
        private var pageSize: Size? = null
        @JvmField var id = 0

        @JvmField val leading: `TextFieldImplKt$CommonDecorationBox$3$decoratedLeading$1$1` = `TextFieldImplKt$CommonDecorationBox$3$decoratedLeading$1$1`()
        override fun read(): DecorationInfo? {
            return decoration
        }

        override fun release() {
            // Requires bitmap to be set; a null bitmap throws a NullPointerException here.
            bitmap!!.recycle()
        }

        /**
         * Needs pageSize and zOrder set, or the !! checks throw. The page is sized by rounding
         * width and height up to whole units, so 100.2 by 50.7 becomes 101 by 51.
         */
        fun createConfiguration(): NativeItemConfiguration {
            val pdfDocument = PdfDocument()
            val size = pageSize
            val pageInfo = PdfDocument.PageInfo.Builder(
                Math.ceil(size!!.width.toDouble()).toInt(),
                Math.ceil(size.height.toDouble()).toInt(),
                0
            ).create()
            val page = pdfDocument.startPage(pageInfo)

            page.canvas.translate(0f, Math.ceil(size.height.toDouble()).toFloat() - size.height)
            pdfDocument.finishPage(page)

            // The buffer starts at 512 bytes and grows as the PDF is written.
            val byteArrayOutput = ByteArrayOutputStream(512)
            try {
                pdfDocument.writeTo(byteArrayOutput)
            } catch (e: IOException) {
                // Write failures surface as IllegalStateException, and the finally block closes
                // the document on both success and failure.
                throw IllegalStateException("Couldn't write the document canvas to an output stream.", e)
            } finally {
                pdfDocument.close()
            }

            val data = rf(byteArrayOutput.toByteArray())
            // Enum values are mapped by ordinal, so each source enum and its native counterpart
            // must declare constants in the same order; a null pagePosition yields a null relative
            // position.
            val relativePosition = pagePosition?.let { NativeItemRelativePosition.values()[it.ordinal] }
            val zPosition = NativeItemZPosition.values()[zOrder!!.ordinal]
            return NativeItemConfiguration(
                null,
                b6.createNativeDataDescriptor(data),
                null,
                relativePosition,
                zPosition,
                matrix
            )
        }
    }

    // Indices into ATTRS.
    object StyleableAttrs {
        const val INDEX_0 = 0
        const val INDEX_1 = 1
        const val INDEX_2 = 2
        const val INDEX_3 = 3
        const val INDEX_4 = 4
        const val INDEX_5 = 5
        const val INDEX_6 = 6
        const val INDEX_7 = 7
        const val INDEX_8 = 8
        const val INDEX_9 = 9
        const val INDEX_10 = 10
        const val INDEX_11 = 11

        /**
         * There are twelve ids, one per INDEX constant, so inserting or reordering an entry
         * changes what each index selects.
         */
        @JvmField
        val ATTRS = intArrayOf(
            16842948,
            16842987,
            16842993,
            2130969007,
            2130969008,
            2130969009,
            2130969010,
            2130969011,
            2130969175,
            2130969822,
            2130969913,
            2130969929)
    }

    class Fields : ThumbDrawable.Holder {
        @JvmField var focusInfo: FocusInfo? = null
        @JvmField var indication: `IndicationKt$indication$2`? = null
        @JvmField var measure: `CoreTextKt$InlineChildren$1$2$measure$1`? = null
    }

    class ViewRectangleRequester(private val view: View) : `FocusableKt$focusable$2$2$1` {
        override suspend fun AudioAttributesCompatParcelizer(
            phase: InputPhase,
            function: () -> `MaxLinesHeightModifierKt$maxLinesHeight$2`?
        ) {
            val offset = phase.read(`LongPressTextDragObserverKt$detectPreDragGesturesWithObserver$2$1`.write())

            // function is invoked once per call; when it returns null, no rectangle is requested.
            val placedTextModifier = function.invoke()
            if (placedTextModifier != null) {
                val moved = placedTextModifier.IconCompatParcelizer(offset)
                // The four coordinates fill Rect's left, top, right and bottom in that order, each
                // truncated toward zero by toInt; false means the request need not be applied
                // immediately.
                view.requestRectangleOnScreen(
                    Rect(
                        moved.RemoteActionCompatParcelizer.toInt(),
                        moved.IconCompatParcelizer.toInt(),
                        moved.AudioAttributesCompatParcelizer.toInt(),
                        moved.write.toInt()
                    ),
                    false
                )
            }
        }
    }
}
