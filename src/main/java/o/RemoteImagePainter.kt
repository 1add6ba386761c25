package o

// coil's AsyncImagePainter under the name the decompiled files give it (its state is `state`,
// its request `request`; the nested State classes are named through AsyncImagePainter itself).
typealias RemoteImagePainter = coil.compose.AsyncImagePainter
