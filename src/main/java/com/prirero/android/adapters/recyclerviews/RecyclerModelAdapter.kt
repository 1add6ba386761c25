package com.prirero.android.adapters.recyclerviews

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over the app's row models, whose rows share one view holder type.
 */
abstract class RecyclerModelAdapter : RecyclerView.Adapter<RecyclerModelAdapter.ViewHolder>() {

    /** The holder of one row's view; subclasses look their views up in it. */
    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
