package o

import android.view.View
import android.view.autofill.AutofillManager

/**
 * getExifData only produces rotations of 0, 90, 180 or 270.
 */
class ExifData(
    val isFlipped: Boolean,
    val rotationDegrees: Int
) {
    class ViewAutofill private constructor() :
        AutofillHost.Autofill {

        lateinit var view: View
        lateinit var autofillTree: LifecycleCoroutineScopeImpl.AutofillTree
        lateinit var autofillManager: AutofillManager

        /**
         * Throws IllegalStateException when no AutofillManager is available, and marks the view
         * important for autofill.
         */
        constructor(
            composeView: View,
            autofillTree: LifecycleCoroutineScopeImpl.AutofillTree,
        ) : this() {
            this.view = composeView
            this.autofillTree = autofillTree
            autofillManager = composeView.context
                .getSystemService(AutofillManager::class.java)
                ?: error("Autofill service could not be located.")
            composeView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        }
    }

    companion object {
        /**
         * No flip and no rotation, so applyExifTransformations returns the bitmap unchanged.
         */
        @JvmField
        val NONE = ExifData(false, 0)
    }
}
