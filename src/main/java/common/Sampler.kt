/*
 * Sampler's own contract is a single lookup from an index to a FloatAnimationSpec, implemented by
 * the classes nested in Keyframes. It also nests a view contract for an activation form and a
 * listener with start and stop hooks. The form adds spinner and text fields under ids and reads
 * their values back by tag.
 */
package common

import androidx.compose.animation.core.FloatAnimationSpec
import o.BaseContract
import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import java.util.ArrayList

interface Sampler {
    /**
     * Screen that holds the activation form fields
     */
    interface Form : BaseContract.View {
        fun getValueFromViewWithTag(id: String): String?
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String?)

        fun showNoticesHtml(html: String)
        fun showActivationError()
        fun showActivationSuccess(bundle: Bundle?)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
    }

    interface Loading : BaseContract.Listener {
        fun onStart()
        fun onStop()
    }

    /**
     * Valid indexes depend on the implementation: Constant accepts any index, Sampled only
     * positions within its vector.
     */
    fun pointAt(index: Int): FloatAnimationSpec
}
