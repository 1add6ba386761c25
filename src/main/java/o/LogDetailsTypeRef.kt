/*
 * Jackson type token that targets ConversationDetails when reading values.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class LogDetailsTypeRef: TypeReference<MessageNavDoc.ConversationDetails>()
