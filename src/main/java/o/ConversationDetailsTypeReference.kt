/*
 * Singleton Jackson type token that keeps the ConversationDetails type available for
 * deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

object ConversationDetailsTypeReference : TypeReference<MessageNavDoc.ConversationDetails>()
