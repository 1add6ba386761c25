package o

import android.content.Context
import android.widget.ArrayAdapter
import com.prirero.android.models.ActivationInfo

/** The choices of a select field of an activation form; each row shows the value's text. */
class ActivationSpinnerAdapter(context: Context, val values: List<ActivationInfo.Value?>) :
    ArrayAdapter<ActivationInfo.Value?>(context, android.R.layout.simple_spinner_item, values) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
