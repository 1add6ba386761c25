/*
 * Extends InvitationResponse with an account_name field mapped from JSON, defaulting to empty.
 */
package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.InvitationResponse

data class TplInvitationResponse(
        @JsonProperty("account_name") val accountName: String = "") : InvitationResponse()
