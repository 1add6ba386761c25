package shared

/** The sheet of a select block's choices is material's bottom sheet dialog. */
typealias BottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog
