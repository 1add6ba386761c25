/*
 * Jackson type token whose subclass form carries the ConversationDetails type for reading.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class ReadConversationDetailsType : TypeReference<MessageNavDoc.ConversationDetails>()
