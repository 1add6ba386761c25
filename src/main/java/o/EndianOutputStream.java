/*
 * Writes raw bytes straight to the wrapped stream, and writes 16- and 32-bit values in the order
 * held in byteOrder: low byte first for little-endian, high byte first for big-endian.
 */
package o;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

final class EndianOutputStream extends FilterOutputStream {
    final OutputStream outputStream;
    /**
     * Not final, so package code can change the order between writes.
     */
    ByteOrder byteOrder;

    EndianOutputStream(OutputStream outputStream, ByteOrder byteOrder) {
        super(outputStream);
        this.outputStream = outputStream;
        this.byteOrder = byteOrder;
    }

    /**
     * Both array writes go directly to the wrapped stream rather than through FilterOutputStream's
     * one-byte-at-a-time default.
     */
    @Override
    public final void write(byte[] bytes) throws IOException {
        this.outputStream.write(bytes);
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        this.outputStream.write(bytes, offset, length);
    }

    public final void writeShort(short s) throws IOException {
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.outputStream.write(s & 255);
            // s is sign-extended to int before the shift, so the mask keeps only the high byte;
            // for example, 0x1234 writes 0x34 and then 0x12.
            this.outputStream.write(s >>> 8 & 255);
            return;
        }
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            this.outputStream.write(s >>> 8 & 255);
            this.outputStream.write(s & 255);
            return;
        }
    }

    public final void writeInt(int value) throws IOException {
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.outputStream.write(value & 255);
            this.outputStream.write(value >>> 8 & 255);
            this.outputStream.write(value >>> 16 & 255);
            // An unsigned shift by 24 leaves only the top byte, so no mask is needed.
            this.outputStream.write(value >>> 24);
            return;
        }
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            this.outputStream.write(value >>> 24);
            this.outputStream.write(value >>> 16 & 255);
            this.outputStream.write(value >>> 8 & 255);
            this.outputStream.write(value & 255);
            return;
        }
    }
}
