/*
 * Keeps the full List<AppScriptButton> type available to Jackson at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptButton

class ButtonListTypeReference : TypeReference<List<AppScriptButton>>()
