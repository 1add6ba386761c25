/*
 * Keeps the raw payload of a descriptor with an unrecognized tag as a view over the input buffer
 * and prints tag, size and data.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class UnknownDescriptor extends DescriptorBase {
    private ByteBuffer data;

    static {
        // the logger is looked up but not kept
        java.util.logging.Logger.getLogger(UnknownDescriptor.class.getName());
    }

    @Override
    public final void write(ByteBuffer byteBuffer) throws IOException {
        // The slice shares content from the input's current position without moving it; a
        // sizeOfInstance beyond the remaining bytes throws IllegalArgumentException.
        this.data = (ByteBuffer) ((Buffer) byteBuffer.slice()).limit(this.sizeOfInstance);
    }

    @Override
    public String toString() {
        return new StringBuilder("UnknownDescriptor").append("{tag=").append(this.tag).append(", sizeOfInstance=").append(this.sizeOfInstance).append(", data=").append(this.data).append('}').toString();
    }
}
