// Stand-in for the state holders of the app's protection runtime, which is not rebuilt: plain
// fields as the decoders use them. Its key schedule and round functions throw; nothing decodes.
package o

private fun hidden(): Nothing = throw UnsupportedOperationException("hidden class table not present")

class CipherState {
    @JvmField var index = 0
    @JvmField var offset = 0
    @JvmField var position = 0
    @JvmField var key = 0
    @JvmField var keyA = 0
    @JvmField var seed = 0
    @JvmField var left = 0
    @JvmField var right = 0
    @JvmField var rotation = 0
    @JvmField var firstRow = 0
    @JvmField var firstColumn = 0
    @JvmField var secondRow = 0
    @JvmField var secondColumn = 0
    @JvmField var row1 = 0
    @JvmField var col1 = 0
    @JvmField var row2 = 0
    @JvmField var col2 = 0
    @JvmField var first = '\u0000'
    @JvmField var second = '\u0000'
    @JvmField var current = '\u0000'
    @JvmField var value = '\u0000'
    @JvmField var carry = '\u0000'

    companion object {
        @JvmStatic fun mix(value: Int): Int = hidden()
        @JvmStatic fun round(value: Int): Int = hidden()
        @JvmStatic fun feistel(value: Int): Int = hidden()
        @JvmStatic fun shuffle(keys: IntArray): Unit = hidden()
        @JvmStatic fun mixKeys(keys: IntArray): Unit = hidden()
        @JvmStatic fun prepareKey(keys: IntArray): Unit = hidden()
        @JvmStatic fun prepareKeys(keys: IntArray): Unit = hidden()
        @JvmStatic fun processKeys(keys: IntArray): Unit = hidden()
        @JvmStatic fun advanceKeys(keys: IntArray): Unit = hidden()
        @JvmStatic fun decode(seed: Long, chars: CharArray, offset: Int): CharArray = hidden()
        @JvmStatic fun transform(seed: Long, chars: CharArray, offset: Int): CharArray = hidden()
    }
}

class DecodeState {
    @JvmField var index = 0
    @JvmField var length = 0
    @JvmField var count = 0
    @JvmField var counter = 0
    @JvmField var position = 0
    @JvmField var pos = 0
    @JvmField var shift = 0
    @JvmField var key = 0
    @JvmField var seed = 0
    @JvmField var firstRow = 0
    @JvmField var firstCol = 0
    @JvmField var firstColumn = 0
    @JvmField var secondRow = 0
    @JvmField var secondCol = 0
    @JvmField var secondColumn = 0
    @JvmField var current = '\u0000'
    @JvmField var previous = '\u0000'
    @JvmField var ch = '\u0000'
    @JvmField var prev = '\u0000'
    @JvmField var value = '\u0000'
    @JvmField var first = '\u0000'
    @JvmField var second = '\u0000'
    @JvmField var firstChar = '\u0000'
    @JvmField var secondChar = '\u0000'

    companion object {
        @JvmStatic fun unpack(seed: Long, chars: CharArray, offset: Int): CharArray = hidden()
    }
}

class DecoderState {
    @JvmField var index = 0
    @JvmField var position = 0
    @JvmField var count = 0
    @JvmField var offset = 0
    @JvmField var step = 0
    @JvmField var current = '\u0000'
    @JvmField var previous = '\u0000'

    companion object {
        @JvmStatic fun expand(seed: Long, chars: CharArray, offset: Int): CharArray = hidden()
    }
}

class CharDecodeState {
    @JvmField var index = 0
    @JvmField var row1 = 0
    @JvmField var column1 = 0
    @JvmField var row2 = 0
    @JvmField var column2 = 0
    @JvmField var firstChar = '\u0000'
    @JvmField var secondChar = '\u0000'
}

class PairDecoderState {
    @JvmField var index = 0
    @JvmField var firstRow = 0
    @JvmField var firstColumn = 0
    @JvmField var secondRow = 0
    @JvmField var secondColumn = 0
    @JvmField var first = '\u0000'
    @JvmField var second = '\u0000'
}

class LoopState {
    @JvmField var index = 0
}

class DecodeCursor {
    @JvmField var index = 0
    @JvmField var position = 0
    @JvmField var length = 0
    @JvmField var count = 0
    @JvmField var write = 0
}

class IndexHolder {
    @JvmField var index = 0
    @JvmField var value = 0
}

class CharCipherState {
    @JvmField var index = 0
    @JvmField var offset = 0
    @JvmField var key = 0
    @JvmField var position = 0
    @JvmField var count = 0
    @JvmField var current = '\u0000'
    @JvmField var previous = '\u0000'

    companion object {
        @JvmStatic fun transform(seed: Long, chars: CharArray, offset: Int): CharArray = hidden()
    }
}

class ByteCipherState {
    @JvmField var index = 0
    @JvmField var key = 0
    @JvmField var position = 0
    @JvmField var count = 0
    @JvmField var current = '\u0000'
    @JvmField var previous = '\u0000'
}

class BlockCipherState {
    @JvmField var index = 0
    @JvmField var left = 0
    @JvmField var right = 0

    companion object {
        @JvmStatic fun mixKeys(keys: IntArray): Unit = hidden()
        @JvmStatic fun permuteKeys(keys: IntArray): Unit = hidden()
        @JvmStatic fun roundFunction(value: Int): Int = hidden()
        @JvmStatic fun scramble(value: Int): Int = hidden()
    }
}

class FeistelState {
    @JvmField var index = 0
    @JvmField var left = 0
    @JvmField var right = 0

    companion object {
        @JvmStatic fun mixKey(keys: IntArray): Unit = hidden()
        @JvmStatic fun roundFunction(value: Int): Int = hidden()
    }
}

class CipherPairState {
    @JvmField var index = 0
    @JvmField var firstRow = 0
    @JvmField var firstCol = 0
    @JvmField var secondRow = 0
    @JvmField var secondCol = 0
    @JvmField var first = 0
    @JvmField var second = 0
}

class DecryptState {
    @JvmField var index = 0
    @JvmField var value = '\u0000'
    @JvmField var nextChar = '\u0000'
}

class LoopCounter {
    @JvmField var index = 0
}

class CharDecoder {
    @JvmField var index = 0
    @JvmField var offset = 0
    @JvmField var position = 0
    @JvmField var step = 0

    companion object {
        @JvmStatic fun decode(seed: Long, chars: CharArray, offset: Int): CharArray = hidden()
        @JvmStatic fun prepare(seed: Long, chars: CharArray, offset: Int): CharArray = hidden()
        @JvmStatic fun unpack(seed: Long, chars: CharArray, offset: Int): CharArray = hidden()
    }
}

class LoopIndex {
    @JvmField var value = 0
}

// Handle of the hidden string decoder; never set here.
class DecoderHandle

class DecodeWork {
    @JvmField var index = 0
    @JvmField var key = 0
}

class KeyCursor {
    @JvmField var position = 0
}

class DecryptCursor {
    @JvmField var index = 0
    @JvmField var length = 0
}

class CharCursor {
    @JvmField var index = 0
}

class CipherBlock {
    @JvmField var offset = 0
    @JvmField var left = 0
    @JvmField var right = 0

    companion object {
        @JvmStatic fun advanceKeys(keys: IntArray): Unit = hidden()
        @JvmStatic fun mix(value: Int): Int = hidden()
    }
}

class StringDecoder {
    @JvmField var index = 0
    @JvmField var offset = 0

    companion object {
        @JvmStatic
        fun copyValueOf(key: Long, chars: CharArray, count: Int): CharArray = hidden()
    }
}
