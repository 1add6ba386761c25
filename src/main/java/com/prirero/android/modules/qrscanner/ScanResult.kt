/*
 * Holds the reply of the scan or dismiss app script as Jackson reads it, with unknown keys
 * skipped.
 */
package com.prirero.android.modules.qrscanner

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockInfo
import java.io.Serializable

/**
 * What the scan (or dismiss) app script returns for a scanned code: the card block shown in the
 * scanner's bottom sheet header, and optionally a nav opened below it. Without a nav the sheet
 * can't be dismissed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ScanResult(
    @JsonProperty("header_card_block")
    val headerCardBlock: BlockInfo<*, *>,
    @JsonProperty("nav")
    val nav: HashMap<String, Any>? = null,
    @JsonProperty("dismissable")
    val isDismissable: Boolean = nav != null,
) : Serializable {
    /**
     * A const in the companion compiles to a static field of ScanResult itself, where Java
     * serialization looks for serialVersionUID.
     */
    companion object {
        private const val serialVersionUID = 1L
    }
}
