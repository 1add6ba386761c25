package app

/** The activation views show back-end errors and dialogs themselves. */
typealias ErrorDialogView = o.ActivationPageContract.View
