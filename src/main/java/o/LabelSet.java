/*
 * Immutable holder of six string labels and one LabelSetValue. The constructor stores each
 * argument unchecked in the field at the same position, so nulls are kept as given.
 */
package o;

public final class LabelSet {
    public final String primary;
    public final String secondary;
    public final String tertiary;
    public final String quaternary;
    public final String quinary;
    public final String senary;
    public final LabelSetValue septenary;

    public LabelSet(String str, String str2, String str3, String str4, String str5, String str6, LabelSetValue labelSetValue) {
        this.primary = str;
        this.secondary = str2;
        this.tertiary = str3;
        this.quaternary = str4;
        this.quinary = str5;
        this.senary = str6;
        this.septenary = labelSetValue;
    }
}
