package com.prirero.android.activation.account

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The directory server's answer to an account sign-up. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsAccountLoginSignUpResponse(@JsonProperty("ok") val ok: Boolean = false)
