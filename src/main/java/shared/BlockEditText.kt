package shared

/** The text field of an edit text block (R.id.editText) is a material text input field. */
typealias BlockEditText = com.google.android.material.textfield.TextInputEditText
