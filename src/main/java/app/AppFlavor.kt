package app

import com.honda.travelhq.R

/** What the build flavour of the app decides. */
object AppFlavor {

    /** The universal app (res bool universal_app) serves any brand, chosen by rebranding. */
    @JvmStatic
    fun isUniversalApp(): Boolean =
        shared.AppContextProvider.application().resources.getBoolean(R.bool.universal_app)
}
