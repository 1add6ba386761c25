// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call (obfuscated members keep their names). It renders nothing.
package com.pspdfkit.internal.jni;

/** Which page colours a colour adjustment changes. */
public enum NativePageColorOptions {
    STROKING
}
