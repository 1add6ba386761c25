/*
 * One Environment is built on the first read of current and kept for the process, so a change to
 * the system property after that is not seen.
 */
package o

/**
 * The servers the app talks to: the URI scheme of its deep links and the base URL of the directory
 * backend (accounts, activation, legal, branding, invitations). Event nodes come with each event
 * (`event.nodeUrl`). The directory URL is a setting (system property `prirero.directory.url`) that
 * points at this machine unless set otherwise.
 */
class Environment(val scheme: String, val directoryUrl: String) {
    companion object {
        const val DIRECTORY_URL_SETTING = "prirero.directory.url"

        /** The environment the app runs against, read once from the settings. */
        @JvmStatic
        val current: Environment by lazy {
            val url = System.getProperty(DIRECTORY_URL_SETTING) ?: "http://localhost:8080/"
            // A missing trailing slash is added so paths can be appended directly: a value ending
            // in "api" becomes "api/".
            Environment("sampleclient", if (url.endsWith("/")) url else "$url/")
        }
    }
}
