/*
 * Serves an already loaded Drawable to the image pipeline, redrawing it into a transformed bitmap
 * only when one check says so.
 */
package app

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.decode.DataSource

public class DrawableImageFetcher(
    private val drawable: Drawable,
    private val options: ImageRequestOptions
) : ImageFetcher {

    override suspend fun fetch(): ImageFetchResult {
        // This one Boolean picks the branch and is also reported as isSampled, so the two always
        // agree.
        val isTransformable = ComposeViewHolder.getDefaultAnimator(drawable)
        val resultDrawable = when {
            isTransformable -> {
                val bitmap: Bitmap = Transformations.transform(
                    drawable = drawable,
                    size = options.size,
                    scale = options.scale,
                    config = options.config,
                    transformations = options.transformations
                )
                // Wrapping with the request context's resources gives the bitmap that context's
                // display density.
                val resources: Resources = options.context.resources
                BitmapDrawable(resources, bitmap)
            }
            else -> drawable
        }

        // The source is MEMORY in both branches.
        return DrawResult(
            drawable = resultDrawable,
            isSampled = isTransformable,
            dataSource = DataSource.MEMORY
        )
    }

    /**
     * Creates a new fetcher for each drawable and options pair and holds no state itself.
     */
    class Factory : ImageFetcher.Factory<Drawable> {

        override fun create(data: Drawable, options: ImageRequestOptions): ImageFetcher {
            return DrawableImageFetcher(data, options)
        }
    }
}
