/*
 * Loads uri models that point into the app's assets. handles accepts file uris whose first path
 * segment is android_asset. buildLoadData pairs a UriKey for the uri with a fetcher made by the
 * injected FileOpener for the asset path. Each nested factory acts as both the LoaderFactory and
 * the FileOpener, building a loader that calls back into itself: one yields ParcelFileDescriptor
 * fetchers, the other InputStream fetchers.
 */
package o;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class AssetUriLoader<Data> implements ModelLoader {
   private final AssetManager assetManager;
   private final AssetUriLoader.FileOpener<Data> fileOpener;

   public AssetUriLoader(AssetManager assetManager, AssetUriLoader.FileOpener<Data> fileOpener) {
      this.assetManager = assetManager;
      this.fileOpener = fileOpener;
   }

   @Override
   public final ModelLoader.LoadData buildLoadData(Object model, int i, int j, Options options) {
      // The model is cast without a check, so it must be a Uri accepted by handles; substring(22)
      // also requires the uri string to be at least 22 characters long.
      Uri uri = (Uri) model;
      // Strips the fixed-length asset prefix from the uri before opening it.
      return new ModelLoader.LoadData<>(new UriKey(uri), this.fileOpener.open(this.assetManager, uri.toString().substring(22)));
   }

   @Override
   public final boolean handles(Object model) {
      Uri uri = (Uri) model;
      boolean handled;
      check: {
         // The isEmpty test must come first so that get(0) is never called on a file uri with no
         // path segments.
         if ("file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()) {
            String assetSegment = "android_asset";
            if (assetSegment.equals(uri.getPathSegments().get(0))) {
               handled = true;
               break check;
            }
         }

         handled = false;
      }

      return handled;
   }

   public static final class FileDescriptorFactory implements LoaderFactory<Uri, ParcelFileDescriptor>, AssetUriLoader.FileOpener<ParcelFileDescriptor> {
      private final AssetManager assetManager;

      public FileDescriptorFactory(AssetManager assetManager) {
         this.assetManager = assetManager;
      }

      @Override
      public final ModelLoader<Uri, ParcelFileDescriptor> build(FactoryContext factoryContext) {
         // The factory passes itself as the opener, so every fetcher of the built loader comes
         // from the open method below.
         return new AssetUriLoader<>(this.assetManager, this);
      }

      @Override
      public final DataFetcher<ParcelFileDescriptor> open(AssetManager manager, String path) {
         return new AssetFileDescriptorFetcher(manager, path);
      }
   }

   public interface FileOpener<Data> {
      DataFetcher<Data> open(AssetManager manager, String path);
   }

   public static final class StreamFactory implements LoaderFactory<Uri, InputStream>, AssetUriLoader.FileOpener<InputStream> {
      private final AssetManager assetManager;

      public StreamFactory(AssetManager assetManager) {
         this.assetManager = assetManager;
      }

      @Override
      public final ModelLoader<Uri, InputStream> build(FactoryContext factoryContext) {
         return new AssetUriLoader<>(this.assetManager, this);
      }

      @Override
      public final DataFetcher<InputStream> open(AssetManager manager, String path) {
         return new AssetStreamFetcher(manager, path);
      }
   }
}
