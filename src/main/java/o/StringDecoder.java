/*
 * Builds a String by looking up each input element in a key-derived copy of a static char table.
 * decode has copies XOR every table entry with a long key, then walks the chosen input array from
 * its end. Each element is shifted by offset to get a table index, a mask is subtracted from the
 * found char, and the new String goes into out[0]. The static flags pick the input: bytes when
 * useBytes is set, else chars when useChars is set, else ints.
 */
package o;

public final class StringDecoder {
    private static char[] charTable = {'\u09ab', '\u095c', '\u09a6', '\u0958', '\u095d', '\u09a3', '\u099c',
            '\u0959', '\u09b9', '\u0953', '\u0956', '\u09a7', '\u095f', '\u0989', '\u095e', '\u09a9', '\u09a1',
            '\u095a', '\u09b8'};
    private static boolean useBytes = true;
    private static boolean useChars = true;
    private static int seed = 277481930;
    public DecoderHandle handle;

    static void decode(int offset, byte[] bytes, char[] chars, int[] ints, Object[] out) {
        DecodeState decodeState = new DecodeState();
        char[] copies = copies(charTable, 0xd25b1611108a08deL);
        int currentSeed = seed;
        // The mask is the low 32 bits of the key XORed with seed.
        int mask = (int) (0xd25b1611108a08deL ^ currentSeed);
        if (useBytes) {
            decodeState.length = bytes.length;
            char[] result = new char[decodeState.length];
            decodeState.index = 0;
            while (decodeState.index < decodeState.length) {
                // Reading from the end reverses the order, so the last byte yields the first char;
                // an index outside the table throws ArrayIndexOutOfBoundsException.
                result[decodeState.index] = (char) (copies[bytes[(decodeState.length - 1) - decodeState.index] + offset] - mask);
                decodeState.index++;
            }
            out[0] = new String(result);
        } else if (useChars) {
            decodeState.length = chars.length;
            char[] result = new char[decodeState.length];
            decodeState.index = 0;
            while (decodeState.index < decodeState.length) {
                result[decodeState.index] = (char) (copies[chars[(decodeState.length - 1) - decodeState.index] - offset] - mask);
                decodeState.index++;
            }
            out[0] = new String(result);
        } else {
            decodeState.length = ints.length;
            char[] result = new char[decodeState.length];
            decodeState.index = 0;
            while (decodeState.index < decodeState.length) {
                result[decodeState.index] = (char) (copies[ints[(decodeState.length - 1) - decodeState.index] - offset] - mask);
                decodeState.index++;
            }
            out[0] = new String(result);
        }
    }

    static char[] copies(char[] table, long key) {
        if (table == null) {
            return table;
        }
        int length = table.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // Only the low 16 bits of the long XOR survive the cast to char.
            result[i] = (char) (table[i] ^ key);
        }
        return result;
    }
}
