/*
 * Collects app, device, locale and network details into a string-keyed map when an AppManifest is
 * built, reading from the wrapped sampler, DeviceInfo, Build and NetworkState.
 */
package com.prirero.android.models

import android.os.Build
import common.DeviceInfo
import o.RateBasedSampler
import shared.NetworkState

/**
 * Equality and hashCode use only prireRoApplication, because manifestMap is declared in the body
 * rather than the constructor.
 */
data class AppManifest(val prireRoApplication: RateBasedSampler) {
    var manifestMap: HashMap<String, Any> = hashMapOf()

    /**
     * The map is filled once, at construction, so later changes such as a new IP address appear
     * only if a caller writes to the public, reassignable manifestMap.
     */
    init {
        manifestMap["platform"] = "android"
        manifestMap["version"] = prireRoApplication.version()
        manifestMap["bundle_id"] = prireRoApplication.packageName
        manifestMap["system_lang"] = DeviceInfo.getSystemIso639Language()
        manifestMap["system_locale"] = DeviceInfo.getSystemDefaultLocaleString()
        manifestMap["device"] = DeviceInfo.getDeviceLongName()
        manifestMap["branding"] = prireRoApplication.branding()
        manifestMap["scheme"] = prireRoApplication.scheme()
        manifestMap["device_type"] = "POD"
        manifestMap["device_id"] = prireRoApplication.deviceId()
        manifestMap["device_serial"] = Build.SERIAL
        manifestMap["os_version"] = DeviceInfo.getOsVersion()
        manifestMap["ip_address"] = NetworkState.ipAddress()
    }
}
