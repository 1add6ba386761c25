// Stand-in for PSPDFKit's ApplicationPolicy (com.pspdfkit.configuration.policy, not on Maven Central).
package com.pspdfkit.configuration.policy;

/** Decides which of PSPDFKit's policy events the app allows. */
public abstract class ApplicationPolicy {
    public enum PolicyEvent {
        TEXT_COPY_PASTE,
        ANNOTATION_COPY_PASTE_SYSTEM_INTEGRATION
    }

    /** Whether the event is allowed. */
    public abstract boolean hasPermissionForEvent(PolicyEvent policyEvent);
}
