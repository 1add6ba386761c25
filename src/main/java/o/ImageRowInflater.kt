/*
 * Loads a list of rows from the nav document's source loader in a coroutine on the application
 * scope, keeps only the first row, and fills a ViewFlipper with one ImageView per image URL. The
 * URLs come from rendering the document's "images" template against the row info's render values
 * and parsing the output as a JSON list. populate pairs each entry of the row's "images" list
 * (used as key) with the URL and the "on_tap" map at the same index and stores them in rowMap.
 * Tapping an image that has an on_tap map sends one local broadcast for each of the nav document's
 * event specs.
 */
package o

import shared.TemplateRenderer
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.NavEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues

import java.util.LinkedHashMap

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.window.layout.DisplayFeature
import app.applicationScope
import app.getContext
import common.DensityUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@Deprecated(message = "")
public class ImageRowInflater : RowInflater<RowInflater.RowViewHolder, BaseRowInfo>() {

    private var flipper: ViewFlipper? = null
    /**
     * Keyed by the row's "images" entries. LinkedHashMap keeps insertion order, so flipper
     * children follow that list. A duplicate key overwrites the earlier entry but keeps its first
     * position.
     */
    private val rowMap: MutableMap<String, ImageEntry> = LinkedHashMap()

    /**
     * One image slot: the rendered URL and the optional on_tap map taken from the same index.
     */
    inner class ImageEntry {
        @JvmField
        var url: String? = null
        @JvmField
        var onTap: Map<String, Any?>? = null
    }

    // Display features of a window, compared by their list.
    class DisplayFeaturesInfo private constructor() {
        /**
         * Only the public constructor sets this. An instance made through the private no-arg
         * constructor throws on first read.
         */
        lateinit var displayFeatures: List<DisplayFeature>

        constructor(displayFeatures: List<DisplayFeature>) : this() {
            this.displayFeatures = displayFeatures
        }

        /**
         * Instances are equal only if they have exactly the same class and equal feature lists.
         * hashCode uses the same list, so the two stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other != null && javaClass == other.javaClass) {
                other as DisplayFeaturesInfo
                return displayFeatures == other.displayFeatures
            }
            return false
        }

        override fun hashCode(): Int {
            return displayFeatures.hashCode()
        }

        override fun toString(): String {
            return displayFeatures.joinToString(", ", "WindowLayoutInfo{ DisplayFeatures[", "] }")
        }
    }

    /**
     * bindRow returns right away. Loading and rendering run later in the launched coroutine, so
     * the flipper fills after binding.
     */
    public override fun bindRow(holder: RowViewHolder, info: BaseRowInfo) {
        super.bindRow(holder, info)
        flipper = holder.itemView as ViewFlipper

        AppContextProvider.applicationScope.launch {
            loadRows(holder, info)
        }
    }

    /**
     * Nothing is rendered when there is no source loader, when the flow fails (catch swallows the
     * error), or when it emits nothing. The cast throws if the nav doc is null or is not a
     * RowNavDoc.
     */
    private suspend fun loadRows(holder: RowViewHolder, info: BaseRowInfo) {
        val parent = getNavDoc()!! as RowNavDoc
        val source = parent.sourceLoader ?: return

        val data = source.load<List<Map<String, Any?>>>(false)
            .catch {
                // Ignore
            }
            .firstOrNull() ?: return

        renderRows(holder, info, data)
    }

    private fun renderRows(holder: RowViewHolder, info: BaseRowInfo, data: List<Map<String, Any?>>) {
        // Only the first loaded row is used; an empty list renders nothing.
        val row = data.firstOrNull() ?: return
        val doc = getNavDoc()!!

        val mustacheTemplates = doc.mustacheTemplates as Map<String, Any?>
        val imagesJsonPath = row["images"] as? List<String>

        // Puts the row's raw "images" list into the shared render values so the template can read
        // it. The cast assumes this map is mutable.
        val renderValues = info.renderValues as MutableMap<String, Any?>
        renderValues["images"] = imagesJsonPath

        // The template must render a JSON array of strings, such as ["a.png","b.png"]. Otherwise
        // readValue throws.
        val jsonString = TemplateRenderer
            .render(mustacheTemplates["images"] as String?, info.renderValues)

        val mapper = ObjectMapperFactory.write()
        val images: List<String> = mapper.readValue(jsonString, object : TypeReference<List<String>>() { })

        // Clearing both before populate keeps rowMap and the flipper children in step across
        // repeated renders.
        rowMap.clear()
        (holder.itemView as ViewFlipper).removeAllViews()
        populate(imagesJsonPath, images, row)

        val rowDoc = getNavDoc()!! as RowNavDoc
        // A height such as "120dp" becomes 120 converted to pixels. A missing, unparsable or
        // non-positive value gives 0, which falls back to MATCH_PARENT.
        val rowHeight = DensityUtils
            .dpToPx(rowDoc.rowHeight?.removeSuffix("dp")?.trim()?.toFloatOrNull() ?: 0f)
            .toInt()
            .let { if (it>0) it else ViewGroup.LayoutParams.MATCH_PARENT }

        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight)

        rowMap.keys.forEach { key ->
            val entry = rowMap[key]!!

            if (entry.url != null) {

                val imageView = ImageView(holder.itemView.context)
                imageView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                loadImage(entry.url!!, imageView, info, "")
                (holder.itemView as ViewFlipper).addView(imageView,layoutParams)

                if (entry.onTap != null) {
                    // The tag holds the key, so the listener looks up the entry in rowMap when
                    // tapped instead of keeping a captured copy.
                    imageView.tag = key

                    imageView.setOnClickListener {
                        val entry =  rowMap[it.tag as String]

                        if (entry?.onTap != null) {
                            val renderValues = RenderValues(entry.onTap)
                            val parent  = getNavDoc()!!
                            // Each event spec sends one broadcast. Its target is rendered against
                            // the tapped image's on_tap values and passed as the "target" extra.
                            parent.navEventSpecs.forEach { eventSpec: NavEvent ->
                                val message = TemplateRenderer
                                    .render(eventSpec.target, renderValues)
                                val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                                intent.putExtra("target", message)

                                LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                                    .sendBroadcast(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun populate(
        imagesJsonPath: List<*>?,
        images: List<String>?,
        row: Map<String, Any?>
    ) {
        // If either list is missing, rowMap stays empty and no images are shown.
        if (imagesJsonPath == null || images == null) {
            return
        }

        val on_taps = row["on_tap"] as List<Map<String, Any?>>?

        for (i in imagesJsonPath.indices) {
            val item = ImageEntry()

            if (i < images.size) {
                item.url = images[i]
            }

            if (on_taps != null && i < on_taps.size) {
                item.onTap = on_taps[i]
            }

            if (item.url != null) {
                // Throws if an "images" entry is not a String.
                val key = imagesJsonPath[i] as String
                rowMap[key] = item
            }
        }
    }
}
