/*
 * Stores a key and a possibly null value through the provider's attribute API.
 */
package app

suspend fun EventApiClient.putAttribute(key: String, value: String?) {
  apiProvider.attributeApi().put(key, value)
}
