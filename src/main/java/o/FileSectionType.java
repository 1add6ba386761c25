/*
 * Writes an eight-byte buffer, ordered to match the file header's endianness, through a channel
 * writer at a fixed distance past the header offset, and keeps what the write returns as the
 * section value.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FileSectionType extends BinaryFormat.Section
{
    public FileSectionType(final BinaryIo.ChannelWriter channelWriter, final BinaryFormat.FileHeader fileHeader, final int n) throws IOException {
        final ByteBuffer allocate = ByteBuffer.allocate(8);
        ByteOrder order;
        if (fileHeader.bigEndian) {
            order = ByteOrder.BIG_ENDIAN;
        }
        else {
            order = ByteOrder.LITTLE_ENDIAN;
        }
        allocate.order(order);
        // The length term adds nothing, so with a header offset of 100 the write lands at 144
        // whatever the length.
        this.value = channelWriter.write(allocate, fileHeader.offset + fileHeader.length * 0 + 44L);
    }
}
