package o

/** The PDF viewer screen as its presenter drives it: the first commit's PaddingProvider.ViewerControls. */
typealias ViewerToolbar = PaddingProvider.ViewerControls
