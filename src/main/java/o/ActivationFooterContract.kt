/*
 * Declares the contract between an activation page's footer presenter and its view. The view
 * reports taps on the three footer slots, the scan icon and the open-source library entry to the
 * presenter. The presenter answers by setting labels, toggling icons and images, and opening mail
 * or browser-tab intents for a footer entry.
 */
package o

import android.media.MediaFormat
import com.prirero.android.models.ActivationInfo

interface ActivationFooterContract {
    fun createFormat(): MediaFormat

    interface FooterPresenter : ActivationPageContract.Presenter {
        fun onLeftFooterClicked()
        fun onCenterFooterClicked()
        fun onRightFooterClicked()
        fun onScanIconClicked()
        fun onFossLibraryClicked()
    }

    interface FooterView : ActivationPageContract.View {
        fun setRightFooterLabel(text: String)
        fun setLeftFooterLabel(text: String)
        fun setCenterFooterLabel(text: String)

        fun setUniversalAppLabel(label: String)
        fun showUniversalAppLabel()
        fun hideUniversalAppLabel()
        fun themeUniversalAppImageBackgroundColor()
        fun showUniversalAppImage()
        fun showDefaultAppImage()
        fun showFossLibraryLabel()
        fun hideFossLibraryLabel()
        fun showOpenSourceDialog()
        fun showScanIcon()
        fun hideScanIcon()
        fun createMailIntent(footer: ActivationInfo.Footer)
        fun createCustomTabsIntent(footer: ActivationInfo.Footer)
    }
}
