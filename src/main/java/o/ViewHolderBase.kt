package o

/** Another name callers use for androidx.lifecycle.ViewModel. */
typealias ViewHolderBase = androidx.lifecycle.ViewModel
