/*
 * Converts loosely typed values into Boolean, Float, Long, Int, String, List and Map. Most types
 * have a nullable form that returns null on null or failed input, and most also have a form that
 * returns a default instead. Float and Long conversion goes through private parse helpers that
 * throw NumberFormatException, which the public methods catch and log under tag, so no conversion
 * error escapes them. Int conversion reuses the Long parser.
 */
package com.prirero.android.helpers

import app.Logger

class CouchTyper {
    /**
     * Chooses whether asMap logs a failed cast (LOG) or stays silent (SKIP); both return null.
     */
    enum class FAIL {LOG, SKIP}

    var read: Boolean = false

    companion object {
        private var tag = CouchTyper::class.java.simpleName

        /**
         * Only a Boolean or a String is accepted. String.toBoolean is true just for "true" in any
         * letter case, so "yes" or "1" gives false, not null; other types, such as the number 1,
         * are logged and give null.
         */
        @JvmStatic fun asBoolean(o: Any?): Boolean? {
            if (o == null) return null
            if (o is Boolean) {
                return o
            } else if (o is String) {
                return o.toBoolean()
            } else {
                Logger.log(tag, "Can't convert raw object to Boolean : $o")
                return null
            }
        }
        /**
         * Null and unconvertible input both give default; a String never does, because it always
         * converts.
         */
        @JvmStatic fun asBoolean(o: Any?, default: Boolean): Boolean {
            val result = asBoolean(o)
            return result ?: default
        }

        /**
         * Returns null without logging when o is null; a failed parse is logged together with the
         * exception.
         */
        @JvmStatic fun asFloat(o: Any?): Float? {
            if (o == null) return null

            return try {
                parseFloat(o)
            } catch (exc: NumberFormatException) {
                Logger.log(tag, "Can't convert raw object to Float : $o", exc)
                null
            }
        }
        /**
         * Returns [default] value if conversion failed (or [o] is null).
         */
        @JvmStatic fun asFloatOrDefault(o: Any?): Float {
            // The default is fixed at 1.0f; callers cannot pass their own.
            val default = 1.0f
            if (o == null) return default

            return try {
                parseFloat(o)
            } catch (exc: NumberFormatException) {
                Logger.log(tag, "Can't convert raw object to float : $o; use default value: $default", exc)
                default
            }
        }
        /**
         * Converts [Number] or [String] to [Float].
         * @return non-null value of [Float] type.
         * @throws NumberFormatException otherwise or if [o] is null.
         */
        private fun parseFloat(o: Any?): Float {
            // Throwing on null lets the callers send null and bad input through one catch.
            if (o == null)
                throw NumberFormatException("Object to parse is null")
            // A Number is narrowed with toFloat; a String must be a valid float literal, so "1.5"
            // gives 1.5f while "abc" throws.
            return when (o) {
                is Number -> o.toFloat()
                is String -> o.toFloat()
                else -> throw NumberFormatException("Raw object can't be converted to float: $o")
            }
        }

        /**
         * Converts [Number] or [String] to [Long].
         * @return non-null value of [Long] type.
         * @throws NumberFormatException otherwise or if [o] is null.
         */
        private fun parseLong(o: Any?): Long {
            if (o == null)
                throw NumberFormatException("Object to parse is null")
            // A Number is truncated toward zero, so 3.9 gives 3; a String must be an integer, so
            // "3.9" throws NumberFormatException instead of rounding.
            return when (o) {
                is Number -> o.toLong()
                is String -> o.toLong()
                else -> throw NumberFormatException("Raw object can't be converted to long: $o")
            }
        }

        @JvmStatic fun asLong(o: Any?): Long? {
            if (o == null) return null

            return try {
                parseLong(o)
            } catch (exc: NumberFormatException) {
                Logger.log(tag, "Can't convert raw object to Long : $o", exc)
                null
            }
        }
        /**
         * Returns [default] value if conversion failed (or [o] is null).
         */
        @JvmStatic fun asLong(o: Any?, default: Long): Long {
            // Same rules as asLong(o), but both null and failures give default.
            if (o == null) return default

            return try {
                parseLong(o)
            } catch (exc: NumberFormatException) {
                Logger.log(tag, "Can't convert raw object to long : $o; use default value: $default", exc)
                default
            }
        }

        @JvmStatic fun asInt(o: Any?): Int? {
            if (o == null) return null

            return try {
                // Long.toInt keeps the low 32 bits, so a value outside the Int range wraps without
                // an error: 4294967297 becomes 1.
                parseLong(o).toInt()
            } catch (exc: NumberFormatException) {
                Logger.log(tag, "Can't convert raw object to Integer : $o", exc)
                null
            }
        }
        /**
         * Returns [default] value if conversion failed (or [o] is null).
         */
        @JvmStatic fun asInt(o: Any?, default: Int): Int {
            if (o == null) return default

            return try {
                parseLong(o).toInt()
            } catch (exc: NumberFormatException) {
                Logger.log(tag, "Can't convert raw object to int : $o; use default value: $default", exc)
                default
            }
        }

        @JvmStatic fun asString(o: Any?): String {
            // Null maps to an empty string rather than "null"; anything else uses its own
            // toString.
            if (o == null) return ""
            return o.toString()
        }

        @JvmStatic fun <T> asList(o: Any?): List<T>{
            if (o == null) return listOf()
            // A single value that is not a list is wrapped in a one-element list. The cast to
            // List<T> is unchecked, so element types are not verified here and a mismatch shows up
            // only where an element is used.
            return (if (o is List<*>) o else listOf(o)) as List<T>
        }

        @JvmStatic fun <T> asFirst(o: Any?): T {
            // For a list this takes element 0; any other value is returned itself, cast unchecked
            // to T.
            return if (o is List<*>) o[0] as T else o as T
        }

        @JvmStatic fun <K, V> asMap(o: Any?, fail: FAIL): Map<K, V>? {
            if (o == null) return null
            // Because of type erasure, the cast checks only that o is a Map. Keys and values are
            // not checked, and only input that is not a Map raises ClassCastException.
            return try {
                @Suppress("UNCHECKED_CAST")
                o as Map<K, V>
            } catch (exc: ClassCastException) {
                if (fail == FAIL.LOG) {
                    Logger.log(tag, "Can't convert raw object to Map : $o", exc)
                }
                null
            }
        }

        /**
         * Always logs a failed cast, then returns an empty map for null or for input that is not a
         * Map.
         */
        @JvmStatic fun <K, V> asMapOrEmpty(o: Any?) : Map<K, V>
            = asMap<K, V>(o, FAIL.LOG) ?: mapOf()
    }
}
