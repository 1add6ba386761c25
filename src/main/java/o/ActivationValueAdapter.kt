/*
 * Backs a spinner with a list of activation values, inflating a fresh platform text row for each
 * position and filling it with the resolved text of that value.
 */
package o

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.fragment.app.Fragment
import core.ActivationHelper as TextResolver
import com.prirero.android.models.ActivationInfo

class ActivationValueAdapter(private val host: Fragment, val values: List<ActivationInfo.Value>) : BaseAdapter() {
    override fun getCount(): Int {
        return values.size
    }

    override fun getDropDownView(i: Int, view: View?, viewGroup: ViewGroup): View {
        // Inflates a new row on every call and ignores the recycled view passed in; attachToRoot
        // is false so the parent adds the row itself.
        val v = this.host.layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, viewGroup, false)
        (v.findViewById<View>(android.R.id.text1) as TextView).text = TextResolver.resolve(values.get(i).text)
        return v
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        val v = this.host.layoutInflater.inflate(android.R.layout.simple_spinner_item, viewGroup, false)
        (v.findViewById<View>(android.R.id.text1) as TextView).text = TextResolver.resolve(values.get(i).text)
        return v
    }

    override fun getItem(i: Int): Any {
        return values.get(i)
    }

    override fun getItemId(i: Int): Long {
        // The position serves as the item id.
        return i.toLong()
    }
}
