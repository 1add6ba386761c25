/*
 * url is worked out once. It points the directory setting at a free loopback port only if nothing
 * has set it, then returns whatever URL Environment reports. start binds a LocalServer to that
 * URL's port, and awaitMain drains the main looper, polling done every 20 ms.
 */
package server

import android.os.Looper
import o.Environment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI

/**
 * Where tests reach the directory backend: the setting `prirero.directory.url` points the app at this
 * machine on a free port (the app reads it once per test sandbox), and [start] runs a [LocalServer]
 * there; a test that starts none finds the server down.
 */
object TestDirectory {
    val url: String by lazy {
        if (System.getProperty(Environment.DIRECTORY_URL_SETTING) == null) {
            val port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
            System.setProperty(Environment.DIRECTORY_URL_SETTING, "http://localhost:$port/")
        }
        Environment.current.directoryUrl
    }

    fun start(): LocalServer = LocalServer(URI(url).port).start()

    /** Runs the main looper until [done] holds (work on the IO dispatcher and the server goes on meanwhile). */
    fun awaitMain(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The deadline is checked only after done has failed, so a done that turns true on the
            // last pass still succeeds. Past the deadline, check throws IllegalStateException.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
