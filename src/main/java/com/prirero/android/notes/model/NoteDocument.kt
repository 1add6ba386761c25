/*
 * Models a note as a PrireRoDocument, mapped to JSON by Jackson through annotated getters and
 * fields. Body, parent id, owner, type and timestamps are nullable fields. The persistent getters
 * fill a missing owner, type or timestamp with a default when read, so the JSON carries these keys
 * even when they are unset. Rich content is a list of NoteElement subclasses picked by their
 * "type" property.
 */
package com.prirero.android.notes.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue
import com.prirero.android.api.PrireRoDocument
import java.io.Serializable
import java.util.HashMap
import org.joda.time.DateTime
import shared.EventContext

open class NoteDocument : PrireRoDocument() {

    /**
     * Null means unset, and the JSON getters below supply fallbacks instead of storing them.
     */
    @JvmField
    protected var fpOwner: String? = null
    @JvmField
    protected var fpType: String? = null
    @JvmField
    protected var content: String? = null
    @JvmField
    protected var parentDocId: String? = null
    @JvmField
    protected var timestamp: Long? = null
    @JvmField
    protected var timestampEdited: Long? = null
    @JsonProperty("rich_text_body")
    private var noteElements: List<NoteElement>? = null

    @JsonProperty("body")
    fun getContent(): String? {
        return content
    }

    fun setContent(content: String?) {
        this.content = content
    }

    @JsonProperty("parent_doc_id")
    fun getParentDocId(): String? {
        return parentDocId
    }

    fun setParentDocId(parentDocId: String?) {
        this.parentDocId = parentDocId
    }

    @JsonProperty("fp_owner")
    internal fun getFpOwnerPersistent(): String? {
        return if (fpOwner == null) {
            EventContext.getInstance().event?.user?.id
        } else fpOwner
    }

    internal fun setDocumentOwnerPersistent(fpOwner: String?) {
        this.fpOwner = fpOwner
    }

    @JsonProperty("fp_type")
    internal fun getFpTypePersistent(): String {
        return fpType ?: NOTE_FP_TYPE
    }

    internal fun setFpTypePersistent(fpType: String?) {
        this.fpType = fpType
    }

    @JsonProperty("timestamp")
    internal fun getTimestampPersistent(): Long {
        return timestamp ?: DateTime.now().millis
    }

    fun setTimestampPersistent(timestamp: Long?) {
        this.timestamp = timestamp
    }

    @JsonProperty("timestamp_edited")
    internal fun getTimestampEdited(): Long {
        return timestampEdited ?: DateTime.now().millis
    }

    fun setTimestampEdited(timestampEdited: Long?) {
        this.timestampEdited = timestampEdited
    }

    fun getNoteElements(): List<NoteElement>? {
        return noteElements
    }

    fun setNoteElements(noteElements: List<NoteElement>?) {
        this.noteElements = noteElements
    }

    /**
     * Prints the raw fields, so unset values show as null rather than the fallbacks used in JSON.
     */
    override fun toString(): String {
        return "NoteDocument{" +
                "fpOwner='" + fpOwner + '\''.toString() +
                ", fpType='" + fpType + '\''.toString() +
                ", content='" + content + '\''.toString() +
                ", parentDocId='" + parentDocId + '\''.toString() +
                ", timestamp=" + timestamp +
                ", timestampEdited=" + timestampEdited +
                ", noteElements=" + noteElements +
                ", id='" + id + '\''.toString() +
                ", revision='" + revision + '\''.toString() +
                '}'.toString()
    }

    /**
     * Jackson picks the subclass from the "type" value, "text" or "image", and visible = true also
     * fills the type field below.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", visible = true)
    @JsonSubTypes(value = [JsonSubTypes.Type(value = TextNoteElement::class, name = "text"), JsonSubTypes.Type(value = ImageNoteElement::class, name = "image")])
    abstract class NoteElement : Serializable {

        @JsonProperty("type")
        private var type: Type? = null

        fun getType(): Type? {
            return type
        }

        fun setType(type: Type?) {
            this.type = type
        }

        enum class Type constructor(value: String) {
            TEXT("text"), IMAGE("image");

            private val value: String = value

            /**
             * Makes each constant serialize as its lowercase value, which matches the subtype
             * names above.
             */
            @JsonValue
            override fun toString(): String {
                return value
            }
        }

        companion object {

            private const val serialVersionUID = -2430624648327160822L
        }
    }

    class TextNoteElement : NoteElement() {

        @JsonProperty("text")
        private var text: String? = null

        fun getText(): String? {
            return text
        }

        fun setText(text: String?) {
            this.text = text
        }

        companion object {

            private const val serialVersionUID = -1724605849334832075L
        }
    }

    class ImageNoteElement : NoteElement() {

        @JsonProperty("url")
        private var url: String? = null
        /**
         * Stays 0 when the JSON has no timestamp.
         */
        @JsonProperty("timestamp")
        private var timestamp: Long = 0
        /**
         * Holds whatever key/value pairs arrive under image_data, with no fixed structure.
         */
        @JsonProperty("image_data")
        private var imageData: HashMap<String, Any>? = null

        fun getUrl(): String? {
            return url
        }

        fun setUrl(url: String?) {
            this.url = url
        }

        fun getTimestamp(): Long {
            return timestamp
        }

        fun setTimestamp(timestamp: Long) {
            this.timestamp = timestamp
        }

        fun getImageData(): HashMap<String, Any>? {
            return imageData
        }

        fun setImageData(imageData: HashMap<String, Any>?) {
            this.imageData = imageData
        }

        companion object {

            private const val serialVersionUID = -863052782545920317L
        }
    }

    companion object {
        private const val serialVersionUID = 809690689462935876L
        /**
         * Exposed as a static field, and it is the default fp_type for notes that have none.
         */
        @JvmField
        var NOTE_FP_TYPE = "note"
    }

}
