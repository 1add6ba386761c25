package common

// Coil's image request (and its Listener) under the name the feed's photo loader gives it.
typealias LoadRequest = coil.request.ImageRequest
