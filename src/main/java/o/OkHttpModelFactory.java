/*
 * Plugs the OkHttp fetcher into image loading. Factory holds one Call.Factory and hands it to each
 * loader it builds, and each loader wraps every ImageUrl model in a new load task with its own
 * OkHttpFetcher.
 */
package o;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkHttpModelFactory implements ModelDataLoader {
    public static class Factory implements LoaderFactory<ImageUrl, InputStream> {
        private static volatile Call.Factory client;

        private final Call.Factory callFactory;

        // Lazily creates one shared client for all factories built without one.
        private static Call.Factory defaultClient() {
            // Double-checked locking: the outer check skips the lock once the client exists, and
            // the inner one stops two racing threads from each creating a client.
            if (client == null) {
                synchronized (Factory.class) {
                    if (client == null) {
                        client = new OkHttpClient();
                    }
                }
            }
            return client;
        }

        public Factory() {
            this(defaultClient());
        }

        @Override
        public final ModelDataLoader<ImageUrl, InputStream> build(FactoryContext context) {
            return new OkHttpModelFactory(this.callFactory);
        }

        public Factory(Call.Factory client) {
            this.callFactory = client;
        }
    }

    private final Call.Factory callFactory;

    public OkHttpModelFactory(Call.Factory client) {
        this.callFactory = client;
    }

    @Override
    public final ModelDataLoader.LoadTask buildLoadTask(Object model, int width, int height, LoadOptions options) {
        ImageUrl url = (ImageUrl) model;
        return new ModelDataLoader.LoadTask<>(url, new OkHttpFetcher(this.callFactory, url));
    }

    @Override
    public final boolean handles(Object model) {
        // Accepts any model, so a model that is not an ImageUrl fails at the cast in
        // buildLoadTask.
        return true;
    }
}
