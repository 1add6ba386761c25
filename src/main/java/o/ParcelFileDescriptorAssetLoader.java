/*
 * Glide asset fetcher that opens an asset path through AssetManager.openFd and delivers its
 * ParcelFileDescriptor. It declares that data class and closes the descriptor when Glide releases
 * it.
 */
package o;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class ParcelFileDescriptorAssetLoader extends com.bumptech.glide.load.data.AssetPathFetcher {
    @Override
    public final Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    protected final void close(Object obj) throws IOException {
        ((ParcelFileDescriptor) obj).close();
    }

    public ParcelFileDescriptorAssetLoader(AssetManager assetManager, String str) {
        super(assetManager, str);
    }

    @Override
    protected final Object loadResource(AssetManager assetManager, String str) throws IOException {
        // openFd only works for assets stored uncompressed in the APK; otherwise it throws an
        // IOException.
        return assetManager.openFd(str).getParcelFileDescriptor();
    }
}
