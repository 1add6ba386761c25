package o

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import org.junit.Assert.assertEquals
import org.junit.Test

/** The horizontal slide's offset lambda: its x mapper is applied to the content's width. */
class MapOffsetLambdaTest {

    @Test
    fun aHorizontalOffsetIsTheMappedWidthWithNoVerticalPart() {
        assertEquals(IntOffset(50, 0), MapOffsetLambda { it / 2 }(IntSize(100, 40)))
    }
}
