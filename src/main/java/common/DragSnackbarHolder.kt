package common

import androidx.compose.material.DrawerState as DragHandler
import androidx.compose.material.SnackbarHostState as SnackbarHostHolder

class DragSnackbarHolder(
    @JvmField val dragHandler: DragHandler,
    @JvmField val snackbarHostHolder: SnackbarHostHolder
) {
    // Styled attribute set, with the index of each attribute in it.
    class Attributes {
        companion object {
            @JvmField
            val orientationIndex = 0

            @JvmField
            val attrs = intArrayOf(android.R.attr.orientation)
        }
    }
}
