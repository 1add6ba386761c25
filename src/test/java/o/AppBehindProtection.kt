package o

import android.content.Context
import android.content.ContextWrapper
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The app's Application for tests: RateBasedSampler.onCreate sets the instance and then runs its
 * integrity hooks, which throw (README), so tests begin behind them with the instance set on the
 * test's own context. (The locator's start, next in onCreate, needs the AndroidKeyStore for its
 * encrypted preferences, which Robolectric doesn't have.)
 */
object AppBehindProtection {
    fun start(): RateBasedSampler {
        val application = RateBasedSampler()
        ReflectionHelpers.callInstanceMethod<Any>(
            ContextWrapper::class.java, application, "attachBaseContext",
            ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication())
        )
        RateBasedSampler.instance = application
        return application
    }
}
