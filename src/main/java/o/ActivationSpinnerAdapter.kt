package o

/** The choices of a select field of an activation form: the first commit's ActivationValueAdapter. */
typealias ActivationSpinnerAdapter = ActivationValueAdapter
