/*
 * Holds a View and the stored offsets for it. applyOffsets shifts the view by the difference
 * between the stored values and its current position.
 */
package app;
import o.IndexHolder;

import android.view.View;

final class ViewOffsetHelper {
    private static char keyA = 0xc5a5;
    private static char keyB = 0x0e0f;
    private static char keyC = 0x8dce;
    private static char keyD = 0x39d1;
    int offsetLeft;
    int layoutTop;
    int offsetTop;
    boolean enabled = true;
    final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * The vertical delta is layoutTop minus (current top minus offsetTop), and the horizontal
     * delta is offsetLeft minus the current left: top 100, offsetTop 30 and layoutTop 50 give -20;
     * left 40 and offsetLeft 10 give -30.
     */
    final void applyOffsets() {
        ViewAnimations.offsetTopAndBottom(this.view, this.layoutTop - (this.view.getTop() - this.offsetTop));
        ViewAnimations.offsetLeftAndRight(this.view, 0 - (this.view.getLeft() - this.offsetLeft));
    }
    /**
     * Works through data two chars at a time, running 16 rounds that mix each char with shifted
     * copies of the other, a running sum and the four key fields. It then stores the first size
     * chars of the result as a String in output[0], so size must not exceed data.length.
     */
    private static void transform(int size, char[] data, Object[] output){
        IndexHolder state = new IndexHolder();
        char[] result = new char[data.length];
        state.index = 0;
        char[] buff = new char[2];
        while (state.index < data.length) {
            buff[0] = data[state.index];
            buff[1] = data[state.index + 1];
            int sum = 0xe370;
            int delta = 0x9e37;
            for (int i = 0; i < 16; ++i) {
                buff[1] -= sum + buff[0] ^ (buff[0] << 4) + (char)(0x3c17a3425b8e4f91L ^ keyC) ^ (buff[0] >>> 5) + (char)(0x3c17a3425b8e4f91L ^ keyA);

                buff[0] -= sum + buff[1] ^ (buff[1] << 4) + (char)(0x3c17a3425b8e4f91L ^ keyD) ^ (buff[1] >>> 5) + (char)(0x3c17a3425b8e4f91L ^ keyB);

                sum -= delta;
            }
            result[state.index] = buff[0];
            result[state.index + 1] = buff[1];
            state.index += 2;
        }
        output[0] = new String(result, 0, size);
    }
}
