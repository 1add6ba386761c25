/*
 * Names the three states a bottom sheet's visibility can take.
 */
package com.prirero.android.modules.qrscanner

enum class BottomSheetVisibility {
    HIDDEN,
    COLLAPSED,
    EXPANDED
}
