/*
 * Drives the account-login page. init fills the view's labels from the AccountLogin activation
 * type, falling back to fixed localization keys, and leaves the login button disabled until the
 * password field holds a non-blank value. A click while online swaps the button and
 * forgot-password text for a progress bar and observes the sign-in result with a lazily built
 * observer tied to the view's lifecycle. handleErrorState undoes that loading state and marks the
 * password as wrong. The companion holds two static decoders that write their string into out[0].
 */
package o

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty
import core.ActivationPagePresenter
import core.ActivationService
import core.activationService

class AccountLoginPresenter private constructor(
    private val hloEmail: String,
    private val accountEmail: String,
    override val view: AccountLoginContract.View,
    dependencies: ActivationService
) : ActivationPagePresenter(view, dependencies), AccountLoginContract.Presenter {

    /**
     * Public constructor; it takes the ActivationService from ServiceLocator.activationService()
     * and passes it to the private one.
     */
    constructor(hloEmail: String, accountEmail: String, view: AccountLoginContract.View) :
        this(hloEmail, accountEmail, view, ServiceLocator.activationService())

    /**
     * Resolved once at construction; its nullable label fields fall back to fixed localization
     * keys in init and handleErrorState.
     */
    private val loginType: ActivationInfo.ActivationType =
        findActivationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * The factory is lazy's initializer, so the observer is created on the first online click and
     * the same instance is reused for every later sign-in attempt.
     */
    private val loginResultFactory = lazy(LoginResultCallbackFactory(this))

    override fun init() {
        view.apply {
            // The button starts disabled; onPasswordInputValueChanged enables it once a non-blank
            // password is typed.
            disableButton()
            hideProgressBar()
            displayPasswordInputHint(
                localize(loginType.passwordPlaceholder ?: "activation.account_login_screen.password_placeholder")
            )
            displayButtonText(
                localize(loginType.loginButtonTitle ?: "activation.account_login_screen.login_button_title")
            )
            displayForgotPasswordText(
                localize(loginType.forgottenPasswordLabel ?: "activation.account_login_screen.forgotten_password_label")
            )
        }
    }

    override fun onForgotPasswordLabelClick() {
        view.showRecoverPasswordFragment(accountEmail)
    }

    override fun onButtonClick() {

        // An offline click only shows the no-internet dialog, so no request is made and the
        // controls stay as they are.
        if (isOnline()) {
            view.apply {
                hideButton()
                hideForgotPasswordText()
                showProgressBar()
            }

            // Each click starts a new sign-in call and attaches the shared observer to its result,
            // bound to the view's lifecycle owner.
            DataModels.accountDataModel()
                .signIn(accountEmail, view.getPasswordInputValue(), currentBrandId(), AppConfig.getInstance().scheme())
                .observe(view.getLifecycleOwner(), loginResultFactory.value)
        } else {
            view.showNoInternetDialog()
        }
    }

    /**
     * Records a Ko AccountLogin event with no extra detail, then reverses the loading state set by
     * onButtonClick and puts the wrong-password text on the input field.
     */
    fun handleErrorState() {
        trackLogin(
            ActivationInfo.Type.AccountLogin,
            LoginProperty.State.Ko,
            null
        )

        view.apply {
            hideProgressBar()
            showButton()
            showForgotPasswordText()
            showErrorOnPasswordInputField(
                localize(loginType.accountLoginWrongPassword ?: "activation.account_login_screen.wrong_password")
            )
        }
    }


    override fun onPasswordInputValueChanged() {
        view.apply {
            // Blank means empty or whitespace only, so a password made only of spaces keeps the
            // button disabled.
            if (getPasswordInputValue().isNotBlank()) enableButton() else disableButton()
        }
    }

    companion object {
        private var byteTable = byteArrayOf()
        const val keyIndex: Int = 186
        private var xorKeyA = '\u5a7b'
        private var xorKeyB = '\u1a32'
        private var xorKeyC = '\u9d03'
        private var xorKeyD = '\uf917'

        // Block-decrypts data in char pairs and stores the first length chars in out[0]
        @JvmStatic
        fun decodeCharsInto(length: Int, data: CharArray, out: Array<Any?>) {
            // The buffer matches data's size, but only the first length chars are kept, so length
            // must not exceed data.size.
            val result = CharArray(data.size)
            var j = 0
            val pair = CharArray(2)
            // data must have even length, because data[j + 1] is read for every even j.
            while (j < data.size) {
                pair[0] = data[j]
                pair[1] = data[j + 1]
                // Each pair gets 16 rounds. Each round subtracts from one char a mix of the other
                // char (shifted left 4 and right 5, plus the running sum and two key-derived
                // values), first for pair[1] and then for pair[0], and the sum falls by 40503
                // after every round.
                var sum = 58224
                for (i in 0 until 16) {
                    // Each key char is XORed at use with the same 64-bit constant and cut to 16
                    // bits. toChar() keeps only the low 16 bits, so every intermediate result
                    // wraps.
                    pair[1] = (pair[1].code - (((pair[0].code + sum) xor
                        ((pair[0].code shl 4) + (xorKeyD.code.toLong() xor 0x3c17a3425b8e4f91L).toInt().toChar().code)) xor
                        ((pair[0].code ushr 5) + (xorKeyB.code.toLong() xor 0x3c17a3425b8e4f91L).toInt().toChar().code))).toChar()
                    pair[0] = (pair[0].code - (((pair[1].code + sum) xor
                        ((pair[1].code shl 4) + (xorKeyC.code.toLong() xor 0x3c17a3425b8e4f91L).toInt().toChar().code)) xor
                        ((pair[1].code ushr 5) + (xorKeyA.code.toLong() xor 0x3c17a3425b8e4f91L).toInt().toChar().code))).toChar()
                    sum -= 40503
                }
                result[j] = pair[0]
                result[j + 1] = pair[1]
                j += 2
            }
            out[0] = String(result, 0, length)
        }

        // Decodes a 23-byte string from byteTable into out[0]
        @JvmStatic
        fun decodeBytesInto(out: Array<Any?>) {
            val table = byteTable
            val result = ByteArray(23)
            // Byte 0 is 97, and each later byte is the previous value minus a table byte minus 8,
            // reading the table from index 4. For example, if table[4] were 2, then byte 1 would
            // be 97 - 2 - 8 = 87.
            var value = 97
            var position = -1
            var index = 4
            if (table == null) {
                index++
                value = value - 22 - 8
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == 22) {
                    // ISO-8859-1 maps each byte to exactly one char, so the result is always 23
                    // chars long.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val next = value - table[index]
                index++
                value = next - 8
            }
        }

    }
}
