/*
 * Gives Jackson the full NodeInfo.ServiceErrorInfo type for TypeReference-based deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.node.NodeInfo

class ServiceErrorInfoTypeReference : TypeReference<NodeInfo.ServiceErrorInfo>()
