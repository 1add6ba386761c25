/*
 * Wraps one native form field and its index, copying the field's type, name, fully qualified name
 * and alternate name when it is built. Flag sets and the native control are read through
 * fieldAccessor, which loads each from the native field on first use and keeps it on the wrapper.
 * Flag setters change the cached set in place and write to the native field only when the value
 * differs. Identity is the pair of index and fully qualified name, and the element list may be
 * unset, which the two element getters handle differently.
 */
package o;

import com.pspdfkit.forms.FormElement;
import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.eg;
import com.pspdfkit.internal.fd;
import com.pspdfkit.internal.jni.NativeFormChoiceFlags;
import com.pspdfkit.internal.jni.NativeFormControl;
import com.pspdfkit.internal.jni.NativeFormField;
import com.pspdfkit.internal.jni.NativeFormFlags;
import com.pspdfkit.internal.jni.NativeFormTextFlags;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class FormFieldWrapper {
    public final fd fieldAccessor;
    private final NativeFormField nativeField;
    private final int index;
    public final String alternateFieldName;
    public final String fqn;
    private EnumSet<NativeFormFlags> flags;
    private NativeFormControl control;
    private EnumSet<NativeFormChoiceFlags> choiceFlags;
    private EnumSet<NativeFormTextFlags> textFlags;
    public final String name;
    public final FormType type;
    List<? extends FormElement> elements;

    FormFieldWrapper(final int index, final NativeFormField nativeField) {
        final FormFieldWrapper wrapper = this;
        // Flags and the native control are fetched lazily and cached on the wrapper.
        this.fieldAccessor = new fd() {
            @Override
            public final EnumSet<NativeFormChoiceFlags> getChoiceFlags() {
                // Flag getters and setters lock on the accessor itself, so a lazy load and a
                // concurrent set of the same flag kind cannot interleave; the control getter locks
                // on the wrapper instead.
                synchronized (this) {
                    if (wrapper.choiceFlags == null) {
                        wrapper.choiceFlags = this.getNativeFormField().getChoiceFlags();
                    }
                    return wrapper.choiceFlags;
                }
            }

            @Override
            public final EnumSet<NativeFormFlags> getFlags() {
                synchronized (this) {
                    if (wrapper.flags == null) {
                        wrapper.flags = this.getNativeFormField().getFlags();
                    }
                    return wrapper.flags;
                }
            }

            @Override
            public final NativeFormControl getNativeFormControl() {
                synchronized (wrapper) {
                    if (wrapper.control == null) {
                        // Created once per wrapper and reused on every later call.
                        wrapper.control = NativeFormControl.create(wrapper.nativeField);
                    }
                    return wrapper.control;
                }
            }

            @Override
            public final NativeFormField getNativeFormField() {
                return wrapper.nativeField;
            }

            @Override
            public final EnumSet<NativeFormTextFlags> getTextFlags() {
                synchronized (this) {
                    if (wrapper.textFlags == null) {
                        wrapper.textFlags = this.getNativeFormField().getTextFlags();
                    }
                    return wrapper.textFlags;
                }
            }

            @Override
            public final void setChoiceFlags(EnumSet<NativeFormChoiceFlags> newFlags) {
                synchronized (this) {
                    // Going through the getter fills the cache first if needed, so the comparison
                    // is against the native value; a null newFlags throws NullPointerException.
                    // Example: cached {A} and new {A, B} refills the cache to {A, B} and writes
                    // native, while new {A} again makes no native call.
                    EnumSet choiceFlags = getChoiceFlags();
                    if (!newFlags.equals(choiceFlags)) {
                        // Changing the set in place keeps any set earlier returned by
                        // getChoiceFlags in step with the new value.
                        choiceFlags.clear();
                        choiceFlags.addAll(newFlags);
                        this.getNativeFormField().setChoiceFlags(newFlags);
                    }
                }
            }

            @Override
            public final void setFlags(EnumSet<NativeFormFlags> newFlags) {
                synchronized (this) {
                    EnumSet flags = getFlags();
                    if (!newFlags.equals(flags)) {
                        flags.clear();
                        flags.addAll(newFlags);
                        this.getNativeFormField().setFlags(newFlags);
                    }
                }
            }

            @Override
            public final void setTextFlags(EnumSet<NativeFormTextFlags> newFlags) {
                synchronized (this) {
                    EnumSet textFlags = getTextFlags();
                    if (!newFlags.equals(textFlags)) {
                        textFlags.clear();
                        textFlags.addAll(newFlags);
                        this.getNativeFormField().setTextFlags(newFlags);
                    }
                }
            }
        };
        this.nativeField = nativeField;
        this.index = index;
        this.type = eg.a(nativeField.getType());
        this.name = nativeField.getName();
        this.fqn = nativeField.getFQN();
        nativeField.getMappingName();
        this.alternateFieldName = nativeField.getAlternateFieldName();
    }

    public List<? extends FormElement> getElements() {
        List<? extends FormElement> list = this.elements;
        // Unset elements read as an empty list rather than null.
        return list == null?Collections.emptyList():list;
    }

    @Override
    public boolean equals(final Object o) {
        boolean b = false;
        if(this == o) {
            return true;
        }

        if(!(o instanceof FormFieldWrapper)) {
            return false;
        }

        final FormFieldWrapper formFieldWrapper = (FormFieldWrapper)o;
        // Both index and fully qualified name must match; a null fqn would throw
        // NullPointerException here and in hashCode.
        if(this.index == formFieldWrapper.index && this.fqn.equals(formFieldWrapper.fqn)) {
            b = true;
        }
        return b;
    }

    @Override
    public int hashCode() {
        // Combines the same two values as equals, so an fqn hash of 10 and index 2 give 312.
        return this.fqn.hashCode() * 31 + this.index;
    }

    public FormElement getFirstElement() {
        // Unlike getElements, an unset or empty list is an error here.
        if(this.elements != null && this.elements.size() > 0) {
            return this.elements.get(0);
        }
        throw new IllegalStateException("Form field has no elements!");
    }
}
