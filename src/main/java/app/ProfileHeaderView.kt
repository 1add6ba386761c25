package app

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import com.honda.travelhq.R
import o.PopupMenuClickListener

/**
 * Header view with an avatar, a name, a description, a bottom divider and an overflow icon.
 */
class ProfileHeaderView
/**
 * Generates the one-, two- and three-argument constructors, so the view can be built from layout
 * XML.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    internal val avatarView: ImageView
    internal val nameView: TextView
    internal val descriptionView: TextView
    private val dividerView: View
    internal val overflowView: ImageView

    init {
        // The inflated layout must contain the avatar, name, description, divider and overflow ids
        // looked up below.
        inflate(context, R.layout.person_layout, this)
        avatarView = findViewById(R.id.avatar)
        nameView = findViewById(R.id.name)
        descriptionView = findViewById(R.id.description)
        dividerView = findViewById(R.id.divider)
        overflowView = findViewById(R.id.overflow)
    }
    /**
     * Mutates the headline avatar image.
     * @param avatar the [Bitmap] to set for the avatar
     */
    fun setAvatar(avatar: Bitmap) {
        avatarView.setImageBitmap(avatar)
    }

    /**
     * Mutates the headline title.
     * @param name the headline name
     */
    fun setName(name: String) {
        nameView.text = name
    }

    /**
     * Mutates the headline description.
     * @param description the headline description
     */
    fun setDescription(description: String) {
        descriptionView.text = description
    }

    /**
     * Mutates the visibility of the bottom divider.
     * @param visible true to set the bottom divider visible, false to hide it
     */
    fun setDividerVisibility(visible: Boolean) {
        // INVISIBLE keeps the divider's space in the layout, so hiding it does not shift the views
        // around it.
        dividerView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Mutates the visibility of the overflow icon.
     * @param visible true to set the overflow icon visible, false to hide it
     */
    fun setOverflowVisibility(visible: Boolean) {
        overflowView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Shows the overflow icon and hands [popupMenu] to its click listener.
     */
    fun setOverflowMenu(popupMenu: PopupMenu) {
        // This overrides an earlier setOverflowVisibility(false).
        overflowView.visibility = View.VISIBLE
        overflowView.setOnClickListener(PopupMenuClickListener(popupMenu))
    }
}
