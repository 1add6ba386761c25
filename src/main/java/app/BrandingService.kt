package app

/** Another name callers use for the branding request, [o.Branding] (fetched with `fetch()`). */
typealias BrandingService = o.Branding
