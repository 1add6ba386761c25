/*
 * Jackson-mapped data for locating an activation code's event, with nested types for a failed
 * call's error body and an "activation plus" field paired with its value. Unknown JSON properties
 * are ignored at every level, so extra server fields never fail parsing.
 */
package com.prirero.android.domain.data.model.node

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.ActivationInfo
import java.io.Serializable

/**
 * Where an activation code's event lives: the node server that holds it and the event's id there,
 * as the directory backend resolves the code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class NodeInfo : Serializable {
    /**
     * Read from "node_url" or, through the alias, "nodeUrl"; stays empty when neither key is
     * present.
     */
    @JsonProperty("node_url")
    @JsonAlias("nodeUrl")
    var nodeUrl: String = ""

    @JsonProperty("eid")
    @JsonAlias("eventId")
    var eventId: String = ""

    /** The error a node or the directory answers with, in the message of a failed call. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class ServiceErrorInfo {
        /**
         * Accepts "error_code", "errorCode" or "code"; stays null when the body carries none, so
         * readers must handle a missing code.
         */
        @JsonProperty("error_code")
        @JsonAlias("errorCode", "code")
        var errorCode: Int? = null

        @JsonProperty("message")
        var message: String? = null
    }

    /** The extra field an "activation plus" asks for with the code (its label) and the user's value. */
    data class ActivationPlus(val paxField: ActivationInfo.Field?, val value: String?) : Serializable
}
