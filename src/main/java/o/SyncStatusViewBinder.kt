/*
 * Binds a row that shows sync status, re-rendering its title and icon from navigation-document
 * mustache templates each time the sync-state LiveData emits. Each bind registers an observer that
 * ignores lifecycle and stores it in the row view's tag, so the next bind of that view removes the
 * old observer first. The icon loads through the image loader, whose listener then starts or
 * clears an endless spin based on a rendered template value.
 */
package o

import shared.TemplateRenderer
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import common.setVisibleOrGone
import com.honda.travelhq.R
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.lang.ref.WeakReference

class SyncStatusViewBinder : RowInflater<RowInflater.RowViewHolder, BaseRowInfo>() {
    override fun bindRow(holder: RowInflater.RowViewHolder, info: BaseRowInfo) {
        super.bindRow(holder, info)
        val view: View = holder.itemView

        // Held weakly so the forever-observer does not keep the row alive after it is recycled or
        // detached; a cleared reference or a rebind of the row is the signal to unregister.
        val weakView = WeakReference(view as ViewGroup)
        val syncLiveData: LiveData<Boolean> = syncManager().syncState()
        // The tag under R.id.title holds the observer from this view's previous bind; removing it
        // first keeps one observer per view even when the view is reused for another row.
        @Suppress("UNCHECKED_CAST")
        (view.getTag(R.id.title) as? Observer<Boolean>)?.let { syncLiveData.removeObserver(it) }
        val errorObserver = object : Observer<Boolean> {
            override fun onChanged(isSyncing: Boolean) {
                // Check if the view still exists, otherwise unregister the observer
                val v = weakView.get()
                if (v == null) {
                    syncLiveData.removeObserver(this)
                    return
                }

                // Values are read at each emission, so the templates reflect the current
                // navigation document while vals comes from the info captured at bind time; a null
                // document throws here.
                val vals = info.renderValues
                val tc = getNavDoc()!!.mustacheTemplates
                val title: String
                val img: String
                val imgRotating: String
                // Each state uses its own three template keys, for example syncing_title when true
                // and synced_title when false; a missing key passes null to the renderer.
                if (isSyncing) {
                    title =
                        TemplateRenderer.render(tc["syncing_title"] as String?, vals)
                    img = TemplateRenderer.render(tc["syncing_img"] as String?, vals)
                    imgRotating =
                        TemplateRenderer.render(tc["syncing_img_rotating"] as String?, vals)
                } else {
                    title =
                        TemplateRenderer.render(tc["synced_title"] as String?, vals)
                    img =
                        TemplateRenderer.render(tc["synced_img"] as String?, vals)
                    imgRotating =
                        TemplateRenderer.render(tc["synced_img_rotating"] as String?, vals)
                }

                val titleView: TextView? = v.findViewById(R.id.title)
                if (titleView != null) {
                    titleView.text = title
                    // An empty rendered title hides the text view rather than leaving blank space.
                    titleView.setVisibleOrGone(title.isNotEmpty())
                }

                val iView: ImageView? = v.findViewById(R.id.image)
                iView?.let {
                    // The listener carries the rendered rotating flag, so the spin is decided only
                    // after the image finishes loading.
                    app.ImageLoader.loadImage(
                        img,
                        iView,
                        RotatingImageListener(imgRotating, iView)
                    )
                }
            }
        }
        // observeForever ignores lifecycle, so the observer stays registered until the view is
        // collected and the next sync-state change arrives, or until the row is bound again.
        syncLiveData.observeForever(errorObserver)
        // Stored after registering, so the next bindRow on this view finds the observer and
        // removes it.
        view.setTag(R.id.title, errorObserver)

    }

    class RotatingImageListener(private val animText: String, private val imageView: ImageView) :
        app.ImageLoader.ImageLoadListener() {
        override fun onLoadingComplete(resource: Drawable?) {
            // Only a rendered value of true, in any letter case, spins the icon; anything else,
            // including an empty render, clears an animation left from an earlier state.
            if (animText.equals("true", ignoreCase = true)) {
                // Turns 0 to 359 degrees around the view's centre, one turn per 1000 ms, at
                // constant speed and without end.
                val anim = RotateAnimation(
                    0f,
                    359f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                anim.duration = 1000
                anim.interpolator = LinearInterpolator()
                anim.repeatCount = Animation.INFINITE
                imageView.startAnimation(anim)
            } else {
                imageView.animation = null
            }
            super.onLoadingComplete(resource)
        }
    }

}
