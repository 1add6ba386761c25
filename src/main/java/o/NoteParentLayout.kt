package o

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Row of the note screen that shows the note's parent (icon and title). */
class NoteParentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle)
