/*
 * Holds a download manager request behind a Runnable and provides a composable connectivity
 * banner. The banner reads two flows from one connectivity object: the connection state, reduced
 * to an online flag, and probe events, which spin a refresh icon. The online flag picks the
 * background color, the translated header, whether the icon is drawn and what a tap does.
 */
package o

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.honda.travelhq.R
import android.app.DownloadManager as Download
import app.ConnectionState
import app.ProbeEvent
import common.LocalLocalizer

/**
 * The request is exposed to Java callers as a plain field through JvmField rather than a getter.
 */
class SchemaSource(@JvmField val request: Download.Request) : Runnable {

    override fun run() {
    }


    companion object {
        @JvmStatic
        @Composable
        fun OfflineBanner() {
            // The state flow, the probe-event flow and the offline refresh on tap all use this one
            // connectivity object.
            val connectivity = ConnectivityFeature.connectivity()
            // Until state() emits, the value is Unknown, so the first frame shows the offline look
            // with the refresh icon.
            val connectionStatus = connectivity.state().collectAsState(initial = ConnectionState.Unknown)
            val isOnline by remember(connectionStatus) {
                // Recomputes only when the status value changes; the Unknown state counts as
                // offline.
                derivedStateOf { connectionStatus.value == ConnectionState.Connected }
            }
            // Starts as ProbeEvent.Finished, so the refresh icon does not spin before the first event
            // arrives.
            val currentTime by connectivity.readEventsShared.collectAsState(initial = ProbeEvent.Finished)

            // The row is a 28 dp strip across the full width, with its content centered both ways,
            // and the whole row is the tap target.
            Row(
                modifier = Modifier
                    .height(28.dp)
                    .background(Color(if (isOnline) 4281193064 else 4283124814))  // Green when online, grey when offline
                    .fillMaxWidth()
                    .clickable {
                        // While online the tap goes to the controller, while offline it retries the connection
                        if (isOnline) {
                            // The flag passed on this path is always true.
                            ConnectivityFeature.controller().update(true)
                        } else {
                            connectivity.refresh()
                        }
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label text is looked up by key from LocalLocalizer on each recomposition.
                Text(
                    if (isOnline) LocalLocalizer.current.translate("offline.header.online")
                    else LocalLocalizer.current.translate("offline.header.offline"),
                    modifier = Modifier.padding(start = 0.dp, top = 4.dp, bottom = 4.dp, end = 16.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )

                // Only the Started event rotates the icon; any other event leaves it at rest.
                val spinning = currentTime == ProbeEvent.Started

                // While spinning, the angle climbs linearly from 0 to 360 over 1000 ms and then
                // restarts, so 500 ms into a cycle the icon sits at 180 degrees. Otherwise the
                // start and target are both 0 and the angle stays at 0. The transition is created
                // even when online, where its value goes unused.
                val rotationState = rememberInfiniteTransition().animateFloat(
                    initialValue = 0f,
                    targetValue = if (spinning) 360f else 0f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(1000, easing = LinearEasing)
                    )
                )

                // The icon is drawn only while offline, the only state in which a tap triggers a
                // refresh.
                if (!isOnline) {
                    Icon(
                        painterResource(R.drawable.ic_offline_refresh),
                        contentDescription = null,
                        modifier = Modifier.rotate(rotationState.value),
                        tint = Color.White
                    )
                }
            }
        }
    }
}
