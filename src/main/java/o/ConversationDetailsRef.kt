/*
 * Jackson type token whose subclassing keeps the ConversationDetails type at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationDetailsRef(): TypeReference<MessageNavDoc.ConversationDetails>()
