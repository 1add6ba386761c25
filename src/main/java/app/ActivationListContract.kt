/*
 * Declares the view and presenter of the activation page list, built on the common activation page
 * contract.
 */
package app

import o.ActivationPageContract

/** The list of activation pages: one button per page of the activation info. */
interface ActivationListContract {

    interface View : ActivationPageContract.View {
        /** [position] is the index of the page of [type] in the activation info's pages. */
        fun addButton(label: String, type: String, position: Int)
    }

    interface Presenter : ActivationPageContract.Presenter {
        /**
         * [activationType] and [position] name the chosen page in the same way View.addButton
         * receives them.
         */
        fun onActivationTypeSelected(activationType: String, position: Int)
    }
}
