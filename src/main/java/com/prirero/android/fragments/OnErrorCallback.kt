/*
 * Calls the fragment's onASError callback for any throwable, ignoring its details.
 */
package com.prirero.android.fragments

private class OnErrorCallback(private val fragment: BlocksListNavFragment) :
  (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    fragment.onASError.invoke()
  }
}
