package core

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException

object ActivationHelper {

    private val app = o.RateBasedSampler.instance
    private val translator = ServiceLocator.translator()

    private val tag = "ActivationHelper"

    private var i18nMap : Map<String, Any>? = null

    @JvmStatic
    @Throws(IOException::class)
    fun loadActivationInfo(): ActivationInfo {
        var serverUrl = app.hostOrDefault
        if (serverUrl.isEmpty()) {
            serverUrl = o.Environment.current.directoryUrl
        }
        val request = common.HttpRequest(serverUrl + "login_conf")
        return try {
            val inputStream = request.execute().body!!.byteStream()
            val activationInfo: ActivationInfo = ObjectMapperFactory.getMapper().readValue(inputStream, ActivationInfo::class.java)
            inputStream.close()
            i18nMap = activationInfo.i18n
            if (activationInfo.pages != null) {
                return activationInfo
            }
            else {
                throw Exception("no pages from the api")
            }
        } catch (e: Exception) {
            Logger.error(tag, "Unable to load login config [1720]", e)
            Logger.logError(tag, "[1720] activation.login_conf_failed")
            loadFallbackActivationInfo()
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun loadFallbackActivationInfo(): ActivationInfo {
        i18nMap = null
        // Login configuration bundled with the app, used when the remote one cannot be loaded.
        val inputStream = app.getResources().getAssets().open("login_conf_fallback.json")
        val activationInfo: ActivationInfo = ObjectMapperFactory.getMapper().readValue(inputStream, ActivationInfo::class.java)
        inputStream.close()
        i18nMap = activationInfo.i18n
        return activationInfo
    }

    @JvmStatic
    fun lookupKey(key: String): String {
        if (i18nMap == null) return ""
        return translator.localizeFrom(key, i18nMap!!)
    }

    /** A text of the login configuration for display: its translation, or the text itself. */
    @JvmStatic
    fun resolve(text: String?): String = translate(text, text ?: "").ifEmpty { text ?: "" }

    /** Like [translate]: the translation of [lookupKey], else of [fallback]. */
    @JvmStatic
    fun resolve(lookupKey: String?, fallback: String): String = translate(lookupKey, fallback)

    /**
     * Translates the given lookup key for display.
     * @param lookupKey Key of the wanted translation.
     * @param fallback Text used if no lookup key is given or no translation was found for it.
     * @return Translation, or an empty string while no login configuration is loaded.
     */
    @JvmStatic
    fun translate(lookupKey: String?, fallback: String): String {
        if (i18nMap == null) return ""

        if (lookupKey.isNullOrEmpty()) return translator.translate(fallback)

        // First fetch by lookupKey.
        var translation = translator.localizeFrom(lookupKey, i18nMap!!)

        // A lookup that returns the key itself means there is no translation for it,
        // so the fallback is used instead.

        if (translation.equals(lookupKey, true)) {
            translation = translator.translate(fallback)
        }
        else return translator.localizeFrom(lookupKey, i18nMap!!)

        return translation
    }
}
