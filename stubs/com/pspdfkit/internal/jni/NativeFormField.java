// Stand-in for PSPDFKit's native form field (com.pspdfkit.internal.jni, not on Maven Central): no native core; it keeps what is set.
package com.pspdfkit.internal.jni;

import java.util.EnumSet;

/** A form field of a document: its names, type, flags and editing contents. */
public class NativeFormField {
    private final NativeFormType type;
    private final String name;
    private final String fqn;
    private final String mappingName;
    private final String alternateFieldName;
    private EnumSet<NativeFormFlags> flags = EnumSet.noneOf(NativeFormFlags.class);
    private EnumSet<NativeFormChoiceFlags> choiceFlags = EnumSet.noneOf(NativeFormChoiceFlags.class);
    private EnumSet<NativeFormTextFlags> textFlags = EnumSet.noneOf(NativeFormTextFlags.class);
    private String editingContents;

    public NativeFormField(NativeFormType type, String name, String fqn, String mappingName, String alternateFieldName) {
        this.type = type;
        this.name = name;
        this.fqn = fqn;
        this.mappingName = mappingName;
        this.alternateFieldName = alternateFieldName;
    }

    public NativeFormType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFQN() {
        return fqn;
    }

    public String getMappingName() {
        return mappingName;
    }

    public String getAlternateFieldName() {
        return alternateFieldName;
    }

    public EnumSet<NativeFormFlags> getFlags() {
        return EnumSet.copyOf(flags);
    }

    public void setFlags(EnumSet<NativeFormFlags> flags) {
        this.flags = EnumSet.copyOf(flags);
    }

    public EnumSet<NativeFormChoiceFlags> getChoiceFlags() {
        return EnumSet.copyOf(choiceFlags);
    }

    public void setChoiceFlags(EnumSet<NativeFormChoiceFlags> choiceFlags) {
        this.choiceFlags = EnumSet.copyOf(choiceFlags);
    }

    public EnumSet<NativeFormTextFlags> getTextFlags() {
        return EnumSet.copyOf(textFlags);
    }

    public void setTextFlags(EnumSet<NativeFormTextFlags> textFlags) {
        this.textFlags = EnumSet.copyOf(textFlags);
    }

    /**
     * Always null in this stub, since no member here sets editingContents.
     */
    public String getEditingContents() {
        return editingContents;
    }
}
