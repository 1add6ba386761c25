/*
 * Carries one app script call through Jackson and Java serialization: the constructor reads
 * "path", "params" and "listParams", and postType is set afterwards. The static helpers build one
 * from a loosely typed map or copy one along with its postType.
 */
package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** An app script to run on the event's node server: its path and the params (or list of params) posted to it. */
@JsonIgnoreProperties(ignoreUnknown = true)
open class AppScriptInfo @JvmOverloads constructor(
    @JsonProperty("path") path: String = "",
    @JsonProperty("params") data: Map<String, Any?>? = null,
    @JsonProperty("listParams") listData: List<Map<String, Any?>>? = null,
) : Serializable {

    /**
     * Serialized as "path"; the path getter below is ignored by Jackson, so the key is written
     * once.
     */
    @get:JsonProperty("path")
    open val jsPath: String = path

    @JsonProperty("params")
    var params: MutableMap<String, Any?>? = data?.toMutableMap()

    @JsonProperty("listParams")
    var listParams: List<Map<String, Any?>>? = listData

    @JsonProperty("postType")
    var postType: AppScriptInfoPostType? = null

    @get:JsonIgnore
    val path: String
        get() = jsPath

    enum class AppScriptInfoPostType {
        MULTIPART_FEED_POST,
        MULTIPART_NOTES_POST,
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Map keys become strings through toString(), e.g. {1: "a"} gives {"1": "a"}; keys with
         * equal strings keep the last value, and null params stay null.
         */
        @JvmStatic
        fun fromPathAndParams(path: String, params: Map<*, *>?): AppScriptInfo =
            AppScriptInfo(path, params?.entries?.associate { (k, v) -> k.toString() to v })

        /**
         * The copy gets a new params map from toMutableMap, while the values and the listParams
         * list stay shared.
         */
        @JvmStatic
        fun clone(info: AppScriptInfo): AppScriptInfo =
            AppScriptInfo(info.jsPath, info.params, info.listParams).also { it.postType = info.postType }
    }
}
