package common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.prirero.android.R
import com.prirero.android.databinding.RowLoadingStateBinding

/**
 * View to be displayed while a list of elements is loading.
 */
class LoadingStateViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_loading_state, parent, false)
    ) {

    @JvmField
    val progressBar: ProgressBar = RowLoadingStateBinding.bind(itemView).progressBar
}
