/*
 * Serves File models as ByteBuffers to the image loading pipeline. The Factory creates the loader,
 * and buildLoadData pairs a UriKey for the file with a FileFetcher. The fetcher reads the file
 * when loadData is called and reports through the callback.
 */
package o;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class FileModelLoader implements ModelLoader {
    public static final class Factory implements LoaderFactory<File, ByteBuffer> {
        @Override // o.LoaderFactory
        public final ModelLoader<File, ByteBuffer> build(FactoryContext factoryContext) {
            return new FileModelLoader();
        }
    }

    static final class FileFetcher implements ResourceFetcher<ByteBuffer> {
        private final File file;

        FileFetcher(File file) {
            this.file = file;
        }

        @Override // o.ResourceFetcher
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        /**
         * Nothing needs stopping or releasing here, since loadData finishes its work before it
         * returns.
         */
        @Override // o.ResourceFetcher
        public final void cancel() {
        }

        @Override // o.ResourceFetcher
        public final void cleanup() {
        }

        @Override // o.ResourceFetcher
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override // o.ResourceFetcher
        public final void loadData(Priority priority, ResourceFetcher.Callback<? super ByteBuffer> callback) {
            try {
                // The read runs on the calling thread; an IOException is reported through
                // onLoadFailed instead of being thrown.
                callback.onDataReady(ByteBuffers.fromFile(this.file));
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }
    }

    @Override // o.ModelLoader
    public final boolean handles(Object model) {
        // Every model is accepted, so buildLoadData's cast throws ClassCastException if a non-File
        // model reaches it.
        return true;
    }

    @Override // o.ModelLoader
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
        File file = (File) model;
        return new ModelLoader.LoadData<>(new UriKey(file), new FileFetcher(file));
    }
}
