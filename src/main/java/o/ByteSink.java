/*
 * Fixed-size byte buffer filled front to back: each fill call writes count bytes of 1 or 0 at a
 * private cursor, then advances it.
 */
package o;

final class ByteSink {
    final byte[] bytes;
    private int position;

    ByteSink(int size) {
        this.bytes = new byte[size];
        this.position = 0;
    }

    // Appends the given value count times.
    final void fill(boolean value, int count) {
        for (int k = 0; k < count; k++) {
            byte[] target = this.bytes;
            int index = this.position;
            this.position = index + 1;
            target[index] = value ? (byte) 1 : 0;
        }
    }
}
