package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

// The type SessionsNavFragmentOnCreateView1Load8 reads the stored sessions response as, with the same
// string extraction and parsing flows as SessionsNavLoader's observed path.

/** The stored response is parsed as any json value. */
class SessionsNavFragmentOnCreateView1Load8Reference3 : TypeReference<Any?>()
