package di

/** The image disk cache ImageCacheDirProvider builds for the locator: coil's [coil.disk.DiskCache]. */
typealias ImageCacheConfig = coil.disk.DiskCache
