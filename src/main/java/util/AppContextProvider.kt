package util

import android.app.Application

/** The application, for what outlives a screen, as `AppContextProvider.instance.app`. */
class AppContextProvider private constructor() {
    val app: Application get() = shared.AppContextProvider.application()

    companion object {
        @JvmStatic
        val instance = AppContextProvider()
    }
}
