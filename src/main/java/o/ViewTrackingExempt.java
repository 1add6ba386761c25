/*
 * Runtime-retained, documented javax.inject qualifier with no members, used to distinguish
 * injected bindings.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@javax.inject.Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewTrackingExempt {
}
