/*
 * Holds the result of reading an image's orientation, a mirror flag plus a rotation in degrees,
 * with NONE as the value meaning no change. The nested ViewAutofill connects Compose autofill
 * nodes to the platform AutofillManager for one view.
 */
package o

import android.view.View
import android.view.autofill.AutofillManager
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillTree
import androidx.compose.ui.graphics.toAndroidRect

class ExifData(
    val isFlipped: Boolean,
    val rotationDegrees: Int
) {
    @OptIn(ExperimentalComposeUiApi::class)
    class ViewAutofill private constructor() :
        Autofill {

        /**
         * These are assigned only by the public constructor; the private no-argument one leaves
         * them unset.
         */
        lateinit var view: View
        lateinit var autofillTree: AutofillTree
        lateinit var autofillManager: AutofillManager

        constructor(
            composeView: View,
            autofillTree: AutofillTree,
        ) : this() {
            this.view = composeView
            this.autofillTree = autofillTree
            // Throws at construction if the system autofill service cannot be obtained.
            autofillManager = composeView.context
                .getSystemService(AutofillManager::class.java)
                ?: error("Autofill service could not be located.")
            composeView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        }

        override fun requestAutofillForNode(autofillNode: AutofillNode) {
            // A node can only be requested once its bounding box is known; otherwise this throws.
            val boundingBox = autofillNode.boundingBox
                ?: error("requestAutofill called before onChildPositioned()")
            // The node id serves as the virtual child id, so the later exit call must pass the
            // same id.
            autofillManager.notifyViewEntered(view, autofillNode.id, boundingBox.toAndroidRect())
        }

        override fun cancelAutofillForNode(autofillNode: AutofillNode) {
            autofillManager.notifyViewExited(view, autofillNode.id)
        }
    }

    companion object {
        /**
         * Not flipped and not rotated; getExifData returns it whenever the policy and MIME type
         * are not supported.
         */
        @JvmField
        val NONE = ExifData(false, 0)
    }
}
