/*
 * Holds either a BaseAnnotation or a FormElement, storing the given object in one slot and null in
 * the other. Equality and hashing use both slots, so a wrapper around an annotation never equals
 * one around a form element.
 */
package o;

import com.pspdfkit.forms.FormElement;
import com.pspdfkit.internal.ik;

import java.util.Objects;

public final class AnnotationWrapper {
  public final BaseAnnotation annotation;
  public final FormElement formElement;

  public AnnotationWrapper(BaseAnnotation annotation) {
    // The annotation slot is filled and the form-element slot left null, so equals and hashCode
    // depend only on the annotation.
    ik.a(annotation, "annotation");
    this.annotation = annotation;
    this.formElement = null;
  }

  public AnnotationWrapper(FormElement formElement) {
    ik.a(formElement, "formElement");
    this.formElement = formElement;
    this.annotation = null;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof AnnotationWrapper)) {
      return false;
    } else {
      AnnotationWrapper other = (AnnotationWrapper) o;
      return Objects.equals(annotation, other.annotation)
          && Objects.equals(formElement, other.formElement);
    }
  }

  @Override
  public final int hashCode() {
    return Objects.hash(annotation, formElement);
  }
}
