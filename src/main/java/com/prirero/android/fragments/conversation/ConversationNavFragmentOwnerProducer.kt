/*
 * Function object that always returns the fragment given at construction.
 */
package com.prirero.android.fragments.conversation

import androidx.fragment.app.Fragment

class ConversationNavFragmentOwnerProducer(private val owner: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment {
        return owner
    }
}
