package app

import o.EventNodeService
import o.ViewEventMapper
import o.nodeService

// The node server calls the client's request helpers in this package make (service.post, service.delete).
val ViewEventMapper.service: EventNodeService get() = ViewEventMapper.nodeService()
