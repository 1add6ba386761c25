/*
 * Forwards the fragment's navDoc to its view model's onLoadNavDoc from inside a suspend function.
 */
package com.prirero.android.spotmanmenu



internal suspend fun loadNavDoc(fragment: SpotManMenuComposeFragment) {
    fragment.viewModel.onLoadNavDoc(fragment.navDoc)
}
