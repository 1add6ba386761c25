/*
 * A three-valued targeting outcome, with Unknown beside the two definite answers.
 */
package com.prirero.android.domain.data.model

enum class TargetingResult {
    Targeted,
    NotTargeted,
    Unknown
}
