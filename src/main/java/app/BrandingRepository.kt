/*
 * Keeps the app's branding as a string-keyed map in an observable cache. The map can come from a
 * bundled raw resource, a copy saved in shared preferences, or a network fetch. refreshBranding
 * drives the flow: depending on a stored refresh time, it either reads the saved copy or fetches
 * and saves a new one, then deep-merges the result over the current cache value and publishes it.
 * The service and preferences must be assigned before refreshing, saving or loading the saved
 * copy, or Kotlin throws on the uninitialized property. Failures are reported and replaced by an
 * empty map or the cached map, not thrown.
 */
package app

import android.content.SharedPreferences
import android.content.res.Resources
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BrandingRepository {
    private const val PREF_BRANDING = "tr.tree.branding"
    private const val PREF_BRANDING_REFRESH = "tr.tree.branding.refresh"

    lateinit var brandingService: BrandingService
    lateinit var preferences: SharedPreferences

    val cache = BooleanLiveData<Map<String, Any>>()

    /**
     * Gives callers an empty map whenever the cache holds no value.
     */
    fun cachedBranding(): Map<String, Any> = cache.value ?: mapOf()

    /**
     * Parses the raw branding resource and only returns the result; it is not stored in the cache
     * or in preferences. Any read or parse error is reported and yields an empty map.
     */
    fun loadBundledBranding(resources: Resources): Map<String, Any> {
        return runCatching {
            val inputStream = resources.openRawResource(R.raw.branding)
            val objectMapper = ObjectMapperFactory.getObjectMapper()
            objectMapper.readValue(inputStream, object : TypeReference<Map<String, Any>>() {})
        }.getOrElse {
            ErrorReporter.report(it)
            mapOf()
        }
    }

    /**
     * The stored refresh time defaults to 0, so the first call always fetches. After a successful
     * save, calls during the following week read the saved copy instead.
     */
    fun refreshBranding() {
        Injection.scope.launch {
            // Get cached value if too soon to check for new branding
            val newBrandingMap = if (System.currentTimeMillis() < preferences.getLong(
                    PREF_BRANDING_REFRESH, 0
                )
            ) {
                loadCachedBranding()
            } else {
                // Only a fetched branding is saved; a failed or non-success fetch yields an empty
                // map, which leaves the cache unchanged after merging.
                when (val newBrandingResult = brandingService.fetch()) {
                    is NetworkResult.Success -> newBrandingResult.data.also { saveBrandingMap(it) }
                    is NetworkResult.Error -> {
                        ErrorReporter.report(newBrandingResult.exception); mapOf()
                    }

                    else -> mapOf()
                }
            }

            // The merge reads the cache at this point, after the load or fetch, so the new map is
            // laid over whatever value is current then.
            val updatedBrandingMap = mergeBrandingMaps(cachedBranding(), newBrandingMap)
            cache.value = updatedBrandingMap
        }
    }

    /**
     * Merging runs on the IO dispatcher. If deepMerge throws, the error is reported and the cached
     * map is returned as it was, so a failed merge never drops cached entries.
     */
    suspend fun mergeBrandingMaps(
        cachedMap: Map<String, Any>, newMap: Map<String, Any>
    ): Map<String, Any> {
        return withContext(Dispatchers.IO) {
            runCatching { cachedMap.deepMerge(newMap) }.getOrElse {
                ErrorReporter.report(it)
                cachedMap
            }
        }
    }

    suspend fun saveBrandingMap(brandingMap: Map<String, Any>) {
        withContext(Dispatchers.IO) {
            runCatching {
                val objectMapper = ObjectMapperFactory.getObjectMapper()
                val newBrandingJson = objectMapper.writeValueAsString(brandingMap)

                // The JSON and the next refresh time are written in one edit, so they are stored
                // together. 604800000 ms is 7 × 24 × 3600 × 1000, and apply() commits the edit
                // asynchronously.
                preferences.edit()
                    .putString(PREF_BRANDING, newBrandingJson)
                    // Next refresh is due in one week
                    .putLong(PREF_BRANDING_REFRESH, System.currentTimeMillis() + 604800000L)
                    .apply()
            }.getOrElse { ErrorReporter.report(it) }
        }
    }

    /**
     * Reads back the JSON written by saveBrandingMap on the IO dispatcher. Any read or parse
     * failure is reported and returns an empty map.
     */
    suspend fun loadCachedBranding(): Map<String, Any> {
        return withContext(Dispatchers.IO) {
            runCatching {
                val cachedBranding = preferences.getString(PREF_BRANDING, "") ?: ""
                ObjectMapperFactory.getObjectMapper().readValue(
                    cachedBranding,
                    object : TypeReference<Map<String, Any>>() {}
                )
            }.getOrElse {
                ErrorReporter.report(it)
                mapOf()
            }
        }
    }
}
