/*
 * Holds a nullable message title and a nullable, reassignable body as a Serializable value.
 */
package com.prirero.android.services.gcm.content

import java.io.Serializable

data class MessageInfo(
    val title: String?,
    var body: String?
) : Serializable {

    companion object {
        /**
         * A fixed id keeps instances serialized by one build readable by later builds of this
         * class.
         */
        private const val serialVersionUID = -3942307456795557883L
    }
}
