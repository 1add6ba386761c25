/*
 * Holds three public ints and two static helpers: an in-place array reversal and a byte-wise
 * table-lookup mix.
 */
package o;

public final class IntTransform {
    public int first;
    public int second;
    public int third;

    public static void reverse(int[] values) {
        // Swaps mirrored positions; for an odd length the middle element stays put.
        for (int i = 0; i < values.length / 2; i++) {
            int tmp = values[i];
            values[i] = values[(values.length - i) - 1];
            values[(values.length - i) - 1] = tmp;
        }
    }

    // Mixes the four bytes of i through the four lookup tables.
    public static int transform(int i) {
        SBoxTable table = SBoxTable.INSTANCE;
        // Combines the lookups as ((b0 + b1) ^ b2) + b3, with additions wrapping on overflow.
        return ((table.boxes[0][i >>> 24] + table.boxes[1][(i >>> 16) & 255]) ^ table.boxes[2][(i >>> 8) & 255]) + table.boxes[3][i & 255];
    }
}
