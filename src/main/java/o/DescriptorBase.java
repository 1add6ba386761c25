package o;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A descriptor of an MP4 elementary stream: its tag and the size of its payload, which write
 * reads from a buffer (UnknownDescriptor keeps it as it is).
 */
public abstract class DescriptorBase {
    public int tag;
    public int sizeOfInstance;

    public abstract void write(ByteBuffer byteBuffer) throws IOException;
}
