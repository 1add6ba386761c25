/*
 * Holds two nullable arrays and nests RumMonitorRow, a FrameLayout row with text, an optional
 * tinted icon and a divider. The row inflates its layout, reads text, icon and colors from XML
 * attributes, and pushes them onto its child views. Each setter then stores the new value in its
 * field and updates the matching child view at once. Both arrays start null and nothing in this
 * class reads or writes them.
 */
package app

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.honda.travelhq.R

class ArrayHolder {
    var values: IntArray? = null
    var flags: BooleanArray? = null

    class RumMonitorRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

        private val textView: TextView
        private val iconView: ImageView
        private val divider: View

        private var text: String? = null
        /**
         * Colors are ARGB ints used as fallbacks when the XML leaves an attribute out; the
         * literals exceed Int range, hence toInt().
         */
        private var textColor = 0xDE000000.toInt()
        private var iconRes = 0
        private var iconColor = 0xFF4A4A4A.toInt()
        private var dividerColor = 0xFFE6E6E6.toInt()

        init {
            // The layout must be attached to this before the findViewById calls, or those lookups
            // would find no children.
            inflate(context, R.layout.view_rum_monitor_row, this)

            textView = findViewById(R.id.text)
            iconView = findViewById(R.id.icon)
            divider = findViewById(R.id.divider)

            // recycle runs in finally, so the TypedArray is released even if reading an attribute
            // throws.
            val a: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.InfoRowView, 0, 0)
            try {
                text = a.getString(R.styleable.InfoRowView_text)
                // A resource id of 0 means no icon was given; the init block then hides the icon.
                iconRes = a.getResourceId(R.styleable.InfoRowView_icon, 0)
                textColor = a.getColor(R.styleable.InfoRowView_textColor, textColor)
                iconColor = a.getColor(R.styleable.InfoRowView_iconColor, iconColor)
                dividerColor = a.getColor(R.styleable.InfoRowView_dividerColor, dividerColor)
            } finally {
                a.recycle()
            }

            textView.text = text
            textView.setTextColor(textColor)

            if (iconRes != 0) {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(iconRes)
                iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
            } else {
                // GONE rather than INVISIBLE, so a row without an icon reserves no space for it.
                iconView.visibility = View.GONE
            }

            divider.setBackgroundColor(dividerColor)
        }

        fun setText(text: String) {
            this.text = text
            textView.text = text
        }

        /**
         * Passing 0 hides the icon. The tint is not reapplied here; whatever color filter the
         * ImageView already has stays in place.
         */
        fun setIconRes(@DrawableRes iconRes: Int) {
            this.iconRes = iconRes
            if (iconRes != 0) {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(iconRes)
            } else {
                iconView.visibility = View.GONE
            }
        }

        fun setTextColor(@ColorInt textColor: Int) {
            this.textColor = textColor
            textView.setTextColor(textColor)
        }

        fun setIconColor(@ColorInt iconColor: Int) {
            this.iconColor = iconColor
            // SRC_ATOP tints only the drawable's opaque pixels. It applies even while the icon is
            // hidden.
            iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        }

        fun setDividerColor(@ColorInt dividerColor: Int) {
            this.dividerColor = dividerColor
            divider.setBackgroundColor(dividerColor)
        }
    }
}
