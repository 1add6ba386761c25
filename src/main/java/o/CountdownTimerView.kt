package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Container view named by its layout; its content is added in code. */
class CountdownTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle)
