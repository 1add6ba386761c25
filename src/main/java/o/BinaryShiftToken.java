/*
 * Holds a value and a bit count, and when written passes both to the bit buffer's appendBits.
 * toString shows the value as exactly that many binary digits between angle brackets.
 */
package o;

final class BinaryShiftToken extends sortChildDrawingOrder {
    private final short end;
    private final short start;

    BinaryShiftToken(sortChildDrawingOrder previous, int start, int end) {
        super(previous);
        // Narrowed to short, so only the low 16 bits of start and end are kept.
        this.start = (short) start;
        this.end = (short) end;
    }

    @Override
    final void appendTo(scrollToItem bits, byte[] text) {
        bits.appendBits(this.start, this.end);
    }

    @Override
    public final String toString() {
        short s = this.start;
        short s2 = this.end;
        StringBuilder sb = new StringBuilder();
        sb.append('<');
        // Setting bit end above the masked value and then dropping that first digit pads to end
        // digits; for example, start 5 and end 4 give 21, binary 10101, printed as <0101>.
        sb.append(Integer.toBinaryString((s & ((1 << s2) - 1)) | (1 << s2) | (1 << this.end)).substring(1));
        sb.append('>');
        return sb.toString();
    }
}
