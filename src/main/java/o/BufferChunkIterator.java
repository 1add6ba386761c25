/*
 * Reads chunks one at a time from an attached ChunkIo.Source, and also keeps a list of chunks that
 * can be extended with addChunk, sized or written to a channel. hasNext reads one chunk ahead into
 * pending, so the next call to next returns that chunk without reading the input again. Once a
 * read fails, pending holds the EOF sentinel and hasNext answers false from then on.
 */
package o;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class BufferChunkIterator implements ChunkTypes.Container, Iterator, Closeable {
    // Sentinel marking the end of the chunk stream.
    private static final BufferChunk EOF = new EofChunk("eof ") {
        @Override // o.EofChunk
        protected final long contentSize() {
            return 0L;
        }

        @Override // o.EofChunk
        protected final void putContent(ByteBuffer byteBuffer) {
        }

        @Override // o.EofChunk
        protected final void parseContent(ByteBuffer byteBuffer) {
        }
    };
    private ChunkIo.Source source;
    /**
     * Source the chunks are read from; while it is null, reading ends at once and getChunks
     * returns the stored list as it is.
     */
    public ChunkIo.Source input = null;
    /**
     * Chunk read ahead by hasNext and not yet returned; null when nothing is buffered, EOF once
     * the stream has ended.
     */
    private BufferChunk pending = null;
    /**
     * Input position recorded right after the most recent chunk was read.
     */
    private long offset = 0;
    private List<BufferChunk> chunks = new ArrayList();

    static {
        // Runs once, when the class loads, and registers the class with TypeRegistry.
        TypeRegistry.register(BufferChunkIterator.class);
    }

    @Override // java.util.Iterator
    public Object next() {
        return readChunk();
    }

    public final List<BufferChunk> getChunks() {
        ChunkIo.Source currentInput = this.input;
        // With input set and pending not yet EOF, the stored chunks are wrapped in a LazyChunkList
        // together with this iterator; otherwise the plain list is returned.
        return (currentInput == null || this.pending == EOF) ? this.chunks : new LazyChunkList<>(this.chunks, this);
    }

    protected final long totalSize() {
        long total = 0;
        for (int i = 0; i < getChunks().size(); i++) {
            total += this.chunks.get(i).getSize();
        }
        return total;
    }

    public final void addChunk(BufferChunk bufferChunk) {
        if (bufferChunk != null) {
            // Copies into a fresh list rather than adding in place, so a list handed out earlier
            // by getChunks is left unchanged.
            this.chunks = new ArrayList(getChunks());
            this.chunks.add(bufferChunk);
        }
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        BufferChunk bufferChunk = this.pending;
        if (bufferChunk == EOF) {
            return false;
        }
        if (bufferChunk != null) {
            return true;
        }
        try {
            this.pending = readChunk();
            return true;
        } catch (NoSuchElementException e) {
            // A failed read marks the end, so later calls return false without touching the input.
            this.pending = EOF;
            return false;
        }
    }

    private BufferChunk readChunk() {
        BufferChunk bufferChunk = this.pending;
        // Reads from the input only when no chunk is buffered; otherwise the buffered chunk is
        // returned and pending is cleared.
        if (bufferChunk == null || bufferChunk == EOF) {
            ChunkIo.Source currentInput = this.input;
            if (currentInput == null) {
                this.pending = EOF;
                throw new NoSuchElementException();
            }
            try {
                BufferChunk chunk;
                // Locking on the source keeps the read and the position lookup together when other
                // code shares the same source.
                synchronized (currentInput) {
                    chunk = currentInput.nextChunk();
                    this.offset = currentInput.position();
                }
                return chunk;
            } catch (EOFException e) {
                // Both end of file and other I/O errors surface as NoSuchElementException, which
                // hasNext turns into EOF.
                throw new NoSuchElementException();
            } catch (IOException e) {
                throw new NoSuchElementException();
            }
        }
        this.pending = null;
        return bufferChunk;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append("[");
        for (int i = 0; i < this.chunks.size(); i++) {
            if (i > 0) {
                sb.append(";");
            }
            sb.append(this.chunks.get(i).toString());
        }
        sb.append("]");
        return sb.toString();
    }

    public final void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        Iterator<BufferChunk> it = getChunks().iterator();
        while (it.hasNext()) {
            // Chunks are written in list order, each writing its own content to the channel.
            it.next().writeContent(writableByteChannel);
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        this.input.close();
    }
}
