package o

// Stands in for Firebase Crashlytics' core (FirebaseCrashlytics.core, CrashlyticsController, UserMetadata):
// the decompiled code reaches these internals, which the served AAR keeps package-private. A plain
// stand-in: it keeps the user id and the custom keys in memory and reports nothing.

class CrashReporter private constructor() {
    val core = Core()

    class Core {
        val controller = CrashController()
        val metadata: CrashController get() = controller
    }

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance

        @JvmStatic
        fun report(error: Throwable) {
            instance.core.controller.lastError = error
        }
    }
}

class CrashController {
    val userMetadata = UserMetadata()
    val customKeys = java.util.concurrent.ConcurrentHashMap<String, String>()
    val backgroundWorker = Worker()
    var syncedUserId: String? = null
    var lastError: Throwable? = null

    fun setCustomKey(key: String, value: String?) {
        customKeys[key] = value ?: ""
    }

    class UserMetadata {
        var userId: String? = null
        val sanitizer = Sanitizer()
    }

    class Sanitizer {
        fun sanitize(value: String?): String? = value?.trim()?.take(1024)
    }

    class Worker {
        /**
         * Runs the task at once on the calling thread, unlike Crashlytics' background worker,
         * which queues tasks on its own single background thread.
         */
        fun submit(task: Runnable) = task.run()
    }

    class UserIdSyncTask(private val controller: CrashController, private val metadata: UserMetadata) : Runnable {
        override fun run() {
            controller.syncedUserId = metadata.userId
        }
    }
}
