/*
 * Builds a LegalRequirementProperty holding the caller's isFromClass text and attaches it as the
 * event's property.
 */
package com.prirero.android.utils.analytics.events

import common.LegalRequirementProperty

class LegalRequirementEvent(isFromClass: String) : Event("legal_requirement_evt") {

    init {
        val property = LegalRequirementProperty()
        property.setFromClass(isFromClass)
        super.setProperty(property)
    }
}
