/*
 * Jackson-mapped AppScriptInfo subtype holding an optional label from the "label" key and the
 * script path from "path", neither writable from outside.
 */
package com.prirero.android.models.actions

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo

class LoadPreviousAction : AppScriptInfo() {

    @JsonProperty("label")
    var label: String? = null
        private set

    @JsonProperty("path")
    override val jsPath: String = ""

    companion object {

        private const val serialVersionUID = -8099175949491140086L
    }
}
