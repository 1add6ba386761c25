/*
 * Reads one fixed-size table entry from binary input, taking 4-byte words at offsets 0, 4, 8 and
 * 20 within the entry, using the header's byte order.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TableEntry extends BinaryTable.Entry {
    public TableEntry(BinaryParser.Input mediaRegion, BinaryTable.Header bmFontLayoutBox, long index) throws IOException {
        ByteBuffer localByteBuffer = ByteBuffer.allocate(4);
        localByteBuffer.order(bmFontLayoutBox.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The entry starts at tableOffset plus index times entrySize; for example, offset 64, size
        // 24 and index 2 give 112.
        long l = bmFontLayoutBox.tableOffset + index * bmFontLayoutBox.entrySize;
        word0 = mediaRegion.readWord(localByteBuffer, l);
        word4 = mediaRegion.readWord(localByteBuffer, l + 4L);
        word8 = mediaRegion.readWord(localByteBuffer, l + 8L);
        word20 = mediaRegion.readWord(localByteBuffer, l + 20L);
    }
}
