package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.honda.travelhq.R
import com.prirero.android.databinding.FragmentCarouselPageBinding
import com.prirero.android.models.navdoc.NavDoc
import com.viewpagerindicator.CirclePageIndicator
import common.RefreshableNavView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import o.NavView
import shared.TemplateRenderer

/**
 * The "carousel_nav" screen: one swipeable page per item of the doc's data source, with a circle
 * indicator below. Each page shows an image ("img") with a title and top, golden and bottom
 * captions, rendered from the doc's templates of those names against the page's item; only the
 * page on screen shows its captions. The page shown is kept across recreation.
 */
class CarouselNavFragment : NavFragment<NavDoc, CarouselNavFragment.CarouselNavView>() {

    /** The page on screen. */
    var position: Int = 0

    private var loading: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = savedInstanceState?.getInt(KEY_POSITION, 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflateFragmentView(inflater, container, R.layout.fragment_carousel_nav)
        navView = CarouselNavView(this, navDoc, root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_POSITION, position)
    }

    /** A reload trigger reads the pages again. */
    override fun onReloadTriggered() {
        load()
    }

    private fun load() {
        loading?.cancel()
        loading = viewLifecycleOwner.lifecycleScope.launch {
            val items = NavDataSourceLoader.loadItems(navDoc, isHome())
            navView?.setItems(items)
        }
    }

    class CarouselNavView(fragment: CarouselNavFragment, navDoc: NavDoc?, root: View) :
        NavView<NavDoc, CarouselNavFragment>(fragment, navDoc, root), RefreshableNavView {

        private val holder = Holder(root)
        private val pager: ViewPager = root.findViewById(R.id.pager)
        private val indicator: CirclePageIndicator = root.findViewById(R.id.circles_indicator)
        private val adapter = PagesAdapter()

        init {
            pager.adapter = adapter
            pager.clipToPadding = false
            pager.pageMargin = (20 * root.resources.displayMetrics.density).toInt()
            indicator.setViewPager(pager)
            indicator.radius = 5 * root.resources.displayMetrics.density
            indicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    showPage(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }

        override fun getHolder(): Holder = holder

        fun setItems(items: List<Map<String, Any?>>) {
            adapter.items = items
            adapter.notifyDataSetChanged()
            indicator.invalidate()
            indicator.visibility = if (items.size > 1) View.VISIBLE else View.GONE
            if (items.isNotEmpty()) {
                showPage(fragment.position.coerceIn(0, items.size - 1))
            }
        }

        /** The pages are drawn again from their items. */
        override fun onNavChanged() {
            adapter.notifyDataSetChanged()
            if (adapter.items.isNotEmpty()) showPage(fragment.position.coerceIn(0, adapter.items.size - 1))
        }

        /** Moves to page [index]; only that page shows its captions. */
        fun showPage(index: Int) {
            fragment.position = index
            if (pager.currentItem != index) pager.currentItem = index
            for ((page, binding) in adapter.pages) {
                adapter.showCaptions(binding, page == index)
            }
        }

        private inner class PagesAdapter : PagerAdapter() {
            var items: List<Map<String, Any?>> = emptyList()
            val pages = HashMap<Int, FragmentCarouselPageBinding>()

            override fun getCount(): Int = items.size

            override fun isViewFromObject(view: View, item: Any): Boolean = view === (item as FragmentCarouselPageBinding).root

            override fun getItemPosition(item: Any): Int = POSITION_NONE

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val binding = FragmentCarouselPageBinding.inflate(LayoutInflater.from(container.context), container, false)
                val item = items[position]
                setText(binding.title, render("title", item))
                setText(binding.captionTop, render("caption_top", item))
                setText(binding.captionGolden, render("caption_golden", item))
                setText(binding.captionBottom, render("caption_bottom", item))
                val image = render("img", item)
                if (!image.isNullOrEmpty()) {
                    Glide.with(binding.image).load(image).into(binding.image)
                }
                showCaptions(binding, position == pager.currentItem)
                container.addView(binding.root)
                pages[position] = binding
                return binding
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                val binding = item as FragmentCarouselPageBinding
                if (pages[position] === binding) pages.remove(position)
                container.removeView(binding.root)
            }

            private fun render(name: String, item: Map<String, Any?>): String? {
                val template = navDoc?.mustacheTemplates?.get(name) as? String ?: return null
                return TemplateRenderer.render(template, item)
            }

            private fun setText(view: TextView, text: String?) {
                view.text = text
                view.tag = !text.isNullOrEmpty()
            }

            /** The title keeps its space while hidden; the captions free theirs. */
            fun showCaptions(binding: FragmentCarouselPageBinding, shown: Boolean) {
                if (binding.title.tag == true) binding.title.visibility = if (shown) View.VISIBLE else View.INVISIBLE
                for (caption in listOf(binding.captionTop, binding.captionGolden, binding.captionBottom)) {
                    caption.visibility = if (shown && caption.tag == true) View.VISIBLE else View.GONE
                }
            }
        }
    }

    companion object {
        private const val KEY_POSITION = "carousel_position"
    }
}
