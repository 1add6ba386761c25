package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

// The pieces SessionsNavFragmentOnCreateView1Load8 reads the stored sessions response with: the same
// string extraction and parsing flows as SessionsNavLoader's observed path, and its type.

/** The stored response is parsed as any json value, as in SessionsNavLoader. */
class SessionsNavFragmentOnCreateView1Load8Reference3 : TypeReference<Any?>()

typealias SessionsNavFragmentOnCreateView1Load8Flow5<T> = ParsingFlow<T>
