package common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

/** An observable value; a null [policy] compares values structurally, as mutableStateOf does by default. */
internal fun <T> stateOf(value: T, policy: SnapshotMutationPolicy<T>?): MutableState<T> =
    mutableStateOf(value, policy ?: structuralEqualityPolicy())
