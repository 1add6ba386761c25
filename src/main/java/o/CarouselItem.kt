package o

import com.prirero.android.models.AppScriptInfo

/** One card of a carousel: its block id, its elements as the feed draws them and the app script a tap on it runs. */
data class CarouselItem(
    val id: String,
    val elements: List<Any>,
    val action: AppScriptInfo?
)
