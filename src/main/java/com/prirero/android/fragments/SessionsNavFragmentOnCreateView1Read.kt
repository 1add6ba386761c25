/*
 * Jackson type token capturing List<Map<String, Any>> for generic deserialization.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionsNavFragmentOnCreateView1Read :
    TypeReference<List<Map<String, Any>>>()
