/*
 * A Glide model loader that turns a File into data through a pluggable opener. A Factory holds one
 * opener and builds loaders that share it. buildLoadData pairs a key made from the file with a
 * FileFetcher, which opens the file when Glide asks for data and closes it in cleanup. Two
 * ready-made factories open files either as a read-only ParcelFileDescriptor or as a
 * FileInputStream.
 */
package o;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class FileModelLoader<Data> implements ModelLoader {
    private final FileOpener<Data> opener;

    /**
     * Strategy for one data type: each value returned by open is later passed to close, and
     * getDataClass reports the type that open returns.
     */
    public interface FileOpener<Data> {
        void close(Data data) throws IOException;

        Class<Data> getDataClass();

        Data open(File file) throws FileNotFoundException;
    }

    public static class Factory<Data> implements ModelLoaderFactory<File, Data> {
        private final FileOpener<Data> opener;

        public Factory(FileOpener<Data> opener) {
            this.opener = opener;
        }

        @Override
        public final ModelLoader<File, Data> build(FactoryContext factoryContext) {
            // Each call builds a new loader around the same opener; the factory context is not
            // consulted.
            return new FileModelLoader<>(this.opener);
        }
    }

    public static final class FileDescriptorFactory extends Factory<ParcelFileDescriptor> {
        public FileDescriptorFactory() {
            super(new FileOpener<ParcelFileDescriptor>() {
                @Override
                public final void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
                    parcelFileDescriptor.close();
                }

                @Override
                public final Class<ParcelFileDescriptor> getDataClass() {
                    return ParcelFileDescriptor.class;
                }

                @Override
                public final ParcelFileDescriptor open(File file) throws FileNotFoundException {
                    // Opens the file read-only; a missing file raises FileNotFoundException, which
                    // the fetcher turns into a load failure.
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                }
            });
        }
    }

    public static final class FileInputStreamFactory extends Factory<InputStream> {
        public FileInputStreamFactory() {
            super(new FileOpener<InputStream>() {
                @Override
                public final void close(InputStream inputStream) throws IOException {
                    inputStream.close();
                }

                @Override
                public final Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public final InputStream open(File file) throws FileNotFoundException {
                    return new FileInputStream(file);
                }
            });
        }
    }

    static final class FileFetcher<Data> implements DataFetcher<Data> {
        /**
         * Holds the opened resource between loadData and cleanup; if opening fails it is not
         * assigned, so on a first attempt cleanup has nothing to close.
         */
        private Data data;
        private final File file;
        private final FileOpener<Data> opener;

        FileFetcher(File file, FileOpener<Data> fileOpener) {
            this.file = file;
            this.opener = fileOpener;
        }

        @Override
        public final void loadData(Priority priority, DataFetcher.DataCallback<? super Data> onDataReadyCallback) {
            try {
                this.data = this.opener.open(this.file);
                onDataReadyCallback.onDataReady(this.data);
            } catch (FileNotFoundException e) {
                onDataReadyCallback.onLoadFailed(e);
            }
        }

        @Override
        public final void cleanup() {
            Data data = this.data;
            if (data != null) {
                try {
                    // Close failures are caught and dropped so that cleanup never throws
                    // IOException.
                    this.opener.close(data);
                } catch (IOException e) {
                }
            }
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final Class<Data> getDataClass() {
            return this.opener.getDataClass();
        }

        @Override
        public final DataSource getDataSource() {
            // The file is read from the device, so Glide is told the data source is local.
            return DataSource.LOCAL;
        }
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        File file = (File) model;
        // The cache key is built from the file, and each request gets its own fetcher; width,
        // height and options are not used.
        return new ModelLoader.LoadData<>(new UriKey(file), new FileFetcher<>(file, this.opener));
    }

    @Override
    public final boolean handles(Object model) {
        // Accepts every model; buildLoadData casts the model to File, so any other type fails
        // there.
        return true;
    }

    public FileModelLoader(FileOpener<Data> fileOpener) {
        this.opener = fileOpener;
    }
}
