/*
 * Configures the Datadog SDK with logs, traces, crash reports and RUM enabled, and starts it with
 * tracking consent granted. It then registers a global RUM monitor and tags it with app-wide
 * attributes for branding, jailbreak state and locale.
 */
package o

import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import java.util.Locale

/**
 * Initializer for the Datadog SDK
 */
internal class DatadogInitializer: SdkInitializer {

    override fun init() {
        val configuration = Configuration.Builder(
            logsEnabled = true,
            tracesEnabled = true,
            crashReportsEnabled = true,
            rumEnabled = true
        )
            .trackInteractions()
            .useSite(DatadogSite.US1)
            .setFirstPartyHosts(
                listOf(
                    "service.example",
                    "service-stage.example",
                    "service-dev.example"
                )
            )
            .trackLongTasks(500L)
            .useViewTrackingStrategy(
                MixedViewTrackingStrategy(
                    true,
                    ActivityPredicate(),
                    FragmentPredicate()
                )
            )
            .build()

        val flavor = ""
        // The environment is chosen by substring, checked in order. A flavor containing both
        // "stage" and "dev" maps to stage, and one matching neither maps to prod.
        val env = when {
            flavor.contains("stage") -> "stage"
            flavor.contains("dev") -> "dev"
            else -> "prod"
        }

        val credentials = Credentials(
            "<DATADOG_CLIENT_TOKEN>",
            env,
            "",
            "<DATADOG_APPLICATION_ID>"
        )

        Datadog.initialize(
            ctx.applicationContext(),
            credentials,
            configuration,
            TrackingConsent.GRANTED
        )

        // registerIfAbsent keeps any monitor already registered, so calling init again does not
        // replace it.
        GlobalRum.registerIfAbsent(RumMonitor.Builder().build())
        GlobalRum.addAttribute("branding", "examplebrand")
        GlobalRum.addAttribute("isJailbroken", ctx.isJailbroken)
        GlobalRum.addAttribute("locale", Locale.getDefault().toLanguageTag())

    }
}
