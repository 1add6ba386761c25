/*
 * Extension on SourceLoader that only calls markConsumed on the receiver.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

internal fun SourceLoader.SessionsNavFragmentOnCreateView1Load9() {
    markConsumed()
}
