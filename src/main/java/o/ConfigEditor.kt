/*
 * Adds option writers, with or without an explicit priority, to the camera Config, and nests a
 * presenter notified on completion plus an activation view that builds spinner or text fields by
 * id and reads their values back.
 */
package o

import android.os.Bundle
import androidx.camera.core.impl.Config
import com.prirero.android.models.ActivationInfo

interface ConfigEditor : Config {
    fun <ValueT> putOption(option: Config.Option<ValueT>, priority: Config.OptionPriority, value: ValueT)

    fun <ValueT> putOption(option: Config.Option<ValueT>, value: ValueT)

    interface Completion : BaseContract.Presenter {
        fun onComplete()
    }

    interface ActivationView : BaseContract.View {
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)

        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String)

        fun getValueFromViewWithTag(id: String): String?

        fun showActivationSuccess(bundle: Bundle)
    }
}
