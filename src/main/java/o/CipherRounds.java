/*
 * Runs a Feistel-style transform on two 32-bit words. Each round XORs a subkey into one half,
 * mixes that half's four bytes through four lookup tables into the other half, and swaps the
 * halves. The last two key words are then XORed in. The key is reversed in place for decryption
 * and restored afterwards.
 */
package o;

public final class CipherRounds {
    // Feistel rounds over a two-word block; decryption runs the subkeys in reverse order.
    public static void crypt(int v0, int v1, boolean encrypt, int nrounds, int[] key, int[][] box, int[] tmp) {
        if (!encrypt) {
            reverse(key);
        }
        int rk_idx = 0;
        while (rk_idx < nrounds) {
            v0 ^= key[rk_idx];
            int c = v0 >>> 24;
            v1 ^= ((box[0][c] + box[1][(v0 >>> 16) & 255]) ^ box[2][(v0 >>> 8) & 255]) + box[3][v0 & 255];
            int swap = v0;
            v0 = v1;
            v1 = swap;
            rk_idx++;
        }
        v0 ^= key[key.length - 2];
        v1 ^= key[key.length - 1];
        if (!encrypt) {
            reverse(key);
        }
        // The halves are written back swapped, which undoes the swap left by the final round; the
        // result goes to tmp, not to the arguments.
        tmp[0] = v1;
        tmp[1] = v0;
    }

    private static void reverse(int[] subkeys) {
        for (int i = 0; i < subkeys.length / 2; i++) {
            int tmp = subkeys[i];
            subkeys[i] = subkeys[(subkeys.length - i) - 1];
            subkeys[(subkeys.length - i) - 1] = tmp;
        }
    }
}
