package util

/** The dialog builder callers use under this name: appcompat's, themed by the activity. */
typealias AlertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder
