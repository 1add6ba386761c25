/*
 * Suspends on the state stream's fileUploaded call and returns whatever it yields.
 */
package o

private suspend fun EventApiClient.fileUploadedEffect() =
    service.stateStream.fileUploaded()
