/*
 * Caches feature settings from a server-supplied config and answers feature queries from that
 * cache. update replaces the extension list and the "app" and "manifest" maps only when each one
 * is present and has the expected type, so absent sections keep their earlier values. Manifest
 * flags read an "enabled" map keyed by "android", and some also require a "version" that meets a
 * minimum.
 */
package o

class RemoteConfig : FeatureConfig {

  private var personDynamicExtensions :List<String> = emptyList()
  override fun isPersonDynamicExtension(extension: String): Boolean {
    return personDynamicExtensions.contains(extension)
  }

  private var appConfig: Map<String, Any?> = emptyMap()
  private var manifestConfig: Map<String, Any?> = emptyMap()

  override fun update(extensions: Map<String, Any?>?, config: Map<String, Any?>?) {
    // runCatching swallows any exception, and fields assigned before it stay set.
    runCatching {
      val extensions = extensions?.get("personDynamicExtensions") as? List<String>
      if (extensions != null) this.personDynamicExtensions = extensions

      if (config != null) {
        // App config
        val appConfig = config["app"] as? Map<String, Any?>
        // toMap stores a copy, so later changes to the caller's map do not show up here.
        if (appConfig != null) this.appConfig = appConfig.toMap()

        val manifestConfig = config["manifest"] as? Map<String, Any?>
        if (manifestConfig != null) this.manifestConfig = manifestConfig.toMap()
      }
    }
  }

  // PRAGMA: - Dynamic Content Navigation Controls

  // Behaviors

  override fun isDynamicContentUpdateMessagesEnabled(): Boolean {
    // A missing section counts as enabled. A present one needs enabled.android to be true and a
    // parsed version at or above 1.0.0; a missing android flag gives false.
    val config = manifestConfig["dynamic-content-update-messages"] as? Map<String, Any?> ?: return true
    val enabled = (config["enabled"] as? Map<String, Any?>)?.get("android") as? Boolean
    return enabled?.let {
      it && Version.parse(config["version"] as? String).compareTo(Version(1, 0, 0)) >= 0
    } ?: false
  }

  override fun isDynamicContentUpdateEnabled(): Boolean {
    val config = manifestConfig["dynamic-content-update"] as? Map<String, Any?> ?: return true
    val enabled = (config["enabled"] as? Map<String, Any?>)?.get("android") as? Boolean
    return enabled?.let {
      it && Version.parse(config["version"] as? String).compareTo(Version(1, 0, 0)) >= 0
  } ?: false
}

  override fun isLocalNavigationEnabled(): Boolean {
    // Unlike the two checks above, a missing section here means disabled.
    val config = manifestConfig["local-navigation"] as? Map<String, Any?> ?: return false
    val enabled = (config["enabled"] as? Map<String, Any?>)?.get("android") as? Boolean
    return (enabled ?: false) && Version.parse(config["version"] as? String).compareTo(Version(1, 0, 0)) >= 0
  }

  override fun refreshThrottle(): Int {
    // Falls back to 10 when the value is absent or not an Int, so a Long or Double value also
    // gives 10.
    return appConfig["refresh_throttle"] as? Int ?: 10
  }

  override fun loadDelayMillis(): Long {
    // Converts seconds to milliseconds: load_delay 5 gives 5000, and an absent value gives 3000.
    return (appConfig["load_delay"] as? Int ?: 3) * 1000L
  }

  override fun isFeedVersionSupported(): Boolean {
    val feed = manifestConfig["feed"] as? Map<String, Any?>
    // There is no early return, so a missing feed section passes null to Version.parse.
    val version = Version.parse(feed?.get("version") as? String)
    return version.compareTo(Version(1, 1, 0)) >= 0
  }

  override fun isOfflineModeEnabled(): Boolean {
    val config = manifestConfig["offline-mode"] as? Map<String, Any?> ?: return false
    val enabled = (config["enabled"] as? Map<String, Any?>)?.get("android") as? Boolean
    // There is no version gate here; enabled.android alone decides.
    return enabled ?: false
  }

  override fun isNotificationsBeforeVersion(): Boolean {
    val notifications = manifestConfig["notifications"] as? Map<String, Any?>
    val version = Version.parse(notifications?.get("version") as? String)
    // The notifications version is checked against 1.1.0, with the inequality reversed from the
    // feed check.
    return version.compareTo(Version(1, 1, 0)) < 0
  }

  override fun isNativeFrontloaderBeforeVersion(): Boolean {
    val frontloader = manifestConfig["native-frontloader"] as? Map<String, Any?>
    val version =
      Version.parse(frontloader?.get("version") as? String)
    // The threshold is minor version 20 (1.20.0), not 1.2.0.
    return version < Version(1, 20, 0)
  }

  override fun isBlockingUsersEnabled(): Boolean {
    val config = manifestConfig["blocking-users"] as? Map<String, Any?> ?: return false
    return (config["enabled"] as? Map<String, Any?>)?.get("android") as? Boolean
      ?: false
  }

}
