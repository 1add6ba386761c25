package o

import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A page's file input in the web view (JsWebView's constructor is protection code, README: the view is
 * allocated without it, in the app's screen): when the user denies the storage permission the page's
 * chooser is cancelled, so its file inputs open again later.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JsWebViewFileChooserTest {
    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
    }

    @After
    fun stop() = AppBehindProtection.destroyLaunched()

    @Test
    fun aDeniedStoragePermissionCancelsThePagesChooser() {
        val activity = AppBehindProtection.launch()
        val view = AppBehindProtection.webViewWithoutConstructor()
        View::class.java.getDeclaredField("mContext").apply { isAccessible = true }.set(view, activity)
        val chosen = mutableListOf<Array<Uri>?>()
        assertTrue(view.JsChromeClient().onShowFileChooser(view, ValueCallback { chosen += it }, null))
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertEquals(listOf<Array<Uri>?>(null), chosen)
    }
}
