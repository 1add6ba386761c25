/*
 * Receives the outcome of a load, either a ready Glide resource with its DataSource or a
 * GlideException, and exposes the data.
 */
package o;

public interface DataLoaderCallback {
    Object getData();

    void onResourceReady(com.bumptech.glide.load.engine.Resource<?> resource, com.bumptech.glide.load.DataSource dataSource);

    void onLoadFailed(com.bumptech.glide.load.engine.GlideException glideException);
}
