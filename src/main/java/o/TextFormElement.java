/*
 * Text form element whose properties are read from its field's native text flags and form field.
 * Every getter casts getField() to TextFormFieldData, which the constructor requires.
 */
package o;

import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.forms.FormElement;
import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.jni.NativeFormTextFlags;

public class TextFormElement extends FormElement {
    /**
     * Package-private constructor, so these elements are created only from within this package.
     */
    TextFormElement(TextFormFieldData textFormField, WidgetAnnotation widgetData) {
        super(textFormField, widgetData);
    }

    public final boolean isMultiLine() {
        // True when the MULTI_LINE flag is set.
        return ((TextFormFieldData) super.getField()).internalField.getTextFlags().contains(NativeFormTextFlags.MULTI_LINE);
    }

    public final boolean isPassword() {
        return ((TextFormFieldData) super.getField()).internalField.getTextFlags().contains(NativeFormTextFlags.PASSWORD);
    }

    @Override
    public final FormType getFormType() {
        return FormType.TEXT;
    }

    public final boolean isScrollable() {
        // Inverted flag: scrollable unless DO_NOT_SCROLL is set.
        return !((TextFormFieldData) super.getField()).internalField.getTextFlags().contains(NativeFormTextFlags.DO_NOT_SCROLL);
    }

    public final boolean isSpellCheckEnabled() {
        // Inverted flag: spell checking is on unless DO_NOT_SPELL_CHECK is set.
        return !((TextFormFieldData) super.getField()).internalField.getTextFlags().contains(NativeFormTextFlags.DO_NOT_SPELL_CHECK);
    }

    public final String getText() {
        // Reads the native field's editing contents on each call rather than keeping a copy.
        return ((TextFormFieldData) super.getField()).internalField.getNativeFormField().getEditingContents();
    }

    public final TextFormFieldData getTextFormField() {
        return (TextFormFieldData) super.getField();
    }
}
