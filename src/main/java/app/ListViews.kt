package app

/** The divider drawn between the rows of a plain list (the recyclerview library's decoration). */
typealias ListDividerDecoration = androidx.recyclerview.widget.DividerItemDecoration

/** The pull-to-refresh container of a list screen. */
typealias SwipeRefreshView = androidx.swiperefreshlayout.widget.SwipeRefreshLayout
