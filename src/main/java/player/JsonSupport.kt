/*
 * Shares the app's Jackson ObjectMapper, fetched from ObjectMapperFactory only when first used.
 */
package player

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory

/** The app's shared object mapper, taken on first use. */
object JsonSupport {
    @JvmField
    val mapper: Lazy<ObjectMapper> = lazy { ObjectMapperFactory.getObjectMapper() }
}
