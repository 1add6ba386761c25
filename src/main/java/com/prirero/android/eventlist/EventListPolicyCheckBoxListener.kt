/*
 * Supplies a policy checkbox callback whose click handler does nothing.
 */
package com.prirero.android.eventlist

import com.prirero.android.legalrequirements.PrireRoPolicyCreator

class EventListPolicyCheckBoxListener : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
    override fun onPolicyCheckBoxClicked() {
    }
}
