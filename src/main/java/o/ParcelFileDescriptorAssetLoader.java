package o;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Opens an asset as a ParcelFileDescriptor; openFd needs the asset stored uncompressed in the
 * package.
 */
public final class ParcelFileDescriptorAssetLoader extends AssetFetcher {
    @Override
    public final Class<ParcelFileDescriptor> getResourceClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    protected final void closeResource(Object obj) throws IOException {
        ((ParcelFileDescriptor) obj).close();
    }

    public ParcelFileDescriptorAssetLoader(AssetManager assetManager, String str) {
        super(assetManager, str);
    }

    @Override
    protected final Object openResource(AssetManager assetManager, String str) throws IOException {
        return assetManager.openFd(str).getParcelFileDescriptor();
    }
}
