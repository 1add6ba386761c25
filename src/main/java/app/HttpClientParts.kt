package app

// The interceptors and authenticator OkHttpClientProvider builds the shared client with, under the
// names it uses.

/** Adds the JSON Accept/Content-Type headers and the User-Agent. */
typealias RequestInterceptor = o.Logger.JsonHeadersInterceptor

/** Passes responses on and reports 5xx answers to the server-error handler. */
typealias ResponseInterceptor = o.ServerErrorInterceptor

/** Refreshes the session on a 401 and retries the request. */
typealias AppAuthenticator = o.SessionAuthenticator
