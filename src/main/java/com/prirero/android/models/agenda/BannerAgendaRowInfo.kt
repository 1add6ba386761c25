/*
 * Agenda row model for a banner entry. Jackson fills the banner image URL, and bindToViewHolder
 * pushes that image plus the inherited title and start/end times into a banner view holder. The
 * image loads asynchronously and its view is hidden if loading fails. The text overlay appears
 * only when at least one of title, start or end is non-empty, and the title's left margin depends
 * on whether a time is present.
 */
package com.prirero.android.models.agenda

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.RelativeLayout
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import util.DensityUtils
import util.ImageLoader
import util.ViewUtils as ViewVisibility

class BannerAgendaRowInfo : BaseAgendaRowInfo() {

    @JsonProperty("banner_url")
    private var bannerUrl: String? = null

    override fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, position: Int, simpleDayInfo: String) {
        // Any other holder type is left untouched, so this row only renders when the adapter pairs
        // it with a BannerAgendaViewHolder.
        if (holder is AgendaDayRecyclerAdapter.BannerAgendaViewHolder) {
            val binding = holder.binding
            ImageLoader.load(bannerUrl,
                    binding.image,
                    object : ImageLoader.Listener() {
                        override fun onLoadingFailed(e: Exception?) {
                            ViewVisibility.hide(binding.image)
                        }
                    })
            // hasElements decides the overlay. For example, an empty title with a start time still
            // shows it, while all three empty hides it.
            ViewVisibility.setVisible(binding.bannerInfoLayout, hasElements())

            binding.title.text = title
            val lp = binding.title.layoutParams as RelativeLayout.LayoutParams
            // The margin is 80dp when either time is set and 8dp otherwise. A row with start
            // "09:00" and no end still gets 80dp, because hasTimes uses OR.
            lp.leftMargin = DensityUtils.dpToPxFloat(if (hasTimes()) 80f else 8f).toInt()
            binding.title.layoutParams = lp

            binding.startTime.text = start
            binding.endTime.text = end

            binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        }
    }

    private fun hasElements(): Boolean {
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(start) || !TextUtils.isEmpty(end)
    }

    /**
     * Unlike hasElements, this ignores the title, so only the times affect the title margin.
     */
    private fun hasTimes(): Boolean {
        return !TextUtils.isEmpty(start) || !TextUtils.isEmpty(end)
    }

    companion object {

        private const val serialVersionUID = 7184085102234557863L
    }
}
