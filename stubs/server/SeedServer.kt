package server

import java.io.File

// Stands in for the app's servers when the app is run by hand (README, "Start"): one LocalServer on
// this machine serving the directory backend and the seed event's node, with the seed data the project
// ships (stubs/server/seed). Settings (system properties): `prirero.server.port` (default 8080, the
// port of the app's default directory URL) and `prirero.server.seed` (the seed folder). The app reaches
// it through the setting `prirero.directory.url` (http://localhost:<port>/); the seed event's nodeUrl
// is this same server.
object SeedServer {
    const val PORT_SETTING = "prirero.server.port"
    const val SEED_SETTING = "prirero.server.seed"

    @JvmStatic
    fun main(args: Array<String>) {
        val port = (args.getOrNull(0) ?: System.getProperty(PORT_SETTING) ?: "8080").toInt()
        val seed = File(args.getOrNull(1) ?: System.getProperty(SEED_SETTING) ?: "stubs/server/seed")
        val server = LocalServer(port).loadSeed(seed)
        server.onCall = { method, path, status -> println("$status $method $path") }
        server.start()
        println("Serving ${seed.path} at ${server.url} (run the app with -Dprirero.directory.url=${server.url})")
        Thread.currentThread().join()
    }
}
