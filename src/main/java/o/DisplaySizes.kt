package o

import android.graphics.Point
import android.view.Display

object DisplaySizes {
    /**
     * Fills the caller-supplied Point with the display's real size from Display.getRealSize,
     * rather than returning a new object.
     */
    fun fillRealSize(display: Display, size: Point) = display.getRealSize(size)
}
