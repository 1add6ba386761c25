package app

import androidx.test.core.app.ApplicationProvider
import com.prirero.android.domain.db.PrireRoDB
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The service locator's start as RateBasedSampler.onCreate runs it behind its integrity hooks: the
 * encrypted preferences (keys in the Android keystore), the external files cleaned once, the database
 * password made and the database opened with it; the branding, read from its cache while its weekly
 * refresh is not yet due.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InjectionStartTest {

    @Test
    fun locatorStartsWithEncryptedPreferencesAndTheDatabase() = runBlocking {
        AppBehindProtection.startLocator()

        val cleaned = Injection.getEncryptedPreferences("db_cleaned_key")
        assertTrue("the external files were cleaned once", cleaned.getBoolean("db_cleaned_key", false))
        val stored = ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSharedPreferences("db_cleaned_key", 0).all
        assertFalse("the preference is stored encrypted", stored.keys.contains("db_cleaned_key"))

        val password = PrireRoDB.getPreferences(ApplicationProvider.getApplicationContext()).getString("db_password_prefs", "")!!
        assertEquals(20, password.length)
        assertEquals(emptyList<Any>(), Injection.getEventApiClient().database().appDao().events())
    }

    @Test
    fun brandingReadFromItsCacheWithinTheWeekKeepsItsRefreshTime() {
        val preferences = ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSharedPreferences("tr.tree.pref.branding", 0)
        val due = System.currentTimeMillis() + 86_400_000L
        preferences.edit().putString("tr.tree.branding", "{\"color\":\"red\"}").putLong("tr.tree.branding.refresh", due).commit()
        BrandingRepository.preferences = preferences
        val running = Injection.scope.coroutineContext.job.children.toSet()
        BrandingRepository.refreshBranding()
        val refresh = (Injection.scope.coroutineContext.job.children.toSet() - running).single()
        TestDirectory.awaitMain { refresh.isCompleted }

        assertEquals("red", BrandingRepository.cachedBranding()["color"])
        assertEquals(due, preferences.getLong("tr.tree.branding.refresh", 0))
    }
}
