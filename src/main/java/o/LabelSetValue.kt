package o

/** The seventh value of a LabelSet, beside its six strings. */
interface LabelSetValue
