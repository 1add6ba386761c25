/*
 * Draws the send drawable as a Material 3 icon, using label as its content description.
 */
package o

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.honda.travelhq.R

@Composable
fun SendIconContent(label: String) {
    val selfAndVersion = painterResource(R.drawable.send)
    Icon(selfAndVersion, label)
}
