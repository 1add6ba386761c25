/*
 * Wraps a Fragment as a no-argument function that returns it.
 */
package com.prirero.android.ui.videocall

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Any? by { fragment }
