/*
 * Gathers several unrelated helpers under one class. The outer class saves its activity's
 * result-registry state into a Bundle when the saved-state registry asks for it, so the activity
 * must be set before that call. ParserStack keeps weak references to XML pull parsers and has
 * static checks on where a parser stands, plus a join that renders a list with separator, prefix,
 * postfix and an optional element limit. The companion adds list and range index checks, array
 * copies that add or drop slots, a largest corner distance, a set overlap test, a Compose helper
 * that keeps one state per call site, and a simpler join.
 */
package o

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.savedstate.SavedStateRegistry
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Deque
import kotlin.jvm.internal.Intrinsics
import kotlin.math.hypot
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class AudioAttributesImplApi21Parcelizer : SavedStateRegistry.SavedStateProvider {
    /**
     * Only the one-argument constructor sets this, so an instance built with the private
     * no-argument constructor throws UninitializedPropertyAccessException in saveState.
     */
    lateinit var activity: ComponentActivity

    private constructor()

    constructor(activity: ComponentActivity) {
        this.activity = activity
    }

    // ComponentActivity's own provider (its lambda$new$0): the activity result registry's state.
    override fun saveState(): Bundle {
        // Each call returns a new Bundle that the registry fills, so separate saves share no
        // Bundle.
        return Bundle().also { activity.activityResultRegistry.onSaveInstanceState(it) }
    }

    class ParserStack {
        @JvmField
        val parsers: Deque<WeakReference<XmlPullParser>> = ArrayDeque()

        companion object {
            @JvmStatic
            fun isIncludeStart(current: XmlPullParser?, top: XmlPullParser?): Boolean {
                return try {
                    // The top parser must be a different instance than
                    // current and sit on an include start tag.
                    top != null && current !== top && XmlPullParser.START_TAG == top.eventType && "include" == top.name
                } catch (e: XmlPullParserException) {
                    // A parser that cannot report its event type counts as not being on an include
                    // start.
                    false
                }
            }

            @JvmStatic
            fun isEndOfTag(current: XmlPullParser?): Boolean {
                try {
                    // In XmlPullParser, 3 is END_TAG and 1 is END_DOCUMENT, and a null parser also
                    // counts as ended.
                    return current == null || current.eventType == 3 || current.eventType == 1
                } catch (ignored: XmlPullParserException) {
                }
                // This is reached only when reading the event type threw, and that case also
                // counts as ended.
                return true
            }

            @JvmStatic
            fun <T> join(
                collection: List<T>,
                separator: CharSequence = ", ",
                prefix: CharSequence = "",
                postfix: CharSequence = "",
                limit: Int = -1,
                truncated: CharSequence = "...",
                callback: ((T) -> CharSequence)? = null
            ): String {
                // For example, [a, b, c] with limit 2 gives "a, b, ..." because the loop writes
                // the separator for the third element before it breaks, and then the truncated
                // marker is added.
                return joinToLimited(
                    collection, StringBuilder(), separator, prefix, postfix, limit,
                    truncated, callback
                ).toString()
            }

            private fun <T, A : Appendable?> joinToLimited(
                collection: List<T>,
                buffer: A,
                separator: CharSequence,
                prefix: CharSequence,
                postfix: CharSequence,
                limit: Int,
                truncated: CharSequence,
                callback: ((T) -> CharSequence)?
            ): A {
                buffer!!.append(prefix)
                var count = 0
                for (element in collection) {
                    count++
                    if (count > 1) buffer.append(separator) else Unit
                    // The loop breaks once count passes limit. A negative limit never falls in
                    // 0..count-1, so every element is written.
                    if (limit in 0..(count - 1)) break
                    appendElement(buffer, element, callback)
                }
                // count passes limit only after an early break, so the marker appears just when
                // elements were skipped. For example, limit 0 on [a] writes only "...".
                if (limit >= 0 && count > limit) buffer.append(truncated) else Unit
                buffer.append(postfix)
                return buffer
            }

            private fun <T> appendElement(
                builder: Appendable,
                element: T,
                callback: ((T) -> CharSequence)?
            ) {
                // A callback takes priority over the element's type. A null element matches the
                // nullable CharSequence branch, which StringBuilder writes as "null".
                when {
                    callback != null -> builder.append(callback(element))
                    element is CharSequence? -> builder.append(element as CharSequence?)
                    element is Char -> builder.append(element)
                    else -> builder.append(element.toString())
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid indexes run from 0 until size, so a size of 0 rejects every index.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, this accepts index == size, the position just past the
            // last element.
            if (index !in 0..size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkRangeIndexes(startIndex: Int, endIndex: Int, size: Int) {
            // Bounds are checked first and throw IndexOutOfBoundsException. Only a range that is
            // in bounds but reversed reaches require, which throws IllegalArgumentException. For
            // example, (3, 2, 5) fails require and (0, 6, 5) fails the bounds check.
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $startIndex, toIndex: $endIndex, size: $size")
            } else {
                require(startIndex <= endIndex) {
                    "fromIndex: $startIndex > toIndex: $endIndex"
                }
            }
        }

        @JvmStatic
        fun Array<Any?>.insertTwo(
            index: Int,
            element: Any?,
            element2: Any?
        ): Array<Any?> {
            // For example, [a, b, c] with index 1 becomes [a, element, element2, b, c]. index may
            // be anything from 0 to size.
            val result = arrayOfNulls<Any>(size + 2)
            copyInto(result, endIndex = index)
            // The tail starting at index moves up two slots to leave room for the pair.
            copyInto(result, index + 2, index, size)
            result[index] = element
            result[index + 1] = element2
            return result
        }

        @JvmStatic
        fun Array<Any?>.removeTwo(index: Int): Array<Any?> {
            // This drops the slots at index and index + 1, so it needs size >= 2 and index + 2 <=
            // size. For example, [a, b, c, d] with index 1 gives [a, d].
            val result = arrayOfNulls<Any>(size - 2)
            copyInto(result, endIndex = index)
            copyInto(result, index, index + 2, size)
            return result
        }

        @JvmStatic
        fun Array<Any?>.removeOne(index: Int): Array<Any?> {
            // For example, [a, b, c] with index 1 gives [a, c].
            val result = arrayOfNulls<Any>(size - 1)
            copyInto(result, endIndex = index)
            copyInto(result, index, index + 1, size)
            return result
        }

        @JvmStatic
        fun Array<Any?>.insertPair(
            startIndex: Int,
            endIndex: Int,
            obj: Any?,
            obj2: Any?
        ): Array<Any?> {
            // Trace with endIndex below startIndex: [a, b, c, d] with startIndex 2 and endIndex 0
            // gives [obj, obj2, a, b, d]. The element at startIndex is gone, and the elements from
            // endIndex up to startIndex shift up two.
            val res = copyOf(size + 1)
            res.copyInto(res, startIndex + 2, startIndex + 1, size)
            res.copyInto(res, endIndex + 2, endIndex, startIndex)
            res[endIndex] = obj
            res[endIndex + 1] = obj2
            return res
        }

        @JvmStatic
        fun maxCornerDistance(left: Float, top: Float, right: Float, bottom: Float): Float {
            // Each distance runs from the point (left, top) to one corner of the box from (0, 0)
            // to (right, bottom).
            val topLeft = hypot(0f - left, 0f - top)
            val topRight = hypot(right - left, 0f - top)
            val bottomRight = hypot(right - left, bottom - top)
            val bottomLeft = hypot(0f - left, bottom - top)

            // This returns the largest distance, and ties go to the later candidate. For example,
            // (0, 0, 3, 4) gives 0, 3, 5 and 4, so it returns 5.
            return when {
                topLeft > topRight && topLeft > bottomRight && topLeft > bottomLeft -> topLeft
                topRight > bottomRight && topRight > bottomLeft -> topRight
                bottomRight > bottomLeft -> bottomRight
                else -> bottomLeft
            }
        }

        @JvmStatic
        fun <T> Set<T>?.overlaps(other: Set<T>?): Boolean {
            // Both sets must be non-null or !! throws NullPointerException. The smaller set is
            // scanned and each of its items is looked up in the larger, so the cost follows the
            // smaller size.
            return if (this!!.size < other!!.size) this.any({ t -> other.contains(t) }) else other!!.any({ t -> this.contains(t) })
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> rememberUpdated(
            value: T,
            composer: Composer,
            changed: Int
        ): State<T> {
            // The two replaceable groups opened here must be closed in reverse order by the
            // endReplaceableGroup calls below, or the composer's group structure is left
            // unbalanced.
            composer.startReplaceableGroup(-1058319986)
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("androidx.compose.runtime.rememberUpdatedState (SnapshotState.kt:294)", "")
            }
            composer.startReplaceableGroup(-492369756)
            var remembered = composer.rememberedValue()
            // Create the state only the first time, afterwards reuse the remembered one
            if (remembered === Composer.Empty) {
                remembered = mutableStateOf(value)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val state = remembered as MutableState<T>
            // The value is written on every call, not only when the state is created, so readers
            // of the returned State see the latest argument while the State object stays the same.
            state.value = value
            composer.endReplaceableGroup()
            return state
        }

        fun <T> join(collection: List<T>, separator: CharSequence): String {
            // For example, [1, 2, 3] with "-" gives "1-2-3", and an empty list gives an empty
            // string.
            return joinTo(collection, StringBuilder(), separator, "", "", -1, "...", null).toString()
        }

        private fun <T, A : Appendable?> joinTo(
            collection: List<T>,
            buffer: A,
            separator: CharSequence,
            prefix: CharSequence,
            postfix: CharSequence,
            limit: Int,
            truncated: CharSequence,
            callback: ((T) -> CharSequence)?
        ): A {
            buffer!!.append(prefix)
            // A separator goes before every element except the first, and the loop writes every
            // element.
            collection.forEachIndexed { index, element ->
                if (index > 0) buffer.append(separator) else Unit
                when {
                    callback != null -> buffer.append(callback(element))

                    element is CharSequence? -> buffer.append(element)

                    element is Char -> buffer.append(element)

                    else -> buffer.append(element.toString())
                }
            }
            buffer.append(postfix)
            return buffer
        }
    }
}
