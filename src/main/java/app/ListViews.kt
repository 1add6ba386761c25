package app

/** The divider drawn between the rows of a plain list (the recyclerview library's decoration). */
typealias ListDividerDecoration = androidx.recyclerview.widget.DividerItemDecoration
