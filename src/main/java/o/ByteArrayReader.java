package o;

import java.io.IOException;
import java.io.InputStream;

/**
 * Copies one element from a stream into a shared byte array at a running offset, then advances the
 * offset so the next element is appended after it. The offset is a one-element array that the
 * caller reads afterwards.
 */
final class ByteArrayReader implements QueueFile.ElementReader {
    private byte[] buffer;
    private int[] offset;

    ByteArrayReader(byte[] buffer, int[] offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    @Override
    public final void read(InputStream stream, int length) throws IOException {
        try {
            stream.read(this.buffer, this.offset[0], length);
            this.offset[0] += length;
        }
        finally {
            // The stream is closed even when the read throws.
            stream.close();
        }
    }
}
