/*
 * Produces a tinted, blurred Glide bitmap. transform takes a half-size bitmap from the pool, blur
 * draws the source into it under a translucent white tint, and renderBlur blurs that bitmap in
 * place with RenderScript. The blur steps run under a lock on the transformation instance.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import java.security.MessageDigest

class BlurTransformation(private val context: Context) : com.bumptech.glide.load.resource.bitmap.BitmapTransformation() {
    override fun transform(pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {

        // A 400x300 source gets a 200x150 ARGB_8888 target; outWidth and outHeight are not used.
        val bitmap = pool.get((toTransform.width * 0.5f).toInt(), (toTransform.height * 0.5f).toInt(), Bitmap.Config.ARGB_8888)

        val blurred = blur(context, toTransform, bitmap, Color.argb(90, 255, 255, 255))
        // The resource wrapper only serves to hand back the same blurred bitmap.
        return if (blurred == null) null else com.bumptech.glide.load.resource.bitmap.BitmapResource(blurred, pool).get()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is a constant, so every instance of this transformation counts as the same one
        // for disk caching.
        messageDigest.update("blur transformation".toByteArray())
    }

    // Draws the source at half size with a tint, then blurs it; keeps the unblurred copy if RenderScript fails.
    private fun blur(context: Context, source: Bitmap?, bitmap: Bitmap, color: Int): Bitmap? = synchronized(this) {
        if (source == null) return bitmap

        val canvas = Canvas(bitmap)
        // Scaling by half lets the full-size source fit the half-size target.
        canvas.scale(0.5f, 0.5f)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(source, 0f, 0f, paint)
        canvas.drawColor(color)

        return try {
            renderBlur(context, bitmap)
        } catch (e: RSRuntimeException) { bitmap }
    }

    @Throws(RSRuntimeException::class)
    private fun renderBlur(context: Context, bitmap: Bitmap): Bitmap {
        var rs: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var blur: ScriptIntrinsicBlur? = null
        try {
            rs = RenderScript.create(context)
            rs.messageHandler = RenderScript.RSMessageHandler()
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1)
            output = Allocation.createTyped(rs, input.type)
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            blur.setInput(input)
            // 25 is the largest radius ScriptIntrinsicBlur accepts.
            blur.setRadius(25f)
            blur.forEach(output)
            output.copyTo(bitmap)
        } finally {
            // The finally block releases the RenderScript context and allocations whether or not
            // the blur throws.
            rs?.destroy()
            input?.destroy()
            output?.destroy()
            blur?.destroy()
        }
        return bitmap
    }
}
