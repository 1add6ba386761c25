/*
 * Grants only text copy-paste and annotation copy-paste system integration; every other policy
 * event is refused and logged as an error that names the event and the policy class.
 */
package o;

import com.pspdfkit.configuration.policy.ApplicationPolicy;
import com.pspdfkit.internal.ik;
import com.pspdfkit.utils.PdfLog;

public final class DefaultApplicationPolicy extends ApplicationPolicy {
    @Override
    public final boolean hasPermissionForEvent(ApplicationPolicy.PolicyEvent policyEvent) {
        ik.a(policyEvent, "event");
        switch (policyEvent) {
            case TEXT_COPY_PASTE:
            case ANNOTATION_COPY_PASTE_SYSTEM_INTEGRATION:
                return true;
            default:
                PdfLog.e("DefaultApplicationPolicy", "event %s not included in current policy: %s", policyEvent, getClass().getSimpleName());
                return false;
        }
    }
}
