/*
 * Builds one Compose Typography, setting only body1, which textStyles() hands out, and also holds
 * two View layouts. SpacedRow is a horizontal LinearLayout. When equalWidth is set, it widens its
 * FlexSpacer children after the normal measure pass, using a list it fills in addView. StateGroup
 * keeps a caller-filled list of StateItem views, selects one and clears the rest. Each StateItem
 * wraps an inflated button, passes selection and padding on to it, and turns the button's clicks
 * into clicks on itself.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import common.DensityUtils.dpToPx
import com.honda.travelhq.R

object AppTextStyles {
    private val styles: Typography
    fun textStyles(): Typography {
        return styles
    }

    init {
        val fontFamily: FontFamily = FontFamily.Default
        val fontWeight: FontWeight = FontWeight.Normal
        // 16 as raw float bits, tagged with the sp unit flag
        val fontSize = 16.0f.sp
        // Other Typography slots keep their Material defaults.
        val bodyStyle = TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily)
        styles =
            Typography(body1 = bodyStyle)
    }


    class SpacedRow(
        context: Context?,
        attrs: AttributeSet?
    ) :
        LinearLayout(context, attrs) {
        /**
         * Filled only by the one-argument addView; onMeasure reads this list, not the view's
         * actual children.
         */
        val childViews: MutableList<View> = ArrayList()
        /**
         * Spacer width from the last measure pass, in pixels; 0 leaves spacers untouched.
         */
        private var fixedChildWidth = 0
        var equalWidth: Boolean = false

        init {
            this.orientation = HORIZONTAL
        }

        override fun addView(view: View) {
            childViews.add(view)

            super.addView(view)
        }

        // Shares the width left over by the other children equally among the flex spacers.
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            if (!equalWidth) {
                return
            }
            var newWidth = if (childViews != null && !childViews.isEmpty() && equalWidth) {
                // Example: width 400, padding 10 on each side, a 10dp reserve of 20 px, other
                // children totalling 220 px with margins, and two spacers give (380 - 20 - 220) /
                // 2 = 70 px each; a negative result becomes 0.
                val layoutWidth = getMeasuredWidth() - paddingLeft - paddingRight
                val margin: Int = dpToPx(10f).toInt()

                var children = 0
                var childWidth = 0

                for (i in childViews) {
                    if (i is FlexSpacer) {
                        children++
                    } else {
                        childWidth += i.getMeasuredWidth()

                        run {
                            val lp = i.getLayoutParams() as LayoutParams?
                            if (lp != null) {
                                childWidth += lp.leftMargin + lp.rightMargin
                            }
                        }
                    }
                }
                if (children != 0) {
                    val spaceWidth = (layoutWidth - margin - childWidth) / children

                    if (spaceWidth < 0) 0 else spaceWidth
                } else {
                    0
                }
            } else {
                0
            }

            fixedChildWidth = newWidth
            if (newWidth == 0) return

            for (child in childViews) {
                if (child is FlexSpacer) {
                    // A detached spacer is put back at the front through super.addView, so
                    // childViews does not list it twice.
                    if (child.getParent() == null) {
                        super.addView(child, 0)
                    }

                    val lp = child.getLayoutParams() as LayoutParams
                    lp.width = fixedChildWidth
                    child.setMinimumWidth(fixedChildWidth)
                } else {
                    run {
                        val lp: LayoutParams? = child.getLayoutParams() as LayoutParams?
                        if (lp != null) {
                            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                }

                // Zero specs are UNSPECIFIED, so spacers measure at the minimum width just set;
                // the row's own size is not measured again.
                child.measure(0, 0)
            }
        }

        class FixedWidthSpacer(context: Context?, width: Int) : View(context) {
            init {
                setMinimumWidth(width)
            }
        }

        /**
         * onMeasure picks the views to widen by this type alone.
         */
        class FlexSpacer(context: Context?) : View(context)
    }

    class StateGroup(
        context: Context?,
        attrs: AttributeSet?
    ) :
        LinearLayout(context, attrs) {
        var items: MutableList<StateItem> = ArrayList()
        /**
         * Compares by identity; the item passed in is selected even if it is not in items.
         */
        fun select(item: StateItem) {
            item.isSelected = true
            for (i in items) if (i !== item) i.isSelected = false
        }

        class StateItem(context: Context?, label: String) : LinearLayout(context),
            View.OnClickListener {
            val button: Button
            private val label: String
            /**
             * Takes the new padding off the button's current padding to keep the total inset the
             * same: button 20 with item 8 leaves 12, and each call subtracts again.
             */
            public override fun setPadding(l: Int, t: Int, r: Int, b: Int) {
                super.setPadding(l, t, r, b)
                button.setPadding(
                    button.getPaddingLeft() - l,
                    button.getPaddingTop() - t,
                    button.getPaddingRight() - r,
                    button.getPaddingBottom() - b
                )
            }

            public override fun setSelected(selected: Boolean) {
                super.setSelected(selected)
                button.setSelected(selected)
            }

            fun setDefaultText() {
                button.setText(label)
            }

            /**
             * Resets every item of the parent, which must be a StateGroup, to its label, then
             * shows label and key, e.g. Sort: Date.
             */
            fun setTextDescription(key: String?) {
                for (i in (this.getParent() as StateGroup).items) {
                    i.setDefaultText()
                }
                run { button.setText(label + ": " + key) }
            }

            /**
             * Re-raises the button's click as a click on this item.
             */
            override fun onClick(v: View?) {
                super.performClick()
            }

            init {
                this.label = label
                val inflater = LayoutInflater.from(
                    getContext()
                )
                // Inflated with no parent, so the layout params of the XML root are dropped.
                val view: View = inflater.inflate(R.layout.button_toolbar, null)
                button = view.findViewById(R.id.button)
                val container: View = view.findViewById(R.id.container)
                button.setText(label)
                button.setVisibility(VISIBLE)
                button.setOnClickListener(this)
                addView(view)
            }
        }
    }
}
