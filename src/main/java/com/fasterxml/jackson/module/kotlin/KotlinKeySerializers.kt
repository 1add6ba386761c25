/*
 * Picks a serializer from the requested type's raw class, returning ValueClassUnboxKeySerializer
 * for unboxable value classes and declining every other type.
 */
package com.fasterxml.jackson.module.kotlin

import com.fasterxml.jackson.databind.BeanDescription
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializationConfig
import com.fasterxml.jackson.databind.ser.Serializers

class KotlinKeySerializers : Serializers.Base() {
    override fun findSerializer(
        config: SerializationConfig,
        type: JavaType,
        beanDesc: BeanDescription,
    ): JsonSerializer<*>? {
        val valueType = type.rawClass
        // A null result tells Jackson this provider has no serializer for the type, so lookup
        // moves on to other providers.
        return when {
            isUnboxableValueClass(valueType) -> ValueClassUnboxKeySerializer
            else -> null
        }
    }
}
