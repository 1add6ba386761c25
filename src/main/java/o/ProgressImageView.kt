/*
 * Composite view that inflates a layout holding an image, an overlay and a progress bar into
 * itself and exposes each one as a public field.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.honda.travelhq.R

class ProgressImageView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    FrameLayout(context, attrs, defStyle) {

    @JvmField
    val image: ImageView

    @JvmField
    val overlay: View

    @JvmField
    val progressBar: ProgressBar

    init {
        View.inflate(context, R.layout.note_image_view, this)
        val imageView: View = findViewById(R.id.image)
        // These casts fail at construction if the inflated layout's views have other types.
        image = imageView as ImageView
        val overlayView: View = findViewById(R.id.overlay)
        overlay = overlayView
        val progressView: View = findViewById(R.id.progressBar)
        progressBar = progressView as ProgressBar
    }

    /**
     * The shorter constructors default the style to 0 and the attributes to null.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)
}
