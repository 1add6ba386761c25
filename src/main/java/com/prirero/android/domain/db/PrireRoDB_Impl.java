package com.prirero.android.domain.db;

import android.content.Context;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o.NestedScrollView$SavedState;
import o.PlaybackStateCompat;
import o.addAttribute;
import o.dispatchPopulateAccessibilityEvent;
import o.onPopulateAccessibilityEvent;
import o.removeAttribute;
import o.setViewTrackingStrategy$dd_sdk_android_release;

public final class PrireRoDB_Impl extends PrireRoDB {
    private volatile addAttribute dao;

    @Override
    public final NestedScrollView$SavedState AudioAttributesCompatParcelizer(setViewTrackingStrategy$dd_sdk_android_release configuration) {
        onPopulateAccessibilityEvent event = new onPopulateAccessibilityEvent(configuration, new PrireRoDBOpenCallback(this), "", "");
        Context context = configuration.AudioAttributesCompatParcelizer_4;
        NestedScrollView$SavedState.IconCompatParcelizer.write builder = new NestedScrollView$SavedState.IconCompatParcelizer.write(context);
        builder.AudioAttributesCompatParcelizer = configuration.RatingCompat;
        builder.IconCompatParcelizer = event;
        NestedScrollView$SavedState.IconCompatParcelizer parcelizer = builder.RemoteActionCompatParcelizer();
        return configuration.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver.read(parcelizer);
    }

    @Override
    public final dispatchPopulateAccessibilityEvent MediaBrowserCompat$ItemReceiver() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new dispatchPopulateAccessibilityEvent(this, hashMap, hashMap2, new String[]{"accounts", "responses", "events", "event_locks", "analytics_events", "blocked_users", ""});
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> MediaBrowserCompat$CustomActionResultReceiver() {
        Map<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        typeConvertersMap.put(addAttribute.class, removeAttribute.read());
        return typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends PlaybackStateCompat.RemoteActionCompatParcelizer>> AudioAttributesImplApi26Parcelizer() {
        return new HashSet();
    }

    @Override
    public final List<ExtendedFloatingActionButton.AudioAttributesCompatParcelizer> AudioAttributesImplApi21Parcelizer() {
        return Arrays.asList(new ExtendedFloatingActionButton.AudioAttributesCompatParcelizer[0]);
    }

    @Override
    public final addAttribute MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver() {
        addAttribute instance;
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new removeAttribute(this);
            }
            instance = this.dao;
        }
        return instance;
    }
}
