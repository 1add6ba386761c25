package o

/** LiveData of one-shot events: each value reaches one observer once. */
typealias LiveEvent<T> = common.SingleLiveEvent<T>
