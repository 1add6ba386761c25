/*
 * Removes the entry under a key through the provider's attribute API.
 */
package app

suspend fun EventApiClient.removeAttribute(key: String) {
  apiProvider.attributeApi().remove(key)
}
