package app

import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScannerScreen

/**
 * What the scanner screen shows: its title, the user's own QR code (the bottom sheet title) with
 * its image, the tabs, how far the result sheet is open, whether the device is online, and
 * whether a scanned code is being handled.
 */
data class ScannerState(
    val title: String? = null,
    val bottomSheetTitle: String? = null,
    val bottomSheetTitleImageUrl: String? = null,
    val tabs: List<ScannerScreen> = emptyList(),
    val bottomSheetVisibility: BottomSheetVisibility = BottomSheetVisibility.HIDDEN,
    val isOnline: Boolean = true,
    val busy: Boolean = false,
)
