package com.prirero.android.activation.account

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The directory server's answer to a login: the invitation token of the account. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsInvitationTokenResponse(
    @JsonProperty("token") val token: String = "",
    @JsonProperty("error") val error: String? = null
)
