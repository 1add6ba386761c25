/*
 * Parses each upstream JSON string into a list of maps and passes it on to the wrapped collector.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import common.ApiClient

class ConvertingCollector<T>(
      private val collector: FlowCollector<List<Map<String, Any>>>,
      private val reference:  TypeReference<out  List<Map<String, Any>>>
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // Each value must be a String holding JSON text, because any other type fails the cast.
    val converted = ApiClient.objectMapper.readValue(value as String, reference)
    collector.emit(converted)
  }
}
