/*
 * Holds a fixed number of ByteRow tiles and expands them into a scaled, row-reversed 2D byte
 * matrix.
 */
package o;

import java.lang.reflect.Array;

public final class ByteTileGrid {
    int lastIndex;
    private final int stride;
    final ByteRow[] tiles;
    private final int tileCount;

    public ByteTileGrid(int i, int i2) {
        this.tiles = new ByteRow[i];
        for (int i3 = 0; i3 < i; i3++) {
            // Capacity per tile is (i2 + 4) * 17 + 1; for i2 = 2 that is 103.
            this.tiles[i3] = new ByteRow((i2 + 4) * 17 + 1);
        }
        this.stride = i2 * 17;
        this.tileCount = i;
        this.lastIndex = -1;
    }

    public final byte[][] buildMatrix(int i, int i2) {
        int i3 = this.tileCount;
        int i4 = this.stride;
        // Allocates tileCount * i2 rows of stride * i bytes each.
        byte[][] bArr = (byte[][]) Array.newInstance(Byte.TYPE, new int[]{i3 * i2, i4 * i});
        i3 = this.tileCount * i2;
        for (int i6 = 0; i6 < i3; i6++) {
            // Each tile fills i2 consecutive rows, and each of its bytes is repeated i times
            // across the row.
            byte[] bArr2 = this.tiles[i6 / i2].values;
            i4 = bArr2.length * i;
            byte[] bArr3 = new byte[i4];
            for (int i7 = 0; i7 < i4; i7++) {
                bArr3[i7] = bArr2[i7 / i];
            }
            // Rows are filled from the bottom up, so tile 0 ends at the last rows.
            bArr[(i3 - i6) - 1] = bArr3;
        }
        return bArr;
    }
}
