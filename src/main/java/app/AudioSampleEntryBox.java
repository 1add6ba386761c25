/*
 * Models an audio sample entry box: a fixed 28-byte body of entry fields followed by child boxes
 * from the container. getSize and getBox must agree on that layout, since getHeader presumably
 * encodes the size that getSize reports. getBox writes, in order, the header, the body and then
 * the children through writeContainer.
 */
package app;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class AudioSampleEntryBox extends SampleEntryBox {
    public long sampleRate;
    public int channelCount;
    public int sampleSize;

    public AudioSampleEntryBox(String str) {
        super(str);
    }

    @Override
    public final long getSize() {
        long contentSize = getContainerSize() + 28;
        // The size counts the 28-byte body plus the children. If the total would reach 2^32, a
        // 16-byte header is counted instead of 8. For example, 100 bytes of children give 128 + 8
        // = 136.
        return (8 + contentSize >= 4294967296L ? 16 : 8) + contentSize;
    }

    @Override
    public final void getBox(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        ByteBuffer allocate = ByteBuffer.allocate(28);
        // The first six bytes stay zero because allocate zero-fills the buffer. The fields that
        // follow fill exactly the remaining 22 bytes.
        allocate.position(6);
        ByteBufferWriter.writeUInt16(allocate, this.dataReferenceIndex);
        ByteBufferWriter.writeUInt16(allocate, 0);
        ByteBufferWriter.writeUInt16(allocate, 0);
        allocate.putInt(0);
        ByteBufferWriter.writeUInt16(allocate, this.channelCount);
        ByteBufferWriter.writeUInt16(allocate, this.sampleSize);
        ByteBufferWriter.writeUInt16(allocate, 0);
        ByteBufferWriter.writeUInt16(allocate, 0);
        // For "mlpa", the rate is written as a plain 32-bit integer. Other types store it as 16.16
        // fixed point, so 44100 is written as 44100 << 16.
        if (type.equals("mlpa")) {
            allocate.putInt((int) this.sampleRate);
        } else {
            allocate.putInt((int) (this.sampleRate << 16));
        }
        // Rewinding makes the channel write the whole buffer from offset zero.
        allocate.rewind();
        writableByteChannel.write(allocate);
        writeContainer(writableByteChannel);
    }

    @Override
    public final String toString() {
        return "AudioSampleEntry{bytesPerSample=" + 0 + ", bytesPerFrame=" + 0 + ", bytesPerPacket=" + 0 + ", samplesPerPacket=" + 0 + ", packetSize=" + 0 + ", compressionId=" + 0 + ", soundVersion=" + 0 + ", sampleRate=" + this.sampleRate + ", sampleSize=" + this.sampleSize + ", channelCount=" + this.channelCount + ", boxes=" + getBoxes() + '}';
    }
}
