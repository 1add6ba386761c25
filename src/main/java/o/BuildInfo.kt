/*
 * Extensions on RateBasedSampler that report build facts: branch and build date come from the
 * shared DeviceInfo, branding comes from the sampler itself, and the commit is always empty.
 */
package o

/** The installed build's facts, as the diagnostics screen lists them; read from [DeviceInfo] and the Application. */
object BuildInfo {
    /**
     * A getter, so every read returns DeviceInfo's one instance.
     */
    @JvmStatic
    val deviceInfo: DeviceInfo get() = DeviceInfo.instance
}

fun RateBasedSampler.appBranch(): String = BuildInfo.deviceInfo.branch()

// The commit is not recorded in this build (like the branch, see DeviceInfo).
fun RateBasedSampler.appCommit(): String = ""

fun RateBasedSampler.appBranding(): String = branding()

fun RateBasedSampler.buildDate(): String = BuildInfo.deviceInfo.buildDate()
