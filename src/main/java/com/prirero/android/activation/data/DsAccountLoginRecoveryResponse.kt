package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The directory server's answer to a password change. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsAccountLoginRecoveryResponse(@JsonProperty("ok") val ok: Boolean = false)
