/*
 * Exposes the resources reachable from a class loader as one read-only file system, merging
 * several classpath roots that are computed lazily on first use. Each lookup turns the requested
 * path into a string relative to "/" and tries it against the roots in order. Reads return the
 * first root that has the file, while listing unions the entries of every root that has the
 * directory. Names ending in ".class", in any letter case, are treated as absent. Every write
 * method throws IOException, and appendingSink first runs a reflective check on static state held
 * by other classes; the companion holds the key tables and helpers that rebuild the member names
 * used for those reflective calls.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashSet
import okio.ByteString

/**
 * Read-only file system that serves the resources of a class loader, hiding `.class` files.
 */
class ClassLoaderFileSystem(loader: ClassLoader) : BaseFileSystem() {
    /**
     * Computed by collectClasspathRoots on first access only; each pair is a file system plus the
     * base path under which that root's resources sit, and the list order decides which root
     * shadows the others.
     */
    private val roots: List<Pair<BaseFileSystem, FilePath>> by lazy { collectClasspathRoots(loader) }

    override fun list(dir: FilePath): List<FilePath> {
        val relativePath = toRelativePath(dir)
        // A LinkedHashSet keeps each entry once even when several roots contain it, in the order
        // the roots first report it.
        val result = LinkedHashSet<FilePath>()
        var found = false
        for ((fileSystem, base) in roots) {
            try {
                // A root that lacks the directory throws IOException, which is swallowed so the
                // remaining roots are still tried.
                result += fileSystem.list(base.resolve(relativePath))
                    .filter { !it.name.endsWith(".class", ignoreCase = true) }
                    .map { ROOT.resolve(it.toString().removePrefix(base.toString()).replace('\\', '/')) }
                // Set only after a root's listing succeeds, so a directory holding nothing but
                // class files still counts as found and yields an empty list.
                found = true
            } catch (e: IOException) {
            }
        }
        // Thrown when no root could list the directory, including when the roots list is empty.
        if (!found) throw FileNotFoundException("file not found: $dir")
        return result.toList()
    }

    override fun openReadOnly(file: FilePath): ReadHandle {
        // Class files stay hidden even when a root contains them.
        if (file.name.endsWith(".class", ignoreCase = true)) {
            throw FileNotFoundException("file not found: $file")
        }
        val relativePath = toRelativePath(file)
        for ((fileSystem, base) in roots) {
            try {
                // Only FileNotFoundException moves on to the next root; any other IOException from
                // a root propagates and ends the search.
                return fileSystem.openReadOnly(base.resolve(relativePath))
            } catch (e: FileNotFoundException) {
            }
        }
        throw FileNotFoundException("file not found: $file")
    }

    /**
     * Returns null for hidden or absent paths instead of throwing, and does not catch exceptions
     * raised by the roots.
     */
    override fun metadataOrNull(path: FilePath): FileMetadata? {
        if (path.name.endsWith(".class", ignoreCase = true)) {
            return null
        }
        val relativePath = toRelativePath(path)
        for ((fileSystem, base) in roots) {
            val metadata = fileSystem.metadataOrNull(base.resolve(relativePath))
            if (metadata != null) {
                return metadata
            }
        }
        return null
    }

    /**
     * Follows the same hiding and first-root-wins rules as openReadOnly.
     */
    override fun source(file: FilePath): FileSource {
        if (file.name.endsWith(".class", ignoreCase = true)) {
            throw FileNotFoundException("file not found: $file")
        }
        val relativePath = toRelativePath(file)
        for ((fileSystem, base) in roots) {
            try {
                return fileSystem.source(base.resolve(relativePath))
            } catch (e: FileNotFoundException) {
            }
        }
        throw FileNotFoundException("file not found: $file")
    }

    /**
     * Writing is never supported, whatever mustCreate is.
     */
    override fun sink(file: FilePath, mustCreate: Boolean): FileSink {
        throw IOException("$this is read-only")
    }

    override fun appendingSink(file: FilePath, mustExist: Boolean): FileSink {
        // Integrity check: refreshes the cached state when it is missing or stale, then compares two stored values.
        var entries: Array<*>
        // Declared outside the try because the refresh branch reuses the value 23 set below to
        // rebuild the same field name when it writes the new stamp.
        var nameLength: Byte = 0
        // Becomes true when the stored stamp is -1 or has expired; otherwise the cached array is
        // reused.
        var refresh = false
        try {
            val holder = ClassCache.lookup(
                (6408 - AndroidCharacter.getMirror('0').code).toChar(),
                28 - (Process.myTid() shr 22),
                (KeyEvent.getMaxKeyCode() shr 16) + 104
            ) as Class<*>
            val nameSeed = (-fieldNameBytes[46]).toByte()
            nameLength = 23
            // Reads a static long stamp from the holder class; the field name is rebuilt by
            // decodeFieldName from the table entries and the length 23.
            val stamp = holder.getField(decodeFieldName(nameSeed.toInt(), nameLength.toInt(), fieldNameBytes[37].toInt()))
                .getLong(null)
            // A stamp of -1 means none has been stored yet, so the state must be built.
            if (stamp == -1L) {
                refresh = true
            } else {
                // A stamp stays valid for 1960 units past its stored value, measured against the
                // long returned by a reflected zero-argument static method.
                val expiry = stamp + 1960L
                val start = 479090505 - View.resolveSize(0, 0)
                val charBase = -1405786042 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                val minVolume = AudioTrack.getMinVolume()
                val mask = ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) - 78).toByte()
                val shift = (KeyEvent.getMaxKeyCode() shr 16).toShort()
                val lengthBase = -70 - (ViewConfiguration.getLongPressTimeout() shr 16)
                val className = arrayOfNulls<Any>(1)
                decodeString(start, charBase, mask, shift, lengthBase, className)
                val clock = Class.forName(className[0] as String)
                val methodStart = Color.blue(0) + 479090526
                val methodCharBase = -1405786038 - Color.red(0)
                val methodMask = ((ViewConfiguration.getFadingEdgeLength() shr 16) - 19).toByte()
                val methodShift = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toShort()
                val methodLengthBase = -77 - View.MeasureSpec.makeMeasureSpec(0, 0)
                val methodName = arrayOfNulls<Any>(1)
                decodeString(methodStart, methodCharBase, methodMask, methodShift, methodLengthBase, methodName)
                // Example: stamp 1000 gives expiry 2960; a reading of 3000 forces a refresh, while
                // 2500 keeps the cached array.
                if (expiry < (clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) {
                    refresh = true
                }
            }
        } catch (e: Exception) {
            // Any failure here, such as a missing class, field or method or a bad cast, is
            // replaced by a bare RuntimeException with no cause.
            throw RuntimeException()
        }
        if (!refresh) {
            val holder = ClassCache.lookup(
                (Color.argb(0, 0, 0, 0) + 6360).toChar(),
                27 - Process.getGidForName(""),
                TextUtils.getOffsetBefore("", 0) + 104
            ) as Class<*>
            val table = fieldNameBytes
            val seed = table[52]
            val length = (-table[1]).toByte()
            // The field name comes from the same table positions as the write on the refresh path,
            // so this reads the array that a refresh stored.
            entries = holder.getField(decodeFieldName(seed.toInt(), length.toInt(), (length - 3).toByte().toInt()))
                .get(null) as Array<*>
        } else {
            // The refresh runs in a fixed order: compute a count from a static method given this
            // instance, build the array from that count, store the array, then store a new stamp.
            val count: Int
            try {
                val args = arrayOf<Any?>(this)
                val first = (classNameBytes[5] + 1).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeClassName(first, first.toShort(), (first.toInt() or 0xe).toByte().toInt(), className)
                val target = Class.forName(className[0] as String)
                val methodSeed = (classNameBytes[5] + 1).toByte()
                val methodShift = (-classNameBytes[5]).toByte()
                val methodOffset = classNameBytes[5]
                val methodName = arrayOfNulls<Any>(1)
                decodeClassName(methodSeed, methodShift.toShort(), methodOffset.toInt(), methodName)
                // The static method takes one Object argument, which is this instance, and its
                // result is cast to Int.
                count = target.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Unwraps the reflective wrapper so callers see the invoked method's own
                // exception; with no cause the original throwable is rethrown.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            try {
                val args = arrayOf<Any?>(count)
                val holder = ClassCache.lookup(
                    (6359 - ImageFormat.getBitsPerPixel(0)).toChar(),
                    Gravity.getAbsoluteGravity(0, 0) + 28,
                    103 - TextUtils.lastIndexOf("", '0')
                ) as Class<*>
                val seed = fieldNameBytes[14]
                val length = seed
                // The method is looked up with a primitive int parameter, so the boxed count is
                // unboxed when it is invoked.
                entries = holder.getMethod(
                    decodeFieldName(seed.toInt(), length.toInt(), (length.toInt() or 0x3b).toByte().toInt()),
                    Int::class.javaPrimitiveType
                ).invoke(null, *args) as Array<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val holder = ClassCache.lookup(
                (6360 - TextUtils.indexOf("", "")).toChar(),
                28 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                Drawable.resolveOpacity(0, 0) + 104
            ) as Class<*>
            val table = fieldNameBytes
            val seed = table[52]
            val length = (-table[1]).toByte()
            // Stores the new array in the field read on the cached path, so later calls within the
            // expiry window skip the rebuild.
            holder.getField(decodeFieldName(seed.toInt(), length.toInt(), (length - 3).toByte().toInt())).set(null, entries)
            val now: Long
            try {
                val start = 479090505 - (Process.myPid() shr 22)
                val charBase = Drawable.resolveOpacity(0, 0) - 1405786042
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val mask = ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) - 77).toByte()
                val shift = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toShort()
                val lengthBase = -70 - ExpandableListView.getPackedPositionType(0L)
                val className = arrayOfNulls<Any>(1)
                decodeString(start, charBase, mask, shift, lengthBase, className)
                val clock = Class.forName(className[0] as String)
                val methodStart = 479090526 - View.MeasureSpec.makeMeasureSpec(0, 0)
                val methodCharBase = -1405786038 - Color.alpha(0)
                val methodMask = (TextUtils.lastIndexOf("", '0') - 18).toByte()
                val methodShift = Drawable.resolveOpacity(0, 0).toShort()
                val methodLengthBase = -77 - View.resolveSize(0, 0)
                val methodName = arrayOfNulls<Any>(1)
                decodeString(methodStart, methodCharBase, methodMask, methodShift, methodLengthBase, methodName)
                // The current value comes from the same kind of reflected zero-argument call used
                // for the expiry check and becomes the new stamp below.
                now = clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                // As in the first check, any reflective failure becomes a bare RuntimeException.
                throw RuntimeException()
            }
            val pointLength = PointF.length(0.0f, 0.0f)
            val minVolume = AudioTrack.getMinVolume()
            val stampHolder = ClassCache.lookup(
                ((if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 6360).toChar(),
                28 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                104 - TextUtils.indexOf("", "", 0)
            ) as Class<*>
            val stampTable = fieldNameBytes
            // Rebuilds the stamp field name from the same table entries and nameLength as the
            // earlier read, so this overwrites the stamp that was checked.
            stampHolder.getField(decodeFieldName((-stampTable[46]).toByte().toInt(), nameLength.toInt(), stampTable[37].toInt()))
                .set(null, now)
        }
        // The array must hold IntArrays at indexes 0 and 1 and a String at index 2; only their
        // first ints are compared.
        val expected = (entries[1] as IntArray)[0]
        val actual = (entries[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String>().add(entries[2] as String)
            // (actual - 1) * actual is a product of consecutive integers, which stays even even
            // after overflow, so the divisor is always 0 and an ArithmeticException is thrown
            // before makeText runs.
            Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
        }
        // Reached only when the two ints match; the outcome for the caller is then the same
        // read-only IOException as the other write methods.
        throw IOException("$this is read-only")
    }

    /**
     * Directory creation, moves and deletes all fail the same way because nothing in the roots can
     * be changed.
     */
    override fun createDirectory(dir: FilePath, mustCreate: Boolean) {
        throw IOException("$this is read-only")
    }

    override fun atomicMove(source: FilePath, target: FilePath) {
        throw IOException("$this is read-only")
    }

    override fun delete(path: FilePath, mustExist: Boolean) {
        throw IOException("$this is read-only")
    }

    companion object {
        /**
         * Every key and table entry is unmasked by XOR with this constant; after toInt only its
         * low 32 bits matter, and only its low 8 or 16 bits for bytes and shorts.
         */
        private const val XOR_MASK = -0x4629b7f593e3377fL

        @JvmField
        val fieldNameBytes: ByteArray = byteArrayOf()

        @JvmField
        val fieldNameSeed: Int = 188

        private var classNameBytes: ByteArray = byteArrayOf()

        @JvmField
        val classNameSeed: Int = 205

        /**
         * These keys are stored masked, and each use XORs them with XOR_MASK first.
         */
        private var charKey: Int = 0
        private var indexKey: Int = 0
        /**
         * decodeString reads encodedBytes when it is non-null and falls back to encodedShorts
         * otherwise.
         */
        private var encodedBytes: ByteArray? = null
        private var encodedShorts: ShortArray? = null
        private var lengthKey: Int = 0

        init {
            // Runs when the companion is initialized, so the keys are set before any decode call
            // can read them.
            initKeys()
        }

        /**
         * The base for relative paths and for rebuilding the paths returned by list.
         */
        private val ROOT: FilePath = PathUtils.parsePath("/", false)

        /** Returns [path] relative to the root as a string. */
        private fun toRelativePath(path: FilePath): String {
            val resolved = PathUtils.resolve(ROOT, path, true)
            val other = ROOT
            require(resolved.root == other.root) {
                "Paths of different roots cannot be relative to each other: $resolved and $other"
            }
            val segments: List<ByteString> = resolved.segmentsBytes
            val otherSegments: List<ByteString> = other.segmentsBytes
            val commonCount = minOf(segments.size, otherSegments.size)
            var firstNewSegment = 0
            while (firstNewSegment < commonCount && segments[firstNewSegment] == otherSegments[firstNewSegment]) {
                firstNewSegment++
            }
            // Identical paths, meaning every segment matches and the byte lengths agree, give ".",
            // so the root maps onto each base path itself.
            val relative = if (firstNewSegment == commonCount &&
                resolved.bytes.AudioAttributesCompatParcelizer() == other.bytes.AudioAttributesCompatParcelizer()
            ) {
                PathUtils.parsePath(".", false)
            } else {
                // A ".." left in the base part cannot be undone, so require throws
                // IllegalArgumentException.
                require(otherSegments.subList(firstNewSegment, otherSegments.size).indexOf(PathUtils.dotDot()) == -1) {
                    "Impossible relative path to resolve: $resolved and $other"
                }
                val buffer = WriteBuffer()
                // The separator is taken from ROOT, then from the resolved path, and otherwise
                // falls back to the default separator.
                val slash = PathUtils.slash(other) ?: PathUtils.slash(resolved) ?: PathUtils.toSlash(FilePath.SEPARATOR)
                // Writes one ".." and a separator for each base segment past the shared prefix,
                // then each remaining segment of the path followed by a separator. For example,
                // "/res/x.txt" shares no segments with "/" and yields res and x.txt.
                for (i in firstNewSegment until otherSegments.size) {
                    val dotDot = PathUtils.dotDot()
                    dotDot.AudioAttributesCompatParcelizer(buffer, 0, dotDot.AudioAttributesCompatParcelizer())
                    slash.AudioAttributesCompatParcelizer(buffer, 0, slash.AudioAttributesCompatParcelizer())
                }
                for (i in firstNewSegment until segments.size) {
                    val segment = segments[i]
                    segment.AudioAttributesCompatParcelizer(buffer, 0, segment.AudioAttributesCompatParcelizer())
                    slash.AudioAttributesCompatParcelizer(buffer, 0, slash.AudioAttributesCompatParcelizer())
                }
                PathUtils.bufferToPath(buffer, false)
            }
            return relative.toString()
        }

        /** Decodes an obfuscated string from the key tables into out[0]. */
        private fun decodeString(start: Int, charBase: Int, mask: Byte, shift: Short, lengthBase: Int, out: Array<Any?>) {
            val state = DecodeState()
            val builder = StringBuilder()
            // The length is lengthBase plus the unmasked lengthKey; a result of -1 means the
            // length must be read from the table instead.
            var length = lengthBase + (lengthKey.toLong() xor XOR_MASK).toInt()
            val readLength: Int = if (length == -1) 1 else 0
            if (readLength != 0) {
                // The unmasked copy is used only to test for null, which picks between the byte
                // and short tables; the reads below index encodedBytes or encodedShorts directly
                // and unmask each element.
                var table = encodedBytes
                if (table != null) {
                    val size = table.size
                    val copy = ByteArray(size)
                    for (k in 0 until size) {
                        copy[k] = (table[k].toLong() xor XOR_MASK).toInt().toByte()
                    }
                    table = copy
                }
                length = if (table != null) {
                    ((encodedBytes!![start + (indexKey.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK).toInt().toByte() +
                            (lengthKey.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                } else {
                    ((encodedShorts!![start + (indexKey.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK).toInt().toShort() +
                            (lengthKey.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // Reading starts at the highest index and walks downward, taking length - 1
                // entries for the characters after the first.
                state.index = start + length - 2 + (indexKey.toLong() xor XOR_MASK).toInt() + readLength
                // The first character comes from charBase and charKey, not from the table.
                state.current = (charBase + (charKey.toLong() xor XOR_MASK).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var table = encodedBytes
                if (table != null) {
                    val size = table.size
                    val copy = ByteArray(size)
                    for (k in 0 until size) {
                        copy[k] = (table[k].toLong() xor XOR_MASK).toInt().toByte()
                    }
                    table = copy
                }
                val useBytes = if (table != null) 1 else 0
                state.counter = 1
                while (state.counter < length) {
                    if (useBytes != 0) {
                        val value = (encodedBytes!![state.index--].toLong() xor XOR_MASK).toInt().toByte()
                        // Each character is the previous code plus ((entry + shift) xor mask). For
                        // example, previous 'a' (97), entry + shift = 5 and mask 0 give 102, 'f'.
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (encodedShorts!![state.index--].toLong() xor XOR_MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.counter++
                }
            }
            // A length of zero or less leaves the builder empty, so out[0] receives an empty
            // string.
            out[0] = builder.toString()
        }

        /** Decodes an obfuscated member name from [fieldNameBytes]. */
        private fun decodeFieldName(seed: Int, length: Int, offset: Int): String {
            // The first byte is 119 - seed, and each later byte is the previous one minus the next
            // table entry minus 1, with entries read from offset + 5 onward. For example, seed 20
            // gives 99, and an entry of 2 then gives 96.
            var value = 119 - seed
            val size = length + 5
            var index = offset + 4
            val table: ByteArray? = fieldNameBytes
            val bytes = ByteArray(size)
            var position = 0
            if (table == null) {
                value = size + -value - 1
            }
            while (true) {
                bytes[position] = value.toByte()
                index++
                position++
                if (position == size) {
                    // The String constructor with hibyte 0 maps each byte to the char with the
                    // same low 8 bits, producing size characters.
                    return java.lang.String(bytes, 0).toString()
                }
                value = value + -table!![index] - 1
            }
        }

        private fun initKeys() {
            // These are the masked key values; setting encodedBytes to a non-null array makes
            // decodeString take its byte-table path.
            indexKey = -1888657354
            charKey = 1071009946
            encodedBytes = byteArrayOf()
            lengthKey = 1813825757
        }

        /** Decodes an obfuscated name from [classNameBytes] into out[0]. */
        private fun decodeClassName(seed: Byte, shift: Short, offset: Int, out: Array<Any?>) {
            var index = offset + 4
            val table: ByteArray? = classNameBytes
            var value = 106 - shift
            // The output holds 16 - 2 * seed bytes, so seed 3 gives 10. The first byte is 106 -
            // shift, and each later byte is the previous one plus the next table entry plus 2,
            // with entries read from offset + 5.
            val size = 16 - seed * 2
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            if (table == null) {
                value = index + value + 2
                position = -1
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    // The bytes become chars through the same hibyte-0 constructor as in
                    // decodeFieldName.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                index++
                value = value + table!![index] + 2
            }
        }
    }
}
