/*
 * Jackson type token naming ConversationDetails as the target for parsing.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationDetailsTypeRef : TypeReference<MessageNavDoc.ConversationDetails>()
