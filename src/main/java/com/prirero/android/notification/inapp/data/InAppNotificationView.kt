/*
 * Builds the notification sheet and attaches it to the given coordinator layout with a bottom
 * sheet behavior of its own, hidden at first; callers then show or move it through the returned
 * layout and behavior.
 */
package com.prirero.android.notification.inapp.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.databinding.InAppNotificationLayoutBinding

/**
 * The in-app notification's bottom sheet (in_app_notification_layout), added to the screen's
 * coordinator layout (inAppNotificationCoordinatorLayout) hidden until a notification is shown.
 */
class InAppNotificationView(coordinatorLayout: CoordinatorLayout) {
    /**
     * The view is not attached when inflated, so the init block can add it with params that carry
     * the behavior.
     */
    private val binding =
        InAppNotificationLayoutBinding.inflate(LayoutInflater.from(coordinatorLayout.context), coordinatorLayout, false)
    private val behavior = BottomSheetBehavior<View>()

    init {
        val params = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The behavior only applies through CoordinatorLayout params, so it is set before the view
        // is added.
        params.behavior = behavior
        coordinatorLayout.addView(binding.inAppNotificationBottomSheet, params)
        // The sheet must be hideable before STATE_HIDDEN is set, or the behavior refuses the
        // hidden state.
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun getBottomSheetLayout(): ViewGroup = binding.inAppNotificationBottomSheet

    fun getBottomSheetBehavior(): BottomSheetBehavior<View> = behavior
}
