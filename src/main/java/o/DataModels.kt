/*
 * Holds one instance each of the activation, password and account data models, each built with its
 * own data source. The @JvmStatic getters let Java callers reach them as static methods on
 * DataModels.
 */
package o

import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountDataSource
import com.prirero.android.activation.account.AccountNetworkDataSource
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.activation.data.PasswordDataModel
import com.prirero.android.activation.data.PasswordNetworkDataSource

/**
 * Data models get instantiated on use, in order to have a single instance of them
 */
object DataModels {

    /**
     * Built on the first call to activationDataModel(). Kotlin's default lazy mode is
     * synchronized, so concurrent first calls still create a single model.
     */
    private val activationModel by lazy {
        ActivationDataModel(
            ActivationSource()
        )
    }

    private val passwordModel by lazy {
        PasswordDataModel(
            PasswordNetworkDataSource()
        )
    }

    private val accountModel by lazy {
        AccountDataModel(
            AccountNetworkDataSource()
        )
    }

    @JvmStatic
    fun activationDataModel(): ActivationDataModel = activationModel

    /**
     * The out projection lets callers read the model without naming its exact data source type.
     */
    @JvmStatic
    fun passwordDataModel(): PasswordDataModel<out PasswordNetworkDataSource> = passwordModel

    @JvmStatic
    fun accountDataModel(): AccountDataModel<out AccountDataSource> = accountModel
}
