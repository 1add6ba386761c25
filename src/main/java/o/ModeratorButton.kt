package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

internal data class ModeratorButton private constructor(
    val label: String?,
    val imageUrl: String?,
    val isSelected: Boolean,
    val action: AppScriptInfo?,
    private val id: String
) {
    /**
     * Each call assigns a fresh random UUID id, so two buttons with the same visible fields are
     * still unequal.
     */
    constructor(label: String?, imageUrl: String?, isSelected: Boolean, action: AppScriptInfo?) :
        this(label, imageUrl, isSelected, action, UUID.randomUUID().toString())
}
