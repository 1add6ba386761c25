package app

import o.EventNodeService
import o.EventApiClient
import o.nodeService

// The node server calls the client's request helpers in this package make (service.post, service.delete).
val EventApiClient.service: EventNodeService get() = EventApiClient.nodeService()
