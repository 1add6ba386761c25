/*
 * Maps integer job codes to kinds. fromCode scans every constant and returns UNKNOWN for any code
 * without a match, such as 2.
 */
package com.prirero.android.services.job;

public enum JobKindType {

    NOTIFICATION(1),
    UNKNOWN(-1);

    public int code;

    private JobKindType(int code) {
        this.code = code;
    }

    public static JobKindType fromCode(int code) {
        for (JobKindType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
