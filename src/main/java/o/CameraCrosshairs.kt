package o

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** Overlay above the camera preview of the scan screens; its look comes from the layout's background. */
class CameraCrosshairs @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle)
