/*
 * Jackson type token capturing List<Map<String, Any>> for generic type calls.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionsNavFragmentOnCreateView1Write :
    TypeReference<List<Map<String, Any>>>()
