package di

import o.EventApiClient

// Objects the service locator creates through this package's providers (ClientProvider,
// GlobalRumProvider, ClientBuilderProvider) whose classes no first-commit file holds. Their only
// callers build them (the locator's getClientHolder, getGlobalRumCallback, getClientBuilderHolder,
// which nothing reads) and call nothing on them, so each has only what its provider passes in.

/** Built by ClientProvider around the event API client. */
class ViewEventClient(val eventApiClient: EventApiClient)

/** Built by GlobalRumProvider around the event API client. */
class GlobalRum(val eventApiClient: EventApiClient)

/** The service ClientBuilderProvider creates from the shared Retrofit; no call of it is known. */
interface ClientBuilderApi
