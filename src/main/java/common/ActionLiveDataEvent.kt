package common

/** LiveData of one-shot actions: each value reaches one observer once. */
typealias ActionLiveDataEvent<T> = SingleLiveEvent<T>
