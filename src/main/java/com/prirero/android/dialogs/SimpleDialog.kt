/*
 * Shows a dialog whose title and message travel in the fragment arguments, so they survive
 * recreation. showSelf stores them and shows the fragment under a generated tag. onCreateDialog
 * reads them back and lets subclasses add buttons through onBuilderConstructed and a custom tag
 * prefix through getDialogPrefixName.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import core.DialogBuilder
import core.Logger
import core.ServiceLocator
import core.TranslationHelper

open class SimpleDialog : DialogFragment() {

    // region Members

    protected var trHelper: TranslationHelper = ServiceLocator.translationHelper()
    /**
     * Open so subclasses can react to the default OK button; by default a click only closes the
     * dialog.
     */
    open val emptyListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> }

    // endregion

    // region Lifecycle Methods

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogBuilder(requireActivity())
            .setTitle(getTitle())
            .setMessage(getMessage())
            .also { onBuilderConstructed(it) }
            .create()
    }

    /**
     * Hook run after title and message are set; overriders that skip super get no OK button.
     */
    protected open fun onBuilderConstructed(builder: DialogBuilder) {
        builder.setPositiveButton(trHelper.translate("general.ok"), emptyListener)
    }

    /**
     * Arguments are set before show so they are present when onCreateDialog runs. Adding hashCode
     * to the tag gives each instance a distinct tag.
     */
    fun showSelf(fragmentManager: FragmentManager, title: String? = "", message: String? = "") {
        arguments = Bundle().also {
            it.putString("title", title)
            it.putString("message", message)
        }
        show(fragmentManager, "${getDialogPrefixName()}_${hashCode()}")
    }

    /**
     * requireArguments throws IllegalStateException when no bundle was set; that is logged and
     * mapped to an empty string. A bundle without the key yields null.
     */
    fun getMessage(): String? {
        return try {
            requireArguments().getString("message")
        } catch (e: IllegalStateException) {
            Logger.log("No arguments provided for the message field in the SimpleDialog $this")
            ""
        }
    }

    fun getTitle(): String? {
        return try {
            requireArguments().getString("title")
        } catch (e: IllegalStateException) {
            Logger.log("No arguments provided for the title field in the SimpleDialog $this")
            ""
        }
    }

    /**
     * For a retained instance, the dismiss message is cleared before the view is torn down.
     */
    override fun onDestroyView() {
        if (dialog != null && retainInstance) {
            dialog!!.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    open fun getDialogPrefixName(): String {
        return "simple_dialog"
    }

    // endregion
}
