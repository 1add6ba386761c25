package com.prirero.android.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;

import o.DeviceInfo;
import o.RateBasedSampler;

/**
 * Holds App specific render values used by the activation mechanism.
 */

public class ActivationRenderValues extends LinkedHashMap<String, Object> implements Serializable {

    /**
     * This constructor call the super() and adds the App specific values to the parent Map
     */
    public ActivationRenderValues() {
        // Keys are inserted in this order, and the LinkedHashMap parent keeps that order when the
        // values are iterated or serialized.
        super();
        put("app_id", RateBasedSampler.instance().getAppId());
        put("branding_id", RateBasedSampler.instance().getBrandId());
        put("device_model", DeviceInfo.getDeviceModel());
        put("os", DeviceInfo.getOs());
        put("os_version", DeviceInfo.getOsVersion());
        // The app version is a fixed literal here and is not read from the package at runtime.
        put("app_version", "2.19.1+1");
        put("device_id", RateBasedSampler.instance().deviceId());
        put("system_lang", DeviceInfo.getSystemLanguage());
        put("system_locale", DeviceInfo.getSystemLocale());
    }



}
