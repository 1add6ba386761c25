// Stand-in for R8's marker annotation (com.android.tools.r8.annotations, written into classes R8
// synthesizes; not on Maven Central): only the two elements its users set.
package com.android.tools.r8.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SynthesizedClassV2 {
    int kind();

    String versionHash();
}
