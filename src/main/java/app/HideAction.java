/*
 * Holds a hide flag and a list of targets, and resolves those targets to the document's
 * annotations. loadTargetAnnotations is the public entry point and calls loadAnnotations. If a
 * list was stored through setCachedAnnotations, loadAnnotations returns it. Otherwise it gathers
 * annotations by id for unnamed targets and by form-element name for named ones. Checked
 * exceptions on that path are thrown on unchecked through rethrow.
 */
package app;

import android.text.TextUtils;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.v1;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class HideAction extends BaseAction {
    /**
     * Read under the instance lock in loadAnnotations and assigned only by setCachedAnnotations;
     * loadAnnotations never stores its own result here.
     */
    private List<AnnotationModel> cachedAnnotations;
    public final boolean shouldHide;
    public final List<v1> targets;

    private AsyncResult loadAnnotations(DocumentModel document) throws Exception {
        synchronized (this) {
            List<AnnotationModel> cached = this.cachedAnnotations;
            if (cached != null) {
                return Observable.just(cached);
            }
        }
        List<v1> targetList = this.targets;
        // A set, so an annotation hit by several targets, or by both name and id, appears once;
        // the order of the returned list is therefore not defined.
        HashSet hashSet = new HashSet<AnnotationModel>(targetList.size());
        boolean checkFormElements = uf.j().i();
        List<v1> list = this.targets;
        Set<Integer> hashSet2 = new HashSet<>(list.size());
        Iterator<v1> it = this.targets.iterator();
        while (it.hasNext()) {
            v1 target = it.next();
            String targetName = target.a();
            // A target with a null or empty name is looked up by the integer from c() instead of
            // by name.
            if (TextUtils.isEmpty(targetName)) {
                hashSet2.add(target.c());
            } else if (checkFormElements) {
                Iterator<FormElementModel> it2 = document.getFormProvider().getFormElements().iterator();
                while (it2.hasNext()) {
                    FormElementModel formElement = it2.next();
                    // Matches case-insensitively on the field's name, the field's fully qualified
                    // name, the element's name or the element's fully qualified name; any one
                    // match adds that element's annotation.
                    if (!(formElement.getFormField().name.equalsIgnoreCase(targetName) || formElement.getFormField().fullyQualifiedName.equalsIgnoreCase(targetName) || formElement.getName().equalsIgnoreCase(targetName))) {
                        if (!formElement.getFullyQualifiedName().equalsIgnoreCase(targetName)) {
                            continue;
                        }
                    }
                    hashSet.add(formElement.annotation);
                }
            }
        }
        // Skips the provider call when every target had a name.
        if (!hashSet2.isEmpty()) {
            hashSet.addAll(document.getAnnotationProvider().getAnnotations(hashSet2));
        }
        return Observable.just(new ArrayList(hashSet));
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HideAction)) {
            return false;
        }
        HideAction hideAction = (HideAction) o;
        return this.shouldHide == hideAction.shouldHide && Objects.equals(this.targets, hideAction.targets);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{Boolean.valueOf(this.shouldHide), this.targets});
    }

    @Override
    public final String toString() {
        StringBuilder builder = com.pspdfkit.internal.v.a("HideAction{shouldHide=");
        builder.append(this.shouldHide);
        builder.append(", targets=");
        builder.append(this.targets);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public final ActionType getType() {
        return ActionType.HIDE;
    }

    public HideAction(List<v1> targets, boolean shouldHide, List<BaseAction> subActions) {
        super(subActions);
        this.shouldHide = shouldHide;
        // Stores the caller's list reference as given.
        this.targets = targets;
    }

    /**
     * Once this holds a non-null list, loadAnnotations returns it directly and skips all lookups;
     * setting null restores the lookup.
     */
    public static void setCachedAnnotations(HideAction action, List list) {
        action.cachedAnnotations = list;
    }

    public static AsyncResult loadTargetAnnotations(HideAction action, DocumentModel document) {
        try {
            return action.loadAnnotations(document);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
