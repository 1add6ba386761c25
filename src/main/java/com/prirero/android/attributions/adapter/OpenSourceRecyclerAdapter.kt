/*
 * Shows a list of ComponentLicense entries in a RecyclerView, one row per entry with the
 * component's project name as its only text. Row taps are passed to an optional listener together
 * with the tapped Component and its adapter position.
 */
package com.prirero.android.attributions.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.honda.travelhq.R
import com.prirero.android.adapters.recyclerviews.RecyclerModelAdapter
import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense

class OpenSourceRecyclerAdapter(
    val items: List<ComponentLicense>,
    val openSourceAdapterListener: OpenSourceAdapterListener?,
    ) : RecyclerView.Adapter<OpenSourceRecyclerAdapter.OpenSourceViewHolder>() {

    /**
     * The title view is looked up once per holder, so every row inflated from item_open_source
     * must contain a TextView with id title, or holder creation fails.
     */
    inner class OpenSourceViewHolder constructor(view: View) : RecyclerModelAdapter.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
    }

    interface OpenSourceAdapterListener {
        fun onClick(item: Component, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenSourceViewHolder {
        // attachToRoot is false, so RecyclerView attaches the row itself while the parent still
        // supplies its layout params.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_open_source, parent, false)
        return OpenSourceViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: OpenSourceViewHolder, position: Int) {

        items[position].component.projectName.also { holder.title.text = it }
        // With a null listener a tap does nothing. The position passed on is the one captured when
        // this row was last bound.
        holder.itemView.setOnClickListener {
            openSourceAdapterListener?.onClick(items[position].component, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
