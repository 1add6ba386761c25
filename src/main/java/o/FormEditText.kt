package o

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/** Text field of the forms (activation, new meeting), placed inside a TextInputLayout. */
class FormEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle) : TextInputEditText(context, attrs, defStyle)
