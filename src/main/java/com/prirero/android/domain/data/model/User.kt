/*
 * Maps a user document to Jackson property names such as fname and auth_key. Every field has a
 * default, so absent keys give empty values or false.
 */
package com.prirero.android.domain.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class User(
    @JsonProperty("_id") var id: String = "",
    @JsonProperty("_rev") val revision: String = "",
    @JsonProperty("fname") val fName: String = "",
    @JsonProperty("fp_status") val fpStatus: String = "",
    @JsonProperty("lname") val lName: String = "",
    @JsonProperty("do_not_track") val doNotTrack: Boolean = false,
    @JsonProperty("email") val email: String = "",
    @JsonProperty("auth_key") var serverAuthKey: String = "",
    @JsonProperty("private_key") var privateKey: String = "",
    @JsonProperty("_ext") var activatedPersonExtensionsMap: MutableMap<String, Any> = mutableMapOf()
)
