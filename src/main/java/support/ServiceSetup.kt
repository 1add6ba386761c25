package support

import app.Injection
import o.RateBasedSampler

/** What a service started by the system (jobs, pushes) needs before it runs: the locator set up. */
interface ServiceSetup {
    fun ensureInitialized()

    /** Sets the locator up with the application when its start did not get that far. */
    object Default : ServiceSetup {
        override fun ensureInitialized() {
            try {
                Injection.getDatabase()
            } catch (e: IllegalStateException) {
                Injection.initInjection(RateBasedSampler.instance)
            }
        }
    }
}
