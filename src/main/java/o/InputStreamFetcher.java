/*
 * Adapts an InputStream to Glide's DataRewinder so decoders can read the same data more than once.
 * The constructor wraps the stream in a RecyclableBufferedInputStream backed by the array pool and
 * marks its start. rewindAndGet resets to that mark before each handoff, and cleanup releases the
 * buffered stream. Factory builds one rewinder per stream.
 */
package o;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an input stream in a buffered stream that is marked so it can be reset.
 */
    public final class InputStreamFetcher implements com.bumptech.glide.load.data.DataRewinder {
        public final RecyclableBufferedInputStream bufferedStream;

        public InputStreamFetcher(InputStream inputStream, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPoolDelegate) {
            RecyclableBufferedInputStream recyclableBufferedInputStream =
                    new RecyclableBufferedInputStream(inputStream, arrayPoolDelegate);
            this.bufferedStream = recyclableBufferedInputStream;
            // The mark is set before any read so that reset returns to the first byte; reading
            // more than this limit past the mark can make reset fail.
            recyclableBufferedInputStream.mark(5242880);
        }

        @Override // StreamFetcher
        public final void cleanup() {
            this.bufferedStream.release();
        }

        @Override // StreamFetcher
        public final Object rewindAndGet() throws IOException {
            this.bufferedStream.reset();
            return this.bufferedStream;
        }

    public static final class Factory implements com.bumptech.glide.load.data.DataRewinder.Factory {
        private final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;

        public Factory(com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPoolDelegate) {
            this.arrayPool = arrayPoolDelegate;
        }

        @Override // StreamFetcher$Factory
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override // StreamFetcher$Factory
        public final com.bumptech.glide.load.data.DataRewinder build(Object obj) {
            return new InputStreamFetcher((InputStream) obj, this.arrayPool);
        }
    }
}
