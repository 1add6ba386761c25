package common

/** A card whose first child carries the themed background. */
typealias CardContainer = androidx.cardview.widget.CardView
