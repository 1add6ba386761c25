package o

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The retry callback is accepted but never stored or used.
 */
class LoadingChipAdapter private constructor(retry: (() -> Unit)?) : AnchorAdapter() {
    constructor() : this(null)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Anchor): RecyclerView.ViewHolder {
        return ChipViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Anchor) {
        val chipHolder = (holder as ChipViewHolder)
        // The chip is shown only for the Loading anchor and hidden for all others.
        chipHolder.view.setVisible(data is Anchor.Loading)
    }
}
