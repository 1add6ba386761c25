/*
 * Writes the chosen URL into the shared RateBasedSampler instance's token; without an override the
 * token falls back to the current Environment's directoryUrl.
 */
package o

/**
 * Points the app at another directory service (DS) URL, as set in the diagnostics screen; an empty
 * or null URL drops the override, so [RateBasedSampler.hostOrDefault] is the default directory URL
 * again.
 */
fun applyDsUrlOverride(url: String?) {
    RateBasedSampler.instance.token = if (url.isNullOrEmpty()) Environment.current.directoryUrl else url
}
